package common.permission.core

import android.app.Activity
import com.helper.permission.requestPermissions
import rx.Observable

/**
 * A permission requester in RxPermissions' shape: one Boolean, true when all were granted.
 */
class AdConfigManager(private val activity: Activity) {
    fun requestPermissions(vararg permissions: String): Observable<Boolean> = Observable.create { subscriber ->
        requestPermissions(activity, arrayOf(*permissions), REQUEST_CODE) { granted ->
            subscriber.onNext(granted)
            subscriber.onCompleted()
        }
    }

    private companion object {
        const val REQUEST_CODE = 4242
    }
}
