/*
 * Draws a letter placeholder for a room whose image did not load, in a box that fills whatever
 * bounds its caller gives.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.theme.wbSurfaceDark
import de.quaririx.app.ui.theme.wbTextPrimary

/**
 * Fallback avatar: first letter of the room name on a dark background.
 */
class RoomInitialAvatar(private val room: Room) {

    /**
     * The scope and error arguments match the error-content shape of Coil's subcomposed image and
     * are not read, so the output depends only on the room.
     */
    @Composable
    operator fun invoke(scope: SubcomposeAsyncImageScope, error: AsyncImagePainter.State.Error) {
        Box(
            modifier = Modifier.fillMaxSize().background(wbSurfaceDark),
            contentAlignment = Alignment.Center,
        ) {
            // For example, a display name of "lounge" shows "L", and an empty name yields an empty
            // label.
            Text(
                room.effectiveDisplayName.take(1).uppercase(),
                color = wbTextPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold,
            )
        }
    }
}
