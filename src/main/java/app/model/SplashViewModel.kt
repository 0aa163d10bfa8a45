/*
 * Holds the RemoteDataSource passed in and exposes it as dataSource.
 */
package app.model

import com.app.hs.data.repository.RemoteDataSource

class SplashViewModel(splashDataSource: RemoteDataSource) {
    val dataSource: RemoteDataSource = splashDataSource
}
