/*
 * Compose building blocks for the live watch screen: a discover strip of tab chips and stream
 * tiles, two chat visibility toggles, a community row and a repost button. LiveKategorieEntdecken
 * collects the view model's kategorien and entdecken flows and starts ladeKategorien. It builds
 * tabs from two fixed keys plus the categories, sends taps to waehleEntdecken and draws the
 * resulting streams as EntdeckenKachel tiles. Both chat toggles read the hidden flag through
 * liveChatAusgeblendet and flip it with LiveChatSicht.umschalten. LiveRepostKnopf combines the
 * repost and kopf state and renders only when liveRepostSichtbar returns true.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Chat
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Repeat
import androidx.compose.material.icons.outlined.SpeakerNotesOff
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveBeliebtStream
import de.quaririx.app.data.remote.LiveKarteCommunity
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.WBFein
import de.quaririx.app.ui.theme.WBFeinIconButton

/**
 * Tab key placed in the same list as the category keys and passed to waehleEntdecken the same way,
 * so it is told apart from a category only by its value.
 */
const val ENTDECKEN_FUER_DICH = "_fuerdich"

/**
 * Tab key that is added only for signed-in users with a username; the empty-list message also
 * switches on it.
 */
const val ENTDECKEN_FOLGE_ICH = "_folgeich"

/**
 * Kompakte 3:4-Kachel (108 dp breit) für die WelleD-Entdeckenlisten (beliebte Live-Streams der Kategorie).
 * Antippen öffnet den Stream (über [onOeffnen]).
 */
@Composable
internal fun EntdeckenKachel(stream: LiveBeliebtStream, onOeffnen: (String) -> Unit) {
    val fein = WBFein
    // One shape is shared by clip and border so that the outline follows the same rounded corners
    // as the clipped content.
    val shape = RoundedCornerShape(12.dp)
    // The whole column is the touch target; it hands stream.room, not the display name, to
    // onOeffnen, while the name goes only into the accessibility label.
    Column(
        modifier = Modifier
            .width(108.dp)
            .clickable(
                role = Role.Button,
                onClickLabel = stringResource(R.string.welled_watch_stream, stream.name),
                onClick = { onOeffnen(stream.room) },
            ),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        // 9:12 is 3:4, so at the fixed 108 dp width the preview box is 144 dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(9f / 12f)
                .clip(shape)
                .background(Color.White.copy(alpha = 0.06f))
                .border(fein.hairlineWidth, fein.hairline, shape),
            contentAlignment = Alignment.TopStart,
        ) {
            // A null thumbnail and a blank one are treated the same and both fall through to the
            // avatar placeholder.
            val thumb = stream.thumbnailUrl?.takeIf { it.isNotBlank() }
            if (thumb != null) {
                // Relative paths are made absolute first; Crop fills the whole 108 by 144 area and
                // cuts off whatever overflows.
                AsyncImage(
                    model = absoluteBild(thumb), contentDescription = null,
                    modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                )
            } else {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The fallback letter is the upper-cased first character of the name, so
                    // "anna" gives 'A'; an empty name gives 'W'.
                    AvatarImage(
                        avatarUrl = stream.avatarUrl, size = 56.dp,
                        fallbackChar = stream.name.firstOrNull()?.uppercaseChar() ?: 'W',
                        ringColorHex = stream.avatarColor,
                    )
                }
            }
            // The dark gradient is drawn after the image, so it lies over it and keeps the white
            // viewer count readable on bright thumbnails.
            Box(
                Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(36.dp)
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.55f)))),
            )
            Row(
                Modifier.align(Alignment.BottomStart).padding(6.dp),
                verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                Icon(
                    imageVector = Icons.Outlined.Visibility, contentDescription = null,
                    modifier = Modifier.size(11.dp), tint = Color.White,
                )
                // The tnum feature makes all digits the same width, so counts of equal length line
                // up across tiles.
                Text(
                    text = fein.zahl(stream.zuschauer),
                    style = fein.chip.copy(fontFeatureSettings = "tnum"),
                )
            }
            Box(
                Modifier.align(Alignment.TopStart).padding(6.dp)
                    .background(fein.live, RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 1.dp),
            ) {
                Text(
                    text = "LIVE", style = fein.chip.copy(fontSize = 8.sp),
                )
            }
        }
        Abstand(4)
        Text(
            text = stream.name, style = BlattKlein.copy(color = fein.text),
            maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
        // The second line appears only when the title is neither null nor blank, so tiles without
        // a title are one line shorter.
        stream.title?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = it, style = BlattKlein.copy(fontSize = 9.sp),
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

// Relative Bildpfade werden auf den Server-Ursprung bezogen.
private fun absoluteBild(url: String): String =
    if (url.startsWith("http://") || url.startsWith("https://")) url
    else "https://bilder.example/" + url.trimStart('/')

/**
 * Round arrow toggle that shows or hides the live chat; the icon and label are recomputed from the
 * stored hidden flag on each composition.
 */
@Composable
fun LiveChatSchalter(modifier: Modifier = Modifier) {
    // The context is read during composition because the click lambda runs outside it, where
    // LocalContext cannot be read.
    val ctx = LocalContext.current
    val aus = liveChatAusgeblendet()
    val fein = WBFein
    // The label names the action a tap performs, not the current state: while the chat is hidden
    // it offers "show".
    val label = stringResource(if (aus) R.string.welled_chat_show else R.string.welled_chat_hide)
    // The outer box is sized to fein.hit, so the touch target is larger than the 26 dp visual
    // circle inside it.
    Box(
        modifier
            .size(fein.hit)
            .clickable(role = Role.Button, onClickLabel = label) { LiveChatSicht.umschalten(ctx) },
        contentAlignment = Alignment.Center,
    ) {
        Box(
            Modifier
                .size(26.dp)
                .clip(CircleShape)
                .background(fein.glass)
                .border(fein.hairlineWidth, fein.hairline, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // A right arrow while hidden and a left arrow while shown; the auto-mirrored icons
            // flip in right-to-left layouts.
            Icon(
                imageVector = if (aus) Icons.AutoMirrored.Outlined.KeyboardArrowRight
                else Icons.AutoMirrored.Outlined.KeyboardArrowLeft,
                contentDescription = label, modifier = Modifier.size(18.dp), tint = fein.text2,
            )
        }
    }
}

/**
 * Rail variant of the chat toggle; it uses the same flag and toggle call as LiveChatSchalter but
 * shows an icon button.
 */
@Composable
fun LiveChatSchalterLeiste() {
    val ctx = LocalContext.current
    val aus = liveChatAusgeblendet()
    // Unlike the label, the icon shows the current state: crossed-out notes while hidden, a chat
    // bubble while shown.
    val anlage =
        if (aus) Icons.Outlined.SpeakerNotesOff else Icons.AutoMirrored.Outlined.Chat
    val label = stringResource(if (aus) R.string.welled_chat_show else R.string.welled_chat_hide)
    WBFeinIconButton(
        icon = anlage, contentDescription = label,
        onClick = { LiveChatSicht.umschalten(ctx) },
        hitSize = WBFein.hitRail,
        tint = if (aus) WBFein.text3 else WBFein.text,
    )
}

/**
 * Discover section: a row of tab chips over a row of live stream tiles for the selected tab.
 */
@Composable
fun LiveKategorieEntdecken(
    vm: LiveErlebnisViewModel,
    onOpenStream: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val kat by vm.kategorien.collectAsState()
    val stand by vm.entdecken.collectAsState()
    // The Unit key starts the load once when the section enters composition, not on every
    // recomposition. It is registered before the early return below, so loading starts even while
    // nothing is drawn yet.
    LaunchedEffect(Unit) { vm.ladeKategorien() }
    // Until category data exists the section renders nothing at all, including the tabs.
    val liste = kat.data ?: return
    val fein = WBFein
    val forYou = stringResource(R.string.welled_for_you)
    val following = stringResource(R.string.welled_following)
    Column(modifier) {
        // Tabs are ordered "for you", then "following" when allowed, then the categories in the
        // order they arrive.
        val reiter = buildList {
            add(ENTDECKEN_FUER_DICH to forYou)
            if (!vm.isGuest && vm.myUsername.isNotBlank()) add(ENTDECKEN_FOLGE_ICH to following)
            // Categories with a blank key or zero streams get no tab.
            liste.kategorien.filter { it.key.isNotBlank() && it.streams > 0 }.forEach {
                val ikone = it.icon?.takeIf { i -> i.isNotBlank() }
                // listOfNotNull drops a missing icon or name. For example, no icon and the name
                // "Musik" produce "Musik · " followed by the formatted viewer count.
                val label = listOfNotNull(ikone, it.anzeige, "· ${fein.zahl(it.zuschauer)}").joinToString(" ")
                add(it.key to label)
            }
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Chips are addressed by index only, so any per-item state is tied to position and not
            // to the tab key.
            items(reiter.size) { i ->
                val (key, text) = reiter[i]
                // When stand.reiter matches no key in the list, no chip is highlighted.
                val aktiv = key == stand.reiter
                Box(
                    Modifier
                        .defaultMinSize(minHeight = fein.hit)
                        .clip(CircleShape)
                        .background(if (aktiv) fein.accent else Color.White.copy(alpha = 0.07f))
                        .clickable(role = Role.Button, onClickLabel = text) {
                            // The tap only hands the key to the view model; the highlight moves
                            // once stand.reiter changes in the collected state.
                            vm.waehleEntdecken(key)
                        }
                        .padding(horizontal = 14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = text,
                        style = BlattTextM.copy(color = if (aktiv) Color.Black else fein.text2),
                    )
                }
            }
        }
        Abstand(6)
        // Branch order matters: while loading with no streams, a 60 dp blank box holds the space.
        // When streams already exist, they stay visible during a reload instead of being replaced
        // by the placeholder.
        when {
            stand.loading && stand.streams.isEmpty() -> Box(
                Modifier
                    .fillMaxWidth()
                    .height(60.dp),
            )
            // The empty message differs for the following tab and for every other tab.
            stand.streams.isEmpty() -> Text(
                text = stringResource(
                    if (stand.reiter == ENTDECKEN_FOLGE_ICH) R.string.welled_none_live_following
                    else R.string.welled_none_live_here,
                ),
                style = BlattKlein,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            )
            else -> LazyRow(
                contentPadding = PaddingValues(horizontal = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Each tile receives onOpenStream directly, so the caller gets the stream's room
                // string.
                items(stand.streams.size) { i ->
                    EntdeckenKachel(stand.streams[i], onOpenStream)
                }
            }
        }
    }
}

/**
 * Clickable row for a community, showing its name with member count and a member or join label.
 */
@Composable
fun LiveKarteCommunityZeile(c: LiveKarteCommunity, onOeffnen: () -> Unit) {
    val fein = WBFein
    val shape = RoundedCornerShape(12.dp)
    // Clip comes before background and clickable so that the ripple stays inside the rounded
    // shape. Padding comes after clickable, so the padding is part of the touch area.
    Row(
        Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = fein.hit)
            .clip(shape)
            .background(Color.White.copy(alpha = 0.05f))
            .border(fein.hairlineWidth, fein.hairline, shape)
            .clickable(
                role = Role.Button,
                onClickLabel = stringResource(R.string.welled_open_community, c.name.orEmpty()),
                onClick = onOeffnen,
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Outlined.Groups, contentDescription = null,
            modifier = Modifier.size(18.dp), tint = fein.accentText,
        )
        AbstandB(10)
        Text(
            text = if (c.memberCount == 1) {
                stringResource(R.string.welled_community_one, c.name.orEmpty(), fein.zahl(c.memberCount))
            } else {
                stringResource(R.string.welled_community_many, c.name.orEmpty(), fein.zahl(c.memberCount))
            },
            style = BlattTextM, maxLines = 1, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        Text(
            text = stringResource(
                if (c.iMember) R.string.welled_member else R.string.welled_join,
            ),
            style = BlattKlein.copy(color = fein.accentText),
        )
        AbstandB(6)
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.KeyboardArrowRight, contentDescription = null,
            modifier = Modifier.size(18.dp), tint = fein.text2,
        )
    }
}

/**
 * Calls LiveChatSicht.laden with the current context on every composition of the caller, then
 * returns LiveChatSicht.aus.
 */
@Composable
fun liveChatAusgeblendet(): Boolean {
    LiveChatSicht.laden(LocalContext.current)
    return LiveChatSicht.aus
}

@Composable
fun LiveRepostKnopf(vm: LiveErlebnisViewModel, sichtbar: Boolean = true) {
    // Returning here, before the flows are collected, leaves the hidden button without any
    // subscriptions.
    if (!sichtbar) return
    val rs by vm.repost.collectAsState()
    val kopf by vm.kopf.collectAsState()
    // When the visibility check fails, the button is not drawn at all, not even disabled.
    if (!liveRepostSichtbar(rs, kopf.room, vm.myUsername, vm.isGuest)) return
    val label = stringResource(
        if (rs.erledigt) R.string.welled_live_reposted else R.string.welled_live_repost,
    )
    // After a successful repost the button stays visible with a dimmed tint, but a tap no longer
    // calls liveRepost.
    WBFeinIconButton(
        icon = Icons.Outlined.Repeat, contentDescription = label,
        onClick = { if (!rs.erledigt) vm.liveRepost() },
        hitSize = WBFein.hitRail,
        tint = if (rs.erledigt) WBFein.text3 else WBFein.text,
    )
}

// Repost nur für fremde, verfügbare Räume und nicht für Gäste.
fun liveRepostSichtbar(stand: LiveRepostStand, room: String, myUsername: String, isGuest: Boolean): Boolean {
    // Any of a blank room, a guest user or an unavailable repost state hides the button.
    if (room.isBlank() || isGuest || !stand.verfuegbar) return false
    // The repost state has to belong to the room now on screen, so state loaded for a previous
    // room does not enable the button.
    if (stand.room != room) return false
    // A blank username counts as someone else's room. The match ignores case, so a user "Anna" in
    // room "anna" gets no button.
    return myUsername.isBlank() || !myUsername.equals(room, ignoreCase = true)
}
