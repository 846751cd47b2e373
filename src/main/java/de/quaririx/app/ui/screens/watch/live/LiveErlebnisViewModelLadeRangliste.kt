/*
 * Requests the live ranking from the API, limited to fifty entries.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveRanglisteResponse
import retrofit2.Response

private suspend fun LiveErlebnisViewModel.ladeRanglisteAnfrage(): Response<LiveRanglisteResponse> = api.liveRangliste(50)
