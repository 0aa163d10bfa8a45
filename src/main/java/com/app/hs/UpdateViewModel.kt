/*
 * Requests update information for a given UpdateBody and shares the outcome with the UI. The
 * repository call runs on the IO dispatcher inside launchRequest, and a successful result is
 * written to the data LiveData for observers. Any other result shows a toast saying the app is
 * already the latest version.
 */
package com.app.hs

import androidx.lifecycle.MutableLiveData
import app.common.ToastHelper
import com.app.hs.repository.UpdateRepository
import com.app.hs.base.BaseViewModel
import com.core.model.ApiResult
import com.data.bean.ConfigData
import com.data.bean.UpdateBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * The repository is passed in through the constructor. getMainUpdate returns the Job from
 * launchRequest, so callers can cancel or join the request.
 */
class UpdateViewModel(
    private val maRepository: UpdateRepository
) : BaseViewModel() {

    // 供界面观察的更新数据
    val data = MutableLiveData<ConfigData>()

    /**
     * 接收 UpdateBody 参数，请求更新信息
     */
    fun getMainUpdate(body: UpdateBody): Job = launchRequest {
        // 切换协程环境进行网络请求
        val result = withContext(Dispatchers.IO) {
            // 调用 Repository 获取更新信息
            maRepository.getUpdate(body)
        }

        // 处理请求结果
        when (result) {
            is ApiResult.Success -> {
                // 请求成功，更新 LiveData
                data.value = result.data
            }
            else -> {
                // 其他结果，提示已是最新版本
                ToastHelper.showToast("您已是最新版本")
            }
        }
    }
}
