package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Guest raster grid cell: the guest's PiP card at 100 dp, marked as speaking
 * when the guest's socket id matches the current speaker.
 */
@Composable
fun LazyGridItemScopeLambda2(index: Int, guests: List<GuestInfo>, currentSpeaker: String) =
    GuestPIPCard(
        guest        = guests[index],
        isSpeaking   = guests[index].socketId == currentSpeaker,
        modifier     = Modifier.size(100.dp),
    )
