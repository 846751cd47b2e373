/*
 * Fetches SpektakelState from the community API, and any thrown exception becomes a failed Result.
 */
package de.quaririx.app.domain.repository

import de.quaririx.app.data.model.SpektakelState
import de.quaririx.app.data.remote.CommunityApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SpektakelRepository @Inject constructor(
    private val communityApi: CommunityApiService
) {
    suspend fun getSpektakelState(): Result<SpektakelState> = runCatching {
        val r = communityApi.getSpektakelState()
        // Retrofit returns a null body for a non-success status, so that case also yields a
        // default state.
        r.body() ?: SpektakelState()
    }
}
