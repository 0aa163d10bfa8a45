package app.text.span.adapter

import app.text.span.barrage.BarrageItem

/**
 * A barrage item: a title with its image.
 */
class ItemData(val title: String, private val type: Int, val imageResource: Int) : BarrageItem {
    override fun getType() = type
}
