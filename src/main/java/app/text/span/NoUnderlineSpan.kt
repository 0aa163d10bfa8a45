package app.text.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

// Clickable span drawn without an underline; clicks do nothing unless overridden.
open class NoUnderlineSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        // Super sets the link colour and underline; clearing afterwards keeps only the colour.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
    }
}
