/*
 * Builds a memoized decoration lambda for a text field row: a fixed-height row with a leading
 * icon, a weighted box holding a placeholder and the caller's input, and, for secure fields only,
 * a toggle button. The lambda is rebuilt only when one of the five inputs changes. The reveal
 * state is owned by the caller, so flipping it here is visible wherever the caller reads it.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextTertiary

/** Row content block for [WBTextFieldRow]: leading icon, placeholder/input field, and optional reveal toggle. */
@Composable
internal fun rememberWBTextFieldRowContent(
    isFilled: Boolean,
    icon: ImageVector,
    secure: Boolean,
    title: String,
    reveal: MutableState<Boolean>,
): @Composable (innerTextField: @Composable () -> Unit) -> Unit =
    remember(isFilled, icon, secure, title, reveal) {
        // The caller supplies its own input composable as innerTextField, and this lambda places
        // it inside the row.
        @Composable
        { innerTextField: @Composable () -> Unit ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .height(50.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null content description marks the icon as decorative for accessibility
                // services.
                Icon(
                    icon,
                    null,
                    modifier = Modifier.size(17.dp),
                    // Tint signals state: tertiary (empty) → dim blue (filled).
                    tint = if (isFilled) WbNeonBlue.copy(alpha = 0.75f) else WbTextTertiary
                )
                // Placeholder shown until the field is filled.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    // With TopStart alignment the title sits at the same origin as the input,
                    // which is drawn over it, so it reads as a placeholder until isFilled turns
                    // true.
                    if (isFilled) Unit else Text(title, color = WbTextTertiary, fontSize = 14.sp)
                    innerTextField()
                }
                // When secure is false the weighted Box takes all the width left after the icon
                // and the 10.dp spacing.
                if (secure) {
                    // The remembered interaction source keeps its press state across
                    // recompositions.
                    IconButton(
                        onClick = { reveal.value = !reveal.value },
                        modifier = Modifier.size(22.dp),
                        interactionSource = remember { MutableInteractionSource() }
                    ) { WBTextFieldRowRevealIcon(reveal)() }
                }
            }
        }
    }
