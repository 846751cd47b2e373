/*
 * Captures a view model and string r as a suspend supplier that returns the Retrofit Response from
 * api.liveGeteilt(r) as is, leaving status checks to the caller.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveRepostResponse
import retrofit2.Response

internal class LiveErlebnisGeteiltAnfrage(
    private val viewModel: LiveErlebnisViewModel,
    private val r: String,
) : suspend () -> Response<LiveRepostResponse> {

    override suspend fun invoke(): Response<LiveRepostResponse> {
        return viewModel.api.liveGeteilt(r)
    }
}
