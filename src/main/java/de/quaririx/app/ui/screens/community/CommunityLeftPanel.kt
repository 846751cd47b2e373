package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.VolumeUp
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.outlined.Tag
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.Community
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbSurfaceDark
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary

/**
 * Linkes Panel der Community-Ansicht: eigene Communities, der Weg zum Globus, die Mitglieder und die
 * Kanäle der gewählten Community nach Text-, Sprach- und Videokanälen getrennt. Textkanäle stehen
 * als Baum; Kategorien klappen über [eingeklappteKanaele] auf und zu.
 */
@Composable
internal fun LeftPanel(
    community: Community?,
    channels: List<Channel>,
    selectedChannel: Channel?,
    allCommunities: List<Community>,
    onSelectCommunity: (Community) -> Unit,
    onSelectChannel: (Channel) -> Unit,
    onMemberClick: () -> Unit,
    onGlobeClick: () -> Unit,
    eingeklappteKanaele: MutableState<List<Int>>,
) {
    val sprache = channels.filter { it.type.equals("voice", ignoreCase = true) }
    val video = channels.filter { it.type.equals("video", ignoreCase = true) }
    val text = channels.filter { it !in sprache && it !in video }
    val zeilen = text.alsKanalBaum(eingeklappteKanaele.value, selectedChannel?.id)
    val communityEintrag = LeftPanelCommunityItem(allCommunities, community, onSelectCommunity)
    val textEintrag = LeftPanelTextChannelRow(zeilen, selectedChannel, onSelectChannel, eingeklappteKanaele)
    val sprachEintrag = LeftPanelVoiceChannelItem(sprache, selectedChannel, onSelectChannel)
    val videoEintrag = LeftPanelChannelItem(video, selectedChannel, onSelectChannel)
    Column(
        Modifier.width(280.dp).fillMaxHeight().background(wbSurfaceDark),
    ) {
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            item { YourCommunitiesHeader() }
            items(count = allCommunities.size, key = { index -> "c" + allCommunities[index].id }) { index ->
                communityEintrag(this, index)
            }
            item {
                PanelAktionZeile(Icons.Filled.Public, stringResource(R.string.comscr_discover_communities), onGlobeClick)
            }
            if (community != null) {
                item {
                    PanelAktionZeile(Icons.Filled.Group, stringResource(R.string.comscr_members), onMemberClick)
                }
                if (zeilen.isNotEmpty()) {
                    item { TextChannelsHeader() }
                    items(count = zeilen.size, key = { index -> "t" + zeilen[index].channel.id }) { index ->
                        with(textEintrag) { invoke(index) }
                    }
                }
                if (sprache.isNotEmpty()) {
                    item { VoiceChannelsHeader() }
                    items(count = sprache.size, key = { index -> "s" + sprache[index].id }) { index ->
                        with(sprachEintrag) { invoke(index) }
                    }
                }
                if (video.isNotEmpty()) {
                    item { VideoChannelsHeader() }
                    items(count = video.size, key = { index -> "v" + video[index].id }) { index ->
                        videoEintrag(this, index)
                    }
                }
            }
        }
    }
}

/** Überschrift eines Abschnitts im Panel. */
@Composable
internal fun PanelSectionHeader(title: String) {
    Text(
        text = title.uppercase(),
        color = wbTextSecondary,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.8.sp,
        modifier = Modifier.padding(start = 8.dp, top = 12.dp, bottom = 4.dp),
    )
}

/** Eine Community im Panel: Kürzel-Avatar und Name, die gewählte hervorgehoben. */
@Composable
internal fun PanelCommunityItem(community: Community, selected: Boolean, onClick: () -> Unit) {
    val farbe = community.avatarColor.liteHexFarbe() ?: wbNeonBlue
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) wbNeonBlue.copy(alpha = 0.16f) else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(28.dp).clip(CircleShape).background(farbe),
            contentAlignment = Alignment.Center,
        ) {
            Text(communityKuerzel(community.name), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(8.dp))
        Text(
            community.name,
            color = if (selected) wbTextPrimary else wbTextSecondary,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        if (community.unreadCount > 0) {
            Text("${community.unreadCount}", color = wbNeonBlue, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Ein Kanal im Panel. Mit [zeile] als Baumzeile: Unterkanäle eingerückt, Kategorien mit Unterkanälen
 * bekommen eine eigene Schaltfläche zum Auf- und Zuklappen ([onToggle]).
 */
@Composable
internal fun PanelChannelItem(
    channel: Channel,
    selected: Boolean,
    onClick: () -> Unit,
    zeile: KanalZeile? = null,
    onToggle: () -> Unit = {},
) {
    val typ = channel.type.lowercase()
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) wbNeonBlue.copy(alpha = 0.16f) else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(start = if ((zeile?.ebene ?: 0) > 0) 22.dp else 8.dp, end = 8.dp, top = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val symbol = kanalSymbol(channel.type)
        when {
            typ == "voice" -> Icon(Icons.AutoMirrored.Outlined.VolumeUp, null, tint = wbTextSecondary, modifier = Modifier.size(16.dp))
            typ == "video" -> Icon(Icons.Outlined.Videocam, null, tint = wbTextSecondary, modifier = Modifier.size(16.dp))
            symbol == "#" -> Icon(Icons.Outlined.Tag, null, tint = wbTextSecondary, modifier = Modifier.size(16.dp))
            else -> Text(symbol, fontSize = 13.sp)
        }
        Spacer(Modifier.width(6.dp))
        Text(
            channel.name,
            color = if (selected) wbTextPrimary else wbTextSecondary,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        if (zeile != null && zeile.unterkanaele > 0) {
            Text(
                if (zeile.eingeklappt) "${zeile.unterkanaele}▸" else "▾",
                color = wbTextSecondary,
                fontSize = 12.sp,
                modifier = Modifier.clip(RoundedCornerShape(6.dp)).clickable(onClick = onToggle)
                    .padding(horizontal = 6.dp, vertical = 2.dp),
            )
        }
    }
}

/** Zeile mit Symbol und Text, die eine Aktion auslöst (Globus, Mitglieder). */
@Composable
private fun PanelAktionZeile(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    text: String,
    onClick: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = wbNeonBlue, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(text, color = wbTextPrimary, fontSize = 14.sp)
    }
}
