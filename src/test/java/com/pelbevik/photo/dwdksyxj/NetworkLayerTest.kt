/*
 * Calls RemoteDataSource and the HTTP service directly, without screens. It checks that the token
 * stored in access_token reaches the backend, that SMS login, pay config, orders and feedback
 * behave as the backend answers, and that Koin can build each listed view model. Results are read
 * as ApiResult.Success or ApiResult.Error and compared with the backend's own records.
 */
package com.pelbevik.photo.dwdksyxj

import app.config.common.UserManager
import app.util.common.PrefsStore
import com.app.hs.FeedbackViewModel
import com.app.hs.HsRepositoryHolder
import com.app.hs.UpdateViewModel
import com.app.hs.WmSplashViewModel
import com.app.hs.data.repository.RemoteDataSource
import com.app.network.HttpClientManager
import com.client.ui.login.LoginViewModel
import com.core.model.ApiResult
import com.data.bean.FeedbackRequest
import com.shop.pay.VipViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    @get:Rule
    val server = BackendRule()

    /**
     * Shared by all calls in one test; JUnit makes a new instance of the class for each test.
     */
    private val repository = RemoteDataSource()

    /**
     * Registers a tourist, requires a 200 code and stores the token so later repository calls
     * carry it.
     */
    private fun registerTourist(): String = runBlocking {
        val response = HttpClientManager(2).service.registerTourist(mapOf("deviceId" to "device-1"), "device-1")
        assertEquals(200, response.code)
        PrefsStore.putString("access_token", response.data.token)
        response.data.token
    }

    @Test
    fun touristTokenIsSentOnTheNextCall() {
        val token = registerTourist()
        // tryVip finds the user only by the token the common headers carry
        val trial = runBlocking { repository.tryVip(emptyMap()) }
        assertTrue(trial is ApiResult.Success)
        assertTrue(server.backend.user(token).vipEnd > System.currentTimeMillis())
        val again = runBlocking { repository.tryVip(emptyMap()) }
        // The second trial for the same token is refused.
        assertTrue(again is ApiResult.Error)
    }

    @Test
    fun smsLoginWithTheSentCodeAndRefusesAWrongOne() = runBlocking {
        assertTrue(repository.getSMS(emptyMap(), "13800138000", "login") is ApiResult.Success)
        val code = server.backend.lastSmsCode("13800138000")
        // A sent 0000 gives 1111 and anything else gives 0000, so the refused code always differs.
        val wrong = if (code == "0000") "1111" else "0000"
        val refused = repository.login(emptyMap(), "13800138000", wrong)
        assertEquals("验证码错误", (refused as ApiResult.Error).exception.message)
        val login = repository.login(emptyMap(), "13800138000", code)
        val user = (login as ApiResult.Success).data!!
        assertEquals(1, user.loginStatus)
        assertEquals("13800138000", user.phone)
        // A five-digit number is already refused at the SMS step.
        assertTrue(repository.getSMS(emptyMap(), "12345", "login") is ApiResult.Error)
    }

    @Test
    fun payConfigListsPricesAndOrdersStayUnpaid() {
        val token = registerTourist()
        // Calling registerTourist again with the token returns that user, which becomes the
        // current UserInfo.
        UserManager.getInstance().userInfo = runBlocking {
            HttpClientManager(2).service.registerTourist(mapOf("token" to token), "device-1").data
        }
        val config = runBlocking { repository.getPayConfig(emptyMap()) }
        val prices = (config as ApiResult.Success).data!!.payPriceList!!
        assertEquals(listOf("vip_forever", "vip_year", "vip_two_years"), prices.map { it.productId })
        val order = runBlocking { repository.aliPay(mapOf("productId" to "vip_year")) }
        assertTrue((order as ApiResult.Success).data!!.form!!.contains("vip_year"))
        // Placing the order records exactly one order, unpaid, and leaves the user's vipEnd at 0.
        assertEquals(1, server.backend.orders.size)
        assertFalse(server.backend.orders[0].paid)
        assertEquals(0, server.backend.user(token).vipEnd)
    }

    @Test
    fun feedbackIsKeptAndEmptyContentRefused() = runBlocking {
        val sent = repository.feedback(FeedbackRequest(appSource = "dwdksyxj", content = "很好用", contactInformation = "13800138000", feedbackType = 1))
        assertTrue(sent is ApiResult.Success)
        assertEquals("很好用", server.backend.feedback.single().get("content").asString)
        // Content of a single space is refused.
        assertTrue(repository.feedback(FeedbackRequest(content = " ")) is ApiResult.Error)
    }

    @Test
    fun koinResolvesEachViewModel() {
        val koin = GlobalContext.get()
        listOf(FeedbackViewModel::class, WmSplashViewModel::class, UpdateViewModel::class, HsRepositoryHolder::class,
            VipViewModel::class, LoginViewModel::class).forEach {
            // The cast to KClass<Any> lets one get call resolve every class in the mixed list.
            assertNotNull(koin.get(it as kotlin.reflect.KClass<Any>))
        }
    }
}
