/*
 * Shows a modal bottom sheet that lets a creator pick one effect from the catalog held by
 * EffectSystemViewModel for a given CreatorEffectTarget. On show, and whenever the target changes,
 * it asks the view model to load the catalog for the target's mode. It then keeps only effects
 * that pass supportsTarget and groups them into category chips. Tapping a chip narrows the
 * adaptive tile grid, and tapping a tile reports that manifest through onActiveEffectChange before
 * dismissing the sheet. The private helpers at the bottom map a manifest's type, flags and
 * performance data to its category, badge text, gradient, icon and target support.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.quaririx.app.R
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.data.model.PerformanceTier
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.viewmodel.EffectSystemViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatorEffectTray(
    visible: Boolean,
    target: CreatorEffectTarget,
    vm: EffectSystemViewModel,
    searchText: String?,
    onActiveEffectChange: (EffectManifest?) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning early takes every remembered value below out of composition, so each time the tray
    // is shown again the category resets to trending and the catalog load runs again.
    if (!visible) return
    // skipPartiallyExpanded makes the sheet open straight to its full height instead of stopping
    // at a half state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val effects by vm.effects.collectAsStateWithLifecycle()
    val loading by vm.loading.collectAsStateWithLifecycle()
    val errorMessage by vm.errorMessage.collectAsStateWithLifecycle()
    val trendingLabel = stringResource(R.string.effecttray_trending)
    // Keyed on target, so switching target also resets the chip selection back to the trending
    // label.
    var selectedCategory by remember(target) { mutableStateOf(trendingLabel) }
    // Restarts only when target changes; the error text below calls the same load to retry.
    LaunchedEffect(target) { vm.loadCatalog(target.mode) }
    // Trending shows every supported effect; any other chip matches either the derived creator
    // category or the manifest's raw category string. For example, "Filter" shows both FILTER and
    // BEAUTY types, plus any effect whose category field is literally "Filter".
    val filteredEffects = remember(effects, selectedCategory, target) {
        effects.filter { it.supportsTarget(target) }.filter {
            selectedCategory == trendingLabel ||
                it.creatorCategory() == selectedCategory ||
                it.category == selectedCategory
        }
    }
    // The trending entry is appended after the categories derived from the supported effects.
    val categories = remember(effects, target) {
        // distinct() keeps first-seen order and avoids repeats, which matters because
        // EffectCategoryRow uses each category string as its LazyRow item key, and those keys must
        // be unique.
        effects.filter { it.supportsTarget(target) }.map { it.creatorCategory() }.distinct() + listOf(trendingLabel)
    }
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = Color(0xF20A0D14),
        contentColor = Color.White
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            CreatorEffectTopRow()
            EffectCategoryRow(
                categories = categories,
                selected = selectedCategory,
                onSelected = { selectedCategory = it }
            )
            // Copying the delegated state into a local lets the null check in the when below
            // smart-cast it to String.
            val error = errorMessage
            // Branch order matters: a spinner wins while loading even if an old error is still
            // set, and the grid appears only when neither applies.
            when {
                loading -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.White
                )

                // The whole message is clickable and re-requests the catalog for the current
                // target's mode.
                error != null -> Text(
                    text = error,
                    color = Color.White.copy(alpha = 0.72f),
                    fontSize = 13.sp,
                    modifier = Modifier.clickable { vm.loadCatalog(target.mode) }
                )

                else -> LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 88.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A tile counts as selected only when its name equals searchText exactly, so a
                    // null searchText leaves no tile selected. A tap reports the manifest first
                    // and then closes the sheet.
                    items(filteredEffects) { manifest ->
                        CreatorEffectTile(
                            manifest = manifest,
                            selected = manifest.name == searchText,
                            target = target,
                            onClick = {
                                onActiveEffectChange(manifest)
                                onDismiss()
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a search chip and a saved chip as labels only; neither has a click handler.
 */
@Composable
private fun CreatorEffectTopRow() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CreatorEffectInfoChip(Icons.Filled.Search, stringResource(R.string.effecttray_search))
        CreatorEffectInfoChip(Icons.Filled.BookmarkBorder, stringResource(R.string.effecttray_saved))
    }
}

/**
 * The icon is decorative with no content description, so the label text is what accessibility
 * services read.
 */
@Composable
private fun CreatorEffectInfoChip(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    label: String
) {
    Row(
        modifier = Modifier
            .height(32.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White.copy(alpha = 0.09f))
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White.copy(alpha = 0.78f)
        )
        Text(label, color = Color.White, fontSize = 13.sp, maxLines = 1)
    }
}

@Composable
private fun EffectCategoryRow(
    categories: List<String>,
    selected: String,
    onSelected: (String) -> Unit
) {
    // Each chip is its own keyed item, so the selected chip keeps its identity when the category
    // list changes.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        for (category in categories) {
            item(key = category) {
                // Selection is by string equality with the hoisted selectedCategory, so exactly
                // one chip matches whenever the selected value is in the list.
                val chipSelected = category == selected
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .background(if (chipSelected) Color.White else Color.White.copy(alpha = 0.1f))
                        .clickable(onClick = { onSelected(category) })
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    if (chipSelected) {
                        Icon(
                            imageVector = Icons.Filled.AutoFixHigh,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Color.Black.copy(alpha = 0.62f)
                        )
                    }
                    Text(
                        text = category,
                        color = if (chipSelected) Color.Black.copy(alpha = 0.82f) else Color.White.copy(alpha = 0.72f),
                        fontSize = 13.sp,
                        fontWeight = if (chipSelected) FontWeight.SemiBold else FontWeight.Medium,
                        modifier = Modifier.widthIn(max = 140.dp),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * Draws one effect card: a type-colored preview box with icon, the name, and badges. Selection
 * brightens the background, turns the border cyan and adds a check marker. For a LiveOutput target
 * the tray's filtering already demands liveAllowed, so locked only turns true when the tile gets a
 * manifest that skipped that filter; it then disables clicks but does not change the look.
 */
@Composable
internal fun CreatorEffectTile(
    manifest: EffectManifest,
    selected: Boolean,
    target: CreatorEffectTarget,
    onClick: () -> Unit
) {
    // Effects that cannot be sent out live are not selectable for the live output.
    val locked = target == CreatorEffectTarget.LiveOutput && !liveAllowed(manifest)
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = if (selected) 0.16f else 0.07f))
            .border(
                1.dp,
                if (selected) Color(0xFF5CE8FF) else Color.White.copy(alpha = 0.08f),
                RoundedCornerShape(14.dp)
            )
            .clickable(enabled = !locked, onClick = onClick)
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(74.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(brush = effectGradient(manifest)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = effectIcon(manifest),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = Color.White
            )
            if (selected) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                        .size(18.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF5CE8FF)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Filled.Verified,
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = Color.Black
                    )
                }
            }
        }
        Spacer(Modifier.height(7.dp))
        Text(
            text = manifest.name,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.height(4.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
            // One capability badge always appears; a second "Render" badge is added when
            // requiresServerRender holds.
            EffectBadge(text = creatorBadge(manifest))
            if (requiresServerRender(manifest)) {
                EffectBadge(text = "Render")
            }
        }
    }
}

@Composable
private fun EffectBadge(text: String) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(Color.Black.copy(alpha = 0.34f))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    ) {
        Text(text, color = Color.White.copy(alpha = 0.82f), fontSize = 9.sp, maxLines = 1)
    }
}

/**
 * The when has no else branch, so a new EffectType constant needs a branch here, in effectGradient
 * and in effectIcon before this compiles.
 */
private fun EffectManifest.creatorCategory(): String =
    when (type) {
        de.quaririx.app.data.model.EffectType.FILTER,
        de.quaririx.app.data.model.EffectType.BEAUTY -> "Filter"

        de.quaririx.app.data.model.EffectType.OVERLAY -> "Sticker"
        de.quaririx.app.data.model.EffectType.VOICE_REACTIVE -> "Live"
        de.quaririx.app.data.model.EffectType.AR -> "AI"
    }

/**
 * Checks run in order. AI-looking effects get "AI". Live-capable effects get "Basic" when they can
 * also record or play back, and "Live" otherwise. Clip-only effects get "Clip", and effects with
 * neither capability get "Basic". Example: supportsLiveOutbound true, supportsRecording and
 * supportsPlayback both false gives "Live".
 */
private fun creatorBadge(manifest: EffectManifest): String =
    when {
        aiGeneratedAssets(manifest) -> "AI"
        liveAllowed(manifest) -> if (clipAllowed(manifest)) "Basic" else "Live"
        clipAllowed(manifest) -> if (!liveAllowed(manifest)) "Clip" else "Basic"
        else -> "Basic"
    }

/**
 * The category test is a case-insensitive substring match, so it matches "AI Faces" and also any
 * category string that merely contains those two letters.
 */
private fun aiGeneratedAssets(manifest: EffectManifest): Boolean =
    manifest.type == de.quaririx.app.data.model.EffectType.AR ||
        manifest.category.contains("ai", ignoreCase = true)

/**
 * Either recording or playback support counts as clip support.
 */
private fun clipAllowed(manifest: EffectManifest): Boolean =
    manifest.flags.supportsRecording || manifest.flags.supportsPlayback

private fun liveAllowed(manifest: EffectManifest): Boolean =
    manifest.flags.supportsLiveOutbound

/**
 * Example: a realtime-capable effect at HIGH tier still returns true, and so does any effect
 * without realtime support at any tier.
 */
private fun requiresServerRender(manifest: EffectManifest): Boolean =
    !manifest.performance.supportsRealtime || manifest.performance.tier == PerformanceTier.HIGH

/**
 * LivePreview adds a tier limit on top of preview support, and LiveOutput also requires realtime
 * support, so a HIGH-tier realtime effect can appear for LiveOutput but not for LivePreview.
 */
private fun EffectManifest.supportsTarget(target: CreatorEffectTarget): Boolean = when (target) {
    CreatorEffectTarget.DraftPreview -> flags.supportsPreview
    CreatorEffectTarget.Clip -> clipAllowed(this)
    CreatorEffectTarget.LivePreview -> flags.supportsPreview && performance.tier != PerformanceTier.HIGH
    CreatorEffectTarget.LiveOutput -> liveAllowed(this) && performance.supportsRealtime
    CreatorEffectTarget.Playback -> flags.supportsPlayback
}

/**
 * Each type gets a fixed two-color linear gradient; with no offsets given it runs from the
 * top-left to the bottom-right of the preview box.
 */
private fun effectGradient(manifest: EffectManifest): Brush {
    return when (manifest.type) {
        de.quaririx.app.data.model.EffectType.FILTER ->
            Brush.linearGradient(colors = listOf(Color(0xFF0F9B8E), Color(0xFF172554)))

        de.quaririx.app.data.model.EffectType.BEAUTY ->
            Brush.linearGradient(colors = listOf(Color(0xFFE879F9), Color(0xFF0F172A)))

        de.quaririx.app.data.model.EffectType.OVERLAY ->
            Brush.linearGradient(colors = listOf(Color(0xFFFE2C55), Color(0xFF111827)))

        de.quaririx.app.data.model.EffectType.VOICE_REACTIVE ->
            Brush.linearGradient(colors = listOf(Color(0xFF5CE8FF), Color(0xFF312E81)))

        de.quaririx.app.data.model.EffectType.AR ->
            Brush.linearGradient(colors = listOf(Color(0xFF22C55E), Color(0xFF111827)))
    }
}

/**
 * FILTER, BEAUTY and AR share one icon, so on a tile they can only be told apart by gradient and
 * badge.
 */
private fun effectIcon(manifest: EffectManifest): androidx.compose.ui.graphics.vector.ImageVector {
    return when (manifest.type) {
        de.quaririx.app.data.model.EffectType.FILTER -> Icons.Filled.AutoFixHigh
        de.quaririx.app.data.model.EffectType.BEAUTY -> Icons.Filled.AutoFixHigh
        de.quaririx.app.data.model.EffectType.OVERLAY -> Icons.Filled.BookmarkBorder
        de.quaririx.app.data.model.EffectType.VOICE_REACTIVE -> Icons.Filled.Verified
        de.quaririx.app.data.model.EffectType.AR -> Icons.Filled.AutoFixHigh
    }
}
