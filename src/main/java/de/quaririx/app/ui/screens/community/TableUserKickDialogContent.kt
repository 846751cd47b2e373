/*
 * Renders the scrollable body of a table kick dialog: a camera-user section and a general-user
 * section, each with a header and one row per user, plus an empty-state entry. Callers pass the
 * lists already split. invoke only reads the constructor values, passes isHost and a
 * sameUser-derived isSelf flag to every row, and hands each row's kick action to onKick.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * An instance is called like a function, because invoke is its composable entry point.
 */
internal class TableUserKickDialogContent(
    private val camUsers: List<GuestInfo>,
    private val isHost: Boolean,
    private val currentUsername: String,
    private val onKick: (GuestInfo) -> Unit,
    private val generalUsers: List<GuestInfo>,
    private val allUsers: List<GuestInfo>
) {
    @Composable
    operator fun invoke() {
        // Height is capped at 360 dp so that long lists scroll inside the dialog instead of
        // growing it. Rows sit 8 dp apart.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 360.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            if (camUsers.isNotEmpty()) {
                item { TableUserKickSectionHeader(text = "Cam-User") }
                items(
                    items = camUsers,
                    key = { user -> "cam_${user.username}" }
                ) { user ->
                    TableUserKickRow(
                        user = user,
                        isCamera = true,
                        isHost = isHost,
                        isSelf = sameUser(user.username, currentUsername),
                        onKick = onKick
                    )
                }
            }

            if (generalUsers.isNotEmpty()) {
                item { TableUserKickSectionHeader(text = "Table-User") }
                items(
                    items = generalUsers,
                    key = { user -> "user_${user.username}" }
                ) { user ->
                    TableUserKickRow(
                        user = user,
                        isCamera = false,
                        isHost = isHost,
                        isSelf = sameUser(user.username, currentUsername),
                        onKick = onKick
                    )
                }
            }

            // This checks allUsers only, not the two section lists, so the empty state can appear
            // beside sections when those disagree.
            if (allUsers.isEmpty()) {
                item { TableUserKickEmptyState() }
            }
        }
    }
}
