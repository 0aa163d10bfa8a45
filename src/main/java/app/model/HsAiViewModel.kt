package app.model

import com.app.hs.data.repository.AuthRepository

/**
 * Only holds the repository passed in; there is no other state.
 */
class HsAiViewModel(hsAiRepository: AuthRepository) {
    val repository: AuthRepository = hsAiRepository
}
