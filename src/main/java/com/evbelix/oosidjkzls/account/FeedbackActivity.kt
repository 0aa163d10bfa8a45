/*
 * Runs a feedback form: the user picks a feedback category, types feedback text and an 11-digit
 * mobile number, and submits them to FeedbackViewModel. Click and change listeners are bound in
 * initV, and startObserve links the view model's feedback result back to onSubmitResult. The
 * category lives in feedbackType, which the radio listener updates and submitFeedback reads into
 * the request. Submission passes two validation steps before the request is built. Any message the
 * view model emits is shown as a toast, and then the screen closes. A reused dialog offers a
 * copy-to-clipboard contact action, and another control opens a RefundDialog.
 */
package com.evbelix.oosidjkzls.account

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.app.hs.FeedbackViewModel
import com.app.ui.base.ViewModelActivity
import com.data.bean.FeedbackRequest
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.RefundDialog

import app.common.AppVersion
import app.common.ClickHelper
import app.util.common.DeviceInfo
import app.common.StatusBarHelper
import app.utils.common.StringUtils
import app.common.ToastHelper

import ui.util.ColorUtil

import java.util.regex.Pattern

import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivity : ViewModelActivity<FeedbackViewModel>() {
    /**
     * Category code sent with the request: 1, 2, 3 or 99, set by onFeedbackTypeChanged. It stays 1
     * if the user never touches the radio group.
     */
    var feedbackType = 1

    /**
     * Created on first use by showContact and then reused, so onDialogCancel can only run after
     * showContact has created it.
     */
    private var mDialog: Dialog? = null

    private fun copyQqNumber(view: View) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Puts a fixed plain-text number on the clipboard under a generic label, then confirms
        // with a short toast.
        val clipData = ClipData.newPlainText("Label", "123456789")
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    private fun showContact() {
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.mnoox_ylrky)
        }
        // The content view is set again on every show, so both button listeners are rebound each
        // time rather than only once.
        mDialog!!.setContentView(R.layout.hvwtlig_zdinwey)
        mDialog!!.findViewById<View>(R.id.aczcvl_lporgu)
            .setOnClickListener { view -> this.onDialogCancel(view) }
        mDialog!!.findViewById<View>(R.id.ssxu_wmpe)
            .setOnClickListener { view -> this.copyQqNumber(view) }

        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }

    override fun initV(savedInstanceState: Bundle?) {
        val rootLayout = findViewById<ConstraintLayout>(R.id.uxeen)
        StatusBarHelper.setStatusBarPadding(this, rootLayout)
        StatusBarHelper.setStatusBar(this)
        // 绑定事件
        findViewById<ImageView>(R.id.ucuaxo_tccs).setOnClickListener { view -> this.onBackClick(view) }
        findViewById<EditText>(R.id.ppjo_pnfjunb).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int, before: Int, count: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field's current text, not the changed slice. Every edit at or past 200
                // characters shows the limit toast again, but the text itself is not cut here.
                if (findViewById<EditText>(R.id.ppjo_pnfjunb).text.length >= 200) {
                    ToastHelper.showToast("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
        findViewById<EditText>(R.id.wndxm).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int, before: Int, count: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
        findViewById<RadioGroup>(R.id.qexbv).setOnCheckedChangeListener { group, checkedId ->
            this.onFeedbackTypeChanged(
                group,
                checkedId
            )
        }
        // A view holds only one click listener, so this replaces the onBackClick listener bound
        // above; both handlers just finish the activity.
        findViewById<ImageView>(R.id.ucuaxo_tccs).setOnClickListener { view -> this.onCloseClick(view) }
        findViewById<TextView>(R.id.osyfmhm_zdnanvq).setOnClickListener { view -> this.submitFeedback(view) }
        findViewById<TextView>(R.id.mauv).setOnClickListener { view -> this.onShowContactClick(view) }
        // Each click creates and shows a new RefundDialog.
        ClickHelper.bindThrottledClick(findViewById(R.id.bpfe_cepcwb), object : ClickHelper.ClickListener {
            override fun onClick() {
                RefundDialog(this@FeedbackActivity).show()
            }
        })
    }

    // 验证手机号码格式
    fun isMobileNO(mobiles: String?): Boolean {
        /**
         * 判断字符串是否是以1开头、第二位为3到9的11位数字
         *
         * "\\d{9}"代表后面是可以是0～9的数字，有9位
         * "$"代表末位
         */
        var isMatch = false
        // A null argument makes matcher throw, and the empty catch then leaves isMatch false, so
        // null input returns false instead of crashing.
        try {
            // Example: "13812345678" matches; "12812345678" fails because the second digit must be
            // 3 to 9; "1381234567" fails with only ten digits.
            val p = Pattern.compile("^1[3-9]\\d{9}$")
            val m = p.matcher(mobiles)
            isMatch = m.matches()
        } catch (e: Exception) {
        }
        return isMatch
    }


    private fun onFeedbackTypeChanged(group: RadioGroup?, checkedId: Int) {
        // Each branch stores its category code and tints the checked button with zxzlnc_oeths and
        // the other three with zdzvdy_gasooa, so exactly one option looks highlighted. An id
        // outside these four changes nothing.
        when (checkedId) {
            R.id.rhmefun_wkobc -> {
                feedbackType = 1
                ColorUtil.setTint(
                    findViewById(R.id.rhmefun_wkobc),
                    resources.getColor(R.color.zxzlnc_oeths)
                )
                ColorUtil.setTint(
                    findViewById(R.id.xkoadr),
                    resources.getColor(R.color.zdzvdy_gasooa)
                )
                ColorUtil.setTint(
                    findViewById(R.id.xpjtjwj),
                    resources.getColor(R.color.zdzvdy_gasooa)
                )
                ColorUtil.setTint(
                    findViewById(R.id.baua),
                    resources.getColor(R.color.zdzvdy_gasooa)
                )
            }

            R.id.xkoadr -> {
                feedbackType = 2
                ColorUtil.setTint(
                    findViewById(R.id.rhmefun_wkobc),
                    resources.getColor(R.color.zdzvdy_gasooa)
                )
                ColorUtil.setTint(
                    findViewById(R.id.xkoadr),
                    resources.getColor(R.color.zxzlnc_oeths)
                )
                ColorUtil.setTint(
                    findViewById(R.id.xpjtjwj),
                    resources.getColor(R.color.zdzvdy_gasooa)
                )
                ColorUtil.setTint(
                    findViewById(R.id.baua),
                    resources.getColor(R.color.zdzvdy_gasooa)
                )
            }

            R.id.xpjtjwj -> {
                feedbackType = 3
                ColorUtil.setTint(
                    findViewById(R.id.rhmefun_wkobc),
                    resources.getColor(R.color.zdzvdy_gasooa)
                )
                ColorUtil.setTint(
                    findViewById(R.id.xkoadr),
                    resources.getColor(R.color.zdzvdy_gasooa)
                )
                ColorUtil.setTint(
                    findViewById(R.id.xpjtjwj),
                    resources.getColor(R.color.zxzlnc_oeths)
                )
                ColorUtil.setTint(
                    findViewById(R.id.baua),
                    resources.getColor(R.color.zdzvdy_gasooa)
                )
            }

            R.id.baua -> {
                // This option uses the code 99, not 4, so the codes are not a continuous sequence.
                feedbackType = 99
                ColorUtil.setTint(
                    findViewById(R.id.rhmefun_wkobc),
                    resources.getColor(R.color.zdzvdy_gasooa)
                )
                ColorUtil.setTint(
                    findViewById(R.id.xkoadr),
                    resources.getColor(R.color.zdzvdy_gasooa)
                )
                ColorUtil.setTint(
                    findViewById(R.id.xpjtjwj),
                    resources.getColor(R.color.zdzvdy_gasooa)
                )
                ColorUtil.setTint(
                    findViewById(R.id.baua),
                    resources.getColor(R.color.zxzlnc_oeths)
                )
            }
        }
    }

    override fun initD() {
    }

    override fun initVM(): FeedbackViewModel {
        return getViewModel(clazz = FeedbackViewModel::class)
    }

    override fun startObserve() {
        // Every emitted message goes through onSubmitResult, so any result the view model posts
        // closes the screen.
        viewModel.feedback.observe(this) { this.onSubmitResult(it) }
    }

    override fun setLayoutId(): Int = R.layout.shxvj_jgws

    private fun onShowContactClick(view: View?) {
        showContact()
    }

    private fun onDialogCancel(view: View?) {
        mDialog!!.dismiss()
    }

    private fun submitFeedback(view: View?) {
        // 收集信息,应用版本,问题反馈内容
        if (findViewById<EditText>(R.id.wndxm).text.toString().length != 11 || !isMobileNO(
                findViewById<EditText>(
                    R.id.wndxm
                ).text.toString()
            )
        ) {
            // The length test and the pattern both require exactly 11 characters. Leading or
            // trailing spaces fail here because this check uses the untrimmed text.
            ToastHelper.showToast("请输入正确的手机号码")
            return
        }
        // The number is already checked above, so in practice this step rejects feedback content
        // that is empty or only whitespace or control characters (trim drops every char up to '
        // ').
        if (StringUtils.isEmpty(
                findViewById<EditText>(R.id.ppjo_pnfjunb).text.toString().trim { it <= ' ' }
            ) || StringUtils.isEmpty(findViewById<EditText>(R.id.wndxm).text.toString().trim { it <= ' ' })
            || findViewById<EditText>(R.id.wndxm).text.toString().length != 11
        ) {
            ToastHelper.showToast("反馈内容或者联系人不能为空")
            return
        }
        // 创建请求实体
        val feedbackRequest = FeedbackRequest()
        // Every field is filled from the current UI or device state at submit time. Content and
        // contact are the trimmed texts that passed the checks above.
        feedbackRequest.appSource = "dwdksyxj"
        feedbackRequest.appVersion = AppVersion.versionName()
        feedbackRequest.deviceId = DeviceInfo.getUniqueDeviceId()
        feedbackRequest.content =
            findViewById<EditText>(R.id.ppjo_pnfjunb).text.toString().trim { it <= ' ' }
        feedbackRequest.contactInformation =
            findViewById<EditText>(R.id.wndxm).text.toString().trim { it <= ' ' }
        feedbackRequest.feedbackType = feedbackType
        // 提交反馈信息
        viewModel.getFeedback(feedbackRequest)
    }

    /**
     * The screen closes after showing the message whether the submission succeeded or not.
     */
    private fun onSubmitResult(msg: String) {
        ToastHelper.showToast(msg)
        finish()
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun onCloseClick(view: View?) {
        finish()
    }
}
