package de.quaririx.app.ui.screens.host

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class FollowerEinladenKtFollowerReiter12(
    private val rueckfrage: MutableState<Boolean>
) : (Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, changed: Int) {
        // A low-bit value of 2 means nothing changed, so an allowed skip bypasses the body.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-2123589682, changed, -1, "de.quaririx.app.ui.screens.host.FollowerReiter.<anonymous> (FollowerEinladen.kt:251)")
        }
        composer.startReplaceGroup(1296156638)
        val state = rueckfrage
        var remembered = composer.rememberedValue()
        // No inputs are checked, so the lambda is created on first composition only and keeps the
        // state object captured then.
        if (remembered == Composer.Empty) {
            remembered = { dismissAction(state) }
            composer.updateRememberedValue(remembered)
        }
        val onClick = remembered as () -> Unit
        composer.endReplaceGroup()
        TextButton(onClick, null, false, null, null, null, ComposableSingletonsFollowerEinladenKt.lambda_6, composer, 805306374, 510)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        // Closes the confirmation without inviting anyone.
        fun dismissAction(rueckfrage: MutableState<Boolean>) {
            // Only hides the confirmation; nothing is sent to the view model.
            rueckfrage.value = false
        }
    }
}
