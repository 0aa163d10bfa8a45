package com.common.ext

import android.view.View

fun View.click(action: (View) -> Unit) = setOnClickListener(action)

@JvmName("clickView")
fun click(view: View, action: (View) -> Unit) = view.click(action)
