/*
 * Renders the guest's microphone button from a mute flag kept in shared MutableState. A click
 * launches gastMikroSchalten on the current guest room and writes the reported mute state back to
 * that flag. If the switch reports failure, a short toast is shown.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.shared.LiveMikroKnopf
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Anonyme Lambda-/Komponenten-Klassen, extrahiert aus WatchScreen.

internal class GuestMicButtonContent(
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val guestMicMuted: MutableState<Boolean>,
    private val guestCamRoom: MutableState<Room?>
) {
    @Composable
    operator fun invoke() {
        val muted = guestMicMuted.value
        // The lambda is remembered with scope and context as keys, so the button gets a stable
        // callback across recompositions. It reads the mute flag when clicked instead of capturing
        // muted.
        val onToggle = remember<() -> Unit>(coroutineScope, context) {
            {
                // Zustand vor dem Umschalten merken
                val vorher = guestMicMuted.value
                coroutineScope.launch {
                    // The room is read inside the coroutine, so it is the room current at that
                    // moment, which may be null.
                    val room = guestCamRoom.value
                    val ergebnis = gastMikroSchalten(room, vorher)
                    // The flag is set from the result whether or not the switch succeeded, so the
                    // button shows whatever state gastMikroSchalten reports.
                    guestMicMuted.value = ergebnis.stumm
                    if (!ergebnis.ok) {
                        Toast.makeText(
                            context,
                            AppTexte.s(R.string.watchscr_mic_toggle_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        LiveMikroKnopf(muted, onToggle)
    }
}
