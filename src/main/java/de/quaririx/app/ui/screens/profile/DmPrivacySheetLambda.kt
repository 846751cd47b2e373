/*
 * Shows three DM privacy options in a titled group and marks the option whose key equals current
 * with an "Aktiv" subtitle and a filled accent check icon. Tapping either the row or its trailing
 * icon button reports that option's key through onAction and then calls onDismiss. The sheet
 * therefore closes after every choice, including a tap on the option that is already active.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText2

// ---- DM privacy selector ----
@Composable
internal fun DmPrivacySheetContent(
    current: String,
    onAction: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    SheetTitle("DM-Privatsphäre")
    // Each pair holds a stored key and a German label. Only the key is compared with current and
    // passed to onAction, so a current value that matches none of the three keys leaves every row
    // unmarked.
    val options = listOf(
        "all" to "Alle anfragen erlauben",
        "followers" to "Nur meine Follower",
        "none" to "Keine Nachrichten"
    )

    SheetGroup {
        options.forEach { pair ->
            val value = pair.first
            val label = pair.second
            // The row click and the trailing button run the same two calls in the same order,
            // onAction first and then onDismiss.
            InfoRow(
                title = label,
                subtitle = if (current == value) "Aktiv" else null,
                icon = Icons.AutoMirrored.Filled.Message,
                onClick = {
                    onAction(value)
                    onDismiss()
                },
                trailing = {
                    IconButton(
                        onClick = {
                            onAction(value)
                            onDismiss()
                        },
                    ) {
                        Icon(
                            if (current == value) Icons.Filled.CheckCircle else Icons.Filled.Circle,
                            null,
                            Modifier.size(18.dp),
                            tint = if (current == value) bwAccent else bwText2
                        )
                    }
                },
            )
            // A divider is added after every row, including the last one.
            InfoDivider()
        }
    }
}
