/*
 * Captures a view model as a suspend supplier that returns the Retrofit Response from
 * api.liveSchnellGeschenk() as is, leaving status checks to the caller.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveSchnellGeschenk
import retrofit2.Response

internal class LiveErlebnisSchnellGeschenkAnfrage(
    private val viewModel: LiveErlebnisViewModel,
) : suspend () -> Response<LiveSchnellGeschenk> {

    override suspend fun invoke(): Response<LiveSchnellGeschenk> {
        return viewModel.api.liveSchnellGeschenk()
    }
}
