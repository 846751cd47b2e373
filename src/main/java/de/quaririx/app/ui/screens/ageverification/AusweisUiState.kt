/*
 * Immutable screen state that starts in loading mode, then carries status, sending flag, message
 * and error.
 */
package de.quaririx.app.ui.screens.ageverification

import de.quaririx.app.data.remote.AusweisStatusResponse

data class AusweisUiState(
    val laden: Boolean = true,
    val status: AusweisStatusResponse? = null,
    val senden: Boolean = false,
    val meldung: String? = null,
    val fehler: String? = null,
)
