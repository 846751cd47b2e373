/*
 * Captures a view model and string r as a suspend block that calls ladeBeliebtRang(r) and ignores
 * its scope argument.
 */
package de.quaririx.app.ui.screens.watch.live

import kotlinx.coroutines.CoroutineScope

internal class LiveErlebnisLadeBeliebtRang(
    private val viewModel: LiveErlebnisViewModel,
    private val r: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.ladeBeliebtRang(r)
    }
}
