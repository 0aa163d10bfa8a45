/*
 * Builds styled text for one TextView. append() adds a piece and records where it began, and
 * color() and click() put a span from that start to the current end. Call each style right after
 * the append it belongs to, and call build() last.
 */
package com.app.location

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a TextView's text piece by piece: each colour or click applies to the piece appended
 * last.
 */
class SpanTextBuilder private constructor(private val textView: TextView) {
    private val text = SpannableStringBuilder()
    /**
     * Start offset of the piece appended last. Each append moves it, so a style reaches back only
     * to the latest piece.
     */
    private var start = 0

    companion object {
        @JvmStatic
        fun from(textView: TextView) = SpanTextBuilder(textView)
    }

    fun append(piece: CharSequence) = also {
        start = text.length
        text.append(piece)
    }

    fun color(color: Int) = also {
        text.setSpan(ForegroundColorSpan(color), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun click(span: ClickableSpan) = also {
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, the TextView does not pass taps on to a ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun build() {
        textView.text = text
    }
}
