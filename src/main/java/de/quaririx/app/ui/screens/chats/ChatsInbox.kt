/*
 * Draws the pieces of the chats inbox in Compose: a conversation row, an activity summary row, the
 * empty state, a horizontal header of round avatars, a contact row and a wrapper for the new-DM
 * sheet. None of these functions remember state of their own, and taps only call the lambdas they
 * are given. Colors that arrive as hex strings go through farbeAus, which falls back to a theme
 * color when parsing throws. In the header, status users are mapped to InboxStatusUi values and
 * drawn through InboxItemContent, while followers and suggestions go straight to InboxKopfAvatar.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.DMConversation
import de.quaririx.app.data.model.InboxActivitySummary
import de.quaririx.app.data.model.InboxFollowerUser
import de.quaririx.app.data.model.InboxStatusUser
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.PremiumBadge
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwSuccess
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

/** Farbe aus "#rrggbb"; ungültig → [ersatz]. */
private fun farbeAus(hex: String?, ersatz: Color): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(ersatz)

/** Eine Unterhaltung: Avatar mit Online-Punkt, Name, letzte Nachricht, Ungelesen-Zahl, Schnellfoto. */
@Composable
internal fun ConversationItem(
    conversation: DMConversation,
    isOnline: Boolean,
    isSendingPhoto: Boolean,
    onOpenChat: () -> Unit,
    onQuickPhoto: (() -> Unit)? = null,
) {
    // This flag drives three things: a bold name, a preview in BwText instead of BwText2, and the
    // count badge. With unreadCount 0 the row shows a Medium-weight name, a dimmer preview and no
    // badge.
    val ungelesen = conversation.unreadCount > 0
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenChat).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Box stacks its children, so the online dot drawn after the avatar sits on top of it
        // at the bottom-right corner.
        Box {
            // The fallback letter is the uppercased first character of the display name, so "anna"
            // gives 'A'; an empty name gives 'W'.
            AvatarImage(
                avatarUrl = conversation.avatarUrl,
                size = 50.dp,
                fallbackChar = conversation.effectiveDisplayName.firstOrNull()?.uppercaseChar() ?: 'W',
                ringColorHex = conversation.partnerAvatarColor,
            )
            if (isOnline) {
                Box(
                    Modifier.align(Alignment.BottomEnd).size(12.dp).clip(CircleShape).background(BwSuccess),
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) lets the text column take whatever width is left, so the badge and button
        // keep their size and long names or previews end in an ellipsis.
        Column(Modifier.weight(1f)) {
            Text(
                conversation.effectiveDisplayName,
                color = BwText,
                fontSize = 15.sp,
                fontWeight = if (ungelesen) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                conversation.lastMessage.orEmpty(),
                color = if (ungelesen) BwText else BwText2,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The badge shows the raw count with no cap, so 128 unread messages show as "128".
        if (ungelesen) {
            Box(
                Modifier.clip(CircleShape).background(BwAccent).padding(horizontal = 7.dp, vertical = 2.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(conversation.unreadCount.toString(), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
        }
        // Vela and conversations without a partner id get no quick photo; without a handler the
        // button is left out.
        val fotoMoeglich = conversation.partnerId > 0 && !conversation.partnerUsername.equals("vela", ignoreCase = true)
        if (onQuickPhoto != null) {
            // The button is disabled while isSendingPhoto is true, so this row cannot call
            // onQuickPhoto again until the flag clears.
            IconButton(onClick = onQuickPhoto, enabled = fotoMoeglich && !isSendingPhoto) {
                // QuickPhotoIcon returns a composable for the two flags, and the trailing () draws
                // it right away.
                QuickPhotoIcon(isSendingPhoto, fotoMoeglich)()
            }
        }
    }
}

/** Aktivitätszeile über der Liste; Tippen öffnet die Benachrichtigungen. */
@Composable
internal fun InboxActivityRow(summary: InboxActivitySummary, onOpenActivity: () -> Unit) {
    // A value such as "#ff8800" gives that color; a null or unparsable accent throws inside
    // runCatching and falls back to BwAccent.
    val akzent = farbeAus(summary.accent, BwAccent)
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenActivity).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The circle uses the accent at 20% alpha, while the unread badge below uses the full
        // accent.
        Box(Modifier.size(50.dp).clip(CircleShape).background(akzent.copy(alpha = 0.2f)), contentAlignment = Alignment.Center) {
            Text("⚡", fontSize = 20.sp)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // The title has no overflow setting, so a long title is clipped instead of ending in
            // an ellipsis the way the preview does.
            Text(summary.title, color = BwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            Text(summary.preview, color = BwText2, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        if (summary.unreadCount > 0) {
            Box(
                Modifier.clip(CircleShape).background(akzent).padding(horizontal = 7.dp, vertical = 2.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(summary.unreadCount.toString(), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** Leerer Zustand: Hinweis und Knopf für eine neue Nachricht. */
@Composable
internal fun EmptyChatsState(onNewDM: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes before the padding, so its size and placement apply outside the
    // 24 dp inset.
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("💬", fontSize = 36.sp)
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.chats_no_messages), color = BwText, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(4.dp))
        Text(stringResource(R.string.chats_no_messages_hint), color = BwText2, fontSize = 13.sp)
        Spacer(Modifier.height(16.dp))
        OutlinedButton(onClick = onNewDM, content = ChatsScreenComposables.lambda5)
    }
}

/**
 * Inbox-Kopf: Status der Kontakte, neue Follower und Vorschläge als Reihe runder Avatare, dazu
 * Vela und „Leute finden“ (öffnet das Blatt für eine neue DM).
 */
@Composable
internal fun InboxSocialHeader(
    statusUsers: List<InboxStatusUser>,
    newFollowers: List<InboxFollowerUser>,
    suggestedFriends: List<PublicUserProfile>,
    onNewDm: () -> Unit,
    onVelaChat: () -> Unit,
) {
    // The Vela item always comes first, with the fixed key "vela". It is always drawn with the
    // online dot and no image.
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp),
        ) {
            item(key = "vela") {
                InboxKopfAvatar(name = velaContact.effectiveDisplayName, bild = null, online = true, onClick = onVelaChat)
            }
            // The ring is green when the user is online; otherwise it uses their avatar color, or
            // BwText2 if that color is missing or unparsable. Every status tap calls onNewDm.
            val status = statusUsers.map { u ->
                InboxStatusUi(
                    name = u.effectiveDisplayName,
                    meta = u.statusText.orEmpty(),
                    ringColor = if (u.isOnline) BwSuccess else farbeAus(u.avatarColor, BwText2),
                    onClick = onNewDm,
                    premiumTier = u.premiumTier,
                )
            }
            // The content builder is made once from the mapped list and then called for each
            // index.
            val statusInhalt = InboxItemContent(status)
            // Each key carries a list prefix plus id and username. A user with id 7 named "mia" in
            // both status and followers gets "s_7_mia" and "f_7_mia", so appearing in two lists is
            // fine, but the same id and username twice in one list would repeat a key. Indexing
            // statusUsers by the count of status works because status is mapped one-to-one from
            // it.
            items(status.size, key = { "s_${statusUsers[it].id}_${statusUsers[it].username}" }) { index ->
                statusInhalt(this, index)
            }
            // Followers supply absoluteAvatarUrl, while suggestions below supply avatarUrl.
            items(newFollowers, key = { "f_${it.id}_${it.username}" }) { u ->
                InboxKopfAvatar(u.effectiveDisplayName, u.absoluteAvatarUrl, false, onClick = onNewDm)
            }
            items(suggestedFriends, key = { "v_${it.id}_${it.username}" }) { u ->
                InboxKopfAvatar(u.effectiveDisplayName, u.avatarUrl, false, onClick = onNewDm)
            }
        }
        Spacer(Modifier.height(8.dp))
        // This button opens the same new-DM flow as the status and follower taps.
        OutlinedButton(
            onClick = onNewDm,
            modifier = Modifier.padding(horizontal = 16.dp),
            shape = RoundedCornerShape(20.dp),
            content = ChatsScreenComposables.lambda4,
        )
    }
}

/**
 * A 64 dp column with a 56 dp avatar, an optional online dot and the name ellipsized below; the
 * whole column is the tap target.
 */
@Composable
private fun InboxKopfAvatar(name: String, bild: String?, online: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier.width(64.dp).clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            AvatarImage(avatarUrl = bild, size = 56.dp, fallbackChar = name.firstOrNull()?.uppercaseChar() ?: 'W')
            if (online) {
                Box(Modifier.align(Alignment.BottomEnd).size(12.dp).clip(CircleShape).background(BwSuccess))
            }
        }
        Spacer(Modifier.height(4.dp))
        Text(name, color = BwText2, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** Blatt für eine neue DM: Suche und Kontakte; die Auswahl liefert den Benutzernamen. */
@Composable
internal fun NewDMSheet(
    searchQuery: String,
    searchResults: List<PublicUserProfile>,
    isSearching: Boolean,
    contacts: List<PublicUserProfile>,
    isLoadingContacts: Boolean,
    onQueryChange: (String) -> Unit,
    onUserSelected: (String) -> Unit,
) {
    // The sheet content reports a whole profile, and this wrapper passes on only its username.
    NewDMSheetContent(
        searchQuery = searchQuery,
        searchResults = searchResults,
        isSearching = isSearching,
        contacts = contacts,
        isLoading = isLoadingContacts,
        onQueryChange = onQueryChange,
        onUserSelected = { user -> onUserSelected(user.username) },
    )
}

/** Runder Status-Avatar der Inbox: Ring in [ringColor], Name, kurze Zeile [meta], Premium-Stern. */
@Composable
internal fun InboxStatusAvatar(
    name: String,
    meta: String,
    ringColor: Color,
    onClick: () -> Unit,
    premiumTier: String? = null,
) {
    Column(
        modifier = Modifier.width(64.dp).clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The circle shows the uppercased first letter of the name on ringColor at 25% alpha, not
        // an image; an empty name shows empty text.
        Box(
            modifier = Modifier.size(56.dp).clip(CircleShape).background(ringColor.copy(alpha = 0.25f)),
            contentAlignment = Alignment.Center,
        ) {
            Text(name.take(1).uppercase(), color = BwText, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f, fill = false) lets a long name shrink so the premium badge keeps its
            // room, without stretching a short name.
            Text(name, color = BwText2, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f, fill = false))
            PremiumBadge(tier = premiumTier)
        }
        // A blank or whitespace-only meta adds no line at all.
        if (meta.isNotBlank()) {
            Text(meta, color = BwText2.copy(alpha = 0.7f), fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** Kontaktzeile im Blatt für eine neue DM: Avatar, Anzeigename und @Benutzername. */
@Composable
internal fun ContactRow(user: PublicUserProfile, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AvatarImage(
            avatarUrl = user.avatarUrl,
            size = 44.dp,
            fallbackChar = user.effectiveDisplayName.firstOrNull()?.uppercaseChar() ?: 'W',
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(user.effectiveDisplayName, color = BwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            Text("@${user.username}", color = BwText2, fontSize = 12.sp, maxLines = 1)
        }
        PremiumBadge(tier = user.premiumTier)
    }
}
