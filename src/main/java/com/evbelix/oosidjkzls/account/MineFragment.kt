package com.evbelix.oosidjkzls.account

import android.content.Intent
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.config.common.UserManager
import app.dialog.popup.SureDialog
import app.dialog.popup.TrialDialog
import app.dialog.popup.UpdateDialog
import app.util.common.DeviceInfo
import app.util.common.PrefsStore
import com.app.hs.UpdateViewModel
import com.app.ui.account.logOut
import com.app.ui.account.checkUpdate
import com.app.ui.base.BaseVmFragment
import com.bramerel.helper.checkLogin
import com.data.bean.LoginEvent
import com.data.bean.UserBeanMessage
import com.data.bean.UpdateBody
import com.helper.ext.isVip
import com.pelbevik.photo.dwdksyxj.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The Mine tab: who is signed in, and what only this tab reaches: login, account settings,
 * support, the update check, the free trial and log out.
 */
class MineFragment : BaseVmFragment<UpdateViewModel>() {
    var updateDialog: UpdateDialog? = null
    var pendingDialog: TrialDialog? = null

    override fun setLayoutResId(): Int = R.layout.fragment_mine

    override fun initVM(): UpdateViewModel = getViewModel()

    override fun startObserve() {}

    override fun initFData() {
        EventBus.getDefault().register(this)
    }

    override fun initFView() {
        refreshAfterLogin()
        buildMenu()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: LoginEvent) {
        refreshAfterLogin()
        buildMenu()
    }

    /** The user was fetched again (after a trial, a purchase, on resume): VIP state may have changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserRefreshed(event: UserBeanMessage) {
        refreshAfterLogin()
        buildMenu()
    }

    private val loggedIn: Boolean
        get() = UserManager.getInstance().userInfo?.loginStatus == 1

    /** The header: the signed-in phone, or the invitation to log in; and the VIP state. */
    fun refreshAfterLogin() {
        val root = view ?: return
        val user = UserManager.getInstance().userInfo
        root.findViewById<TextView>(R.id.tv_mine_name).text = if (loggedIn) user?.phone ?: "已登录" else "点击登录"
        root.findViewById<TextView>(R.id.tv_mine_vip).text = if (isVip()) "VIP会员 ${user?.vipEndTime ?: ""}".trim() else "普通用户"
    }

    /** The menu rows, as they apply to who is signed in now. */
    fun buildMenu() {
        val menu = view?.findViewById<LinearLayout>(R.id.ll_mine_menu) ?: return
        menu.removeAllViews()
        fun row(title: String, action: () -> Unit) = menu.addView(TextView(requireContext()).apply {
            text = title
            textSize = 16f
            gravity = Gravity.CENTER_VERTICAL
            setPadding(48, 36, 48, 36)
            setOnClickListener { action() }
        })
        if (!loggedIn) row("登录") { requireActivity().checkLogin(3) }
        row("账号设置") { startActivity(Intent(requireContext(), AccountSettingsActivity::class.java)) }
        row("联系客服") { startActivity(Intent(requireContext(), SupportActivity::class.java)) }
        row("检查更新") {
            lifecycleScope.launch { checkUpdate(UpdateBody("dwdksyxj", "update"), this@MineFragment) }
        }
        if (!isVip()) row("免费试用") {
            val params = mapOf<String, Any>("appSource" to "dwdksyxj", "token" to PrefsStore.getString("access_token"),
                "reqimei" to DeviceInfo.getUniqueDeviceId())
            lifecycleScope.launch { vipAction(params) }
        }
        if (loggedIn) row("退出登录") {
            SureDialog(requireContext(), "确定退出登录吗？").apply {
                setOnSureClickListence(SureClickHandler(this@MineFragment))
            }.show()
        }
    }

    /** Log out, confirmed: the server ends the session and answers with the device's tourist. */
    suspend fun sure(params: MutableMap<String, String>) = withContext(Dispatchers.Main) {
        logOut(this@MineFragment, params)
    }
}
