/*
 * Draws the gift and like controls inside a row and wires their taps to the shared screen state
 * that the caller passes in. A gift tap hides the chat input, calls onLiveHinweisWeg, and then
 * openGiftPanelNow stops any full-screen gift animation or platform sticker, releases the gift
 * animation gate, resets the recipient and shows the panel. A like tap hands the heart, pulse and
 * battle HUD state to likeAt, using a fixed tap point near the bottom right of the screen. The
 * class owns none of these states and changes them in place through the references it holds.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CardGiftcard
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import de.quaririx.app.R
import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand
import de.quaririx.app.ui.gifts.GiftAnimationGate
import de.quaririx.app.ui.gifts.GiftOverlayEvent
import de.quaririx.app.ui.gifts.PlatformStickerEvent
import de.quaririx.app.ui.theme.WBFein
import de.quaririx.app.ui.theme.WBFeinAccentCircle
import de.quaririx.app.ui.theme.WBFeinIconButton
import kotlinx.coroutines.CoroutineScope

/**
 * Every field is supplied by the caller, and the class keeps no state of its own.
 */
internal class WatchLikeBar(val onLiveHinweisWeg: () -> Unit, val giftAnimationGate: GiftAnimationGate, val viewModel: WatchViewModel, val roomUsername: String, val coroutineScope: CoroutineScope, val herzleiste: HerzleisteZustand, val battleHud: MutableState<WatchBattleHudState>, val screenWidthPx: Float, val screenHeightPx: Float, val showChatInput: MutableState<Boolean>, val activeGiftOverlay: MutableState<GiftOverlayEvent?>, val activePlatformSticker: MutableState<PlatformStickerEvent?>, val giftEmpfaenger: MutableState<String?>, val showGiftPanel: MutableState<Boolean>, val pulseBursts: SnapshotStateList<WatchPulseBurst>, val herzenAus: MutableState<Boolean>, val pulseSequence: MutableLongState, val tapHeartSequence: MutableLongState, val tapHearts: SnapshotStateList<WatchTapHeart>, val mitteHerzZaehler: MutableIntState) {
    @Composable
    fun RowScope.Content() {
        // The whole hit-sized box is the click target, so taps around the smaller accent circle
        // also open the panel.
        Box(
            modifier =
                Modifier.size(WBFein.hit).clickable(
                    onClickLabel = stringResource(R.string.watchscr_send_gift),
                    role = Role.Button,
                    onClick =
                        remember(onLiveHinweisWeg, giftAnimationGate) {
                            {
                                // The chat input is closed before the panel opens, so both are
                                // never shown at the same moment.
                                showChatInput.value = false
                                onLiveHinweisWeg()
                                // Recipient and overlay handling all lives in openGiftPanelNow, so
                                // the order of clearing stays the same wherever the panel is
                                // opened.
                                openGiftPanelNow(
                                    activeGiftOverlay,
                                    giftAnimationGate,
                                    activePlatformSticker,
                                    giftEmpfaenger,
                                    showGiftPanel,
                                )
                            }
                        },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The circle only draws the icon, and clicks are handled by the surrounding box.
            WBFeinAccentCircle(
                icon = Icons.Outlined.CardGiftcard,
                contentDescription = stringResource(R.string.watchscr_gift),
            )
        }
        // The remember keys cover the values that can change from one call to the next, so a new
        // lambda is built only when one of them changes.
        WBFeinIconButton(
            icon = Icons.Outlined.FavoriteBorder,
            contentDescription = "Like",
            onClick =
                remember(
                    viewModel,
                    roomUsername,
                    coroutineScope,
                    herzleiste,
                    battleHud,
                    screenWidthPx,
                    screenHeightPx,
                ) {
                    {
                        // The tap point is a fraction of the screen size: on a 1080 × 2400 px
                        // screen it becomes Offset(950.4, 2064.0), just above and left of the
                        // bottom-right corner.
                        likeAt(
                            viewModel = viewModel,
                            roomUsername = roomUsername,
                            herzleiste = herzleiste,
                            pulseBursts = pulseBursts,
                            coroutineScope = coroutineScope,
                            herzenAus = herzenAus,
                            pulseSequence = pulseSequence,
                            battleHud = battleHud,
                            tapHeartSequence = tapHeartSequence,
                            tapHearts = tapHearts,
                            mitteHerzZaehler = mitteHerzZaehler,
                            tapPoint = Offset(screenWidthPx * 0.88f, screenHeightPx * 0.86f),
                        )
                    }
                },
        )
    }
}

/**
 * Öffnet das Geschenk-Panel sofort: eine laufende Vollbild-Geschenkanimation und ein Plattform-
 * Sticker werden beendet (das Gate gibt den Platz für die nächste frei), das Geschenk geht an den
 * Host (kein Gast als Empfänger).
 */
internal fun openGiftPanelNow(
    activeGiftOverlay: MutableState<GiftOverlayEvent?>,
    giftAnimationGate: GiftAnimationGate,
    activePlatformSticker: MutableState<PlatformStickerEvent?>,
    giftEmpfaenger: MutableState<String?>,
    showGiftPanel: MutableState<Boolean>,
) {
    // The running overlay is read before it is cleared, because its id is still needed for the
    // gate afterwards.
    val laufend = activeGiftOverlay.value
    activeGiftOverlay.value = null
    // The gate is told only when an animation was actually running, so an empty overlay slot never
    // produces a call to onMajorDone.
    if (laufend != null) giftAnimationGate.onMajorDone(laufend.id)
    activePlatformSticker.value = null
    // Any guest chosen earlier is cleared, so each panel opening starts with the host as the
    // recipient.
    giftEmpfaenger.value = null
    // The panel is shown last, after the overlay, the sticker and the recipient have been reset.
    showGiftPanel.value = true
}
