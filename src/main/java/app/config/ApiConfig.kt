package app.config

object ApiConfig {

    const val APP_CODE = "sampleapp"

    const val TEST_BASE_URL = "https://t-app-api.sampleapp.example/"

    const val BASE_URL = "https://app-api.sampleapp.example/"

    const val ENVIRONMENT: Int = 2

    /**
     * Only environment 2 resolves to a host; TEST_BASE_URL is never returned by getBaseUrl.
     */
    const val DEBUG = false

    // 只有环境 2 有对应地址，其它环境读取 host 时会抛出 UninitializedPropertyAccessException
    fun getBaseUrl(environment: Int): String {
        lateinit var host: String
        if (environment == 2) {
            // A run on this machine points the app at its backend with this setting.
            host = System.getProperty("app.api.base_url", BASE_URL)
        }
        return host
    }
}
