package com.api.call

import com.core.model.ApiResult

/**
 * Runs a request; a thrown exception (no network, a bad reply) becomes ApiResult.Error.
 */
suspend fun <T> safeApiCall(call: suspend () -> ApiResult<T>): ApiResult<T> {
    return try {
        call()
    } catch (e: Exception) {
        ApiResult.Error(e)
    }
}
