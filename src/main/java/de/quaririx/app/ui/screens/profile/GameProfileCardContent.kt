/*
 * Draws the lower section of a game profile card below a faint divider. It shows a row of stat
 * badges, then a right-aligned Delete button. Playtime and win rate appear only when the profile
 * has those values, while genre is always shown, so the row holds one to three badges. The Delete
 * button appears only when a non-null onDelete was passed in, and clicking it calls that callback
 * directly.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.GameProfile
import java.util.Locale

internal class GameProfileCardContent(
    private val onDelete: (() -> Unit)?,
    private val profile: GameProfile
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(modifier = Modifier.padding(top = 12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            HorizontalDivider(modifier = Modifier.padding(bottom = 10.dp), color = Color.White.copy(alpha = 0.06f))
            Row(modifier = Modifier.fillMaxWidth(1.0f), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                // A null value drops the badge entirely rather than showing an empty one. A
                // present value is printed with "h" appended.
                if (profile.hoursPlayed != null) {
                    GameStatBadge("⏱️", "${profile.hoursPlayed}h", stringResource(R.string.gamingprof_playtime))
                }
                if (profile.winRate != null) {
                    // The value is rounded to a whole number under Locale.ROOT, so the digits do
                    // not depend on the device language; for example, 66.7 shows as "67%".
                    GameStatBadge("🏆", String.format(Locale.ROOT, "%.0f", profile.winRate) + "%", "Win Rate")
                }
                GameStatBadge("🎮", profile.gameGenre, "Genre")
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Callers that must not allow deletion pass null, which hides the whole button row.
            if (onDelete != null) {
                Row(modifier = Modifier.fillMaxWidth(1.0f), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                    TextButton(onClick = onDelete, colors = ButtonDefaults.textButtonColors(contentColor = GamingRed)) {
                        Text("Delete")
                    }
                }
            }
        }
    }
}
