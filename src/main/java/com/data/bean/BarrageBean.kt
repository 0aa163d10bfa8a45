/*
 * A list of entries, each a nick, a time and a value.
 */
package com.data.bean

data class BarrageBean(var dataList: MutableList<Data>? = null) {
    data class Data(var nick: String? = null, var barrageTime: String? = null, var barrageValue: String? = null)
}
