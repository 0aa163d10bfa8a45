package app.text.span.adapter

import app.text.span.barrage.NativeAdLoader

/**
 * A barrage item: a title with its image.
 */
class ItemData(val title: String, private val type: Int, val imageResource: Int) : NativeAdLoader {
    override fun getType() = type
}
