/*
 * Renders a screen that lists restream targets from WaveStreamViewModel and lets the user toggle
 * each one. The targets and loading flag are collected from the view model as Compose state, so
 * any new value recomposes the screen. While loading, a spinner replaces the list but the header
 * stays. Otherwise a lazy list shows a start card, an active-count line, one RestreamTargetCard
 * per target and an add button. A card's button reports back through viewModel.toggleTarget with
 * the target id, and the add button only opens a dialog that closes again.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/**
 * bwBlue and bwCard are internal and visible across the module, while bwBg and bwBorder are
 * private to this file.
 */
internal val bwBlue = Color(0xFF0A84FF)
private val bwBg = Color(0xFF0A0A0F)
internal val bwCard = Color(0xFF14141F)
private val bwBorder = Color(0xFF1E1E2E)

/**
 * Keys are matched exactly against target.platform, so lookup is case-sensitive: "Twitch" or any
 * unlisted platform finds no entry and the card falls back to bwBlue.
 */
private val platformColors = mapOf(
    "twitch" to Color(0xFF9146FF),
    "youtube" to Color(0xFFFF0000),
    "kick" to Color(0xFF53FC18),
    "tiktok" to Color(0xFFFF0050),
    "facebook" to Color(0xFF1877F2)
)

/**
 * onBack is nullable so callers can hide the back button. onAction is shared by the header button
 * and the list's Start button, so both do the same thing.
 */
@Composable
fun WaveStreamScreen(
    onBack: (() -> Unit)? = null,
    onAction: () -> Unit = {},
    viewModel: WaveStreamViewModel = hiltViewModel()
) {
    val targets by viewModel.targets.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    // The flag is kept with remember, so it survives recomposition but not a configuration change,
    // after which the dialog starts closed.
    var showAddDialog by remember { mutableStateOf(false) }

    Column(Modifier.fillMaxSize().background(bwBg)) {
        Box(Modifier.fillMaxWidth().background(bwCard).padding(20.dp, 16.dp)) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The back button and its 4dp gap are emitted only when onBack is non-null, so
                    // the icon sits flush at the start otherwise.
                    if (onBack != null) {
                        IconButton(onClick = onBack, modifier = Modifier.size(40.dp)) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Zurück", tint = Color.White)
                        }
                        Spacer(Modifier.width(4.dp))
                    }
                    Icon(
                        Icons.Filled.LiveTv,
                        null,
                        tint = bwBlue,
                        modifier = Modifier.size(28.dp)
                    )
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) lets the title take all leftover width, which pushes AktionsKnopf
                    // to the right end of the row.
                    Text(
                        "WaveStream",
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.weight(1f)
                    )
                    // The 999dp corner radius is far larger than the 36dp height, so the corners
                    // are clamped to half the height and the button draws as a pill.
                    AktionsKnopf(
                        onClick = onAction,
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF2D55)),
                        shape = RoundedCornerShape(999.dp),
                        modifier = Modifier.height(36.dp),
                        contentPadding = PaddingValues(12.dp, 6.dp)
                    ) {
                        Text("+ Aktion", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    }
                }
                Text(
                    stringResource(R.string.wavestream_subtitle),
                    color = Color.White.copy(0.5f),
                    fontSize = 13.sp,
                    modifier = Modifier.padding(top = 4.dp)
                )
            }
        }

        // Only the list area swaps for the spinner. The header above is composed in both cases.
        if (isLoading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = bwBlue)
            }
        } else {
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.fillMaxSize()
            ) {
                item {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = bwCard),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Row(
                            modifier = Modifier.padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                "Stream an alle aktiven Plattformen senden",
                                color = Color.White,
                                fontSize = 14.sp,
                                modifier = Modifier.weight(1f)
                            )
                            // Reuses onAction, so this Start button and the header's "+ Aktion"
                            // button trigger the same callback.
                            TextButton(onClick = onAction) { Text("Start", color = bwBlue) }
                        }
                    }
                }
                // The count is recomputed on each recomposition from the current list. For
                // example, three targets with two enabled give "2 von 3 Plattformen aktiv", and an
                // empty list gives "0 von 0".
                item {
                    Text(
                        "${targets.count { it.enabled }} von ${targets.size} Plattformen aktiv",
                        color = Color.White.copy(0.7f),
                        fontSize = 13.sp
                    )
                }
                item {
                    Text("Plattformen", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                }
                // Each card gets the target's id through a closure, so the view model decides what
                // toggling means. The card's own icon state is rebuilt whenever that target's
                // enabled value changes.
                items(targets) { target ->
                    RestreamTargetCard(
                        target = target,
                        onClick = { viewModel.toggleTarget(target.id) }
                    )
                }
                // Only sets the local flag, and the dialog is then shown by the check after the
                // Column.
                item {
                    TextButton(
                        onClick = { showAddDialog = true },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("+ Plattform hinzufügen", color = bwBlue)
                    }
                }
                item {
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }

    // The dialog is composed outside the Column, so it appears on top regardless of loading state.
    // It disappears as soon as onDismiss clears the flag.
    if (showAddDialog) {
        AddTargetDialog(onDismiss = { showAddDialog = false })
    }
}

/**
 * Both the confirm button and dismissing outside call the same onDismiss, and nothing is passed
 * back, so the dialog never adds a target.
 */
@Composable
private fun AddTargetDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Abbrechen", color = bwBlue) } },
        title = { Text("Plattform hinzufügen", color = Color.White) },
        text = { Text("Weitere Plattformen werden bald unterstützt.", color = Color.White.copy(0.7f)) },
        containerColor = bwCard
    )
}

@Composable
internal fun RestreamTargetCard(target: RestreamTarget, onClick: () -> Unit) {
    // An unknown platform string falls back to bwBlue, so the card still gets a border and tint
    // when enabled.
    val platformColor = platformColors[target.platform] ?: bwBlue
    // istAktiv lives only in this card's composition. It starts from target.enabled, flips on each
    // tap and resets whenever target.enabled changes. The
    // icon, its label and its tint follow it, while the border, background, dot and text colours
    // follow target.enabled.
    var istAktiv by remember(target.enabled) { mutableStateOf(target.enabled) }

    // The enabled look uses the platform colour at 40% alpha for the border and 8% for the fill.
    // Disabled cards use the neutral border and card colours instead.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                1.dp,
                if (target.enabled) platformColor.copy(0.4f) else bwBorder,
                RoundedCornerShape(12.dp)
            ),
        colors = CardDefaults.cardColors(
            containerColor = if (target.enabled) platformColor.copy(0.08f) else bwCard
        ),
        shape = RoundedCornerShape(12.dp)
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(
                        if (target.enabled) platformColor else Color.Gray,
                        CircleShape
                    )
            )
            Spacer(Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    target.name,
                    color = if (target.enabled) Color.White else Color.White.copy(0.5f),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Only the first character is uppercased, so "youtube" shows as "Youtube", and an
                // empty platform string stays empty.
                Text(
                    target.platform.replaceFirstChar { it.uppercase() },
                    color = if (target.enabled) platformColor else Color.White.copy(0.3f),
                    fontSize = 11.sp
                )
            }
            // The local flip runs before onClick, so the icon changes at once even if the view
            // model is slow. For example, with enabled false a tap sets istAktiv true and calls
            // toggleTarget. If enabled then becomes true, remember starts over from true and the
            // icon stays on Stop. If enabled never changes, the icon keeps the flipped value until
            // the card leaves composition.
            IconButton(onClick = {
                istAktiv = !istAktiv
                onClick()
            }) {
                // All three properties read istAktiv, so icon, accessibility label and tint always
                // agree: Stop, "Stoppen" and red when it is true, PlayArrow, "Starten" and green
                // otherwise.
                Icon(
                    imageVector = if (istAktiv) Icons.Filled.Stop else Icons.Filled.PlayArrow,
                    contentDescription = if (istAktiv) "Stoppen" else "Starten",
                    tint = if (istAktiv) Color.Red else Color.Green,
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }
}
