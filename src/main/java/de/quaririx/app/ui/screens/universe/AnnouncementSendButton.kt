/*
 * Renders the send button that passes the caller-owned title, content and audience to
 * createAnnouncement for the current civilization. The button stays disabled until title and
 * content are both non-blank. A null announcement in the callback changes nothing. Any other
 * result hides and resets the form, then hands the announcement's text to context.shareText.
 */
package de.quaririx.app.ui.screens.universe

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

@Composable
internal fun AnnouncementSendButton(
    viewModel: UniverseViewModel,
    civState: State<CivilizationState>,
    context: Context,
    annTitle: MutableState<String>,
    annContent: MutableState<String>,
    annAudience: MutableState<String>,
    showCreateAnnouncement: MutableState<Boolean>
) {
    // Requires a current civilization at click time, because the !! throws if currentCivilization
    // is null.
    TextButton(
        onClick = {
            viewModel.createAnnouncement(
                civId = civState.value.currentCivilization!!,
                title = annTitle.value,
                content = annContent.value,
                targetAudience = annAudience.value
            ) { announcement ->
                if (announcement == null) return@createAnnouncement
                // A null result has already returned, so a failed create keeps the form open with
                // its input.
                showCreateAnnouncement.value = false
                // The fields are cleared and the audience reset to "civ_members" once the
                // announcement is created.
                annTitle.value = ""
                annContent.value = ""
                annAudience.value = "civ_members"
                if (announcement != null) {
                    // Joins title, non-blank content and share URL with newlines, dropping null
                    // parts; for example, blank content and a null shareUrl give just the title.
                    val shareText = listOfNotNull(
                        announcement.title,
                        announcement.content.takeIf { it.isNotBlank() },
                        announcement.shareUrl
                    ).joinToString("\n")
                    context.shareText(shareText)
                }
            }
        },
        enabled = annTitle.value.isNotBlank() && annContent.value.isNotBlank(),
        content = { Text("Senden") }
    )
}
