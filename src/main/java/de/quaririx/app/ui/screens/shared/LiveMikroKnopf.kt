/*
 * Draws a 44 dp round toggle whose fill, icon and both accessibility labels all follow micOff; it
 * keeps no state, so the caller must flip micOff in onClick for the button to change.
 */
package de.quaririx.app.ui.screens.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material.icons.outlined.MicOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

/**
 * Runder Mikro-Knopf.
 *
 * Zwei Zustände:
 *
 *  - **Mikro an**: dunkler halbtransparenter Grund, weißes Mikro-Symbol.
 *    Tippen = Mikro abschalten.
 *  - **Mikro aus**: roter Grund, durchgestrichenes Symbol (`MicOff`).
 *    Tippen = Mikro einschalten.
 */
@Composable
fun LiveMikroKnopf(
    micOff: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click label names what a tap will do, the opposite of the current state: with micOff
    // true it announces switching the mic on.
    val aktionLabel = stringResource(
        if (micOff) R.string.mikroknopf_mic_on else R.string.mikroknopf_mic_off,
    )
    val icon = if (micOff) Icons.Outlined.MicOff else Icons.Outlined.Mic
    // Unlike the click label, the icon description reports the current state, so screen readers
    // hear both state and action.
    val iconLabel = stringResource(
        if (micOff) R.string.mikroknopf_mic_is_off else R.string.mikroknopf_mic_is_on,
    )
    Box(
        modifier = modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(
                if (micOff) {
                    Color(0xFFB3261E)
                } else {
                    // A translucent dark fill while the mic is live, against the opaque fill above
                    // while muted, makes the off state stand out.
                    Color.Black.copy(alpha = 0.45f)
                },
            )
            .border(1.dp, Color.White.copy(alpha = 0.18f), CircleShape)
            .clickable(
                onClickLabel = aktionLabel,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // A 22 dp icon centred in the 44 dp box leaves 11 dp on each side.
        Icon(
            imageVector = icon,
            contentDescription = iconLabel,
            modifier = Modifier.size(22.dp),
            tint = Color.White,
        )
    }
}
