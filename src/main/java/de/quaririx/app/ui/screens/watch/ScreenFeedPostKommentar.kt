package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.PremiumBadge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/* Bausteine des Kommentar-Blatts eines Feed-Beitrags (ScreenFeedPostCommentSheetContent). */

/** Waagerechter Abstand von [width] dp. */
@Composable
fun SpacerH(width: Int) {
    Spacer(Modifier.width(width.dp))
}

/**
 * Profil-Rahmen eines Autors: Profilbild, Name mit Abzeichen und darunter [subtitle].
 * "slim" ist die kleine Form für Listen. Ein Tipp öffnet das Profil [userId], sofern bekannt.
 */
@Composable
fun ProfilFrame(
    type: String,
    avatarAssetId: String,
    displayName: String,
    badge: String,
    subtitle: String,
    onClick: (Int) -> Unit,
    userId: Int = 0,
) {
    val slim = type == "slim"
    Row(
        modifier = Modifier.clickable(enabled = userId > 0) { onClick(userId) },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AvatarImage(
            avatarUrl = avatarAssetId.ifBlank { null },
            size = if (slim) 32.dp else 44.dp,
            fallbackChar = displayName.trim().removePrefix("@").firstOrNull()?.uppercaseChar() ?: 'W',
            showRing = !slim,
        )
        Column {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = displayName,
                    color = Color.White,
                    fontSize = if (slim) 13.sp else 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                PremiumBadge(tier = badge.ifBlank { null })
            }
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 11.sp,
                    maxLines = 1,
                )
            }
        }
    }
}

/** Übernimmt eine Eingabe als Entwurf des Kommentarfelds [versandKey] (je Feld ein Entwurf). */
internal fun entwurfSetzen(@Suppress("UNUSED_PARAMETER") versandKey: String, draftWert: MutableState<TextFieldValue>, wert: TextFieldValue) {
    draftWert.value = wert
}

/**
 * Schickt den Entwurf als Kommentar zum Beitrag [postId]. Bei Erfolg wird das Feld geleert, die
 * Liste neu geladen und die neue Kommentarzahl gemeldet.
 */
internal fun submitComment(
    versandKey: String,
    viewModel: StreamFeedViewModel,
    postId: Int,
    draftWert: MutableState<TextFieldValue>,
    comments: MutableState<List<Map<String, String>>>,
    onCommentPosted: (Int) -> Unit,
    scope: CoroutineScope,
) {
    val text = draftWert.value.text.trim()
    if (text.isBlank()) return
    viewModel.postOrbitPostComment(postId, text) { ok, anzahl ->
        onFeedCardVisibilityChanged(versandKey, onCommentPosted, scope, text, viewModel, postId, comments, draftWert, ok, anzahl)
    }
}
