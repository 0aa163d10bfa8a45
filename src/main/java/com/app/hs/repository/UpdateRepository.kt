/*
 * Asks the remote data source for update status with the given body and passes its config result
 * back to the caller.
 */
package com.app.hs.repository

import com.app.hs.data.repository.RemoteDataSource
import com.core.model.ApiResult
import com.data.bean.ConfigData
import com.data.bean.UpdateBody

class UpdateRepository(private val mainDatasource: RemoteDataSource) {

    suspend fun getUpdate(body: UpdateBody): ApiResult<ConfigData> {
        val result = mainDatasource.getUpdateStatu(body)
        if (result is ApiResult.Success) {
        }
        // Success and failure alike return unchanged.
        return result
    }
}
