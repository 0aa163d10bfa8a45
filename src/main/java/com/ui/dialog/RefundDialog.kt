/*
 * Collects a phone number and a refund reason in a dialog, checks them when the submit view is
 * tapped, and sends them as a refund request. The checks run first; only when all of them pass
 * does a coroutine on the main dispatcher call the network service, and the server's reply decides
 * which toast appears. Closing by the close icon or after any server reply goes through dismiss,
 * which clears both fields first.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.common.ClickHelper
import app.common.ToastHelper
import com.pelbevik.photo.dwdksyxj.R
import com.app.network.HttpClientManager
import com.bramerel.utils.isInternetAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RefundDialog(private val mContext: Context) : BaseDialog(mContext){

    override val contentViewId: Int
        get() = R.layout.wxoyqm_fuajvi_xcplybj

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun dismiss() {
        // Clearing here, before the base dismiss runs, means the next showing starts with empty
        // fields whichever path closed the dialog.
        findViewById<EditText>(R.id.wndxm).setText("")
        findViewById<EditText>(R.id.jbgu).setText("")
        super.dismiss()
    }

    override fun init(){
        findViewById<ImageView>(R.id.sonvb).setOnClickListener {
            dismiss()
        }

        ClickHelper.bindThrottledClick(findViewById<TextView>(R.id.mntcg), object : ClickHelper.ClickListener {
            override fun onClick() {
                // Checks run in this order and stop at the first failure, each showing its own
                // toast, so no request is sent unless the network, phone and reason checks all
                // pass.
                if (!isInternetAvailable()) {
                    ToastHelper.showToast("网络请求错误，请检查网络状态")
                    return;
                }
                val phone = findViewById<EditText>(R.id.wndxm).text.toString().trim()
                if (phone.isEmpty()) {
                    ToastHelper.showToast("手机号不能为空")
                    return
                }
                // Only the trimmed length is tested: 11 characters pass, while 10 or 12 are
                // rejected.
                if(phone.length!=11){
                    ToastHelper.showToast("请输入正确的手机号")
                    return
                }
                val reason = findViewById<EditText>(R.id.jbgu).text.toString().trim()
                if (reason.isEmpty()) {
                    ToastHelper.showToast("退款理由不能为空")
                    return
                }
                // The length is counted after trimming, so 29 characters plus surrounding spaces
                // are still rejected, while exactly 30 pass.
                if (reason.length < 30) {
                    ToastHelper.showToast("退款理由不能少于30字")
                    return
                }
                val params = mutableMapOf<String, Any>().also {
                    it["phone"] = phone
                    it["userRefundReson"] = reason
                }

                // Submit the refund request and close the dialog once the server answers
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val response = HttpClientManager(2).service.applyRefund(params)
                        // Any other code still closes the dialog, but shows the server's own
                        // message instead of the success toast.
                        if (response.code == 200) {
                            ToastHelper.showToast("退款申请成功")
                            dismiss()
                        } else {
                            ToastHelper.showToast(response.message)
                            dismiss()
                        }
                    } catch (e: Exception) {
                        // Any failure keeps the dialog open with the entered text and says so.
                        ToastHelper.showToast("网络请求错误，请检查网络状态")
                    }
                }

            }
        })



    }
}
