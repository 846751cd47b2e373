/*
 * Builds a fixed catalogue of overlay sticker presets, turns gift alerts or picked presets into
 * PlatformStickerEvent values, and plays one event by loading a parameterised sticker page in a
 * transparent WebView. The catalogue feeds the slug lookup, the duration fallback and the picker
 * grid. Gift mapping runs in order: gift slug and amount to sticker slug, slug to duration, then
 * both into an event. The overlay learns that a clip has ended only through a JavaScript bridge,
 * which calls onFinished when the page posts a stage-close message. The picker sheet shows the
 * presets in a two-column grid, with an optional stream FX switch row.
 */
package de.quaririx.app.ui.gifts

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt

// ═══════════════════════════════════════════════════════════════════════════════
// Plattformweite Sticker — Catalogue + Overlay
// ═══════════════════════════════════════════════════════════════════════════════

/** Standard-Sticker-Katalog */
fun getPlatformStickerCatalog(): List<PlatformStickerPreset> {
    // Each call builds a new list and calls t.s once per subtitle, so callers that run often, such
    // as the slug lookup and the picker, repeat that work every time.
    val t = AppTexte
    // Holds 24 presets with distinct slugs, and list order sets the picker grid order. Each colour
    // is given twice, as an ARGB Long and as a hex string, so the two must be changed together.
    return listOf(
        PlatformStickerPreset("obs_rank_up", "Rank Up", t.s(R.string.pstick_rank_up_sub), "🏆", colorArgb = 0xFFFFD166, "#FFD166", durationMs = 3800),
        PlatformStickerPreset("obs_new_follower", "New Follower", t.s(R.string.pstick_new_follower_sub), "➕", colorArgb = 0xFF66D9FF, "#66D9FF", durationMs = 3600),
        PlatformStickerPreset("obs_subscriber", "Subscriber", t.s(R.string.pstick_subscriber_sub), "💎", colorArgb = 0xFF8B5CF6, "#8B5CF6", durationMs = 3800),
        PlatformStickerPreset("obs_gift_storm", "Gift Storm", t.s(R.string.pstick_gift_storm_sub), "🎁", colorArgb = 0xFFFF4D8D, "#FF4D8D", durationMs = 4300),
        PlatformStickerPreset("obs_hype_wave", "Hype Wave", t.s(R.string.pstick_hype_wave_sub), "🌊", colorArgb = 0xFF1BA1FF, "#1BA1FF", durationMs = 4000),
        PlatformStickerPreset("obs_level_up", "Level Up", t.s(R.string.pstick_level_up_sub), "\u2b06\ufe0f", colorArgb = 0xFF22C55E, "#22C55E", durationMs = 3700),
        PlatformStickerPreset("obs_battle_win", "Battle Win", t.s(R.string.pstick_battle_win_sub), "\u2694\ufe0f", colorArgb = 0xFFFF3B30, "#FF3B30", durationMs = 4000),
        PlatformStickerPreset("obs_clutch_moment", "Clutch Moment", t.s(R.string.pstick_clutch_moment_sub), "🎯", colorArgb = 0xFFFF8A00, "#FF8A00", durationMs = 3900),
        PlatformStickerPreset("obs_jackpot", "Jackpot", t.s(R.string.pstick_jackpot_sub), "🎰", colorArgb = 0xFFFFD700, "#FFD700", durationMs = 4600),
        PlatformStickerPreset("obs_creator_goal", "Creator Goal", t.s(R.string.pstick_creator_goal_sub), "📈", colorArgb = 0xFF14B8A6, "#14B8A6", durationMs = 3800),
        PlatformStickerPreset("obs_stream_start", "Stream Start", t.s(R.string.pstick_stream_start_sub), "\u25b6\ufe0f", colorArgb = 0xFF38BDF8, "#38BDF8", durationMs = 3700),
        PlatformStickerPreset("obs_combo_x10", "Combo x10", t.s(R.string.pstick_combo_x10_sub), "\u271510", colorArgb = 0xFFFF66C4, "#FF66C4", durationMs = 4000),
        PlatformStickerPreset("obs_mvp", "MVP", t.s(R.string.pstick_mvp_sub), "👑", colorArgb = 0xFFFACC15, "#FACC15", durationMs = 4000),
        PlatformStickerPreset("obs_raid_in", "Raid In", t.s(R.string.pstick_raid_in_sub), "🚀", colorArgb = 0xFF60A5FA, "#60A5FA", durationMs = 4100),
        PlatformStickerPreset("obs_speedrun_pb", "Speedrun PB", t.s(R.string.pstick_speedrun_pb_sub), "\u23f1\ufe0f", colorArgb = 0xFF34D399, "#34D399", durationMs = 3800),
        PlatformStickerPreset("obs_chat_burst", "Chat Burst", t.s(R.string.pstick_chat_burst_sub), "💬", colorArgb = 0xFFA78BFA, "#A78BFA", durationMs = 3700),
        // Battle Royale / RP
        PlatformStickerPreset("obs_drop_in", "Drop In", t.s(R.string.pstick_drop_in_sub), "🪂", colorArgb = 0xFF38BDF8, "#38BDF8", durationMs = 3900),
        PlatformStickerPreset("obs_zone_closing", "Zone Closing", t.s(R.string.pstick_zone_closing_sub), "⭕", colorArgb = 0xFFF97316, "#F97316", durationMs = 4000),
        PlatformStickerPreset("obs_loot_drop", "Loot Drop", t.s(R.string.pstick_loot_drop_sub), "📦", colorArgb = 0xFFF59E0B, "#F59E0B", durationMs = 4100),
        PlatformStickerPreset("obs_rp_city", "RP City", t.s(R.string.pstick_rp_city_sub), "\ud83c\udfd9\ufe0f", colorArgb = 0xFF22D3EE, "#22D3EE", durationMs = 4000),
        PlatformStickerPreset("obs_heist_start", "Heist Start", t.s(R.string.pstick_heist_start_sub), "💰", colorArgb = 0xFFEF4444, "#EF4444", durationMs = 4200),
        PlatformStickerPreset("obs_crew_up", "Crew Up", t.s(R.string.pstick_crew_up_sub), "👥", colorArgb = 0xFF10B981, "#10B981", durationMs = 3800),
        PlatformStickerPreset("obs_last_squad", "Last Squad", t.s(R.string.pstick_last_squad_sub), "🔥", colorArgb = 0xFFFF4D4D, "#FF4D4D", durationMs = 4200),
        PlatformStickerPreset("obs_victory_push", "Victory Push", t.s(R.string.pstick_victory_push_sub), "🏁", colorArgb = 0xFFEAB308, "#EAB308", durationMs = 4300),
    )
}

/**
 * Does a linear search over a freshly built catalogue and returns null for an unknown slug.
 */
fun platformStickerPresetBySlug(slug: String): PlatformStickerPreset? =
    getPlatformStickerCatalog().firstOrNull { it.slug == slug }

/**
 * The listed slugs return fixed values that match their catalogue durations, so they skip building
 * the catalogue; changing those presets' durationMs does not change these branches. Other slugs
 * use the catalogue, for example "obs_raid_in" gives 4100, and an unknown slug gives 3800.
 */
fun platformStickerDurationMs(slug: String): Int = when (slug) {
    "obs_jackpot" -> 4600
    "obs_victory_push", "obs_gift_storm" -> 4300
    "obs_mvp", "obs_hype_wave", "obs_zone_closing", "obs_rp_city" -> 4000
    else -> platformStickerPresetBySlug(slug)?.durationMs ?: 3800
}

fun platformStickerSlugForGift(gift: MediasoupSignaling.GiftAlertData): String {
    // Lowercases before stripping the prefix, so "Gift_Rose" and "gift_rose" both become "rose".
    // Only one leading "gift_" is removed.
    val giftSlug = gift.slug.lowercase().removePrefix("gift_")
    // The first matching branch wins. A "rose" worth 2000 gives obs_jackpot, a "rose" worth 600
    // gives obs_new_follower because the slug sets are checked before the 500 threshold, an
    // unlisted slug worth 700 gives obs_gift_storm, and an unlisted slug worth 100 gives
    // obs_hype_wave.
    return when {
        // An amount threshold checked first, so any gift slug at 1500 or more maps to the jackpot
        // sticker.
        gift.amount >= 1500 -> "obs_jackpot"
        giftSlug in setOf("diamond", "crown", "gold_star", "slot", "lucky_box", "box") -> "obs_loot_drop"
        giftSlug in setOf("rocket", "surfer", "comet", "supernova", "creator_live") -> "obs_victory_push"
        // A slug that appears in more than one set would take the earliest branch, so moving a
        // slug between sets changes its sticker only if no earlier set also holds it.
        giftSlug in setOf("dragon", "basilisk", "universe", "galaxy", "planet", "whale", "orb", "neon_orb", "plasma_orb", "quantum_orb", "orbital_core", "vela_portal", "vela_stardust", "vela_summon", "vela_universe", "creator_crown", "creator_throne", "creator_universe", "founder_orb", "founder_star", "founder_galaxy", "founder_legacy") -> "obs_mvp"
        giftSlug in setOf("funken", "runen", "stardust", "vela_wave", "vela_heart", "vela_dance", "vela_hug", "creator_mic", "creator_camera") ->
            "obs_hype_wave"
        giftSlug in setOf("thanks", "heart", "rose", "love_star", "twin_stars") -> "obs_new_follower"
        // Applies only to slugs none of the sets matched, for amounts from 500 up to 1499.
        gift.amount >= 500 -> "obs_gift_storm"
        else -> "obs_hype_wave"
    }
}

/**
 * Title and subtitle are not passed, unlike the preset path, and the duration comes from the slug
 * table rather than from a preset object.
 */
fun platformStickerEventForGift(seq: Long, gift: MediasoupSignaling.GiftAlertData): PlatformStickerEvent {
    val slug = platformStickerSlugForGift(gift)
    return PlatformStickerEvent(
        seq,
        slug = slug,
        fromUsername = gift.fromUsername,
        toUsername = gift.toUsername,
        amount = gift.amount,
        durationMs = platformStickerDurationMs(slug),
    )
}

/**
 * Copies the preset's label and subtitle into title and subtitle and uses its durationMs directly,
 * without platformStickerDurationMs. Names default to empty and amount defaults to 0 when the
 * sticker is not tied to a gift.
 */
fun platformStickerEventForPreset(
    seq: Long,
    preset: PlatformStickerPreset,
    fromUsername: String = "",
    toUsername: String = "",
    amount: Int = 0,
    preferVideo: Boolean = true,
): PlatformStickerEvent =
    PlatformStickerEvent(
        seq,
        slug = preset.slug,
        title = preset.label,
        subtitle = preset.subtitle,
        fromUsername = fromUsername,
        toUsername = toUsername,
        amount = amount,
        durationMs = preset.durationMs,
        preferVideo = preferVideo,
    )

/**
 * The URL is remembered per event, so a new event gives a new URL. Text fields are passed through
 * Uri.encode, while amount and duration are appended as raw numbers. Title and subtitle parameters
 * appear only when they are non-null, for example slug obs_mvp, amount 0 and duration 4000 give
 * "...?slug=obs_mvp&from=&to=&amount=0&close=4000&app=android&klein=1&video=1".
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PlatformStickerWebViewOverlay(
    event: PlatformStickerEvent,
    modifier: Modifier = Modifier,
    onFinished: () -> Unit = {},
) {
    // Sticker-Seite als transparentes WebView; die URL wird je Event einmal gebaut
    val clipUrl = remember(event) {
        "https://sticker.example/obs/sticker.html" +
            "?slug=${Uri.encode(event.slug)}" +
            "&from=${Uri.encode(event.fromUsername)}" +
            "&to=${Uri.encode(event.toUsername)}" +
            "&amount=${event.amount}" +
            "&close=${event.durationMs}" +
            "&app=android" +
            "&klein=1" +
            "&video=${if (event.preferVideo) "1" else "0"}" +
            (event.title?.let { "&title=${Uri.encode(it)}" } ?: "") +
            (event.subtitle?.let { "&subtitle=${Uri.encode(it)}" } ?: "")
    }

    // The factory runs once per view and loads the first URL, update reloads when the URL changes,
    // and onRelease stops loading and destroys the WebView when it leaves composition.
    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            WebView(ctx).apply {
                // A transparent background lets content beneath show through wherever the page
                // draws nothing.
                setBackgroundColor(android.graphics.Color.TRANSPARENT)
                isClickable = false
                // Keeps the overlay view from taking focus away from the surrounding UI.
                isFocusable = false
                // The sticker page needs JavaScript for the bridge and DOM storage for its own
                // state.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // Lets video and audio start without a tap, since nobody is expected to interact
                // with the overlay.
                settings.mediaPlaybackRequiresUserGesture = false
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                webChromeClient = WebChromeClient()
                // An empty WebViewClient makes navigations load inside this WebView instead of
                // being handed to an external browser.
                webViewClient = object : WebViewClient() {}
                // Exposed to the page as window.AndroidBridge, and the page calls
                // AndroidBridge.post with a string.
                addJavascriptInterface(object {
                    @JavascriptInterface
                    fun post(payload: String?) {
                        // Plain substring checks, not JSON parsing. {"area":"stage","close":true}
                        // matches, {"area":"chat","close":true} does not, and any whitespace after
                        // a colon prevents a match.
                        if (payload?.contains("\"area\":\"stage\"") == true &&
                            (payload.contains("\"close\":true") || payload.contains("\"area\":\"stage\",\"close\""))
                        ) {
                            // JavascriptInterface methods run on a WebView background thread, not
                            // the main thread. Because the factory runs only once, this is the
                            // onFinished captured at the first composition.
                            onFinished()
                        }
                    }
                }, "AndroidBridge")
                // The initial load; later URL changes go through update.
                loadUrl(clipUrl)
            }
        },
        update = { webView ->
            // Nur neu laden, wenn sich die URL geändert hat
            if (webView.url != clipUrl) {
                // Comparing against the current URL keeps recompositions for the same event from
                // restarting the clip.
                webView.loadUrl(clipUrl)
            }
        },
        onRelease = { webView ->
            webView.stopLoading()
            webView.destroy()
        },
    )
}

/**
 * Passing a null streamFxKey hides the switch row. A tile tap reports the preset and then closes
 * the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlatformStickerPickerSheet(
    title: String,
    subtitle: String,
    footer: String?,
    onSticker: (PlatformStickerPreset) -> Unit,
    onDismiss: () -> Unit,
    streamFxKey: String? = null,
    onStreamFx: (Boolean) -> Unit = {},
) {
    // The stream FX state is read only when a key is given and is null otherwise.
    val streamFxAn = if (streamFxKey != null) rememberStreamFxAn(streamFxKey) else null
    val fxAllowed = streamFxKey == null || StreamFxLogik.erlaubt(streamFxAn)
    // With partial expansion allowed the sheet can rest half open, and the container colour is a
    // nearly opaque dark blue.
    LichtvorhangBlatt(
        onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
        containerColor = Color(0xF20B1628),
        contentColor = Color.White,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(title, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text(subtitle, color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp)
            if (streamFxKey != null && streamFxAn != null) {
                // The row forwards the new value to onStreamFx without storing it, so the switch
                // moves only once streamFxAn itself changes.
                StreamFxSchalterZeile(
                    an = streamFxAn,
                    onSchalten = { onStreamFx(it) },
                )
            }
            // The height cap makes the grid scroll inside the sheet instead of growing past 440dp.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.heightIn(max = 440.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(getPlatformStickerCatalog()) { preset ->
                    PlatformStickerPickerTile(preset) {
                        // onSticker runs before onDismiss, so the caller receives the preset while
                        // the sheet is still shown.
                        onSticker(preset)
                        onDismiss()
                    }
                }
            }
            // The footer line is left out entirely when it is null.
            footer?.let { Text(it, color = Color.White.copy(alpha = 0.38f), fontSize = 10.sp) }
        }
    }
}

/**
 * Shows one catalogue preset as a card, with every accent taken from the preset's ARGB colour at
 * different alpha values.
 */
@Composable
internal fun PlatformStickerPickerTile(preset: PlatformStickerPreset, onClick: () -> Unit) {
    val c = Color(preset.colorArgb)
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = Color.White.copy(alpha = 0.06f),
        border = BorderStroke(1.dp, c.copy(alpha = 0.24f)),
    ) {
        Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier
                        .size(38.dp)
                        .clip(CircleShape)
                        .background(Brush.radialGradient(listOf(c.copy(alpha = 0.36f), c.copy(alpha = 0.1f))))
                        .border(1.dp, c.copy(alpha = 0.36f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(preset.icon, fontSize = 16.sp, maxLines = 1)
                }
                Column(Modifier.weight(1f)) {
                    Text(preset.label, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    // The same fixed "Stream FX" tag appears on every tile, whatever the preset.
                    Text("Stream FX", color = c, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
                }
            }
            // minLines and maxLines of 2 give each tile the same height, so grid rows stay even
            // whatever the subtitle length.
            Text(preset.subtitle, color = Color.White.copy(alpha = 0.58f), fontSize = 11.sp, maxLines = 2, minLines = 2, overflow = TextOverflow.Ellipsis)
            // A 999dp corner radius makes a pill that holds a single 6dp dot in the preset colour.
            Surface(color = c.copy(alpha = 0.16f), shape = RoundedCornerShape(999.dp)) {
                Box(
                    Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .size(6.dp)
                        .background(c, CircleShape),
                )
            }
        }
    }
}

/**
 * The whole row is the toggle target with the Switch role, so taps and accessibility act on the
 * row.
 */
@Composable
private fun StreamFxSchalterZeile(an: Boolean, onSchalten: (Boolean) -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = Color.White.copy(alpha = 0.06f),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.1f)),
    ) {
        Row(
            Modifier
                .toggleable(value = an, role = Role.Switch, onValueChange = onSchalten)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.streamfx_switch_title), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                Text(
                    stringResource(if (an) R.string.streamfx_state_on else R.string.streamfx_state_off),
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                )
            }
            // A null onCheckedChange makes the Switch display only, so the row's toggleable
            // receives every tap.
            Switch(checked = an, onCheckedChange = null)
        }
    }
}
