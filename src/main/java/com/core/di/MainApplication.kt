/*
 * Runs once per app process to set it up: multidex on attach, then in onCreate the shared context,
 * MMKV, the event reporter and a per-process WebView data directory for every process. Only the
 * process whose name matches PROCESSNAME goes on to start Koin and the basis SDK, and starts Umeng
 * when agreement is recorded. Starting Umeng also registers the activity callbacks and, unless the
 * channel contains "huawei", the auth service and registry. readProcessName supplies the process
 * name for both process checks.
 */
package com.core.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDex
import app.analytics.common.EventReporter
import app.base.config.AppPrefs
import app.util.common.ChannelHelper
import app.util.common.PrefsStore
import com.lorretec.basis.BasisTask
import com.lorretec.basis.fore.ent.BasisBuilder
import com.auth.service.startAuthService
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates
import me.jessyan.autosize.AutoSizeConfig
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import registry.AppRegistry

class MainApplication : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * Name the current process must equal for initApp to continue past the common setup; other
     * processes return early.
     */
    val PROCESSNAME = "com.pelbevik.photo.dwdksyxj"


    companion object {
        /**
         * Assigned at the start of initApp; reading it before then throws IllegalStateException
         * from Delegates.notNull.
         */
        var CONTEXT: Context by Delegates.notNull()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed before onCreate so classes from secondary dex files can load during initApp.
        MultiDex.install(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1f) {//非默认值
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()

        initApp()
    }

    override fun onTerminate() {
        super.onTerminate()
        // Undoes the AppRegistry.register made in initThirdSdk.
        AppRegistry.unregister(this)
    }

    fun initThirdSdk() {
        // Reached only through initUmeng, so only after the agreement check in initApp has passed.
        startAuthService(this)
        AppRegistry.register(this)
    }

    fun initUmeng() {
        // preInit and init receive the same key and channel.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelHelper.getChannel(this))
        UMConfigure.init(
            this, "YOUR_UMENG_APP_KEY", ChannelHelper.getChannel(
                this
            ), UMConfigure.DEVICE_TYPE_PHONE, ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        // The activity callbacks are registered only on this path, so they are never registered
        // when initUmeng is skipped.
        registerActivityLifecycleCallbacks(this)

        var channel = ChannelHelper.getChannel(this)
        // The match is case-sensitive: a channel of "huawei_store" skips initThirdSdk, while
        // "HUAWEI" still runs it.
        if (!channel.contains("huawei")) {
            initThirdSdk()
        }
    }

    /**
     * Each lifecycle callback from here down has an empty body.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    private fun initBasis() {
        //存储渠道号
        PrefsStore.putString("cpt_chl", ChannelHelper.getChannel(this))
        val builder = BasisBuilder.instance()
        builder.app_source = "dwdksyxj"
        builder.app_channel = ChannelHelper.getChannel(this)
        builder.setDebug(false)
        //推广域名
        builder.app_domain = "lxzjjs"
        builder.app_package = packageName
        builder.topOnId = "YOUR_TOPON_APP_ID"
        builder.topOnkey = "YOUR_TOPON_APP_KEY"
        // The shared builder from BasisBuilder.instance() is filled in first, then handed to
        // initBasis.
        BasisTask.initBasis(this, builder)
    }

    //初始化程序
    private fun initApp() {
        // Assigned first so CONTEXT is readable in every process, including ones that return early
        // below.
        CONTEXT = applicationContext

        // These two run in every process, before the process-name check.
        MMKV.initialize(this)
        EventReporter.initialize(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = readProcessName(this)
            // From P on, WebView cannot share one data directory across processes, so each process
            // other than the package-named one gets its own suffix.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        //匹配当前进程
        if (!TextUtils.equals(PROCESSNAME, readProcessName(this))) {
            return
        }

        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@MainApplication)
            modules(
                getModules()
            )
        }


        // Runs before the two BasisTask queries below.
        initBasis()

        // When this query returns true, agreement is set and the condition below also passes, even
        // if AppPrefs.agreementStatus is false.
        if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
            BasisTask.setAgree(true)
        }


        // Umeng starts when either the stored agreement flag or the BasisTask query is true.
        if (AppPrefs.agreementStatus || BasisTask.exeTaskEventResultBoolen(
                null,
                5
            )
        ) {
            initUmeng()
        }
        // Each stub activity is excluded from AutoSize screen adaptation.
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java)

    }

    /**
     * Returns null only when reading the file fails below P.
     */
    private fun readProcessName(context: Context): String? {
        // From P on the platform gives the process name itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return getProcessName()
        try {
            // cmdline ends in NUL bytes, which the trim below removes because NUL is at or below
            // 0x20.
            val br = BufferedReader(FileReader(File("/proc/self/cmdline")))
            var processName = br.readLine()
            br.close()
            var first = 0
            var last = processName.length - 1
            var startFound = false
            // strip leading and trailing whitespace and control characters
            while (first <= last) {
                // The same loop first advances first past leading blanks, then moves last back
                // past trailing ones.
                val isBlank = processName[if (!startFound) first else last].code <= 0x20
                if (!startFound) {
                    if (!isBlank) startFound = true
                    else first++
                } else {
                    if (!isBlank) break
                    else last--
                }
            }
            // For "  ab\0", first ends at 2 and last at 3, giving "ab"; an all-blank line leaves
            // first = last + 1 and yields "".
            processName = processName.substring(first, last + 1)
            return processName
        } catch (e: Exception) {
            // An empty file makes readLine return null, so .length throws and the method falls
            // through to null.
            e.printStackTrace()
        }
        return null
    }


}
