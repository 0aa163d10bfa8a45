package app.common

/**
 * Switches of the app's behaviour that come with the server's config. The backend sends none,
 * so login is not forced before paying (1 would force it).
 */
object AppSwitch {
    @JvmStatic
    fun getLogin(): Int = 0
}
