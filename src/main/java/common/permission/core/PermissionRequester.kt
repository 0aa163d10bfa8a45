/*
 * Wraps the callback-based requestPermissions in an rx Observable that emits one PermissionResult
 * and completes; each subscription asks again.
 */
package common.permission.core

import android.app.Activity
import androidx.core.app.ActivityCompat
import com.helper.permission.requestPermissions
import rx.Observable

/**
 * A permission requester in RxPermissions' shape: one answer for all the permissions asked.
 */
class PermissionRequester(private val activity: Activity) {
    fun requestPermissions(vararg permissions: String): Observable<PermissionResult> = Observable.create { subscriber ->
        requestPermissions(activity, arrayOf(*permissions), REQUEST_CODE) { granted ->
            val rationale = !granted && permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            // The name is every permission asked, joined with ", ".
            subscriber.onNext(PermissionResult(permissions.joinToString(), granted, rationale))
            subscriber.onCompleted()
        }
    }

    private companion object {
        const val REQUEST_CODE = 4242
    }
}
