/*
 * Serves machine data to observers as LiveData from two sources: REST calls wrapped in
 * NetworkBoundResource, and Realtime Database listeners. Each REST method builds a one-off
 * NetworkBoundResource whose loadFromDb returns one of the private MutableLiveData fields and
 * whose saveCallResult writes the response into that same field, so later calls of the same method
 * reuse and overwrite one shared holder. The listener methods attach to paths under
 * machineCurrentStatuses or commands and post snapshot values into their fields. Only
 * observeMachineStatus remembers and detaches its previous listener; the others add a new listener
 * on each call.
 */
package com.telrotro.app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telrotro.app.Session
import com.telrotro.app.api.ApiCall
import com.telrotro.app.api.AppModule
import com.telrotro.app.api.NetworkBoundResource
import com.telrotro.app.api.Resource2
import com.telrotro.app.model.CycleSelection
import com.telrotro.app.model.IdentifiedName
import com.telrotro.app.model.MachineCommand
import com.telrotro.app.model.MachineCycle
import com.telrotro.app.model.User2
import com.telrotro.app.model.data.CurrentStatus
import com.telrotro.app.params.GetPriceParams
import com.telrotro.app.params.RemoteVendParams
import com.telrotro.app.params.SetCycleParams
import com.telrotro.app.params.UserMachineParams
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.ArrayList
import timber.log.Timber

class MachineRepository {
    private val roomMachines = MutableLiveData<List<User2>>()
    private val machine = MutableLiveData<User2>()
    private val price = MutableLiveData<MachineCommand>()
    private val rewardsPayment = MutableLiveData<MachineCommand>()
    private val creditPayment = MutableLiveData<MachineCommand>()
    private val machineStats = MutableLiveData<MachineCycle>()
    private val vendResult = MutableLiveData<MachineCommand>()
    private val machineStatus = MutableLiveData<CurrentStatus>()
    /**
     * Together with statusListener this tracks the one live status listener, so
     * observeMachineStatus can detach it before attaching the next; both are null until the first
     * call.
     */
    private var statusRef: DatabaseReference? = null
    private var statusListener: ValueEventListener? = null
    /**
     * Reset to 0 by each observeRemainingVend call before the fetched value arrives.
     */
    private val remainingVend = MutableLiveData<Long>()
    /**
     * Separate holders for observeCommand and observeCommandResult; both are fed from the same
     * commands/<guid>/status path, and every guid passed to one method posts into that method's
     * single holder.
     */
    private val commandStatus = MutableLiveData<String>()
    private val commandResult = MutableLiveData<String>()

    /**
     * Sends the user and machine ids to addUserMachine and stores the returned machine in machine,
     * which every loadMachine call shares.
     */
    fun loadMachine(context: Context, userId: String, machineId: String): LiveData<Resource2<User2>> {
        return object : NetworkBoundResource<User2>(context) {
            override fun loadFromDb() = machine
            override fun createCall() = AppModule.INSTANCE.service.addUserMachine(Session.getToken(null), userId, UserMachineParams(userId, machineId))
            override fun saveCallResult(id: ApiCall, result: User2?) {
                machine.value = result
            }
        }.asLiveData()
    }

    fun observeCommand(guid: String): LiveData<String> = listenToCommand(guid, commandStatus)
    /**
     * The returned LiveData is shared, and only the listener for the most recently requested
     * machine stays attached and posts into it.
     */
    fun observeMachineStatus(machineId: String): LiveData<CurrentStatus>  {
        // On the first call both stored fields are null, so nothing is removed.
        Timber.d("Firebase machineCurrentStatuses/%s", machineId)
        statusListener?.let { statusRef?.removeEventListener(it) }
        val ref = FirebaseDatabase.getInstance("https://status-db.example/").getReference("machineCurrentStatuses/$machineId")
        statusRef = ref
        // addValueEventListener hands back the listener it was given, so statusListener holds
        // exactly the object that the next call removes.
        statusListener = ref.addValueEventListener(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    Timber.d("Firebase getMachineCurrentStatus %s", snapshot.toString())
                    // The whole node is first mapped to CurrentStatus, then the nested
                    // selectedCycle and selectedModifier children are mapped on their own and set
                    // over the matching fields; a missing child leaves what the first mapping
                    // produced.
                    val status = snapshot.getValue(CurrentStatus::class.java)
                    if (snapshot.hasChild("selectedCycle")) {
                        val cycle = snapshot.child("selectedCycle").getValue(IdentifiedName::class.java)
                        status?.selectedCycle = cycle
                    }

                    if (snapshot.hasChild("selectedModifier")) {
                        val snapMod = snapshot.child("selectedModifier")
                        val mod = snapMod.getValue(CycleSelection::class.java)
                        if (snapMod.hasChild("mods")) {
                            // The mods and extras children are read as raw lists and replace the
                            // lists on the mapped CycleSelection; if getValue returned null for
                            // mod or status, the ?. calls skip the assignment.
                            val modList = snapMod.child("mods").value as ArrayList<String>
                            mod?.mods = modList
                        }

                        if (snapMod.hasChild("extras")) {
                            val extraList = snapMod.child("extras").value as ArrayList<String>
                            mod?.extras = extraList
                        }

                        status?.selectedModifier = mod
                    }

                    // A null status from getValue is posted as null.
                    machineStatus.postValue(status)
                }
            }
        })

        return machineStatus
    }

    /**
     * Fetches the machine's cycle data from getMachineCycles into machineStats, shared by all
     * calls.
     */
    fun loadMachineStats(context: Context, machineId: String): LiveData<Resource2<MachineCycle>> {
        return object : NetworkBoundResource<MachineCycle>(context) {
            override fun loadFromDb() = machineStats
            override fun createCall() = AppModule.INSTANCE.service.getMachineCycles(Session.getToken(null), machineId)
            override fun saveCallResult(id: ApiCall, result: MachineCycle?) {
                machineStats.value = result
            }
        }.asLiveData()
    }

    fun observeRemainingVend(machineId: String): LiveData<Long> {
        // Setting value directly rather than posting makes the reset visible at once, so the check
        // in the callback sees 0; LiveData requires this setter on the main thread.
        remainingVend.value = 0L
        Timber.d("Firebase machineCurrentStatuses/$machineId/remainingVend")
        // A single-value listener reads the node once and then detaches, so later changes to
        // remainingVend are not delivered here.
        FirebaseDatabase.getInstance("https://status-db.example/").getReference("machineCurrentStatuses/$machineId/remainingVend").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    Timber.d("Firebase getMachineRemainingVend %s", snapshot.toString())

                    // Publish only while the value is still the reset value set above
                    if (remainingVend.value != null && remainingVend.value == 0L) {
                        // Example: after the reset to 0, a fetched 7 is posted as 7; if the holder
                        // was set to 3 in between, the fetched value is dropped. The node value is
                        // cast to Long?, the type the database returns for whole numbers.
                        remainingVend.postValue(snapshot.value as Long?)
                    }
                }
            }
        })

        return remainingVend
    }

    /**
     * Asks getMachinePrice with the fixed GET_PRICE command for the creator id and keeps the
     * returned command in price.
     */
    fun loadPrice(context: Context, machineId: String, createdById: String): LiveData<Resource2<MachineCommand>> {
        return object : NetworkBoundResource<MachineCommand>(context) {
            override fun loadFromDb() = price
            override fun createCall() = AppModule.INSTANCE.service.getMachinePrice(Session.getToken(null), machineId, GetPriceParams(createdById, "GET_PRICE"))
            override fun saveCallResult(id: ApiCall, result: MachineCommand?) {
                price.value = result
            }
        }.asLiveData()
    }

    /**
     * Loads the user's machines in one room into roomMachines; each call replaces the previous
     * list.
     */
    fun loadRoomMachines(context: Context, userId: String, roomId: String): LiveData<Resource2<List<User2>>> {
        return object : NetworkBoundResource<List<User2>>(context) {
            override fun loadFromDb() = roomMachines
            override fun createCall() = AppModule.INSTANCE.service.getUserMachines(Session.getToken(null), userId, roomId)
            override fun saveCallResult(id: ApiCall, result: List<User2>?) {
                roomMachines.value = result
            }
        }.asLiveData()
    }

    /**
     * Sends a remote top-off of amount for the account through requestRemoteTopoff; the flag is
     * passed as the named useRewardsCredit argument, and the returned command lands in
     * creditPayment.
     */
    fun submitCreditPayment(context: Context, machineId: String, amount: Int, userAccountId: String, useRewardsCredit: Boolean): LiveData<Resource2<MachineCommand>> {
        return object : NetworkBoundResource<MachineCommand>(context) {
            override fun loadFromDb() = creditPayment
            override fun createCall() = AppModule.INSTANCE.service.requestRemoteTopoff(Session.getToken(null), machineId, RemoteVendParams(amount, userAccountId, useRewardsCredit = useRewardsCredit))
            override fun saveCallResult(id: ApiCall, result: MachineCommand?) {
                creditPayment.value = result
            }
        }.asLiveData()
    }

    /**
     * Builds the same RemoteVendParams as submitCreditPayment but sends them to requestRemoteVend,
     * keeping the result in rewardsPayment.
     */
    fun submitRewardsPayment(context: Context, machineId: String, amount: Int, userAccountId: String, useRewardsCredit: Boolean): LiveData<Resource2<MachineCommand>> {
        return object : NetworkBoundResource<MachineCommand>(context) {
            override fun loadFromDb() = rewardsPayment
            override fun createCall() = AppModule.INSTANCE.service.requestRemoteVend(Session.getToken(null), machineId, RemoteVendParams(amount, userAccountId, useRewardsCredit = useRewardsCredit))
            override fun saveCallResult(id: ApiCall, result: MachineCommand?) {
                rewardsPayment.value = result
            }
        }.asLiveData()
    }

    /**
     * Posts the caller's cycle selections to setCycleSelections for the machine; the returned
     * command is kept in vendResult.
     */
    fun submitVend(context: Context, machineId: String, params: SetCycleParams): LiveData<Resource2<MachineCommand>> {
        return object : NetworkBoundResource<MachineCommand>(context) {
            override fun loadFromDb() = vendResult
            override fun createCall() = AppModule.INSTANCE.service.setCycleSelections(Session.getToken(null), machineId, params)
            override fun saveCallResult(id: ApiCall, result: MachineCommand?) {
                vendResult.value = result
            }
        }.asLiveData()
    }

    fun observeCommandResult(guid: String): LiveData<String> = listenToCommand(guid, commandResult)

    /**
     * Attaches a persistent CommandStatusListener to commands/<guid>/status and returns the given
     * holder at once; the holder gets a value only when the node exists or the listen is
     * cancelled.
     */
    fun listenToCommand(guid: String, liveStatus: MutableLiveData<String>): LiveData<String> {
        Timber.d("Firebase commands/$guid/status")
        FirebaseDatabase.getInstance("https://status-db.example/").getReference("commands/$guid/status").addValueEventListener(CommandStatusListener(liveStatus))
        return liveStatus
    }
}
