/*
 * Requests the top-Schenker list for key r, passing a limit of ten.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveTopSchenkerResponse
import retrofit2.Response

private suspend fun LiveErlebnisViewModel.ladeTop10Anfrage(r: String): Response<LiveTopSchenkerResponse> = api.liveTopSchenker(r, 10)
