package app.util.common

import com.tencent.mmkv.MMKV

/**
 * The app's one key-value store, kept in MMKV: the default store, or the one getPrefs(name) names.
 */
class PrefsStore private constructor(private val kv: MMKV) {

    fun getString(key: String, defValue: String = ""): String = kv.getString(key, defValue) ?: defValue

    fun putString(key: String, value: String?) {
        kv.putString(key, value)
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = kv.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        kv.putBoolean(key, value)
    }

    fun getInt(key: String, defValue: Int = 0): Int = kv.getInt(key, defValue)

    fun getLong(key: String, defValue: Long = 0L): Long = kv.getLong(key, defValue)

    fun contains(key: String): Boolean = kv.contains(key)

    /** The stored value of the default's type, or the default when none is stored. */
    fun get(key: String, defValue: Any): Any = when (defValue) {
        is Int -> kv.getInt(key, defValue)
        is Long -> kv.getLong(key, defValue)
        is Float -> kv.getFloat(key, defValue)
        is Boolean -> kv.getBoolean(key, defValue)
        else -> kv.getString(key, defValue.toString()) ?: defValue
    }

    /**
     * Stores an Int, Long, Float or Boolean under its own type, null by removing the key, anything
     * else as its text.
     */
    fun put(key: String, value: Any?) {
        when (value) {
            is Int -> kv.putInt(key, value)
            is Long -> kv.putLong(key, value)
            is Float -> kv.putFloat(key, value)
            is Boolean -> kv.putBoolean(key, value)
            null -> kv.remove(key)
            else -> kv.putString(key, value.toString())
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun getPrefs(name: String? = null) = PrefsStore(if (name == null) MMKV.defaultMMKV() else MMKV.mmkvWithID(name))

        fun getString(key: String, defValue: String = "") = getPrefs().getString(key, defValue)

        fun putString(key: String, value: String?) = getPrefs().putString(key, value)

        fun put(key: String, value: Any?) = getPrefs().put(key, value)

        fun getBoolean(key: String, defValue: Boolean = false) = getPrefs().getBoolean(key, defValue)

        fun contains(key: String) = getPrefs().contains(key)

        /** An agreement page's URL, kept under its agreement's key; null when none is kept. */
        fun getUrl(key: String): String? = getPrefs().getString(key, "").ifEmpty { null }
    }
}
