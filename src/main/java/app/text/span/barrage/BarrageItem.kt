package app.text.span.barrage

/**
 * One item of a barrage: its type picks the view it shows with.
 */
interface BarrageItem {
    fun getType(): Int
}
