package app.model

import com.app.hs.data.repository.AuthRepository

/**
 * Only holds the data source passed in; there is no other state.
 */
class SplashViewModel(splashDataSource: AuthRepository) {
    val dataSource: AuthRepository = splashDataSource
}
