/*
 * Builds and draws an on-screen heart meter over the whole screen. rememberHerzleiste makes one
 * HerzleisteZustand per role and binds it to the latest loader, the system animation setting, the
 * current room and a flow of server events. HerzleisteEbene only reads that state: fill level,
 * goal text, rising hearts, the celebration and whether the panel is open. Data flows one way from
 * the state to the screen, with two exceptions: the column writes its measured bounds into
 * spalteImRoot, and each finished heart reports back through steigFertig. The state must come from
 * rememberHerzleiste before the layer reads it.
 */
package de.quaririx.app.ui.components.herzleiste

import android.animation.ValueAnimator
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.WBFein
import kotlinx.coroutines.flow.Flow

/**
 * Merkt sich den Zustand der Herzleiste für [rolle] und hält ihn an Raum [roomId] und die
 * Serverereignisse gebunden; Startwerte lädt [ladenVersuch].
 */
@Composable
fun rememberHerzleiste(
    rolle: HerzleisteRolle,
    roomId: String,
    gesendeteEreignisse: Flow<HerzEreignis>,
    ladenVersuch: suspend (String) -> HerzleisteStart?,
): HerzleisteZustand {
    // This scope is tied to this composition, so work the state starts in it is cancelled when the
    // composable leaves.
    val umfang = rememberCoroutineScope()
    // A new role creates a new state object; a new room goes to the same object through
    // raumSetzen.
    val zustand = remember(rolle) { HerzleisteZustand(rolle, umfang) }
    // The loader is stored only once per state object, so it reads the newest ladenVersuch through
    // this wrapper instead of keeping the lambda from the first composition.
    val ladenAktuell by rememberUpdatedState(ladenVersuch)
    // Because the key is zustand, the assignment runs once for each new state object and not on
    // every recomposition.
    remember(zustand) { zustand.laden = { r -> ladenAktuell(r) } }
    // bewegungAus becomes true when the system reports that animators are turned off.
    LaunchedEffect(zustand) {
        // If the check throws, motion counts as on.
        zustand.bewegungAus = runCatching { !ValueAnimator.areAnimatorsEnabled() }.getOrDefault(false)
    }
    // A new roomId restarts only this effect and keeps the state object, its rising hearts and its
    // panel.
    LaunchedEffect(zustand, roomId) { zustand.raumSetzen(roomId) }
    // The collection restarts, and the old one is cancelled, when either the state or the flow
    // instance changes.
    LaunchedEffect(zustand, gesendeteEreignisse) {
        gesendeteEreignisse.collect(HerzleisteEreignisSammler(zustand))
    }
    return zustand
}

/**
 * Zeichnet die Herzleiste über den ganzen Bildschirm: Glas mit Füllstand und Ziel rechts unten,
 * aufsteigende Herzen, die Feier beim Erreichen eines Ziels und das Panel der Top-Liker.
 * Mit [herzenAnzeigen] = false steigen keine Herzen auf.
 */
@Composable
fun HerzleisteEbene(
    zustand: HerzleisteZustand,
    modifier: Modifier = Modifier,
    herzenAnzeigen: Boolean = true,
) {
    // The value is inverted and written in an effect, so it takes hold after the composition that
    // first passes herzenAnzeigen.
    LaunchedEffect(zustand, herzenAnzeigen) { zustand.herzenAus = !herzenAnzeigen }
    val ansicht = zustand.ansicht
    // The full-screen tap handler is attached only while the panel is open; when the panel is
    // closed, taps reach what lies below.
    Box(
        modifier
            .fillMaxSize()
            .then(if (zustand.panelOffen) Modifier.pointerInput(zustand) { detectPanelTaps(zustand) } else Modifier),
    ) {
        // The measured bounds give each rising heart its travel height, so this modifier must stay
        // on the column that holds the hearts.
        Column(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 10.dp)
                .onGloballyPositioned { zustand.spalteImRoot = it.boundsInRoot() },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The glass and the hearts share this box, so the hearts start at its bottom centre.
            Box(contentAlignment = Alignment.BottomCenter) {
                HerzGlas(zustand, ansicht.fuellAnteil)
                for (herz in zustand.steigen) {
                    // key ties each heart's animation state to its id, so removing one heart does
                    // not restart the others.
                    key(herz.id) { SteigendesHerz(zustand, herz) }
                }
            }
            Text(ansicht.zielText, style = WBFein.count, modifier = Modifier.padding(top = 4.dp))
        }

        AnimatedVisibility(
            visible = zustand.feier != null,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // feier is read again here because it can already be null while the exit fade is still
            // running; in that case the fading box is empty.
            val feier = zustand.feier
            if (feier != null) {
                Column(
                    Modifier
                        .clip(RoundedCornerShape(18.dp))
                        .background(WBFein.glass)
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("❤ ${feier.erreicht}", color = WBFein.text, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Text("→ ${feier.naechstes}", style = WBFein.caption)
                }
            }
        }

        // The panel is drawn last, so it lies above the glass and the celebration.
        if (zustand.panelOffen) TopPanel(zustand.ansicht.top)
    }
}

/** Das Glas: ein Herz, das sich mit [anteil] füllt; Antippen öffnet das Panel. */
@Composable
private fun HerzGlas(zustand: HerzleisteZustand, anteil: Float) {
    val skala = remember { Animatable(1f) }
    // The effect reruns each time bumpZaehler changes.
    LaunchedEffect(zustand.bumpZaehler) { herzKnopfBumpSkala(zustand, skala) }
    // The check for values above 0 keeps the first composition, where the counter is 0, from
    // playing the full animation.
    LaunchedEffect(zustand.vollZaehler) { if (zustand.vollZaehler > 0) herzKnopfSkalaAnimation(skala) }
    Box(
        Modifier
            .size(WBFein.accentCircle + 8.dp)
            .graphicsLayer { scaleX = skala.value; scaleY = skala.value }
            .clip(CircleShape)
            .background(WBFein.glass)
            .clickable { zustand.panelUmschalten() },
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The fill height is the circle size times the share, clamped first. A share of 0.2 fills
        // a fifth of the height, and a share of 1.5 fills all of it.
        Box(
            Modifier
                .fillMaxWidth()
                .height((WBFein.accentCircle + 8.dp) * anteil.coerceIn(0f, 1f))
                .background(Color(SteigBahn.FARBEN[0]).copy(alpha = 0.55f)),
        )
        Text("❤", color = WBFein.text, fontSize = 18.sp, modifier = Modifier.align(Alignment.Center))
    }
}

/** Ein Herz auf seiner Bahn; nach seiner Flugdauer meldet es sich fertig. */
@Composable
private fun SteigendesHerz(zustand: HerzleisteZustand, herz: SteigHerz) {
    // The animation is remembered per id, so a recomposition does not reset a heart's progress.
    val fortschritt = remember(herz.id) { Animatable(0f) }
    LaunchedEffect(herz.id) {
        fortschritt.animateTo(1f, tween(herz.dauerMs, easing = LinearEasing))
        // This runs only after the animation has finished; if the heart leaves composition first,
        // the effect is cancelled and nothing is reported.
        zustand.steigFertig(herz.id)
    }
    // The height is 0 until the column has been measured.
    val hoehe = zustand.spalteImRoot?.height ?: 0f
    Text(
        "❤",
        color = herz.farbe,
        fontSize = 20.sp,
        modifier = Modifier
            .offset(x = herz.versatzDp.dp)
            .graphicsLayer {
                // The path is computed inside graphicsLayer, so each animation frame only updates
                // the layer and does not recompose.
                val p = SteigBahn.bei(fortschritt.value, herz.driftDp, herz.endSkala, herz.drehung)
                translationX = p.dxDp.dp.toPx()
                // The travel base is four times the column height, or 400dp before the column is
                // measured. For a 200px column the base is 800px, which is then scaled by
                // HOEHE_ANTEIL and the path's dyAnteil.
                translationY = p.dyAnteil * SteigBahn.HOEHE_ANTEIL * (if (hoehe > 0f) hoehe * 4f else 400.dp.toPx())
                scaleX = p.skala
                scaleY = p.skala
                alpha = p.alpha
                rotationZ = p.drehung
            },
    )
}

/** Panel der Top-Liker, rechts über der Leiste. */
@Composable
private fun BoxScope.TopPanel(top: List<TopLiker>) {
    // The 64dp end padding places the panel to the left of the column, and the panel has its own
    // tap handler.
    Column(
        Modifier
            .align(Alignment.CenterEnd)
            .padding(end = 64.dp)
            .widthIn(max = 240.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(WBFein.glass)
            .pointerInput(Unit) { detectTopPanelTaps() }
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // An empty list shows a single heart, so the panel never opens blank.
        if (top.isEmpty()) {
            Text("❤", style = WBFein.caption)
        }
        for (liker in top) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("${liker.rang}.", style = WBFein.caption, modifier = Modifier.width(24.dp))
                Text(liker.name, style = WBFein.name, maxLines = 1, modifier = Modifier.weight(1f))
                // Counts are shortened here, for example 1500 to "1.5k".
                Text(HerzleisteRechnung.kurz(liker.likes), style = WBFein.count)
            }
        }
    }
}
