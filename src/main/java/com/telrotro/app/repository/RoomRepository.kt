/*
 * Loads machines for a room from the API: one machine picked by room id and machine number, or the
 * room's full list. Each method builds a new NetworkBoundResource. The resource stores the
 * response in a private MutableLiveData and reads the same field back as loadFromDb. Those fields
 * are shared by all calls on the repository, so the latest fetch for any room replaces what
 * observers see.
 */
package com.telrotro.app.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.telrotro.app.Session
import com.telrotro.app.api.ApiCall
import com.telrotro.app.api.ApiResponse
import com.telrotro.app.api.AppModule
import com.telrotro.app.api.NetworkBoundResource
import com.telrotro.app.api.Resource2
import com.telrotro.app.model.Machine

class RoomRepository {

    /**
     * Last machine fetched by fetchRoomMachine, whatever room and number it came from; a later
     * call replaces it.
     */
    private val roomMachine = MutableLiveData<Machine?>()

    /**
     * Both roomId and machineNumber go to the API as strings, without any checks here.
     */
    fun fetchRoomMachine(context: Context, roomId: String, machineNumber: String): LiveData<Resource2<Machine?>> {
        return object : NetworkBoundResource<Machine?>(context) {
            override fun createCall(): LiveData<ApiResponse<Machine?>> {
                return AppModule.INSTANCE.service.getRoomMachine(Session.getToken(null), roomId, machineNumber)
            }

            override fun saveCallResult(call: ApiCall, item: Machine?) {
                val result: Machine? = item as Machine?

                roomMachine.setValue(result)
            }

            override fun loadFromDb(): LiveData<Machine?> {
                return roomMachine
            }
        }.asLiveData()
    }

    /**
     * Last machine list for a room; the value may be null as well as empty, so observers must
     * handle both.
     */
    private val roomMachines = MutableLiveData<List<Machine>?>()

    /**
     * The list is saved as the server returned it, with no filtering or sorting.
     */
    fun fetchRoomMachines(context: Context, roomId: String): LiveData<Resource2<List<Machine>?>> {
        return object : NetworkBoundResource<List<Machine>?>(context) {
            override fun createCall(): LiveData<ApiResponse<List<Machine>?>> {
                return AppModule.INSTANCE.service.getRoomMachines(
                    Session.getToken(null),
                    roomId
                )
            }

            override fun saveCallResult(call: ApiCall, item: List<Machine>?) {
                val result: List<Machine>? = item as List<Machine>?

                roomMachines.setValue(result)
            }

            override fun loadFromDb(): LiveData<List<Machine>?> {
                return roomMachines
            }
        }.asLiveData()
    }
}
