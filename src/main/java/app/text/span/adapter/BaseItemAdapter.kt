/*
 * Items are queued first in, first out: addItem appends one and calls onItemAdded if it is set,
 * and next removes the oldest, or gives null when none are waiting. createView inflates the
 * subclass's layout for the item and binds a new holder to it. When a listener was given, it also
 * reports clicks on the view.
 */
package app.text.span.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.text.span.barrage.BarrageItem

/**
 * Makes the views of a barrage's items. Items added here wait until the BarrageView shows them.
 */
abstract class BaseItemAdapter<T : BarrageItem>(private val listener: ItemListener<T>?, private val context: Context) {
    private val waiting = ArrayDeque<BarrageItem>()
    internal var onItemAdded: (() -> Unit)? = null

    abstract fun getLayoutId(entity: T): Int

    abstract fun createViewHolder(view: View, viewType: Int): ItemViewHolder<T>

    fun addItem(item: BarrageItem) {
        waiting.addLast(item)
        onItemAdded?.invoke()
    }

    internal fun next(): BarrageItem? = waiting.removeFirstOrNull()

    /** The item's view, bound to it. */
    @Suppress("UNCHECKED_CAST")
    fun createView(parent: ViewGroup, item: BarrageItem): View {
        // The cast is unchecked, so addItem must get items of type T; any other type fails only
        // where T's members are used.
        val entity = item as T
        val view = LayoutInflater.from(context).inflate(getLayoutId(entity), parent, false)
        createViewHolder(view, entity.getType()).bind(entity)
        listener?.let { l -> view.setOnClickListener { l.onItemClick(entity) } }
        return view
    }

    abstract class ItemViewHolder<T>(val itemView: View) {
        abstract fun bind(item: T)
    }
}
