package com.widget.video

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The video preview: a VideoView that plays its video again from the start while isLooping.
 */
class CustomVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs) {
    var isLooping = false

    init {
        setOnPreparedListener { player -> player.isLooping = isLooping }
    }
}
