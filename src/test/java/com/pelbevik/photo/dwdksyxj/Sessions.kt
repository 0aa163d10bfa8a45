package com.pelbevik.photo.dwdksyxj

import app.config.common.UserManager
import app.util.common.PrefsStore
import backend.ReplacementBackend
import com.app.hs.data.repository.RemoteDataSource
import com.core.model.ApiResult
import com.data.bean.UserInfo
import kotlinx.coroutines.runBlocking

/** Signs in by phone against the backend, as the login screen does, and keeps the session. */
fun signIn(backend: ReplacementBackend, phone: String = "13700137000"): UserInfo {
    val repository = RemoteDataSource()
    runBlocking { repository.getSMS(emptyMap(), phone, "login") }
    val code = backend.lastSmsCode(phone)
    val user = (runBlocking { repository.login(mapOf("deviceId" to "device-test"), phone, code) } as ApiResult.Success).data!!
    PrefsStore.putString("access_token", user.token)
    UserManager.getInstance().userInfo = user
    return user
}
