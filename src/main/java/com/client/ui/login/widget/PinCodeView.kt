/*
 * Limits the field to digits, at most four, and checks the text after every edit. When the text
 * holds exactly four characters, the listener set through setOnAllFilledListener receives it as a
 * String; until a listener is set, a full code is dropped.
 */
package com.client.ui.login.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The SMS code field: digits only, and once all of them are in, the listener hears the code.
 */
class PinCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    private var onAllFilled: ((String) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fires on each edit that leaves four characters, so changing one digit of a full
                // code fires again.
                if (s != null && s.length == CODE_LENGTH) onAllFilled?.invoke(s.toString())
            }
        })
    }

    fun setOnAllFilledListener(listener: (String) -> Unit) {
        onAllFilled = listener
    }

    private companion object {
        const val CODE_LENGTH = 4
    }
}
