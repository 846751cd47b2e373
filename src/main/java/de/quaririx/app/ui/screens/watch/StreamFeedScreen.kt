/*
 * Holds the smaller composables of the stream feed: an image placeholder, a shop row, the orbit
 * tab icons, the status rail with its bubbles, the overview tiles and a guest action row. Colour
 * strings from feed data go through statusFarbe, falling back to QuariRix or WavePurple when they
 * don't parse. The status rail builds one bubble per item, and each bubble chooses its ring
 * colour, centre content and badge from the item's flags.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Sensors
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.UserShopItem
import de.quaririx.app.ui.components.AvatarImage

/*
 * Bausteine des Stream-Feeds: Status-Rail, Kachel-Übersicht, Shop-Zeile, Orbit-Tab-Symbole und der
 * Platzhalter für Creator-Post-Bilder.
 */

/** Platzhalter eines Creator-Post-Bildes: beim Laden ein Spinner, nach einem Fehler ein Bildsymbol. */
@Composable
fun CreatorPostImageFallback(modifier: Modifier = Modifier, loading: Boolean) {
    // The faint white fill keeps the placeholder's area visible on the dark feed background.
    Box(
        modifier = modifier.background(Color.White.copy(alpha = 0.06f)),
        contentAlignment = Alignment.Center,
    ) {
        // Only the caller's loading flag chooses spinner or icon; this composable never tracks
        // load or failure itself.
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color.White.copy(alpha = 0.7f), strokeWidth = 2.dp)
        } else {
            // The icon is decorative, so it has no content description.
            Icon(Icons.Filled.Image, contentDescription = null, tint = Color.White.copy(alpha = 0.35f), modifier = Modifier.size(32.dp))
        }
    }
}

/** Eine Zeile im Shop-Blatt; dieselbe Darstellung wie [FeedUserShopItemContent]. */
@Composable
fun LazyItemScope.ShopItemRow(item: UserShopItem, onPurchase: (UserShopItem) -> Unit) {
    // Wraps the item in a one-element list and renders index 0, so a single shop row draws exactly
    // as in the shared shop list.
    FeedUserShopItemContent(listOf(item), onPurchase)(this, 0)
}

/** Symbol eines Orbit-Tabs. */
fun orbitTabIcon(tab: OrbitTab): ImageVector = when (tab) {
    // The when has no else branch, so a new OrbitTab value won't compile until it gets an icon
    // here.
    OrbitTab.Orbit -> Icons.Filled.AutoAwesome
    OrbitTab.Following -> Icons.Filled.People
    OrbitTab.Games -> Icons.Filled.SportsEsports
    OrbitTab.Universe -> Icons.Filled.Public
    OrbitTab.Live -> Icons.Filled.Sensors
}

/** Parses "#RRGGBB"/"#AARRGGBB"; anything else gives [fallback]. */
private fun statusFarbe(hex: String?, fallback: Color): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(fallback)

/** Die Status-Rail: eine waagrechte Reihe von Status-Blasen, die eigene zuerst. */
@Composable
fun FeedStatusRail(
    items: List<FeedStatusItem>,
    onStatusClick: (FeedStatusItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Bubbles sit 12 dp apart, with 12 dp of padding at both ends of the row.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Merged groups carry their group key; other entries are keyed by their id.
        items(items, key = { it.groupKey ?: it.id }) { item ->
            FeedStatusBubble(item = item, onClick = FeedStatusRailItemClick(onStatusClick, item))
        }
    }
}

/**
 * Eine Status-Blase: Avatar mit Ring (farbig solange ungesehen, rot bei Live), darunter der Titel.
 * Mehrere Beiträge zeigen ihre Anzahl als Plakette.
 */
@Composable
fun FeedStatusBubble(item: FeedStatusItem, onClick: () -> Unit) {
    // Live takes precedence over unseen, so a live item that is also unseen gets the red ring. An
    // unseen item whose colorHex doesn't parse gets QuariRix, and a seen item gets dim white.
    val ring = when {
        item.live -> Color(0xFFFF375F)
        item.unseen -> statusFarbe(item.colorHex, QuariRix)
        else -> Color.White.copy(alpha = 0.25f)
    }
    // The fixed 68 dp width keeps every bubble the same size, and the tap area covers both the
    // avatar and the title.
    Column(
        modifier = Modifier.width(68.dp).clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // BottomEnd alignment places the badge over the avatar's lower right corner.
        Box(contentAlignment = Alignment.BottomEnd) {
            // The 2 dp border and the 3 dp padding on each side take 60 dp down to 54 dp of
            // content, which matches the AvatarImage size below.
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .border(2.dp, ring, CircleShape)
                    .padding(3.dp)
                    .clip(CircleShape)
                    .background(statusFarbe(item.avatarColor, WavePurple)),
                contentAlignment = Alignment.Center,
            ) {
                // The first usable choice is shown: the avatar URL, then the emoji, then an
                // initial. With username null and title " anna" the initial is "A". An empty but
                // non-null username is used instead of the title and gives "?".
                when {
                    !item.avatarUrl.isNullOrBlank() ->
                        AvatarImage(avatarUrl = item.avatarUrl, size = 54.dp, showRing = false)
                    !item.civEmoji.isNullOrBlank() -> Text(item.civEmoji, fontSize = 24.sp)
                    else -> Text(
                        (item.username ?: item.title).trim().firstOrNull()?.uppercase() ?: "?",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            // The LIVE badge takes precedence over the post count. A count appears only from two
            // posts upward, so a single post shows no badge.
            if (item.live) {
                Text(
                    "LIVE",
                    color = Color.White,
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0xFFFF375F))
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                )
            } else if (item.postCount > 1) {
                // The count badge uses the ring colour as its background, so it matches the ring.
                Text(
                    item.postCount.toString(),
                    color = Color.White,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(ring)
                        .padding(horizontal = 5.dp, vertical = 1.dp),
                )
            }
        }
        Spacer(Modifier.height(4.dp))
        // Seen items dim their title to 60 percent; long titles are cut to one line with an
        // ellipsis.
        Text(
            item.title,
            color = Color.White.copy(alpha = if (item.unseen) 1f else 0.6f),
            fontSize = 11.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
    }
}

/** Eine Kachel der Feed-Übersicht; die aktuelle Seite ist hervorgehoben. */
@Composable
fun FeedTileOverviewItem(item: FeedItem, isSelected: Boolean, onClick: () -> Unit) {
    // Tiles use a 9:16 portrait shape over a 35 percent tint of the avatar colour, which shows
    // while there is no thumbnail. Only the selected tile gets the 2 dp QuariRix border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(9f / 16f)
            .clip(RoundedCornerShape(10.dp))
            .background(statusFarbe(item.avatarColor, WavePurple).copy(alpha = 0.35f))
            .border(if (isSelected) 2.dp else 0.dp, if (isSelected) QuariRix else Color.Transparent, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick),
    ) {
        // The earlier clip gives the cropped thumbnail rounded corners; a blank URL leaves just
        // the tint.
        if (!item.thumbnailUrl.isNullOrBlank()) {
            AsyncImage(
                model = item.thumbnailUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        }
        // Only live-stream items get the badge in the top left corner.
        if (item is FeedItem.LiveStream) {
            Text(
                "LIVE",
                color = Color.White,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(6.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color(0xFFFF375F))
                    .padding(horizontal = 4.dp, vertical = 1.dp),
            )
        }
        // A blank display name falls back to the username. The dark strip keeps the name readable
        // over the thumbnail.
        Text(
            item.displayName.ifBlank { item.username },
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.45f))
                .padding(horizontal = 6.dp, vertical = 4.dp),
        )
    }
}

/** Eine Aktionszeile im Gast-Blatt des Feeds: Symbol, Text, antippbar. */
@Composable
internal fun FeedGastAktionZeile(icon: String, text: String, onClick: () -> Unit) {
    // Reuses the shared sheet row so guest actions look like the other Mehr rows.
    MoreSheetRow(emoji = icon, label = text, onClick = onClick)
}
