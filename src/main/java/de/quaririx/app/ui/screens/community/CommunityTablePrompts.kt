/*
 * Drives the round table's two confirmation steps from shared Compose state. KameraKnopf and
 * BefoerdernKnopf only write state: the slot plus a direct-join flag into cameraPromptSlot and
 * cameraPromptDirectJoin, or the chosen guest into promotingGuest. Content reads those values on
 * each recomposition and shows the media bottom sheet or the promote dialog while they are
 * non-null. Dismissing either one clears its values. The actual start or promotion is delegated to
 * TableClickAction, CameraPromptButtonContent and PromoteGuestButtonContent, which all receive the
 * same tableClickLocked and lastTableClickAt.
 */
package de.quaririx.app.ui.screens.community

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import kotlinx.coroutines.CoroutineScope

/**
 * Die Abfragen des Runden Tischs: ein freier Host-Platz öffnet mit "Start TableCam" das Blatt
 * "Kamera & Mikrofon" ([MediaPickerSheetContent]), erst dort startet die TableCam (über dieselbe
 * Sperre wie das Befördern); "Befördern" in der Teilnehmerliste fragt erst nach ([promotingGuest]).
 */
internal class CommunityTablePrompts(
    private val context: Context,
    private val scope: CoroutineScope,
    private val viewModel: CommunityViewModel,
    private val isHost: State<Boolean>,
    private val mediaPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val cameraPromptSlot: MutableState<Int?>,
    private val cameraPromptDirectJoin: MutableState<Boolean>,
    private val pendingHostSlot: MutableState<Int?>,
    private val pendingDirectJoin: MutableState<Boolean>,
    private val promotingGuest: MutableState<GuestInfo?>,
    private val tableClickLocked: MutableState<Boolean>,
    private val lastTableClickAt: MutableLongState,
) {
    /** Der Knopf eines freien Platzes: öffnet die Kamera-Abfrage für [slot]; erst dort startet die TableCam. */
    @Composable
    fun KameraKnopf(slot: Int) {
        // The tap records the slot and copies isHost at that moment as the direct-join flag. The
        // button is disabled while tableClickLocked is true.
        AktionsKnopf(
            onClick = { cameraPromptSlot.value = slot; cameraPromptDirectJoin.value = isHost.value },
            enabled = !tableClickLocked.value,
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6C63FF)),
        ) {
            // The button label is a fixed string, not a string resource.
            Text("Start TableCam")
        }
    }

    /** Der Knopf eines Teilnehmers: fragt, ob er zum Host wird. */
    @Composable
    fun BefoerdernKnopf(gast: GuestInfo) {
        // The tap only stores the guest, and the confirmation dialog appears from Content.
        // PromoteLabel.content supplies the button's inner content.
        TextButton(onClick = { promotingGuest.value = gast }, content = PromoteLabel.content)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        // The slot is read once, so the sheet, its start action and its buttons all use the same
        // value.
        val slot = cameraPromptSlot.value
        if (slot != null) {
            ModalBottomSheet(
                onDismissRequest = { cameraPromptSlot.value = null; cameraPromptDirectJoin.value = false },
                containerColor = Color(0xFF12141C),
            ) {
                // remember(slot) builds the start action once per slot. Its other arguments are
                // state holders rather than values, so the instance stays tied to the same state
                // across recompositions.
                val starten = remember(slot) {
                    TableClickAction(
                        context, viewModel, slot, isHost, tableClickLocked, mediaPermissionLauncher,
                        cameraPromptSlot, cameraPromptDirectJoin, pendingHostSlot, pendingDirectJoin, scope, lastTableClickAt,
                    )
                }
                // The sheet content receives the start action. Passing it as the callback works
                // because TableClickAction is handed over as onStartCamera.
                MediaPickerSheetContent(onStartCamera = starten)
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Cancel gets the same two prompt states that the sheet's own dismissal
                    // clears.
                    CameraPromptCancelButton(cameraPromptSlot, cameraPromptDirectJoin)
                    // Unlike starten, this confirm content is built anew on every recomposition.
                    // It receives the current slot value together with the shared lock state.
                    CameraPromptButtonContent(
                        context, scope, viewModel, isHost, mediaPermissionLauncher, slot, cameraPromptDirectJoin,
                        cameraPromptSlot, pendingHostSlot, pendingDirectJoin, tableClickLocked, lastTableClickAt,
                    ).Content()
                }
            }
        }
        // promotingGuest is read once and reused for the dialog text and the confirm button.
        val gast = promotingGuest.value
        if (gast != null) {
            // The dialog stays visible while promotingGuest is non-null. Dismissing it or using
            // the dismiss button content resets the value to null.
            AlertDialog(
                onDismissRequest = { promotingGuest.value = null },
                title = { Text(stringResource(R.string.commtable_promote_question)) },
                text = { Text(gast.username) },
                confirmButton = {
                    PromoteGuestButtonContent(context, scope, viewModel, gast, promotingGuest, tableClickLocked, lastTableClickAt).Content()
                },
                dismissButton = { PromoteGuestTextButtonContent(promotingGuest).Content() },
            )
        }
    }
}
