/*
 * Settings screen that opens the privacy and user agreement pages, cancels the account, or revokes
 * agreement consent. Cancelling takes two dialogs: confirming the type-0 dialog opens the type-1
 * dialog, whose confirm sends the stored token to the server's writeOffAccount call. A successful
 * cancellation and a revoke both post mGoUnlockTask on mHandler2 to run after 3 s. That task wipes
 * local consent and session state and then leaves the app. Dialogs are created on first use and
 * reused, but their listeners are set again on every tap.
 */
package com.evbelix.oosidjkzls.account

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.base.config.AppPrefs
import app.common.ClickHelper
import app.util.common.PrefsStore
import app.common.core.SessionManager
import app.config.common.UserManager
import app.config.core.AgreementManager
import app.web.common.page.AgreementPage
import com.app.ui.base.BaseProgressActivity
import com.data.bean.LoginEvent
import com.pelbevik.photo.dwdksyxj.R
import com.app.network.HttpClientManager
import com.common.ext.getUserBean
import app.common.ToastHelper.showLongToast
import com.ui.dialog.CancelAccountDialog
import com.ui.dialog.PrivacyRevokeDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AccountSettingsActivity : BaseProgressActivity() {

    //注销账号弹窗
    private var unRegistAccountDialog: CancelAccountDialog? = null

    //注销账号说明弹窗
    private var unRegistAccountDialogTwo: CancelAccountDialog? = null

    // 撤销协议弹窗
    private var deleteUserDialog: PrivacyRevokeDialog? = null

    /**
     * Bound to the main looper so mGoUnlockTask runs on the UI thread. Both the revoke flow and
     * the cancel flow post to this one handler, which lets the task clear any copy queued by the
     * other flow.
     */
    private var mHandler2 = Handler(Looper.getMainLooper())

    /**
     * Runs 3 s after a revoke or a successful cancellation, wipes local consent and session
     * state and leaves the app (finishAffinity closes the task's screens). It first drops
     * everything still queued on mHandler2, so a second copy posted by the other flow does not
     * run the wipe again.
     */
    private val mGoUnlockTask = Runnable {
        //退出账号
        mHandler2.removeCallbacksAndMessages(null)
        // Consent state is reset: the stored permission value becomes 0, the agreement flag
        // becomes false and person_p becomes false. The session is cleared after these resets.
        PrefsStore.put("permission", 0L)
        AgreementManager.setAgreementStatus(false)
        PrefsStore.put("person_p", false)
        val instance = SessionManager.getInstance()
        instance.clear()

        finishAffinity()
    }

    override fun setLayoutId(): Int {
        return R.layout.ulipd_jmwij_hioj
    }

    /**
     * Binds the back button and four throttled rows: the two agreement links, account cancellation
     * and agreement revocation.
     */
    override fun initV(savedInstanceState: Bundle?) {
        val backview = findViewById<ImageView>(R.id.ucuaxo_tccs)
        backview.setOnClickListener {
            finish()
        }


        val clickPrivacy = findViewById<LinearLayout>(R.id.aionasg_knsmho)
        // Both agreement rows open AgreementPage with a content key and a title, and pass 0 as the
        // last argument.
        ClickHelper.bindThrottledClick(clickPrivacy, object : ClickHelper.ClickListener {
            override fun onClick() {
                AgreementPage.open(this@AccountSettingsActivity, "privacy_agreement", "隐私政策", 0)
            }
        })

        val clickUse = findViewById<LinearLayout>(R.id.pwmxbxh)
        ClickHelper.bindThrottledClick(clickUse, object : ClickHelper.ClickListener {
            override fun onClick() {
                AgreementPage.open(this@AccountSettingsActivity, "user_agreement", "用户协议", 0)
            }
        })

        // 注销账号
        val clickUnRegiste = findViewById<LinearLayout>(R.id.tptzlt)
        ClickHelper.bindThrottledClick(clickUnRegiste, object : ClickHelper.ClickListener {
            override fun onClick() {
                // The first dialog of the cancel flow uses type 0. Its confirm does not call the
                // server; it only moves on to the type-1 dialog.
                if (unRegistAccountDialogTwo == null) {
                    unRegistAccountDialogTwo = CancelAccountDialog(this@AccountSettingsActivity, 0)
                }
                unRegistAccountDialogTwo!!.onClickListen = (object : CancelAccountDialog.OnClickListen {
                    override fun onClick() {
                        showUnRegistAccoutTwo()
                    }

                })
                unRegistAccountDialogTwo!!.show()
            }
        })
        //撤销同意协议
        val mDeleteUserBtn = findViewById<LinearLayout>(R.id.qqvybf)
        ClickHelper.bindThrottledClick(mDeleteUserBtn, object : ClickHelper.ClickListener {
            override fun onClick() {
                // The revoke dialog clears no state by itself. Only its sure listener acts: it
                // shows a toast and schedules the exit 3000 ms later.
                if (deleteUserDialog == null) {
                    deleteUserDialog = PrivacyRevokeDialog(this@AccountSettingsActivity)
                }
                deleteUserDialog!!.setSureListen(object : PrivacyRevokeDialog.OnClickListen {
                    override fun onClick() {
                        Toast.makeText(this@AccountSettingsActivity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                        //延时 3s执行 如果在3秒内退出应用 则不执行方法
                        mHandler2.postDelayed(mGoUnlockTask, 3000)
                    }
                })
                deleteUserDialog!!.show()
            }
        })
    }
    /**
     * Passes the root layout to AppPrefs.checkAddCover, runs AppPrefs.checkInitAd on this screen,
     * and sets the screen title.
     */
    override fun initD() {
        val mLLRootView = findViewById<RelativeLayout>(R.id.uxeen)
        AppPrefs.checkAddCover(this, mLLRootView)
        AppPrefs.checkInitAd(this)

        val title = findViewById<TextView>(R.id.pohtwwm)
        title.text = "协议政策"
    }

    /**
     * Second step of cancellation. Its confirm starts the server request on a coroutine that runs
     * on the main dispatcher, so the toasts and view calls inside stay on the UI thread.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialog == null) {
            unRegistAccountDialog = CancelAccountDialog(this, 1)
        }
        unRegistAccountDialog!!.onClickListen = (object : CancelAccountDialog.OnClickListen {
            override fun onClick() {
                // The token is read when confirm is tapped, so it reflects the stored value at
                // that moment.
                var token = PrefsStore.getString("access_token")
              CoroutineScope(Dispatchers.Main).launch {
                  try {
                      var mHttpServiceManager = HttpClientManager(2)
                      var apiServer = mHttpServiceManager.service
                      val response = apiServer.writeOffAccount(token)
                      dismissProgressDialog()
                      // Only code 200 counts as success. Any other code shows the server's
                      // message, keeps the phone, token and session, and schedules no exit.
                      if (response.getCode() == 200) {
                          // On success the phone and token are set to empty strings and the cached
                          // user info is nulled. LoginEvent(-1) is then posted for subscribers
                          // before the session is cleared.
                          PrefsStore.put("phone", "")
                          PrefsStore.put("access_token", "")
                          UserManager.getInstance().userInfo = null
                          EventBus.getDefault().post(LoginEvent(-1))
                          val instance1 = SessionManager.getInstance()
                          instance1.clear()

                          val intent=Intent()
                          // Result code 1000 with an empty intent goes back to whichever screen
                          // started this one for a result.
                          setResult(1000,intent)
                          getUserBean()

                          Toast.makeText(this@AccountSettingsActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                          //延时 3s执行 如果在3秒内退出应用 则不执行方法
                          mHandler2.postDelayed(mGoUnlockTask, 3000)
                      } else {
                          showLongToast(response.getMessage())
                      }
                  } catch (throwable: Exception) {
                      dismissProgressDialog()
                      showLongToast(throwable.toString())
                  }
              }
            }
        })
        unRegistAccountDialog!!.show()
    }
}
