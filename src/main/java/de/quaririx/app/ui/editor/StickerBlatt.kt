/*
 * Builds a bottom sheet for choosing an image layer: a sticker from a catalog pack, a built-in
 * emoji, or a GIF found by a remote search. Each choice is reported as a single string through
 * onEbene: a sticker's image path, the emoji text itself, or the GIF preview URL. The remembered
 * tab state picks which of the four panels is shown below the tab row. GifSuche keeps its own
 * query, results and error flag, and waits for typing to pause before querying the repository.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCut
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.kamera.KameraRepository
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.kamera.glas
import kotlinx.coroutines.delay


/** Vorgeschlagene Standard-Emojis. */
private val EMOJIS = (
    "😀 😂 🥹 😍 🥰 😘 😎 🤩 🥳 😇 🤪 😜 🤔 🫶 🙌 👏 👍 ✌️ 🤞 💪 " +
        "🙏 👀 💯 🔥 ✨ ⭐ 🌟 💫 ⚡ 🌈 ❤️ 🧡 💛 💚 💙 💜 🖤 🤍 💖 💕 " +
        "💔 💋 🌹 🌸 🌼 🌻 🍀 🌙 ☀️ 🪐 🌍 🚀 🛸 👽 🤖 👻 💀 🎃 🎉 " +
        "🎂 🎁 🎈 🎵 🎧 🎮 🏆 ⚽ 🏀 🍕 🍔 🍟 🍩 🍦 🍓 🍉 🥑 ☕ 🧋 " +
        "🍾 🥂 🐱 🐶 🦊 🐻 🐼 🐰 🦄 🐸 🐵 🦋 🐬 🌊 ❄️ ☔ 💎 👑 💸 📸 🎬"
    ).split(" ").filter { it.isNotBlank() }

/** Sticker/Emoji-Blatt: Sticker-Pakete, Emojis, GIFs und ein Sticker
 *  aus einem Galerie-Ausschnitt. */
@Composable
fun StickerBlatt(
    katalog: EditorKatalog,
    repo: KameraRepository,
    onEbene: (String) -> Unit,
    onAusschnitt: () -> Unit,
    onSchliessen: () -> Unit,
) {
    // Remembered without keys, so the starting tab is chosen once: PAKETE when the catalog has at
    // least one pack, otherwise EMOJI. Later catalog changes do not switch tabs.
    val reiterState = remember {
        mutableStateOf(if (katalog.stickerPakete.isNotEmpty()) Reiter.PAKETE else Reiter.EMOJI)
    }
    val reiter by reiterState
    var gifQuery by remember { mutableStateOf("") }
    // Holds a pack id rather than the pack, starting at the first pack's id, or null when there
    // are none.
    var aktivesPaket by remember { mutableStateOf(katalog.stickerPakete.firstOrNull()?.id) }

    // Dismissing the sheet only calls onSchliessen, so closing it is up to the caller.
    LichtvorhangBlatt(
        onDismissRequest = onSchliessen,
        containerColor = Color(0xFF120A24),
        contentColor = Color.White,
    ) {
        Column(
            Modifier.fillMaxSize().padding(horizontal = 16.dp).padding(top = 56.dp)
        ) {
            // Reiter
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each tab item receives the MutableState itself rather than the value read into
                // reiter.
                items(Reiter.entries.size) { index -> StickerBlattReiterItem(Reiter.entries, reiterState)(this, index) }
            }

            Spacer(Modifier.height(8.dp))
            // Only the panel for the current tab is composed, so switching tabs drops the panel
            // that was shown.
            when (reiter) {
                Reiter.PAKETE -> {
                    // Paket-Leiste
                    Row(Modifier.horizontalScroll(rememberScrollState())) {
                        katalog.stickerPakete.forEach { paket ->
                            AssistChip(onClick = { aktivesPaket = paket.id },
                                label = { Text(paket.name) },
                                colors = AssistChipDefaults.assistChipColors(
                                    containerColor = if (aktivesPaket == paket.id)
                                        KameraFarben.primaer else Color.Transparent,
                                    labelColor = if (aktivesPaket == paket.id)
                                        KameraFarben.akzentSchwarz else KameraFarben.text,
                                ),
                                modifier = Modifier.padding(end = 4.dp))
                        }
                    }
                    // If the stored id matches no pack, for example when it is null, the first
                    // pack is shown. The result is null only when the pack list is empty.
                    val paket = katalog.stickerPakete.firstOrNull { it.id == aktivesPaket }
                        ?: katalog.stickerPakete.firstOrNull()
                    if (paket == null) {
                        // The empty lambda keeps this row tappable but without effect.
                        ExtraZeile(Icons.Rounded.ContentCut, "Keine Sticker-Pakete gefunden") {}
                    } else {
                        LazyVerticalGrid(columns = GridCells.Adaptive(96.dp),
                            contentPadding = PaddingValues(vertical = 8.dp)) {
                            // Stickers whose bild is null are left out. The same path serves as
                            // the image model and as the value given to onEbene.
                            items(paket.sticker.mapNotNull { it.bild }) { pfad ->
                                AsyncImage(
                                    model = pfad,
                                    contentDescription = null,
                                    modifier = Modifier.padding(8.dp).aspectRatio(1f)
                                        .clip(RoundedCornerShape(16.dp))
                                        .clickable { onEbene(pfad) },
                                )
                            }
                        }
                    }
                    // The cutout entry sits under the pack grid as well, so it is reachable
                    // without switching to EXTRAS.
                    Spacer(Modifier.height(8.dp))
                    ExtraZeile(Icons.Rounded.ContentCut,
                        "Sticker aus Galerie-Ausschnitt") { onAusschnitt() }
                }
                // Adaptive columns fit as many cells of at least 52dp as the width allows. A tap
                // passes the emoji string, not an image path.
                Reiter.EMOJI -> LazyVerticalGrid(columns = GridCells.Adaptive(52.dp),
                    contentPadding = PaddingValues(vertical = 8.dp)) {
                    items(EMOJIS) { emoji ->
                        Text(emoji, fontSize = 30.sp,
                            modifier = Modifier.padding(6.dp).clip(RoundedCornerShape(12.dp))
                                .clickable { onEbene(emoji) }
                                .padding(6.dp))
                    }
                }
                // GifSuche reports an id and a preview URL. Only the URL is passed on, so the
                // layer is built from the preview image.
                Reiter.GIF -> GifSuche(repository = repo, onEbene = { _, url -> onEbene(url) })
                Reiter.EXTRAS -> ExtraZeile(Icons.Rounded.ContentCut,
                    "Sticker aus Galerie-Ausschnitt") { onAusschnitt() }
            }
        }
    }
}

/**
 * Full-width tappable row with an icon and a label. The click modifier comes before the inner
 * padding, so the padded area is part of the touch target.
 */
@Composable
private fun ExtraZeile(icon: androidx.compose.ui.graphics.vector.ImageVector, text: String,
                       onClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
            .glas(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick).padding(14.dp)) {
        Icon(icon, null, tint = KameraFarben.cyan)
        Spacer(Modifier.width(12.dp))
        Text(text, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Keeps its query, results and error flag local, so they start empty each time this panel enters
 * the composition.
 */
@Composable
private fun GifSuche(repository: KameraRepository, onEbene: (String, String) -> Unit) {
    var query by remember { mutableStateOf("") }
    var bilder by remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    var fehler by remember { mutableStateOf(false) }

    // Debounced Suche.
    LaunchedEffect(query) {
        // A blank query clears the results at once without calling the repository. The error flag
        // keeps its last value.
        if (query.isBlank()) {
            bilder = emptyList()
            return@LaunchedEffect
        }
        // The effect is keyed on query, so each keystroke cancels the running effect, including
        // this delay. Typing "cat" quickly therefore searches only "cat", once 350 ms pass without
        // a change.
        delay(350)
        // On success the list is replaced and the error cleared. On failure the previous results
        // stay visible and only the flag is set.
        repository.gifSuche(query).onSuccess { bilder = it; fehler = false }
            .onFailure { fehler = true }
    }

    Column {
        // Each edit changes query, which restarts the debounced effect above.
        OutlinedTextField(value = query, onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            placeholder = { Text("GIF suchen") },
            singleLine = true,
            shape = RoundedCornerShape(18.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White, unfocusedTextColor = Color.White))
        // Once set, the notice appears above the grid until a later search succeeds.
        if (fehler) {
            Text(stringResource(R.string.ed_gif_aus), Modifier.padding(16.dp),
                color = Color.White.copy(alpha = .6f))
        }
        // The grid's height is capped at 380dp, and results beyond that scroll inside the grid.
        LazyVerticalGrid(columns = GridCells.Adaptive(96.dp),
            modifier = Modifier.fillMaxWidth().heightIn(max = 380.dp),
            contentPadding = PaddingValues(8.dp)) {
            // Each entry is a pair of id and preview URL, and the id is the item key. Ids must
            // therefore be unique within one result, because Compose lazy grids reject duplicate
            // keys.
            items(bilder, key = { it.first }) { (id, preview) ->
                AsyncImage(
                    model = preview,
                    contentDescription = null,
                    modifier = Modifier.padding(6.dp).aspectRatio(1f)
                        .clip(RoundedCornerShape(14.dp))
                        .clickable { onEbene(id, preview) },
                )
            }
        }
    }
}
