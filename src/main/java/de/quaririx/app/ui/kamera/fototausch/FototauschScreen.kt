/*
 * Runs a photo-swap flow in Compose as a small state machine kept in `phase`, with one view for
 * each `FtPhase` case: template grid, selfie camera, progress and error. A consent dialog comes
 * first and blocks every phase until it is accepted. The template grid receives the phase state
 * through `FototauschLambda4`. A captured photo switches to `Arbeitet` and starts `selfieUpload`
 * in the screen's coroutine scope; that call gets `phase` and `onErgebnis`, so it can report the
 * result or move to the error phase. Retry and the camera's back callback both lead back to the
 * template grid.
 */
package de.quaririx.app.ui.kamera.fototausch

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.kamera.KameraRepository
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.kamera.KameraAuswahl
import de.quaririx.app.ui.kamera.KameraErgebnis
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.kamera.PlanetKnopf
import de.quaririx.app.ui.kamera.WaveKameraScreen
import de.quaririx.app.ui.kamera.glas
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@Composable
fun FototauschScreen(
    katalog: EditorKatalog,
    repo: KameraRepository,
    /** Hat die Nutzerin bereits eingewilligt? */
    zustimmung: Boolean,
    onEinwilligung: () -> Unit,
    onErgebnis: (Bitmap) -> Unit,
    onSchliessen: () -> Unit,
) {
    // Read once during composition. The coroutine below needs it for `getString` and passes it on
    // to `selfieUpload`.
    val ctx = LocalContext.current
    // Bound to this composition. If the screen leaves composition, a running upload is cancelled,
    // which is why `CancellationException` is rethrown below.
    val scope = rememberCoroutineScope()
    // Plain `remember` keeps the phase across recompositions only. It is not saved state, so
    // recreating the activity restarts at `Vorlagen`.
    val phase = remember { mutableStateOf<FtPhase>(FtPhase.Vorlagen) }
    // Set from `zustimmung` only on first composition, because `remember` has no key. A later
    // change of the parameter does not reopen or close the dialog.
    val zustimmungOffen = remember { mutableStateOf(!zustimmung) }

    // Kameraauswahl für die Selfie-Phase.
    val selbstportrait = remember { KameraAuswahl() }

    // ── Einwilligungs-Dialog ───────────────────────────────────────────────────────────────────
    if (zustimmungOffen.value) {
        // Dismissing by back or outside tap closes the whole screen, like the cancel button. Only
        // the confirm button reports consent and then hides the dialog.
        AlertDialog(
            onDismissRequest = onSchliessen,
            title = { Text(stringResource(R.string.ft_zustimmung_titel)) },
            text = { Text(stringResource(R.string.ft_zustimmung_text)) },
            confirmButton = {
                TextButton(onClick = {
                    onEinwilligung()
                    zustimmungOffen.value = false
                }) { Text(stringResource(R.string.ft_zustimmung_weiter)) }
            },
            dismissButton = {
                TextButton(onClick = onSchliessen) { Text(stringResource(R.string.abbrechen)) }
            },
            containerColor = Color(0xFF160C2C),
        )
        // The early return keeps every phase view out of composition until consent is given.
        return
    }

    // ── Phasen-Umschaltung ─────────────────────────────────────────────────────────────────────
    return when (val p = phase.value) {
        is FtPhase.Vorlagen -> {
            // Kategorie-Chips erscheinen erst, wenn der Katalog wenigstens zwei
            // unterschiedliche Kategorien trägt.
            val kategorien = remember(katalog.version) {
                // Nulls are dropped and duplicates merged. For example, categories `Film`, `Film`,
                // `null`, `Sport` give `[Film, Sport]`, size 2, so the chips appear. The list is
                // rebuilt only when `katalog.version` changes.
                katalog.fototauschVorlagen.mapNotNull { it.kategorie }.distinct()
            }
            // `null` means no filter, so every template is shown. Because this is remembered
            // inside the `Vorlagen` branch, it is forgotten when the phase moves on, and the
            // filter is cleared on return.
            val gewaehlt = remember { mutableStateOf<String?>(null) }
            // Recomputed on every recomposition from the current catalog and the selected
            // category. Templates without a category show only while no chip is selected.
            val sichtbar = katalog.fototauschVorlagen.filter {
                gewaehlt.value == null || it.kategorie == gewaehlt.value
            }

            Box(Modifier.fillMaxSize().background(Color(0xFF0B0616))) {
                Column(
                    Modifier.fillMaxSize().statusBarsPadding(),
                ) {
                    // Leiste
                    Row(
                        Modifier.fillMaxWidth().padding(12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Uses the same `onSchliessen` as the consent dialog's cancel, so leaving
                        // from here also ends the whole flow.
                        PlanetKnopf(
                            Icons.Filled.Close,
                            stringResource(R.string.kam_schliessen),
                            onSchliessen,
                            size = 40.dp,
                        )
                        Spacer(Modifier.width(12.dp))

                        // Reiter-Titel + Untertitel
                        Column {
                            Text(
                                stringResource(R.string.kam_reiter_fototausch),
                                color = Color.White,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.ExtraBold,
                            )
                            Text(
                                stringResource(R.string.ft_untertitel),
                                color = Color.White.copy(alpha = 0.7f),
                                fontSize = 12.sp,
                            )
                        }
                    }

                    // Kategorie-Chips — nur sinnvoll bei ≥ 2 Kategorien im Katalog.
                    if (kategorien.size > 1) {
                        // The unchecked cast lets the one helper take both the `String?` selection
                        // state and the `FtPhase` state. The last argument is 0 here and 2 for the
                        // grid.
                        @Suppress("UNCHECKED_CAST")
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            content = FototauschLambda4(kategorien, gewaehlt as MutableState<Any?>, 0),
                        )
                    }

                    // Only a message is added. The grid below is still composed, with no items.
                    if (sichtbar.isEmpty()) {
                        Text(
                            stringResource(R.string.ft_keine_vorlagen),
                            color = Color.White.copy(alpha = 0.7f),
                            modifier = Modifier.padding(24.dp),
                        )
                    }

                    // As many columns as fit at a minimum of 110 dp each. For example, a 360 dp
                    // width minus 24 dp padding leaves 336 dp, which gives 3 columns.
                    // Template ids must be unique within sichtbar. Lazy grids reject duplicate
                    // keys at runtime.
                    @Suppress("UNCHECKED_CAST")
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(110.dp),
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(12.dp),
                        content = FototauschLambda4(sichtbar, phase as MutableState<Any?>, 2),
                    )
                }
            }
        }

        is FtPhase.Selfie -> Box(Modifier.fillMaxSize()) {
            // Receives the remembered `KameraAuswahl`, so the camera selection survives
            // recompositions. Only the result callback and the callback that sets `Vorlagen`
            // change screen state here.
            WaveKameraScreen(
                katalog,
                selbstportrait,
                emptySet(),
                {},
                null,
                {},
                false,
                {},
                { erg ->
                    if (erg !is KameraErgebnis.Foto) return@WaveKameraScreen
                    // A photo result without a file does nothing, and the screen stays in the
                    // selfie phase.
                    erg.datei?.let { datei ->
                        phase.value = FtPhase.Arbeitet(p.vorlage, null)
                        scope.launch {
                            try {
                                // Upload, Fototausch und Laden des Ergebnisses; Fehler setzen
                                // selbst die Fehler-Phase.
                                selfieUpload(repo, datei, p, ctx, phase, onErgebnis)
                            } catch (e: CancellationException) {
                                // Cancellation must propagate. Catching it would show an error for
                                // a screen that is already gone.
                                throw e
                            } catch (e: RuntimeException) {
                                // Runtime failures get one fixed message. Failures that
                                // `selfieUpload` handles itself set their own error phase.
                                phase.value = FtPhase.Fehler(
                                    ctx.getString(R.string.ft_fehler_laufzeit),
                                )
                            }
                        }
                    }
                },
                { phase.value = FtPhase.Vorlagen },
                true,
                true,
                false,
            )
            // Composed after the camera inside the same `Box`, so it is drawn on top of it. The
            // template's name is inserted into the hint text.
            Text(
                text = stringResource(R.string.ft_selfie_hinweis, p.vorlage.name),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .padding(top = 70.dp)
                    .glas()
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                color = Color.White, fontSize = 13.sp,
            )
        }

        is FtPhase.Arbeitet -> Box(
            Modifier.fillMaxSize().background(Color(0xFF0B0616)),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Vorlagenbild + Fortschrittsanzeige.
                AsyncImage(
                    model = p.vorlage.bild,
                    contentDescription = null,
                    modifier = Modifier
                        .size(width = 160.dp, height = 210.dp)
                        .clip(RoundedCornerShape(20.dp)),
                    contentScale = ContentScale.Crop,
                )
                Spacer(Modifier.height(16.dp))
                // Spins without a set value, alongside the optional percentage text below.
                CircularProgressIndicator(color = KameraFarben.cyan)
                Spacer(Modifier.height(10.dp))
                // A progress of 42.7 gives the label followed by " 42 %", since `toInt` cuts off
                // the fraction. A `null` progress adds nothing.
                Text(
                    stringResource(R.string.ft_arbeitet) +
                        (p.fortschritt?.let { " ${it.toInt()} %" }.orEmpty()),
                    color = Color.White,
                )
            }
        }

        is FtPhase.Fehler -> {
            Box(
                Modifier.fillMaxSize().background(Color(0xFF0B0616)),
                contentAlignment = Alignment.Center,
            ) {
                Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(p.text, color = Color.White)
                    Spacer(Modifier.height(12.dp))
                    // Retry goes back to the template grid, not to the selfie. A template must be
                    // picked again before the next attempt.
                    AktionsKnopf(
                        onClick = { phase.value = FtPhase.Vorlagen },
                        colors = ButtonDefaults.buttonColors(containerColor = KameraFarben.lila),
                    ) { Text(stringResource(R.string.ft_neu_versuchen)) }
                }
            }
        }
    }
}

/** Wählbarer Kategorie-Chip: gewählt mit [KameraFarben.lila] gefüllt, sonst mit [KameraFarben.glas]. */
@Composable
internal fun KatChip(text: String, selected: Boolean, onClick: () -> Unit) {
    // Modifier order matters here: clipping before background and `clickable` keeps the fill and
    // the ripple inside the pill. Padding after `clickable` makes the whole padded pill react to
    // taps.
    Text(
        text,
        modifier = Modifier
            .clip(RoundedCornerShape(percent = 50))
            .background(if (selected) KameraFarben.lila else KameraFarben.glas)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
    )
}
