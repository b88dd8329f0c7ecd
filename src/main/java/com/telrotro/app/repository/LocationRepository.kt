/*
 * Fetches a rewards program and a machine reward from the API, each through a NetworkBoundResource
 * built fresh for every call. Each resource writes the server result into a private
 * MutableLiveData in saveCallResult. Its loadFromDb returns that same field, so no database is
 * read. The fields belong to the repository and are shared across calls, so each fetch replaces
 * the value that earlier observers see.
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
import com.telrotro.app.model.MachineReward
import com.telrotro.app.model.RewardsProgram

class LocationRepository {

    /**
     * Latest rewards program from fetchGeoBoundary; there is one field per repository, so a fetch
     * for another id overwrites it.
     */
    private val geoBoundary = MutableLiveData<RewardsProgram?>()

    /**
     * Each call builds a new resource, passes geoBoundaryId straight into the request, and returns
     * the wrapped Resource2 stream for callers to observe.
     */
    fun fetchGeoBoundary(context: Context, geoBoundaryId: String): LiveData<Resource2<RewardsProgram?>> {
        return object : NetworkBoundResource<RewardsProgram?>(context) {
            override fun createCall(): LiveData<ApiResponse<RewardsProgram?>> {
                return AppModule.INSTANCE.service.getRewardsProgram(
                    Session.getToken(null), geoBoundaryId
                )
            }

            /**
             * The value is written with setValue, which LiveData allows only on the main thread,
             * so this callback must run there.
             */
            override fun saveCallResult(call: ApiCall, item: RewardsProgram?) {
                val result: RewardsProgram? = item as RewardsProgram?
                geoBoundary.setValue(result)
            }

            override fun loadFromDb(): LiveData<RewardsProgram?> {
                return geoBoundary
            }
        }.asLiveData()
    }

    /**
     * Serves fetchMachine the way geoBoundary serves fetchGeoBoundary, holding the latest machine
     * reward.
     */
    private val machine = MutableLiveData<MachineReward?>()

    fun fetchMachine(context: Context, machineId: String): LiveData<Resource2<MachineReward?>> {
        return object : NetworkBoundResource<MachineReward?>(context) {
            override fun createCall(): LiveData<ApiResponse<MachineReward?>> {
                return AppModule.INSTANCE.service.getMachineReward(
                    Session.getToken(null), machineId
                )
            }

            override fun saveCallResult(call: ApiCall, item: MachineReward?) {
                val result: MachineReward? = item as MachineReward?
                machine.setValue(result)
            }

            override fun loadFromDb(): LiveData<MachineReward?> {
                return machine
            }
        }.asLiveData()
    }
}
