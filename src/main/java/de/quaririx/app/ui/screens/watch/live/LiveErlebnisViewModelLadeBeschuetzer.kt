/*
 * Requests the Beschuetzer list for key r, passing it unchanged to the API.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveBeschuetzerResponse
import retrofit2.Response

private suspend fun LiveErlebnisViewModel.ladeBeschuetzerAnfrage(r: String): Response<LiveBeschuetzerResponse> =
    api.liveBeschuetzer(r)
