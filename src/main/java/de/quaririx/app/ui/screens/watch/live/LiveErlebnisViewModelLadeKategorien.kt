/*
 * Requests the live category list from the API, with no parameters or error handling.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveKategorienResponse
import retrofit2.Response

private suspend fun LiveErlebnisViewModel.ladeKategorienAnfrage(): Response<LiveKategorienResponse> = api.liveKategorien()
