package app.common.util

/**
 * Lists handed from one screen to the next in memory, by key.
 */
class DataStore private constructor() {
    private val lists = mutableMapOf<String, List<Any?>>()

    companion object {
        private val instance = DataStore()

        @JvmStatic
        fun getInstance() = instance
    }

    fun setDataList(key: String, list: List<Any?>) {
        lists[key] = list.toList()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getDataList(key: String): MutableList<T> = (lists[key] ?: emptyList<Any?>()).toMutableList() as MutableList<T>
}
