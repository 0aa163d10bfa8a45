package com.helper.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.core.di.MainApplication

/**
 * The app's runtime permissions: what each job needs, whether it is granted, and a request whose
 * answer comes back to the caller.
 */
fun getPermissionCarme(): Array<String> = arrayOf(Manifest.permission.CAMERA)

fun getPermissionExternal(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun getPermissionLocation(): Array<String> =
    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

/** The request code the storage-access settings screen comes back with. */
fun getManageExternalStorageRequestCode(): Int = 1024

fun isAllPermissionsGranted(vararg permissions: String): Boolean = permissions.all {
    ContextCompat.checkSelfPermission(MainApplication.CONTEXT, it) == PackageManager.PERMISSION_GRANTED
}

/**
 * Runs onGranted when every permission is granted: at once if they already are, else once the
 * user grants them. A refusal runs nothing.
 */
fun checkPermission(activity: Activity, permissions: Array<String>, requestCode: Int, onGranted: () -> Unit) {
    requestPermissions(activity, permissions, requestCode) { granted -> if (granted) onGranted() }
}

/** Asks for the permissions; result(true) when all are granted. */
fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int, result: (Boolean) -> Unit) {
    if (isAllPermissionsGranted(*permissions)) {
        result(true)
        return
    }
    val manager = (activity as FragmentActivity).supportFragmentManager
    val fragment = PermissionFragment()
    fragment.pending = Triple(permissions, requestCode, result)
    manager.beginTransaction().add(fragment, "permission_request_$requestCode").commitNowAllowingStateLoss()
}

/** A screenless fragment that makes the request and hears its answer. */
class PermissionFragment : Fragment() {
    var pending: Triple<Array<String>, Int, (Boolean) -> Unit>? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        pending?.let { requestPermissions(it.first, it.second) }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val request = pending ?: return
        pending = null
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        request.third(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }
}
