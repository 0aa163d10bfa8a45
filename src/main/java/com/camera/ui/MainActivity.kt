/*
 * Hosts a three-tab screen whose container R.id.glb_clpbt swaps between a HomeFragment, a
 * VfxFragment and a MineFragment. initV creates the home fragment, shows it through
 * setDefaultFragment and wires each tab to a companion click handler. Each handler hides every
 * cached fragment in one transaction, resets all tab visuals with updateDefault, then adds or
 * shows its own fragment and highlights its tab. Hiding also calls regularRefreshUser, which
 * shares lastTime with onCreate to throttle user refreshes. EventBus is registered in initV and
 * unregistered in onDestroy, and its events trigger a user refresh or the login prompt.
 */
package com.camera.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.lorretec.basis.BasisTask
import com.common.ext.getUserBean
import com.common.ext.initStartup
import com.helper.ext.isVip
import com.bramerel.helper.checkLogin
import com.helper.ext.showRewardAd
import com.evbelix.oosidjkzls.account.MineFragment
import com.app.ui.base.BaseProgressActivity
import com.syderia.camera.home.HomeFragment
import com.bramerel.editor.home.VfxFragment
import com.evbelix.oosidjkzls.vip.VipActivity
import com.data.bean.EventMessage
import com.pelbevik.photo.dwdksyxj.R
import com.core.di.MainApplication
import com.ui.dialog.LoginTipDialog
import com.ui.dialog.SelectQuitDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.common.ChannelHelper
import app.util.common.PrefsStore
import com.gyf.immersionbar.ImmersionBar

class MainActivity : BaseProgressActivity() {

    /**
     * Time of the last back press that showed the exit toast; starting at zero means the first
     * press always shows it.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Cached tab fragments are created on first use and afterwards only hidden or shown, so each
     * keeps its views while another tab is visible.
     */
    private var homeFragment: HomeFragment? = null
    private var vfxFragment: VfxFragment? = null
    private var mineFragment: MineFragment? = null
    /**
     * Start of the current refresh window, set in onCreate and reset by regularRefreshUser after
     * each refresh.
     */
    var lastTime: Long = 0
    private var loginNowDialog: LoginTipDialog? = null
    /**
     * Does nothing when the stored login_no_tips flag is true. The dialog is built once and
     * reused, but its listener is set again on every call. The isFinishing check keeps it from
     * showing on a window that is being torn down.
     */
    private fun showLoginDialog() {
        if (PrefsStore.getPrefs()
                .getBoolean("login_no_tips", false)
        ) return
        if (loginNowDialog == null) {
            loginNowDialog = LoginTipDialog(this)
        }
        loginNowDialog?.setLoginListener(object : LoginTipDialog.LoginListener {
            override fun onClick() {
                this@MainActivity.checkLogin(1)
            }
        })
        if (!isFinishing) {
            loginNowDialog?.show()
        }
    }

    /**
     * Null fragments are skipped because fragments are built lazily. The throttled refresh at the
     * end means any tab switch can trigger getUserBean.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        homeFragment?.let { transaction.hide(it) }
        vfxFragment?.let { transaction.hide(it) }
        mineFragment?.let { transaction.hide(it) }
        regularRefreshUser()
    }

    /**
     * Removes any fragments already held by the manager, each in its own committed transaction,
     * then adds homeFragment as the only one in the container and highlights the home tab.
     * homeFragment must be non-null here; initV creates it just before calling this.
     */
    private fun setDefaultFragment() {
        val fragments = supportFragmentManager.fragments
        if (fragments.size > 0) {
            for (fragment in fragments) {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.glb_clpbt, homeFragment!!).commit()
        findViewById<TextView>(R.id.prlst_qowwjtt).setTextColor(resources.getColor(R.color.lbrzk_dqbi))
        findViewById<ImageView>(R.id.vtqdsmr).setImageResource(R.mipmap.lwnq_uewngc)
        findViewById<LinearLayout>(R.id.vjuemh).isSelected = true
    }

    /**
     * Clears the selected state and sets the inactive text color and icon on all three tabs.
     * Callers run this before highlighting the new tab, or the highlight would be overwritten.
     */
    private fun updateDefault() {
        findViewById<LinearLayout>(R.id.vjuemh).isSelected = false
        findViewById<LinearLayout>(R.id.ayedcwl_movr).isSelected = false
        findViewById<LinearLayout>(R.id.xylupv_yfxsrz).isSelected = false
        findViewById<TextView>(R.id.prlst_qowwjtt).setTextColor(resources.getColor(R.color.xvvvf_fexvob))
        findViewById<TextView>(R.id.spkwo).setTextColor(resources.getColor(R.color.xvvvf_fexvob))
        findViewById<TextView>(R.id.ktkgs).setTextColor(resources.getColor(R.color.xvvvf_fexvob))
        findViewById<ImageView>(R.id.vtqdsmr).setImageResource(R.mipmap.ouoniv_wprzf)
        findViewById<ImageView>(R.id.ijjtbro_pqwmn).setImageResource(R.mipmap.hnwzst_llpulx)
        findViewById<ImageView>(R.id.iqpqmob_mtch).setImageResource(R.mipmap.nklkuzb_ccrg)
    }

    /**
     * Example: with lastBackPressTime 0, a press at 10000 shows the toast and stores 10000. A
     * press at 11500 gives 1500, which is not above 2000, so finish() runs. A press at 12500 would
     * show the toast again instead.
     */
    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        if (now - lastBackPressTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = now
        } else {
            finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.tkga_vdrj
    }

    // Deliberately skips super so fragment state is not saved
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Starts the first refresh window, so regularRefreshUser waits three minutes from creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastTime = System.currentTimeMillis()
    }

    /**
     * Passing null to removeCallbacksAndMessages drops every pending callback and message on
     * handler.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Events are delivered on the main thread, which showing the login dialog needs. Event names
     * other than the two checked are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        if (event.event == "vip_open_success") {
            getUserBean()
        } else if (event.event == "notice_login") {
            showLoginDialog()
        }
    }

    /**
     * Refreshes the user on every return to the foreground, independent of the three-minute
     * throttle.
     */
    override fun onResume() {
        super.onResume()
        getUserBean()
    }

    /**
     * The extra SDK init runs only for channels starting with huawei and only when the BasisTask
     * check returns true. homeFragment must exist before setDefaultFragment, which asserts it is
     * non-null.
     */
    override fun initV(savedInstanceState: Bundle?) {
        val channel = ChannelHelper.getChannel(this)
        if (channel.startsWith("huawei")) {
            if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
                (MainApplication.CONTEXT as MainApplication).initThirdSdk()
            }
        }
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.lpyli).init()
        loadTime = System.currentTimeMillis()

        if (homeFragment == null) homeFragment = HomeFragment()
        setDefaultFragment()

        findViewById<LinearLayout>(R.id.vjuemh).setOnClickListener {
            onHomeTabClick(this, it)
        }
        findViewById<LinearLayout>(R.id.ayedcwl_movr).setOnClickListener {
            onVfxTabClick(this, it)
        }
        findViewById<LinearLayout>(R.id.xylupv_yfxsrz).setOnClickListener {
            onMineTabClick(this, it)
        }
        initStartup()

    }

    /**
     * A non-VIP user gets a SelectQuitDialog whose select action opens VipActivity; a VIP user
     * sees nothing.
     */
    override fun initD() {
        if (!isVip()) {
            val quitDialog = SelectQuitDialog(this)
            quitDialog.setOnSelectButtonListener(object : SelectQuitDialog.OnSelectQuitListener {
                override fun onSelectQuit() {
                    startActivity(Intent(this@MainActivity, VipActivity::class.java))
                }
            })
            quitDialog.show()
        }
    }

    /**
     * Per-instance flags: the first real switch to each tab shows one reward ad, with an empty
     * callback, and the switch proceeds without waiting for it.
     */
    private var isFirstHomeTab = true
    private var isFirstVfxTab = true
    private var isFirstMineTab = true

    companion object {
        /**
         * Tapping the already selected tab returns early, so it neither rebuilds the transaction
         * nor shows an ad. The home tab starts selected, so a home tap before any other tab is
         * chosen does nothing.
         */
        private fun onHomeTabClick(mainActivity: MainActivity, view: View) {
            if (mainActivity.findViewById<LinearLayout>(R.id.vjuemh).isSelected) return
            if (mainActivity.isFirstHomeTab) {
                mainActivity.isFirstHomeTab = false
                showRewardAd(mainActivity) {}
            }
            val transaction = mainActivity.supportFragmentManager.beginTransaction()
            mainActivity.hideFragments(transaction)
            mainActivity.updateDefault()
            //状态栏字体颜色
            ImmersionBar.with(mainActivity).statusBarDarkFont(true).init()
            // The fragment is added on the first visit and shown on later ones. Both steps go into
            // the same transaction as the hides, so the swap commits as one step.
            val homeFragment = mainActivity.homeFragment
            if (homeFragment == null) {
                val newHomeFragment = HomeFragment()
                mainActivity.homeFragment = newHomeFragment
                transaction.add(R.id.glb_clpbt, newHomeFragment)
            } else {
                transaction.show(homeFragment)
            }
            mainActivity.findViewById<TextView>(R.id.prlst_qowwjtt)
                .setTextColor(mainActivity.resources.getColor(R.color.lbrzk_dqbi))
            mainActivity.findViewById<ImageView>(R.id.vtqdsmr)
                .setImageResource(R.mipmap.lwnq_uewngc)
            mainActivity.findViewById<LinearLayout>(R.id.vjuemh).isSelected = true
            transaction.commit()
        }

        /**
         * Follows the same order as onHomeTabClick: selection guard, one-time ad, hide all, reset
         * visuals, add or show, highlight, commit.
         */
        private fun onVfxTabClick(mainActivity: MainActivity, view: View) {
            if (mainActivity.findViewById<LinearLayout>(R.id.ayedcwl_movr).isSelected) return
            if (mainActivity.isFirstVfxTab) {
                mainActivity.isFirstVfxTab = false
                showRewardAd(mainActivity) {}
            }
            val transaction = mainActivity.supportFragmentManager.beginTransaction()
            mainActivity.hideFragments(transaction)
            mainActivity.updateDefault()
            //状态栏字体颜色
            ImmersionBar.with(mainActivity).statusBarDarkFont(true).init()
            val vfxFragment = mainActivity.vfxFragment
            if (vfxFragment == null) {
                val newVfxFragment = VfxFragment()
                mainActivity.vfxFragment = newVfxFragment
                transaction.add(R.id.glb_clpbt, newVfxFragment)
            } else {
                transaction.show(vfxFragment)
            }
            mainActivity.findViewById<TextView>(R.id.spkwo)
                .setTextColor(mainActivity.resources.getColor(R.color.lbrzk_dqbi))
            mainActivity.findViewById<ImageView>(R.id.ijjtbro_pqwmn)
                .setImageResource(R.mipmap.jpjpc_gpnp_wfbrap)
            mainActivity.findViewById<LinearLayout>(R.id.ayedcwl_movr).isSelected = true
            transaction.commit()
        }

        /**
         * Follows the same flow for mineFragment and the third tab's views.
         */
        private fun onMineTabClick(mainActivity: MainActivity, view: View) {
            if (mainActivity.findViewById<LinearLayout>(R.id.xylupv_yfxsrz).isSelected) return
            if (mainActivity.isFirstMineTab) {
                mainActivity.isFirstMineTab = false
                showRewardAd(mainActivity) {}
            }
            val transaction = mainActivity.supportFragmentManager.beginTransaction()
            mainActivity.hideFragments(transaction)
            mainActivity.updateDefault()
            //状态栏字体颜色
            ImmersionBar.with(mainActivity).statusBarDarkFont(true).init()
            val mineFragment = mainActivity.mineFragment
            if (mineFragment == null) {
                val newMineFragment = MineFragment()
                mainActivity.mineFragment = newMineFragment
                transaction.add(R.id.glb_clpbt, newMineFragment)
            } else {
                transaction.show(mineFragment)
            }
            mainActivity.findViewById<TextView>(R.id.ktkgs)
                .setTextColor(mainActivity.resources.getColor(R.color.lbrzk_dqbi))
            mainActivity.findViewById<ImageView>(R.id.iqpqmob_mtch)
                .setImageResource(R.mipmap.yyyidzt_dmhl)
            mainActivity.findViewById<LinearLayout>(R.id.xylupv_yfxsrz).isSelected = true
            transaction.commit()
        }
    }


    var loadTime: Long = 0

    // Refreshes the user info at most once every three minutes
    public fun regularRefreshUser() {
        // 3 * 60 * 1000 = 180000 ms. Example: with lastTime 0, a switch at 200000 gives 200000 ≥
        // 180000, so getUserBean runs and lastTime becomes now. A switch at 250000 then gives
        // 50000 and is skipped.
        if (System.currentTimeMillis() - lastTime >= 3 * 60 * 1000) {
            getUserBean()
            lastTime = System.currentTimeMillis()
        }
    }

    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates the
     * activity.
     */
    val handler = Handler()
}
