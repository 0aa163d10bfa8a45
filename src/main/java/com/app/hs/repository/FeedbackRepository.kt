/*
 * Sends a feedback request through the remote data source and passes the result back to the
 * caller.
 */
package com.app.hs.repository

import com.app.hs.data.repository.RemoteDataSource
import com.core.model.ApiResult
import com.data.bean.FeedbackRequest

class FeedbackRepository(private val feedbackDataSource: RemoteDataSource) {

    suspend fun feedback(beanWm: FeedbackRequest): ApiResult<String> {
        val result = feedbackDataSource.feedback(beanWm)
        if (result is ApiResult.Success) {
        }
        // Success and failure both return unchanged.
        return result
    }
}
