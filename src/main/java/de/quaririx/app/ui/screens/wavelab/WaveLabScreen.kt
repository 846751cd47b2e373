/*
 * Renders the WaveLab creator screen in Compose: a fixed header over a scrolling body with a
 * stream-effects picker and a grid of web tool cards, plus an embedded WebView that replaces the
 * whole screen while a tool is open. The effect list, the loading flag and the selected effect id
 * come from WaveLabViewModel flows, while the selected mode and the open URL are local remembered
 * state. Tapping an effect sends its id and the current mode to the view model, which then drives
 * the highlight. When the view model has no effects, the built-in ALL_EFFECTS catalogue is turned
 * into StudioEffect entries so the grid still has content.
 */
package de.quaririx.app.ui.screens.wavelab

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Analytics
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.RecordVoiceOver
import androidx.compose.material.icons.filled.VideoCall
import androidx.compose.material.icons.filled.VideoSettings
import androidx.compose.material.icons.outlined.Animation
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.BorderAll
import androidx.compose.material.icons.outlined.Colorize
import androidx.compose.material.icons.outlined.DataArray
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.FlashOn
import androidx.compose.material.icons.outlined.Memory
import androidx.compose.material.icons.outlined.MusicNote
import androidx.compose.material.icons.outlined.NightsStay
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material.icons.outlined.Whatshot
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.remote.StudioEffect
import de.quaririx.app.i18n.AppTexte
import kotlin.ranges.coerceAtLeast

/**
 * Screen palette; bwAccent is public and marks the selected mode, the selected effect, the Beta
 * badge and the loading spinner.
 */
private val bwBlue    = Color(0xFF0A85FF)
private val bwPurple  = Color(0xFF8E44AD)
private val bwBg      = Color(0xFF0A0A0F)
private val bwCard    = Color(0xFF14141F)
private val bwBorder  = Color(0xFF1E1E2E)
val bwAccent  = Color(0xFF9B5CFF)   // Effekt-Akzentfarbe

/**
 * The tapped entry is passed verbatim as the mode argument of setActiveEffect, so these strings
 * are what the view model receives; the initial local mode "Preview" matches the first entry.
 */
val EFFECT_MODES = listOf("Preview", "Live", "Rec", "Playback", "Voice")

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WaveLabScreen(onClose: (() -> Unit)? = null, viewModel: WaveLabViewModel = hiltViewModel()) {
    // Null shows the main screen; any non-null value switches the whole composable to the embedded
    // browser for that URL.
    var openUrl by remember { mutableStateOf<String?>(null) }
    var activeMode by remember { mutableStateOf("Preview") }
    val scope = rememberCoroutineScope()

    // Each collected flow recomposes the screen on change, so the grid, the spinner and the
    // highlight follow the view model without extra wiring.
    val effects        by viewModel.effects.collectAsState()
    val isLoading      by viewModel.isLoading.collectAsState()
    val activeEffectId by viewModel.activeEffectId.collectAsState()

    // All tools are inside the app — no external browser needed
    val features = remember { listOf(
        WaveLabFeature(Icons.Default.Layers,          "Scene Manager",   AppTexte.s(R.string.wavelab_scenes_sources),  bwBlue,                      "https://webtools.example/studio.html"),
        WaveLabFeature(Icons.Default.AutoFixHigh,     "Overlay Editor",  AppTexte.s(R.string.wavelab_alerts_ticker),   bwPurple,                    "https://webtools.example/overlay-generator.html"),
        WaveLabFeature(Icons.Default.Analytics,       "Stream Stats",    AppTexte.s(R.string.wavelab_live_metrics),    Color(0xFF00C896),           "https://webtools.example/analytics.html"),
        WaveLabFeature(Icons.Default.Palette,         "Themes",          AppTexte.s(R.string.wavelab_design_branding), Color(0xFFFF6B35),           "https://webtools.example/branding.html"),
        WaveLabFeature(Icons.Default.RecordVoiceOver, "Alerts",          "Follower, Gift & Raids",                     Color(0xFFFFD60A),           "https://webtools.example/overlay-generator.html"),
        WaveLabFeature(Icons.Default.VideoSettings,   "Encoder",         AppTexte.s(R.string.wavelab_bitrate_res),     Color(0xFFFF375F),           "https://webtools.example/restream-settings.html"),
    ) }

    // ── Intern eingebetteter Browser ─────────────────────────────────────────
    openUrl?.let { url ->
        Column(modifier = Modifier.fillMaxSize().background(bwBg)) {
            // Browser top bar; it holds the only control that leaves the browser.
            Row(
                Modifier.fillMaxWidth().background(bwCard).padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Clearing openUrl makes the next recomposition skip this branch, so the
                // AndroidView leaves composition and the main screen is drawn again.
                IconButton(onClick = { openUrl = null }) {
                    Icon(Icons.Default.Close, null, Modifier.size(18.dp), tint = Color.White)
                }
                Text("WaveLab", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            }
            // The factory runs once, when the view enters composition, so the page is loaded only
            // then; while the browser is shown, openUrl changes only through the close button,
            // which removes this view.
            AndroidView(
                factory = { ctx -> WebView(ctx).apply {
                    // JavaScript and DOM storage let the web tools run their scripts and keep
                    // localStorage data inside the WebView.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // This replaces the whole default user agent, not just a suffix, so pages see
                    // only this string.
                    settings.userAgentString = "StudioApp/Android"
                    // With a WebViewClient set, link taps load inside this WebView instead of
                    // being handed to an external browser.
                    webViewClient = WebViewClient()
                    loadUrl(openUrl!!)
                }},
                modifier = Modifier.fillMaxSize()
            )
        }
        // Early return keeps the main Column from also being emitted while the browser is open.
        return
    }

    Column(modifier = Modifier.fillMaxSize().background(bwBg)) {
        // Header
        Row(
            Modifier.fillMaxWidth().background(bwCard).padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.VideoCall, null, Modifier.size(26.dp), tint = bwAccent)
                Spacer(Modifier.width(10.dp))
                Column {
                    Text("WaveLab", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Text("Creator Studio", color = Color.White.copy(.4f), fontSize = 11.sp)
                }
            }
            // The close button appears only when the host passes onClose, so an embedding without
            // a dismiss action shows none.
            if (onClose != null) {
                Box(Modifier.size(36.dp).clip(CircleShape).background(Color.White.copy(.1f)).clickable { onClose() },
                    contentAlignment = Alignment.Center) {
                    Icon(Icons.Default.Close, null, Modifier.size(18.dp), tint = Color.White)
                }
            }
        }

        // weight(1f) gives this Column the height left under the header, so the header stays fixed
        // while only the body scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(Modifier.height(16.dp))

            // ── Stream Effects ─────────────────────────────────────────────
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(stringResource(R.string.wavelab_stream_effects), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Beta",
                    Modifier.background(bwAccent.copy(alpha = .15f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = bwAccent, fontSize = 11.sp
                )
            }
            Spacer(Modifier.height(10.dp))

            LazyRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Tapping a mode only updates local state: it changes the highlight and the mode
                // sent with the next effect tap, and nothing is reported until then.
                items(EFFECT_MODES) { mode ->
                    Text(
                        mode,
                        color = if (activeMode == mode) bwAccent else Color.White,
                        modifier = Modifier.clickable { activeMode = mode }
                    )
                }
            }

            Spacer(Modifier.height(12.dp))

            // ── Effekte ──────────────────────────────────────────────────────
            val displayEffects = effects.ifEmpty {
                // Fallback when the view model list is empty: each catalogue entry becomes a
                // StudioEffect with the String hashCode of its key as id, type "video_overlay" and
                // category "general"; the icon and color of the entry are dropped.
                ALL_EFFECTS.map {
                    StudioEffect(
                        id = it.id.hashCode(), name = it.name, type = "video_overlay",
                        category = "general",
                    )
                }
            }
            // Three columns, rounded up and at least three rows, at 108dp per row: nine effects
            // give (9+2)/3 = 3 rows = 324dp, ten give 12/3 = 4 rows = 432dp, and one effect gives
            // 1 row, raised to 3, so 324dp.
            val gridRows = ((displayEffects.size + 2) / 3).coerceAtLeast(3)
            val gridHeight = (gridRows * 108).dp

            // The spinner shows only while loading with no effects yet; a reload that already has
            // effects keeps showing the old grid, and an empty result after loading falls back to
            // the catalogue.
            if (isLoading && effects.isEmpty()) {
                Box(Modifier.fillMaxWidth().height(160.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(Modifier.size(28.dp), color = bwAccent)
                }
            } else {
                // A lazy grid inside a verticalScroll Column must get a bounded height, which is
                // why gridHeight is set explicitly rather than letting the grid measure itself.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxWidth().height(gridHeight).padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The highlight comes from activeEffectId in the view model, not from local
                    // state, so a tap shows as selected only once the view model emits the new id.
                    items(displayEffects) { effect ->
                        Text(
                            effect.name,
                            color = if (activeEffectId == effect.id) bwAccent else Color.White,
                            modifier = Modifier.clickable { viewModel.setActiveEffect(effect.id, activeMode) }
                        )
                    }
                }
            }

            Spacer(Modifier.height(20.dp))

            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(stringResource(R.string.wavelab_studio_tools), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text("Web", color = Color.White.copy(.35f), fontSize = 11.sp)
            }
            Spacer(Modifier.height(10.dp))

            // Opens the same studio page as the first feature card, through the same openUrl
            // switch.
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).clickable { openUrl = "https://webtools.example/studio.html" },
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = bwAccent.copy(alpha = 0.1f))
            ) {
                Text("Web", color = Color.White, modifier = Modifier.padding(16.dp))
            }

            Spacer(Modifier.height(12.dp))

            // Feature Grid — inside scrollable Column, no nested scroll
            BoxWithConstraints(Modifier.fillMaxWidth()) {
            // The height fits all rows: cell width from 2 columns, 16dp side padding and 12dp
            // spacing, cell height from the card's 1.1 aspect ratio, plus the 4dp bottom padding.
            val featureRows = (features.size + 1) / 2
            // For a 360dp wide box: cell width (360 - 32 - 12) / 2 = 158dp; with six features
            // there are 3 rows, so the height is 158 / 1.1 * 3 + 12 * 2 + 4 ≈ 458.9dp.
            val featureCellWidth = (maxWidth - 32.dp - 12.dp) / 2
            val featureGridHeight = featureCellWidth / 1.1f * featureRows + 12.dp * (featureRows - 1) + 4.dp
            // The bottom contentPadding is the 4dp added to featureGridHeight; changing one
            // without the other clips the last row or leaves a gap.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxWidth().height(featureGridHeight).padding(horizontal = 16.dp),
                contentPadding = PaddingValues(bottom = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each card sets openUrl to its feature URL, which on the next recomposition
                // replaces the screen with the embedded browser.
                items(features) { feature ->
                    WaveLabToolCard(feature) { openUrl = feature.url }
                }
            }
            }

            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Square-ish tool card tinted with the feature color, icon tile at the top and title and subtitle
 * at the bottom; aspectRatio(1.1f) makes its height width / 1.1, which the feature grid height in
 * WaveLabScreen relies on, so both must change together.
 */
@Composable
internal fun WaveLabToolCard(feature: WaveLabFeature, onClick: () -> Unit) {
    // Clipping before clickable keeps the ripple inside the rounded shape, and the border is drawn
    // on top with the same 14dp corners.
    Card(
        modifier = Modifier.fillMaxWidth().aspectRatio(1.1f).clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .border(1.dp, feature.color.copy(alpha = 0.3f), RoundedCornerShape(14.dp)),
        colors = CardDefaults.cardColors(containerColor = feature.color.copy(alpha = 0.08f)),
        shape = RoundedCornerShape(14.dp)
    ) {
        // SpaceBetween pins the icon tile to the top and the text block to the bottom, whatever
        // the card height.
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.SpaceBetween) {
            Box(
                Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)).background(feature.color.copy(alpha = 0.2f)),
                contentAlignment = Alignment.Center
            ) { Icon(feature.icon, null, Modifier.size(22.dp), tint = feature.color) }
            // Subtitles are either localized strings or fixed English text, as set in the feature
            // list of WaveLabScreen.
            Column {
                Text(feature.title, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                Text(feature.subtitle, color = Color.White.copy(.5f), fontSize = 11.sp, lineHeight = 14.sp)
            }
        }
    }
}

// ── Hilfsfunktionen ────────────────────────────────────────────────────────

fun effectIconAndColor(type: String): Pair<ImageVector, Color> = when (type) {
    "webgl_shader" -> Pair(Icons.Outlined.FlashOn,     Color(0xFFFF00FF))
    "lottie"       -> Pair(Icons.Outlined.Animation,   Color(0xFFFFD700))
    "lut"          -> Pair(Icons.Outlined.Colorize,    Color(0xFFFF6B35))
    "audio"        -> Pair(Icons.Outlined.MusicNote,   Color(0xFFAA88FF))
    "video_overlay"-> Pair(Icons.Outlined.PlayCircle,  Color(0xFF00C8FF))
    "particle"     -> Pair(Icons.Outlined.Whatshot,    Color(0xFFFF4500))
    "png_frame"    -> Pair(Icons.Outlined.BorderAll,   Color(0xFF00FF88))
    else           -> Pair(Icons.Outlined.AutoAwesome, Color(0xFF888888))
}

/**
 * Entry of the built-in effect catalogue; id is a stable string key and is turned into an Int id
 * by hashing when the catalogue fills the grid.
 */
data class StreamEffect(
    val id: String,
    val name: String,
    val icon: ImageVector,
    val color: Color,
)

/**
 * A getter, so a new list of nine entries is built on each read and the localized name of the
 * "none" entry is looked up through AppTexte.s every time.
 */
val ALL_EFFECTS get() = listOf(
    StreamEffect("orbital_night",  "Orbital Night",  Icons.Outlined.NightsStay,    Color(0xFF1A1A3E)),
    StreamEffect("neon_frame",     "Neon Frame",     Icons.Outlined.BorderAll,     Color(0xFF00FF88)),
    StreamEffect("fire_overlay",   "Fire Overlay",   Icons.Outlined.Whatshot,      Color(0xFFFF4500)),
    StreamEffect("glitch_storm",   "Glitch Storm",   Icons.Outlined.FlashOn,       Color(0xFFFF00FF)),
    StreamEffect("deep_space",     "Deep Space",     Icons.Outlined.Explore,       Color(0xFF003366)),
    StreamEffect("gold_vignette",  "Gold Vignette",  Icons.Outlined.AutoAwesome,   Color(0xFFFFD700)),
    StreamEffect("matrix_rain",    "Matrix Rain",    Icons.Outlined.DataArray,     Color(0xFF00FF00)),
    StreamEffect("cyberpunk",      "Cyberpunk",      Icons.Outlined.Memory,        Color(0xFFFF00AA)),
    StreamEffect("none",           AppTexte.s(R.string.wavelab_no_effect),       Icons.Outlined.Block,         Color(0xFF333333)),
)
