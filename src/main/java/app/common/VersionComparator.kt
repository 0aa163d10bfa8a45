package app.common

/**
 * Compares dotted versions part by part as numbers: "1.10.0" is newer than "1.9.2".
 */
object VersionComparator {
    @JvmStatic
    fun needsUpdate(local: String, remote: String): Boolean {
        val a = local.split('.').map { it.toIntOrNull() ?: 0 }
        val b = remote.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return y > x
        }
        return false
    }
}
