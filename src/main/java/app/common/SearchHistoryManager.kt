/*
 * Keeps a list of search terms as a JSON array in PrefsStore under one key. Each method reads the
 * whole list, changes it and writes it back. An empty list is stored as an empty string, which
 * getHistory turns back into a new empty list.
 */
package app.common

import android.text.TextUtils
import app.util.common.PrefsStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SearchHistoryManager {
    // 移除指定历史记录项
    fun removeHistory(name: String): MutableList<String> {
        val history = getHistory()
        val iterator = history.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == name) {
                iterator.remove()
            }
        }
        saveHistory(history)
        return history
    }

    // 保存历史记录
    fun saveHistory(list: MutableList<String>) {
        if (list.isEmpty()) {
            PrefsStore.putString("ssls_lb", "")
            return
        }
        val json = Gson().toJson(list)
        PrefsStore.putString("ssls_lb", json)
    }

    // 添加到历史记录
    fun addHistory(name: String) {
        // 获取现有历史记录
        val history = getHistory()

        // 检查记录是否已存在，存在则删除旧记录
        val iterator = history.iterator()
        // Removes every equal entry before appending, so a term appears once and the latest is
        // last: [a, b] plus a gives [b, a].
        while (iterator.hasNext()) {
            if (iterator.next() == name) {
                iterator.remove()
            }
        }

        // 添加新记录到列表末尾
        history.add(name)

        // 保存更新后的历史记录
        saveHistory(history)
    }

    // 获取历史记录
    fun getHistory(): MutableList<String> {
        val json = PrefsStore.getString("ssls_lb")
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        val type = object : TypeToken<MutableList<String>>() {}.type
        return Gson().fromJson(json, type)
    }

    // 清除历史记录
    fun clearHistory() {
        PrefsStore.putString("ssls_lb", "")
    }
}
