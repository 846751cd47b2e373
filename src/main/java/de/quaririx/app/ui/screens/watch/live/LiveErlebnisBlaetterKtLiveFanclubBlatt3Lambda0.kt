package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.data.remote.LiveFanclubResponse
import de.quaririx.app.data.remote.LiveSuperfanResponse

public class LiveErlebnisBlaetterKtLiveFanclubBlatt3Lambda0(
    val response: LiveFanclubResponse,
    val flag: Boolean,
    val viewModel: LiveErlebnisViewModel,
    val state: State<*>,
    val superfanResponse: LiveSuperfanResponse,
    val scrollState: MutableState<*>,
    val superfanState: MutableState<*>,
    val dialogState: MutableState<*>
) : Function1<LazyListScope, Any?> {
    override fun invoke(scope: LazyListScope): Any? {
        // The argument order differs from the constructor: superfanResponse goes before state, and
        // scope comes last; keep this matching if either signature changes.
        return LiveErlebnisBlaetterKtLiveFanclubBlatt3.fanclubItems(
            response, flag, viewModel, superfanResponse, state,
            scrollState, superfanState, dialogState, scope
        )
    }
}
