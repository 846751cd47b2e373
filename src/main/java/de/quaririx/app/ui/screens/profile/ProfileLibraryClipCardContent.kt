/*
 * Shows a column of full-width text buttons for managing one clip: edit only when istAufnahme is
 * true, a visibility toggle only when canToggleVisibility is true, and delete always. Every button
 * first sets showManage to false before acting. Delete only raises showDeleteConfirm, so whoever
 * observes that flag carries out the deletion.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.quaririx.app.ClipSchnittActivity
import de.quaririx.app.data.model.Clip

/** Verwaltungsaktionen einer Clip-Karte in der Profil-Bibliothek. */
@Composable
internal fun ProfileLibraryClipCardContent(
    istAufnahme: Boolean,
    showManage: MutableState<Boolean>,
    schnittContext: Context,
    clip: Clip,
    canToggleVisibility: Boolean,
    onSetVisibility: (Clip, Boolean) -> Unit,
    showDeleteConfirm: MutableState<Boolean>,
    itemLabel: String,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Edit starts ClipSchnittActivity from schnittContext with this clip's id.
        if (istAufnahme) {
            TextButton(
                onClick = {
                    showManage.value = false
                    ClipSchnittActivity.starten(schnittContext, clip.id)
                },
                modifier = Modifier.fillMaxWidth(),
                content = { ClipCardEditLabel() },
            )
        }
        // Passes the inverse of clip.isPublic, so a public clip is set private and a private one
        // public.
        if (canToggleVisibility) {
            TextButton(
                onClick = {
                    showManage.value = false
                    onSetVisibility(clip, !clip.isPublic)
                },
                modifier = Modifier.fillMaxWidth(),
                content = { ClipCardPublishLabel(clip) },
            )
        }
        // Shown for every clip; itemLabel only feeds the button's label.
        TextButton(
            onClick = {
                showManage.value = false
                showDeleteConfirm.value = true
            },
            modifier = Modifier.fillMaxWidth(),
            content = { ClipCardDeleteLabel(itemLabel) },
        )
    }
}
