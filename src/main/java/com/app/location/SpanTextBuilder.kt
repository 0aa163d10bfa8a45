package com.app.location

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a TextView's text piece by piece: each colour or click applies to the piece appended
 * last. The screens call its steps under several names.
 */
class SpanTextBuilder private constructor(private val textView: TextView) {
    private val text = SpannableStringBuilder()
    private var start = 0

    companion object {
        @JvmStatic
        fun of(textView: TextView) = SpanTextBuilder(textView)

        @JvmStatic
        fun from(textView: TextView) = SpanTextBuilder(textView)

        @JvmStatic
        fun create(textView: TextView) = SpanTextBuilder(textView)
    }

    fun append(piece: CharSequence) = also {
        start = text.length
        text.append(piece)
    }

    fun color(color: Int) = also {
        text.setSpan(ForegroundColorSpan(color), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setForegroundColor(color: Int) = color(color)

    fun setColor(color: Int) = color(color)

    fun setSpan(span: ClickableSpan) = also {
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun click(span: ClickableSpan) = setSpan(span)

    fun bindClick(span: ClickableSpan) = setSpan(span)

    fun build() {
        textView.text = text
    }

    fun apply() = build()

    fun commit() = build()
}
