/*
 * Requests the live card for keys r and u, passing both through unchanged.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveKarteResponse
import retrofit2.Response

private suspend fun LiveErlebnisViewModel.ladeKarteAnfrage(r: String, u: String): Response<LiveKarteResponse> = api.liveKarte(r, u)
