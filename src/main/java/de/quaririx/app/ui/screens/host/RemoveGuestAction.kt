/*
 * Renders a text button that reports its guestId to onRemoveGuest when tapped; the removal itself
 * is left to the caller.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/**
 * Button that removes the given guest.
 */
@Composable
internal fun RemoveGuestAction(
    onRemoveGuest: (String) -> Unit,
    guestId: String
) {
    // The lambda captures guestId, so each button reports its own guest.
    TextButton(onClick = { onRemoveGuest(guestId) }) {
        Text(
            stringResource(R.string.hostscr_remove),
            color = Color(0xFFFF9BA5),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
