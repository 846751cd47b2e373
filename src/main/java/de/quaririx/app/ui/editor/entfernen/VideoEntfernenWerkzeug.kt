package de.quaririx.app.ui.editor.entfernen

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Redo
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.EntryPointAccessors
import de.quaririx.app.R
import de.quaririx.app.data.editor.VideoAuftrag
import de.quaririx.app.data.editor.VideoEntfernenAuftraege
import de.quaririx.app.data.editor.VideoEntfernenRepository
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.editor.entfernen.AnzeigeAbbildung
import de.quaririx.app.editor.entfernen.VideoEntfernenFehler
import de.quaririx.app.editor.entfernen.VideoEntfernenGrenzen
import de.quaririx.app.editor.entfernen.VideoEntfernenMaske
import de.quaririx.app.ui.editor.videoMasse
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.screens.premium.PremiumLiveScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Vollbild-Werkzeug zum Entfernen von Objekten aus einem Video (Premium): auf dem Standbild am
 * Trim-Start per Lasso/Pinsel markieren, dann den Auftrag an den Dienst geben
 * (`POST api/editor/entfernen-video`). Der Auftrag läuft im Hintergrund weiter
 * ([VideoEntfernenAuftraege], WorkManager); solange das Werkzeug offen ist, zeigt es den
 * Fortschritt und übergibt das fertige Video mit der Auftrags-Id an [onFertig].
 *
 * Ohne aktives Premium (oder wenn der Status nicht zu laden ist) bleibt die Markierung gesperrt
 * und der Knopf führt zum Premium-Angebot.
 */
@Composable
fun VideoEntfernenWerkzeug(
    datei: File,
    grund: GrundBearbeitung?,
    onFertig: (File, String) -> Unit,
    onZurueck: () -> Unit,
) {
    val ctx = LocalContext.current
    val dichte = LocalDensity.current
    val scope = rememberCoroutineScope()
    val repo = remember {
        EntryPointAccessors.fromApplication(ctx.applicationContext, VideoEntfernenRepository.Einstieg::class.java)
            .videoEntfernenRepository()
    }
    val wallet = remember {
        EntryPointAccessors.fromApplication(ctx.applicationContext, PremiumEinstieg::class.java).walletRepository()
    }

    // ── Premium: gesperrt, bis der Status aktives Premium meldet ─────────────────────────────────
    val premiumOffen = remember { mutableStateOf(false) }
    val premiumGesperrt = remember { mutableStateOf(true) }
    val premiumLaden = remember { mutableIntStateOf(0) }
    LaunchedEffect(premiumLaden.intValue) {
        val status = wallet.getPremiumStatus().getOrNull()
        premiumGesperrt.value = status?.premiumActive != true
    }

    // ── Video: aufrechte Maße, Dauer und Vorprüfung gegen die Grenzen ────────────────────────────
    val masse = remember(datei) { videoMasse(datei) }
    val (vb, vh, dauer) = masse
    val vorab = remember(datei) { VideoEntfernenGrenzen.pruefe(datei.length(), dauer, vb, vh) }
    val zeitMs = VideoEntfernenGrenzen.zeitMs(grund?.trim?.startMs ?: 0L, dauer, grund?.trim?.startMs, grund?.trim?.endeMs)

    val player = remember(datei) {
        ExoPlayer.Builder(ctx).build().apply {
            setMediaItem(MediaItem.fromUri(android.net.Uri.fromFile(datei)))
            prepare()
            seekTo(zeitMs)
            playWhenReady = false
        }
    }
    DisposableEffect(player) { EntfernenPlayerFreigabe(player) }

    // ── Markierung ───────────────────────────────────────────────────────────────────────────────
    val striche = remember(datei) { mutableStateListOf<AnzeigeStrich>() }
    val wiederholen = remember(datei) { mutableStateListOf<AnzeigeStrich>() }
    val modus = remember { mutableStateOf(Modus.LASSO) }
    val pinselDp = remember { mutableFloatStateOf(28f) }
    val flaeche = remember { mutableStateOf(Size.Zero) }
    val aktuell = remember { mutableStateOf<List<Offset>>(emptyList()) }

    // ── Auftrag ──────────────────────────────────────────────────────────────────────────────────
    var sendet by remember { mutableStateOf(false) }
    var auftragsId by remember { mutableStateOf<String?>(null) }
    val alle by VideoEntfernenAuftraege.liste.collectAsState()
    val auftrag: VideoAuftrag? = auftragsId?.let { id -> alle.firstOrNull { it.id == id } }
    val beschaeftigt = sendet || auftrag?.laeuft == true

    // Fertig: das Ergebnis an den Editor übergeben.
    LaunchedEffect(auftrag?.fertig) {
        val a = auftrag ?: return@LaunchedEffect
        val ergebnis = a.ergebnis
        if (a.fertig && ergebnis != null) onFertig(File(ergebnis), a.id)
    }

    fun fehler(f: VideoEntfernenFehler) {
        if (f == VideoEntfernenFehler.NUR_PREMIUM) {
            premiumGesperrt.value = true
            premiumOffen.value = true
        } else {
            Toast.makeText(ctx, ctx.getString(f.text), Toast.LENGTH_LONG).show()
        }
    }

    fun starten() {
        val f = flaeche.value
        if (beschaeftigt || striche.isEmpty() || f.width <= 0f || f.height <= 0f) return
        if (premiumGesperrt.value) {
            premiumOffen.value = true
            return
        }
        vorab?.let { fehler(it); return }
        val kopie = striche.toList()
        sendet = true
        scope.launch {
            runCatching {
                // Die Striche aus der Anzeige in Pixel des aufrechten Videos zurückrechnen.
                val abbildung = AnzeigeAbbildung(grund, vb, vh, f.width, f.height)
                val png = withContext(Dispatchers.Default) {
                    VideoEntfernenMaske.png(kopie.map { it.zuOriginal(abbildung, f.width, f.height) }, vb, vh)
                }
                val start = repo.video(datei, png, zeitMs)
                val a = VideoEntfernenAuftraege.angelegt(ctx, start, datei.absolutePath, repo.konto)
                VideoEntfernenAuftraege.arbeiten(ctx, a.id, true)
                a.id
            }.onSuccess { id ->
                auftragsId = id
            }.onFailure { e ->
                fehler(VideoEntfernenFehler.aus(e))
            }
            sendet = false
        }
    }

    fun abbrechen() {
        auftrag?.let { VideoEntfernenAuftraege.verwerfen(ctx, it.id, repo) }
        auftragsId = null
    }

    BackHandler {
        when {
            premiumOffen.value -> premiumOffen.value = false
            else -> onZurueck()
        }
    }

    Column(Modifier.fillMaxSize().background(Color.Black).statusBarsPadding().navigationBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onZurueck) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.ent_schliessen), tint = Color.White)
            }
            Text(stringResource(R.string.ent_titel), color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            Spacer(Modifier.weight(1f))
            IconButton(
                onClick = { striche.removeLastOrNull()?.let { wiederholen.add(it) } },
                enabled = !beschaeftigt && striche.isNotEmpty(),
            ) {
                Icon(Icons.AutoMirrored.Filled.Undo, stringResource(R.string.ent_strich_zurueck), tint = Color.White)
            }
            IconButton(
                onClick = { wiederholen.removeLastOrNull()?.let { striche.add(it) } },
                enabled = !beschaeftigt && wiederholen.isNotEmpty(),
            ) {
                Icon(Icons.AutoMirrored.Filled.Redo, stringResource(R.string.ent_strich_wiederholen), tint = Color.White)
            }
        }

        BoxWithConstraints(Modifier.fillMaxWidth().weight(1f)) {
            val inhalt = VideoEntfernenInhalt(
                grund, vb, vh, dichte, striche, beschaeftigt, vorab, pinselDp, flaeche, player,
                wiederholen, premiumGesperrt.value, modus, aktuell,
            )
            with(inhalt) { invoke() }
        }

        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            vorab?.let {
                Text(stringResource(it.text), color = KameraFarben.rot, fontSize = 13.sp)
            }
            if (auftrag != null && auftrag.laeuft) {
                Text(
                    auftrag.position?.takeIf { it > 0 }?.let { stringResource(R.string.ent_warteschlange, it.toString()) }
                        ?: stringResource(R.string.ent_arbeitet),
                    color = Color.White, fontSize = 13.sp,
                )
                if (auftrag.status == VideoAuftrag.LAEUFT) {
                    LinearProgressIndicator(progress = { auftrag.fortschritt }, modifier = Modifier.fillMaxWidth(),
                        color = KameraFarben.cyan)
                } else {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = KameraFarben.cyan)
                }
                auftrag.geschaetztMin?.takeIf { it > 0 }?.let { min ->
                    Text(stringResource(R.string.entv_restzeit, min), color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp)
                }
                Knopf(stringResource(R.string.ent_abbrechen), rot = true) { abbrechen() }
            } else {
                if (auftrag?.status == VideoAuftrag.FEHLER) {
                    Text(
                        stringResource((VideoEntfernenFehler.ausCode(auftrag.fehler) ?: VideoEntfernenFehler.ALLGEMEIN).text),
                        color = KameraFarben.rot, fontSize = 13.sp,
                    )
                }
                // Lasso oder Pinsel, beim Pinsel mit Größe.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Knopf(stringResource(R.string.ent_modus_lasso), hervor = modus.value == Modus.LASSO) { modus.value = Modus.LASSO }
                    Knopf(stringResource(R.string.ent_modus_pinsel), hervor = modus.value == Modus.PINSEL) { modus.value = Modus.PINSEL }
                }
                if (modus.value == Modus.PINSEL) {
                    Text(stringResource(R.string.ent_pinsel_groesse), color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
                    Slider(value = pinselDp.floatValue, onValueChange = { pinselDp.floatValue = it }, valueRange = 10f..80f)
                }
                Spacer(Modifier.height(4.dp))
                if (premiumGesperrt.value) {
                    Knopf(stringResource(R.string.entv_fehler_nur_premium), hervor = true) { premiumOffen.value = true }
                } else {
                    Knopf(stringResource(R.string.ent_los), hervor = striche.isNotEmpty() && !beschaeftigt && vorab == null) {
                        starten()
                    }
                }
            }
        }
    }

    if (premiumOffen.value) {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // Nach dem Angebot (gekauft oder nicht) den Status neu laden.
            PremiumLiveScreen(
                onBack = {
                    premiumOffen.value = false
                    premiumLaden.intValue += 1
                },
            )
        }
    }
}

@Composable
private fun Knopf(text: String, hervor: Boolean = false, rot: Boolean = false, onClick: () -> Unit) {
    val hg = when {
        hervor -> Modifier.background(KameraFarben.verlauf)
        rot -> Modifier.background(KameraFarben.rot.copy(alpha = 0.7f))
        else -> Modifier.background(KameraFarben.glasDunkel)
    }
    Text(
        text,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .then(hg)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1,
        textAlign = TextAlign.Center,
    )
}
