package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/**
 * Renders up to two equal-width pill buttons. The own universe gets only the stream-setup button.
 * Another's universe gets the join button or member badge, plus watch when it is live.
 */
@Composable
fun LazyItemScope.UniverseScreenItem(
    isOwnUniverse: Boolean,
    viewModel: UniverseViewModel,
    username: String?,
    accentColor: Color,
    onUniverseJoined: (String) -> Unit,
    onNavigateToStreamSetup: () -> Unit,
    onNavigateToWatch: (String) -> Unit,
    state: State<UniverseUiState>
) {
    // Action row
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Join button (if not own universe and not joined)
        if (!isOwnUniverse && state.value.universe != null && !state.value.universe!!.isMember) {
            // The tap does nothing while username is null. The button is disabled during
            // isJoining, so repeated taps cannot start a second join.
            AktionsKnopf(
                onClick = { username?.let { viewModel.joinUniverse(it, onUniverseJoined) } },
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp),
                enabled = !state.value.isJoining,
                shape = RoundedCornerShape(50.dp),
                colors = ButtonDefaults.buttonColors(containerColor = accentColor)
            ) {
                // The spinner replaces the label while joining. At 18dp it fits inside the 42dp
                // button height.
                if (state.value.isJoining) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.universe_scr_join), fontWeight = FontWeight.SemiBold)
                }
            }
        } else if (!isOwnUniverse) {
            // Reached for another's universe whenever the join button is not: the user is already
            // a member, or the universe is still null.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp)
                    .clip(RoundedCornerShape(50.dp))
                    .background(accentColor.copy(alpha = 0.15f))
                    .border(1.dp, accentColor.copy(alpha = 0.45f), RoundedCornerShape(50.dp)),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // contentDescription is null because the text beside it carries the meaning.
                    Icon(Icons.Default.CheckCircle, contentDescription = null, tint = accentColor, modifier = Modifier.size(16.dp))
                    Text(stringResource(R.string.universe_scr_member), color = accentColor, fontWeight = FontWeight.SemiBold)
                }
            }
        }

        // Stream button (own: go to setup; other: watch live)
        if (isOwnUniverse) {
            // Both buttons use weight(1f), so two share the row evenly. A single one fills the
            // full width.
            AktionsKnopf(
                onClick = onNavigateToStreamSetup,
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp),
                shape = RoundedCornerShape(50.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF2D55))
            ) {
                Text(stringResource(R.string.universe_scr_stream))
            }
        } else if (state.value.universe?.isLive == true) {
            // Navigates with the username, not a universe field. The tap does nothing while
            // username is null.
            AktionsKnopf(
                onClick = { username?.let { onNavigateToWatch(it) } },
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp),
                shape = RoundedCornerShape(50.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF2D55))
            ) {
                Text(stringResource(R.string.universe_scr_watch_live))
            }
        }
    }
}
