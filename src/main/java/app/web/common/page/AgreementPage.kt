package app.web.common.page

import android.content.Context
import android.content.Intent
import com.app.ui.web.AgreementWebActivity

/**
 * Opens a page in AgreementWebActivity: an agreement's key ("privacy_agreement",
 * "user_agreement", "sdk_list_agreement", "detailed_list_agreement"), whose stored URL it shows,
 * or a URL. type 0 fetches the agreement list first.
 */
object AgreementPage {

    @JvmStatic
    fun open(context: Context, url: String?, title: String, type: Int = 0) {
        context.startActivity(Intent(context, AgreementWebActivity::class.java)
            .putExtra("url", url ?: "")
            .putExtra("title", title)
            .putExtra("type", type)
            .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }
}
