/*
 * Requests the popular live list from the API, asking for ten entries.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveBeliebtResponse
import retrofit2.Response

private suspend fun LiveErlebnisViewModel.ladeBeliebtAnfrage(): Response<LiveBeliebtResponse> = api.liveBeliebt(10)
