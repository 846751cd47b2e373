/*
 * Draws the guest panel's mute button label, switching its text and color with the guest's mute
 * state.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * Beschriftung des Stumm-Schaltknopfs im Gastpanel.
 */
@Composable
fun RowScope.MuteButtonLabel(guestMuted: MutableState<Boolean>) {
    // Reading guestMuted.value here recomposes the label when the state flips; while muted it
    // offers the unmute text, otherwise the mute text, each in its own color.
    Text(
        if (guestMuted.value) AppTexte.s(R.string.hostbody_unmute_btn) else AppTexte.s(R.string.hostbody_mute_btn),
        color = if (guestMuted.value) Color(0xFFFF5E7A) else Color(0xFF22C55E),
        fontSize = 12.sp,
    )
}
