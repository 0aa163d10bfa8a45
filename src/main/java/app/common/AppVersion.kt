/*
 * The app's version name from the builder, or an empty string when there is none.
 */
package app.common

import com.lorretec.basis.fore.ent.BasisBuilder

object AppVersion {
    @JvmStatic
    fun versionName(): String = BasisBuilder.getAppVersionName() ?: ""
}
