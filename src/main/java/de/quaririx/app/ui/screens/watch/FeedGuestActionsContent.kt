/*
 * Renders the action panel for one selected guest in the stream feed: the guest's handle, a status
 * line, and three rows for opening the profile, liking and gifting. The caller owns every
 * MutableState passed in, so each row's click writes its result back to the caller. The like row
 * updates likesLokal and likesServer, which decide its own label. The profile and gift rows clear
 * feedGastAuswahl, and the gift row sets feedGiftEmpfaenger and showGiftSheet for the gift sheet.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.Room
import de.quaririx.app.i18n.AppTexte

/**
 * Declared on ColumnScope, so it can only be called with a ColumnScope receiver.
 */
@Composable
private fun ColumnScope.FeedGuestActionsContent(
    gastName: String,
    feedGastAuswahl: MutableState<String?>,
    onNavigateToProfile: (String) -> Unit,
    likesLokal: MutableIntState,
    viewModel: StreamFeedViewModel,
    room: Room,
    likesServer: MutableState<Int?>,
    context: Context,
    feedGiftEmpfaenger: MutableState<String?>,
    showGiftSheet: MutableState<Boolean>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 36.dp)
    ) {
        Text(
            text       = "@$gastName",
            color      = Color.White,
            fontSize   = 15.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text     = AppTexte.s(R.string.sfeed_guest_cam_active),
            color    = Color.White.copy(alpha = 0.5f),
            fontSize = 11.sp,
            modifier = Modifier.padding(bottom = 8.dp),
        )

        // Clears the guest selection before navigating to that guest's profile.
        FeedGastAktionZeile(
            icon    = "\uD83D\uDC64",
            text    = AppTexte.s(R.string.sfeed_view_profile),
            onClick = {
                feedGastAuswahl.value = null
                onNavigateToProfile(gastName)
            },
        )

        // With likesLokal 0 the plain label shows. With 3 likes and a server total of 40, the
        // total variant gets 3 and 40. With 3 likes and no total yet, the plus variant gets 3.
        val likeLabel = when {
            likesLokal.intValue == 0 -> AppTexte.s(R.string.sfeed_guest_like)
            likesServer.value != null -> AppTexte.s(R.string.sfeed_guest_like_total, likesLokal.intValue, likesServer.value!!)
            else -> AppTexte.s(R.string.sfeed_guest_like_plus, likesLokal.intValue)
        }
        // The local count rises at once, before the request answers. likesServer changes only when
        // the callback delivers a non-null total, so a failed like keeps the previous total.
        FeedGastAktionZeile(
            icon    = "\u2764\uFE0F",
            text    = likeLabel,
            onClick = {
                likesLokal.intValue += 1
                viewModel.likeGuest(room.effectiveUsername, gastName) { gesamt, fehler ->
                    if (gesamt != null) likesServer.value = gesamt
                    fehler?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                }
            },
        )

        // Stores the recipient and starts the wallet load before showGiftSheet becomes true.
        FeedGastAktionZeile(
            icon    = "\uD83C\uDF81",
            text    = AppTexte.s(R.string.sfeed_gift_to, gastName),
            onClick = {
                feedGiftEmpfaenger.value = gastName
                feedGastAuswahl.value    = null
                viewModel.loadWallet()
                showGiftSheet.value      = true
            }
        )
    }
}
