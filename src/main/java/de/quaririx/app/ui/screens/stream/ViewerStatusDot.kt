/*
 * Composable that draws a small green circle for an audience person, with a guest marker before it
 * when the person has a guest account. Both sit in one row, centred vertically and 6 dp apart.
 */
package de.quaririx.app.ui.screens.stream

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.remote.StreamAudiencePerson

internal class ViewerStatusDot(private val person: StreamAudiencePerson) {
    @Composable
    operator fun invoke() {
        val isGuest = person.guestAccount
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            if (isGuest) {
                // The guest marker appears only for guest accounts, so other people get the dot
                // alone.
                GastMarke()
            }
            // The dot is always drawn in the same fixed color and does not depend on any field of
            // the person.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF22C55E))
            )
        }
    }
}
