/*
 * Wraps the community invitation in a rounded, bordered surface and shows nothing while the
 * observed community is null. The sheet flag is passed through unchanged, so the body's join
 * button sets the flag that the caller owns.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.Community

/** Card inviting the viewer to join the stream's community; empty while no community is known. */
internal class StreamCommunityCard(
    private val streamCommunity: State<Community?>,
    private val roomUsername: String,
    private val showCommunityBottomSheet: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Reading the state here subscribes this composable, so a switch between null and a
        // community recomposes it and toggles the card.
        val community = streamCommunity.value
        if (community != null) {
            val cardBorder = BorderStroke(1.dp, Color(0xFF1A6DFF).copy(alpha = 0.3f))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = Color(0xF00D1120),
                border = cardBorder,
            ) {
                // A new content object is built on each recomposition and invoked at once, and it
                // keeps no state of its own.
                StreamCommunityCardContent(community, roomUsername, showCommunityBottomSheet)()
            }
        }
    }
}
