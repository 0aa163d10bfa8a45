package com.ui.dialog

/**
 * One-method callbacks the screens hand to their dialogs.
 */
object ApiCallbacks {
    interface ConfirmCallback {
        fun onConfirm()
    }
}
