/*
 * Renders the create flow's mode switcher and ties its callbacks to shared Compose state. Each
 * composition reads the current TeilenModus and remembers a callback that stores and persists a
 * chosen mode. It also wraps the optional mehr and live actions so that they first close the
 * camera and clear the finished file. The companion holds the bodies that those wrapper objects
 * run.
 */
package de.quaririx.app.ui.erstellen

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import de.quaririx.app.ui.kamera.FertigeDatei

internal class ErstellenFlowBody(
    private val ctx: Context,
    private val onMehr: (() -> Unit)?,
    private val onLive: (() -> Unit)?,
    private val modusState: MutableState<TeilenModus>,
    private val kameraOffenState: MutableState<Boolean>,
    private val fertigState: MutableState<FertigeDatei?>,
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        val modus = modusState.value
        // Remembered per ctx only, so the callback keeps the modusState it captured first.
        val aufModus = remember(ctx) { ErstellenFlowLambda3(1, ctx, modusState) }
        // A null onMehr or onLive leaves the matching button action null.
        val mehr = onMehr?.let { aktion ->
            remember(aktion) { KameraSchliessenAktion(1, kameraOffenState, fertigState, aktion) }
        }
        val live = onLive?.let { aktion ->
            remember(aktion) { KameraSchliessenAktion(2, kameraOffenState, fertigState, aktion) }
        }
        ModusUmschalter(
            modus,
            aufModus as (TeilenModus) -> Unit,
            mehr as (() -> Unit)?,
            live as (() -> Unit)?,
        )
    }

    companion object {
        @JvmStatic
        fun beiMehr(
            aktion: () -> Unit,
            kameraOffen: MutableState<Boolean>,
            fertig: MutableState<FertigeDatei?>,
        ) {
            // Camera flag and finished file are reset before aktion runs, and beiLive does the
            // same.
            kameraOffen.value = false
            fertig.value = null
            aktion()
        }

        @JvmStatic
        fun beiLive(
            aktion: () -> Unit,
            kameraOffen: MutableState<Boolean>,
            fertig: MutableState<FertigeDatei?>,
        ) {
            kameraOffen.value = false
            fertig.value = null
            aktion()
        }

        @JvmStatic
        fun modusWaehlen(context: Context, modusState: MutableState<TeilenModus>, m: TeilenModus) {
            modusState.value = m
            merkeModus(context, m)
        }
    }
}
