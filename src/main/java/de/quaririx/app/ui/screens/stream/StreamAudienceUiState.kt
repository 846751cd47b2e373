/*
 * Immutable audience screen state holding a room id, the loaded response, a loading flag and an
 * error message, all empty by default.
 */
package de.quaririx.app.ui.screens.stream

import de.quaririx.app.data.remote.StreamAudienceResponse

data class StreamAudienceUiState(
    val roomId: String = "",
    val data: StreamAudienceResponse? = null,
    val loading: Boolean = false,
    val error: String? = null,
)
