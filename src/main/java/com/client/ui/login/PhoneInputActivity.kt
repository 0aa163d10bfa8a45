/*
 * Collects a phone number and passes it on to VerifyCodeActivity. The submit control hhsr is
 * enabled only while the wndxm text has 11 characters and passes isMobileNO. On submit, the
 * activity opens VerifyCodeActivity with the number plus the wxLoginUuid and fromTag values it
 * read from its launching intent in initV, then closes itself.
 */
package com.client.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.helper.ext.isMobileNO
import app.common.ToastHelper.showLongToast
import com.app.ui.base.BaseProgressActivity
import com.pelbevik.photo.dwdksyxj.R
import kotlinx.android.synthetic.main.xwahnxb_niig_uyfn.*

import app.util.common.PrefsStore
import app.common.StatusBarHelper

class PhoneInputActivity : BaseProgressActivity() {

    /**
     * Empty when the launching intent has no "wxLoginUuid" extra; forwarded unchanged on submit.
     */
    private var wxLoginUuid: String = ""
    /**
     * Defaults to 0 when the "fromTag" extra is missing.
     */
    private var fromTag: Int = 0

    fun onSubmitClick(view: View) {
        // Rechecks on submit because this public method runs whatever hhsr's enabled state is; a
        // wrong length or a failed isMobileNO shows a toast and stops.
        if (wndxm.text.toString().length != 11 || !isMobileNO(wndxm.text.toString())) {
            showLongToast("请输入正确的手机号码")
            return
        }else if (wndxm.text != null){
            val intent = Intent(this, VerifyCodeActivity::class.java)
            intent.putExtra("phone", wndxm.text.toString())
            intent.putExtra("wxLoginUuid", wxLoginUuid)
            intent.putExtra("fromTag", fromTag)
            startActivity(intent)
            // Finishing here means going back from the verification screen skips this one.
            finish()
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, uxeen)
        wxLoginUuid = intent.getStringExtra("wxLoginUuid") ?: ""
        fromTag = intent.getIntExtra("fromTag", 0)
        // Return value is ignored
        TextUtils.isEmpty(PrefsStore.getString("phone"))

        wndxm.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Recomputed on every edit: at 10 characters hhsr stays disabled, and the 11th
                    // enables it only if isMobileNO accepts the text.
                    hhsr.isEnabled = s != null && s.length == 11 && isMobileNO(s.toString())

                }
            })

        hhsr.setOnClickListener { onSubmitClick(it) }
        ucuaxo_tccs.setOnClickListener { onBackClick(it) }

    }

    override fun initD() {
    }

    override fun setLayoutId(): Int {
        return R.layout.xwahnxb_niig_uyfn
    }

}
