/*
 * Runs a feedback request through the repository on the IO dispatcher and posts the returned
 * string to observers only on success.
 */
package com.app.hs

import androidx.lifecycle.MutableLiveData
import com.app.hs.base.BaseViewModel
import com.app.hs.repository.FeedbackRepository
import com.core.model.ApiResult
import com.data.bean.FeedbackRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : BaseViewModel() {
    val feedback = MutableLiveData<String>()

    fun getFeedback(beanWm: FeedbackRequest): Job = launch {
        val result = withContext(Dispatchers.IO) {
            feedbackRepository.feedback(beanWm)
        }
        // Any non-success result is ignored, leaving feedback at its previous value.
        if (result is ApiResult.Success) {
            feedback.value = result.data
        }
    }
}
