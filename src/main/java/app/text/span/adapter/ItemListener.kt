/*
 * Called with the barrage item whose view the user tapped.
 */
package app.text.span.adapter

interface ItemListener<T> {
    fun onItemClick(item: T)
}
