/*
 * Builds a support screen that places a chat button, sets two preference flags and binds clicks
 * that copy fixed texts to the clipboard, open feedback, show a refund dialog or start storage
 * access. On API 30 and above, storage access goes through requestManageStorage, which either
 * proceeds at once or sends the user to the all-files-access settings page, after which
 * onActivityResult checks again. Below API 30, checkAndRequestPermission uses the stored
 * "isOnLineService" flag so the explanation dialog and runtime request happen only on the first
 * tap. Every denial ends at the settings dialog, and every success ends at onStorageGranted.
 */
package com.evbelix.oosidjkzls.account

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.helper.permission.getPermissionExternal
import com.helper.permission.isAllPermissionsGranted
import com.app.ui.base.BaseProgressActivity
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.RefundDialog

import org.jetbrains.anko.startActivity

import common.permission.core.PermissionRequester
import common.permission.core.PermissionResult
import app.common.ClickHelper
import app.common.ToastHelper
import app.util.common.PrefsStore
import common.util.core.PermissionUtils
import common.util.core.LiveChatHelper
import app.dialog.popup.PermissionRequestDialog
import app.dialog.popup.PermissionSettingsDialog

/**
 * 在线客服
 */
class SupportActivity : BaseProgressActivity() {

    private val accessId = "YOUR_ACCESS_ID"

    private var permissionDialog: PermissionSettingsDialog? = null

    override fun setLayoutId(): Int {
        return R.layout.ncaja_bjwfz_dkcufq
    }

    override fun initD() {}

    override fun initV(savedInstanceState: Bundle?) {
        LiveChatHelper.ensureChatButton(this, findViewById<RelativeLayout>(R.id.uxeen))
        // Both flags are written as true each time the screen is set up.
        PrefsStore.put("mine_native", true)
        PrefsStore.put("isFirst", true)

        findViewById<TextView>(R.id.pohtwwm).text = "在线客服"
        findViewById<ImageView>(R.id.ucuaxo_tccs).setOnClickListener {
            finish()
        }

        ClickHelper.bindThrottledClick(findViewById<TextView>(R.id.dlfrrev_dsqna), object : ClickHelper.ClickListener {
            override fun onClick() {
                // 如果 Android 版本 >= 11（Android 11 = API 30），检查 MANAGE_EXTERNAL_STORAGE 权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On API 30 and above, the runtime permission path is skipped entirely and
                    // only all-files access is checked.
                    requestManageStorage { onStorageGranted() }
                } else {
                    checkAndRequestPermission()
                }
            }
        })
        ClickHelper.bindThrottledClick(findViewById<TextView>(R.id.vdqkpez), object : ClickHelper.ClickListener {
            override fun onClick() {
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("Label", "123456789"))
                Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
            }
        })
        ClickHelper.bindThrottledClick(findViewById<TextView>(R.id.lxcub_lpchisn), object : ClickHelper.ClickListener {
            override fun onClick() {
                startActivity<FeedbackActivity>()
            }
        })
        ClickHelper.bindThrottledClick(findViewById<TextView>(R.id.mzgcxph_uqdogqz), object : ClickHelper.ClickListener {
            @SuppressLint("CheckResult")
            override fun onClick() {
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("Label", "400-0000000"))
                Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
            }
        })
        ClickHelper.bindThrottledClick(findViewById<TextView>(R.id.uosl_wnwr), object : ClickHelper.ClickListener {
            override fun onClick() {
                RefundDialog(this@SupportActivity).show()
            }
        })

    }

    private val storagePermissions = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // Once the flag exists, later taps never ask the system again. They either proceed if both
        // storage permissions are held or go straight to the settings dialog.
        if(PrefsStore.contains("isOnLineService")){
            if (PermissionUtils.hasPermissions(
                    storagePermissions,
                    this
                )
            ) {
                onStorageGranted()
            } else {
                showPermissionDialog()
            }
            return
        }
        // The flag is stored before any dialog or request. Dismissing the explanation dialog still
        // makes the next tap take the short path above.
        PrefsStore.put("isOnLineService", true)
        val per = getPermissionExternal()
        // The check uses the list from getPermissionExternal, while both requests below ask for
        // storagePermissions.
        if(!isAllPermissionsGranted(*per)){
            // 先弹出说明弹窗，确认后再申请权限
            val helpDlg = PermissionRequestDialog(
                this,
                1
            )
            helpDlg.setCallback(object : PermissionRequestDialog.OnConfirmListener {
                override fun onConfirm() {
                    val permissionRequester = PermissionRequester(this@SupportActivity)
                    permissionRequester.requestPermissions(
                        *getStoragePermissions()
                    ).subscribe { granted ->
                        handlePermissionResult(granted)
                    }
                }
            })
            helpDlg.show()
            return
        }
        // This is reached on the first tap when everything is already granted, so the request
        // returns granted and leads to onStorageGranted.
        val permissionRequester = PermissionRequester(this)
        permissionRequester.requestPermissions(*storagePermissions).subscribe { result ->
            onPermissionResult(result)
        }
    }

    /**
     * A rationale case and a plain denial both open the same settings dialog. Only a grant
     * proceeds.
     */
    private fun handlePermissionResult(result: PermissionResult) {
        when {
            result.granted -> {
                onStorageGranted()
            }
            result.shouldShowRationale -> {
                showPermissionDialog()
            }
            else -> {
                showPermissionDialog()
            }
        }
    }

    /**
     * Neither requestCode nor resultCode is checked, so any returning activity triggers this
     * check. Below API 30, any result goes straight to onStorageGranted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // 检查 MANAGE_EXTERNAL_STORAGE 权限
            if (!Environment.isExternalStorageManager()) {
                ToastHelper.showToast("无法使用文件权限")
                return
            }
        }

        onStorageGranted()
    }


    private fun onStorageGranted() {

    }

    private fun onPermissionResult(result: PermissionResult) {
        when {
            result.granted -> onStorageGranted()
            result.shouldShowRationale -> {
                showPermissionDialog()
            }
            else -> {
                showPermissionDialog()
            }
        }
    }

    private fun showPermissionDialog() {
        // Each call builds a new dialog and replaces the field. An earlier instance is not
        // dismissed here.
        permissionDialog = PermissionSettingsDialog(
            this,
            2
        )
        permissionDialog!!.assignListener(object : PermissionSettingsDialog.OnConfirmListener {
            override fun onConfirm() {
                // Confirming opens the system settings, where the user must grant storage by hand.
                // Nothing here re-checks on return.
                PermissionUtils.openSettings(this@SupportActivity)
            }
        })
        permissionDialog!!.show()
    }

    /**
     * Returns the field's own array, so a caller that changes an element changes the permissions
     * requested afterwards.
     */
    fun getStoragePermissions(): Array<String> {
        return storagePermissions
    }

    /**
     * Android 11+ 请求所有文件访问权限 (MANAGE_EXTERNAL_STORAGE)
     * 只负责跳系统设置。
     * 无需申请时直接调用 then（如果传入）。
     */
    fun requestManageStorage(requestCode: Int = 1001, then: (() -> Unit)? = null) {
        // 低于 Android 11 或已经拥有权限，直接去做后续
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || android.os.Environment.isExternalStorageManager()) {
            // `then` runs only when no trip to settings is needed. After a trip, onActivityResult
            // calls onStorageGranted itself and `then` is not used.
            then?.invoke()
            return
        }

        // 弹窗确认后再跳系统设置
        AlertDialog.Builder(this)
            .setMessage("本程序需要您同意允许访问所有文件权限")
            .setPositiveButton("确定") { _, _ ->
                val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                // The result comes back through onActivityResult with requestCode 1001 by default.
                // If the dialog is dismissed, nothing further happens.
                startActivityForResult(intent, requestCode)
            }
            .show()
    }

}
