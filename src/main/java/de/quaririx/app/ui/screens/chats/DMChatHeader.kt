/*
 * Lays out the direct-chat header as one vertically centred row: an avatar with a presence dot,
 * then the username above an online/offline label, then a DoppelsternZeichen unless isVelaChat is
 * true. uiState.partnerOnline drives both the dot colour and the label's text and colour, so the
 * two always agree.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.tiefraum.Doppelstern
import de.quaririx.app.data.tiefraum.Kosmetik
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.tiefraum.goldRing
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.bwText

@Composable
internal fun DMChatHeader(
    username: String,
    partnerKosmetik: Kosmetik?,
    uiState: DMChatUiState,
    doppelstern: Doppelstern?,
    isVelaChat: Boolean,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Avatar mit Online-Punkt und Gold-Ring
        Box {
            // No URL is passed, so the avatar gets only fallbackChar: the first character of
            // username, or 'U' when the name is empty. The gold ring applies only when
            // partnerKosmetik is non-null and its goldRing is true.
            AvatarImage(
                avatarUrl = null,
                modifier = Modifier.goldRing(partnerKosmetik?.goldRing ?: false),
                size = 36.dp,
                fallbackChar = username.firstOrNull() ?: 'U',
            )
            // Modifier order makes a ringed dot: the first clip and background paint a 12 dp
            // bwBackground circle, padding shrinks the inner area to 8 dp, and the second clip and
            // background fill it. The result is a 2 dp border around a bwSuccess or 35% alpha
            // bwText centre, pinned to the avatar's bottom-right corner.
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(bwBackground)
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(
                        if (uiState.partnerOnline) bwSuccess else bwText.copy(alpha = 0.35f)
                    )
                    .align(Alignment.BottomEnd)
            )
        }
        Spacer(Modifier.width(10.dp))
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                text = username,
                color = bwText,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The offline label uses 45% alpha, slightly stronger than the dot's 35%.
            Text(
                text = if (uiState.partnerOnline)
                    stringResource(R.string.dmchat_online)
                else
                    stringResource(R.string.dmchat_offline),
                color = if (uiState.partnerOnline) bwSuccess else bwText.copy(alpha = 0.45f),
                fontSize = 12.sp,
            )
        }
        // ◆-Zeichen rechts neben dem Namen (nicht im Vela-Chat)
        if (!isVelaChat) {
            Spacer(Modifier.width(6.dp))
            // doppelstern may be null and is passed on unchanged.
            DoppelsternZeichen(doppelstern = doppelstern)
        }
    }
}
