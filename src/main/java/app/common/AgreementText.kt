package app.common

import com.core.di.MainApplication
import com.pelbevik.photo.dwdksyxj.R

/**
 * The app's name as the agreements' titles give it.
 */
object AgreementText {
    @JvmStatic
    fun title(): String = "《" + MainApplication.CONTEXT.getString(R.string.app_name) + "》"
}
