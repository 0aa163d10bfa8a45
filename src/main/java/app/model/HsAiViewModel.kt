/*
 * Holds the RemoteDataSource passed in and exposes it as repository.
 */
package app.model

import com.app.hs.data.repository.RemoteDataSource

class HsAiViewModel(hsAiRepository: RemoteDataSource) {
    val repository: RemoteDataSource = hsAiRepository
}
