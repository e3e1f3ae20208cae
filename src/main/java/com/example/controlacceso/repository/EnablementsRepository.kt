/*
 * Fetches access enablements from the remote API and reads or replaces the locally stored copy
 * through the DAO. Network calls go to the data source and return its call state unchanged. The
 * local reads are Flows that follow the table, and replaceEnablements swaps the stored set in one
 * clear-then-insert step.
 */
package com.example.controlacceso.repository

import com.example.controlacceso.local.db.EnablementDao
import com.example.controlacceso.remote.ApiDataSource
import com.example.controlacceso.remote.response.EnablementAccess
import com.example.controlacceso.remote.response.HabilitacionControlResponse
import com.example.controlacceso.util.ApiCallState
import kotlinx.coroutines.flow.Flow

class EnablementsRepository(private val service: ApiDataSource, private val dao: EnablementDao) {

    suspend fun getEnablements(
        userToken: String,
        version: String,
        deviceID: String,
        user: String,
        url: String
    ) : ApiCallState<List<HabilitacionControlResponse>> {
        // The endpoint is the given base url plus a fixed path, and the service takes user before
        // version and deviceID, unlike this method's own parameter order.
        return service.getEnablements("$url/ca/habilitacion-acceso/v2", userToken, user, version, deviceID)
    }

    fun getEnablementAccesses(enablements: List<Int>): Flow<List<EnablementAccess>> = dao.getEnablementAccesses(enablements)

    fun getLocalEnablements(): Flow<List<HabilitacionControlResponse>> = dao.getLocalEnablements()

    fun getEnablement(id: Int): HabilitacionControlResponse {
        // An unknown id gives HabilitacionControlResponse.empty() rather than null, so callers
        // never see null here.
        return dao.getEnablement(id) ?: HabilitacionControlResponse.empty()
    }

    suspend fun replaceEnablements(items: List<HabilitacionControlResponse>) {
        // Clearing first means enablements absent from items are dropped, and if insert throws
        // after the clear, the table is left empty.
        dao.clearTable()
        dao.insert(items)
    }
}
