/*
 * Calls the same endpoint as the popular list, but asks for thirty entries.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveBeliebtResponse
import retrofit2.Response

private suspend fun LiveErlebnisViewModel.waehleEntdeckenListe(): Response<LiveBeliebtResponse> = api.liveBeliebt(30)
