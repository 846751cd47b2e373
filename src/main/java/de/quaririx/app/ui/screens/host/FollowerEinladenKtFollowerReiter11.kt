package de.quaririx.app.ui.screens.host

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class FollowerEinladenKtFollowerReiter11(
    private val vm: StreamEinladungViewModel,
    private val kontext: Context,
    private val onDismiss: () -> Unit,
    private val rueckfrage: MutableState<Boolean>
) : (Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, changed: Int) {
        // A low-bit value of 2 means nothing changed, so a recomposition the composer allows to
        // skip bypasses the whole body.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1601105808, changed, -1, "de.quaririx.app.ui.screens.host.FollowerReiter.<anonymous> (FollowerEinladen.kt:242)")
        }
        composer.startReplaceGroup(1296141884)
        // The click lambda is rebuilt when the view model, context or dismiss callback changes;
        // rueckfrage is not part of this check.
        val invalid = composer.changedInstance(vm) or composer.changedInstance(kontext) or composer.changed(onDismiss)
        val model = vm
        val state = rueckfrage
        val context = kontext
        val dismiss = onDismiss
        var remembered = composer.rememberedValue()
        if (invalid || remembered == Composer.Empty) {
            // Kept in the composition so TextButton receives the same onClick instance until one
            // of the checked inputs changes.
            val action: () -> Unit = { dismissAndInviteAction(model, state, context, dismiss) }
            composer.updateRememberedValue(action)
            remembered = action
        }
        val onClick = remembered as () -> Unit
        composer.endReplaceGroup()
        TextButton(onClick, null, false, null, null, null, ComposableSingletonsFollowerEinladenKt.lambda_5, composer, 805306368, 510)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        // Closes the confirmation and invites all followers; the result is shown as a toast.
        fun dismissAndInviteAction(vm: StreamEinladungViewModel, rueckfrage: MutableState<Boolean>, kontext: Context, onDismiss: () -> Unit) {
            // The confirmation is hidden before the request starts, so it closes whatever the
            // outcome.
            rueckfrage.value = false
            // classId 1 routes the result to toastResult.
            vm.alleFollowerEinladen(FollowerEinladenKtExternalSyntheticLambda15(kontext, onDismiss, 1))
        }

        fun toastResult(kontext: Context, onDismiss: () -> Unit, erfolgreich: Boolean, meldung: String) {
            // The message is shown on success and on failure alike; onDismiss runs only when
            // erfolgreich is true.
            Toast.makeText(kontext, meldung, Toast.LENGTH_LONG).show()
            if (erfolgreich) {
                onDismiss()
            }
        }
    }
}
