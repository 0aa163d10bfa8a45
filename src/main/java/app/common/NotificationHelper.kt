/*
 * Reports whether the app may post notifications, choosing a check by Android version. Below 4.4
 * it assumes yes. From 4.4 up to 8.0 it reads the post-notification app op through reflection.
 * From 8.0 on it asks the system notification service through reflection. The two reflective
 * checks fail in opposite directions: the app-op path returns false on any exception, while the
 * 8.0 path keeps true. isChannelEnabled separately checks one channel on 8.0 and later.
 */
package app.common

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

/**
 * 检查应用通知权限
 */
object NotificationHelper {
    /**
     * 是否开了通知权限2
     * @param context 上下文
     * @return true 开启 ,false 关闭
     */
    fun areNotificationsEnabled2(context: Context): Boolean {
        val isOpened1 =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        val sdkInt = Build.VERSION.SDK_INT
        // SDK 19 through 25 take the app-op path. For example, SDK 23 goes there, while SDK 26
        // falls to the next branch.
        if (sdkInt >= Build.VERSION_CODES.KITKAT && sdkInt < Build.VERSION_CODES.O) { //4.4到8.0
            return isOpPostNotificationAllowed(context)
        } else if (sdkInt >= Build.VERSION_CODES.O) { //8.0及以上
            return areNotificationsEnabledCompat(context)
        }
        return true//4.4以下默认开启
    }

    /**
     * 4.4到8.0 是否开了通知权限
     *
     * @param context 上下文
     * @return true 开启 ,false 关闭
     */
    private fun isOpPostNotificationAllowed(context: Context): Boolean {
        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val applicationInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = applicationInfo.uid
        try {
            val appOpsClazz = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClazz.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            val opField = appOpsClazz.getDeclaredField("OP_POST_NOTIFICATION")
            // The field is static, so the object passed to get is ignored and the constant's int
            // value is read.
            val value = opField[Int::class.javaPrimitiveType] as Int
            // Only MODE_ALLOWED counts as enabled, so every other returned mode gives false.
            return checkOpNoThrowMethod.invoke(
                manager, value, uid, pkg
            ) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
        }
        return false
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun isChannelEnabled(
        context: Context,
        channel:String?
    ):Boolean{
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = manager.getNotificationChannel(channel)
        // A missing channel (null) or importance 0, which is IMPORTANCE_NONE, counts as disabled.
        return channel != null && channel.importance != 0
    }

    /**
     * 8.0及以上 是否开了通知权限
     * @param context 上下文
     * @return true 开启 ,false 关闭
     */
    private fun areNotificationsEnabledCompat(context: Context): Boolean {
        val applicationInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = applicationInfo.uid
        // Starts as true, so any reflection failure below leaves the result as enabled.
        var result = true
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val service = notificationManager.javaClass.getDeclaredMethod("getService")
            // Access checks are turned off so the declared method can be invoked even if it is not
            // public.
            service.isAccessible = true
            val iNotificationManager = service.invoke(notificationManager)
            val areNotificationsEnabled = iNotificationManager.javaClass.getDeclaredMethod(
                "areNotificationsEnabledForPackage", String::class.java, Int::class.javaPrimitiveType
            )
            areNotificationsEnabled.isAccessible = true
            result = areNotificationsEnabled.invoke(iNotificationManager, pkg, uid) as Boolean
        } catch (e: Exception) {
        }
        return result
    }
}
