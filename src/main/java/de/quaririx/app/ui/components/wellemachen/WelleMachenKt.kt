/*
 * Builds a room-scoped "wave" feature in Compose: a shared WelleMachenZustand, a tappable round
 * button with a count pill and a hint pill, and a full-screen overlay with two sliding hills and a
 * title. rememberWelleMachen creates the state once per role, wires the load and send callbacks so
 * they always call the newest lambdas, reads the system animator setting, sets the room and feeds
 * every incoming event into the state. WelleMachen composes the wave and, optionally, the button
 * layer from that one state. The button is painted in a draw lambda by knopfZeichnen, and the
 * hills by bergZeichnen using paths from bergPfad.
 */
package de.quaririx.app.ui.components.wellemachen

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Paint
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

// Zeichenpfade der Glyphe im 28er-Raster.
private const val GLYPH_OBEN = "M2 11c3-4 6-4 9 0s6 4 9 0"

/**
 * Lower, brighter stroke of the button glyph, in the same 28-unit grid as GLYPH_OBEN;
 * knopfZeichnen scales both by the glyph size divided by 28.
 */
private const val GLYPH_UNTEN = "M2 17c3-5 6-5 9 0s6 5 9 0 5-4 6-2"

private const val ROLLEN_SICHTBAR_MS = 2400L

/**
 * Main accent: outer glow, top of the hill fill, blurred hill contour, start of the ring gradient
 * and the cyan title glow.
 */
private val Cyan = Color(0xFF00C2FF)

private val Violett = Color(0xFF7B6DFF)

/**
 * Used only with reduced alpha, as the count pill background and the dark outer stop of the button
 * sphere.
 */
private val Tiefschwarz = Color(0xFF02050D)

private val Eisblau = Color(0xFF9FE6FF)

private val Kante = Color(0xFFE9F8FF)

private val ZahlText = Color(0xFFEAF1FF)

/**
 * Border of the count pill; ZahlText is its text colour and the hint pill's text colour.
 */
private val ZahlRand = Color(130, 170, 255).copy(alpha = 0.28f)

/**
 * Nearly opaque background of the hint pill so its text stays readable over the wave.
 */
private val HinweisGrund = Color(10, 17, 36).copy(alpha = 0.92f)

private val HinweisRand = Color(130, 170, 255).copy(alpha = 0.3f)

/** Innenkante des Knopfs, solange er nicht bereit ist. */
private val InnenKante = Color(160, 220, 255).copy(alpha = 0.45f)

internal val RollEasing = CubicBezierEasing(0.45f, 0f, 0.3f, 1f)

/**
 * Parsed lazily on first draw and then shared by every button instance; the path is only drawn,
 * never changed.
 */
private val GlyphUnten: Path by lazy { PathParser().parsePathString(GLYPH_UNTEN).toPath() }

private val GlyphOben: Path by lazy { PathParser().parsePathString(GLYPH_OBEN).toPath() }

/**
 * Viewer size: the ring's stroke centre is at 25dp inside a 52dp button (half-width 26dp), so the
 * 3dp stroke reaches 26.5dp, just past the edge.
 */
private val MasseZuschauer = KnopfMasse(
    knopf = 52.dp,
    ringRadius = 25.dp,
    glyph = 28.dp,
)

/**
 * Host size, chosen when the role is HOST; ring 22dp plus half of the 3dp stroke reaches 23.5dp
 * against a half-width of 22dp.
 */
private val MasseHost = KnopfMasse(
    knopf = 44.dp,
    ringRadius = 22.dp,
    glyph = 24.dp,
)

/** Kurzer Hinweis in einer Pille, fuer Bildschirmleser als Live-Region. */
@Composable
private fun HinweisPille(hinweis: WelleMachenHinweis, modifier: Modifier = Modifier) {
    // Only the Rest case carries numbers; n, schwelle and rest fill the format arguments of
    // welle_rest in that order.
    val text = when (val h = hinweis) {
        WelleMachenHinweis.Offline -> stringResource(R.string.welle_offline)
        WelleMachenHinweis.Anmelden -> stringResource(R.string.welle_anmelden)
        WelleMachenHinweis.Verbindung -> stringResource(R.string.welle_verbindung)
        WelleMachenHinweis.Pause -> stringResource(R.string.welle_pause)
        is WelleMachenHinweis.Rest -> stringResource(R.string.welle_rest, h.n, h.schwelle, h.rest)
    }
    // A 999dp corner radius always gives fully round ends, whatever the pill's height; the polite
    // live region makes screen readers announce text changes without interrupting.
    Box(
        modifier = modifier
            .background(color = HinweisGrund, shape = RoundedCornerShape(999.dp))
            .border(width = 1.dp, color = HinweisRand, shape = RoundedCornerShape(999.dp))
            .padding(horizontal = 11.dp, vertical = 5.dp)
            .semantics { liveRegion = LiveRegionMode.Polite },
    ) {
        // One line without wrapping; its width is limited by the 70 % constraint the button layer
        // passes in.
        Text(
            text = text,
            softWrap = false,
            maxLines = 1,
            style = TextStyle(
                color = ZahlText,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

/** Der runde Knopf; nur Zuschauer koennen ihn antippen. */
@Composable
private fun WelleKnopf(
    zustand: WelleMachenZustand,
    masse: KnopfMasse,
) {
    val ansicht = zustand.ansicht
    // The ring eases to the new share over 250 ms instead of jumping.
    val fortschritt by animateFloatAsState(
        targetValue = ansicht.anteil,
        animationSpec = tween(durationMillis = 250),
        label = "wbwRing",
    )
    // Kurzes Zusammenziehen bei jedem Tipp.
    val klack = remember { Animatable(initialValue = 1f) }
    // Restarts on every change of tippZaehler: snap to 92 % and spring back over 120 ms. It also
    // runs on first composition, so the button starts with one shrink-and-return.
    LaunchedEffect(zustand.tippZaehler) {
        klack.snapTo(targetValue = 0.92f)
        klack.animateTo(targetValue = 1f, animationSpec = tween(durationMillis = 120))
    }
    val quelle = remember { MutableInteractionSource() }
    // Only clickable writes to quelle, so for the host it never reports a press and druck stays at
    // 1.
    val gedrueckt = quelle.collectIsPressedAsState().value
    val druck by animateFloatAsState(
        targetValue = if (gedrueckt) 0.92f else 1f,
        animationSpec = tween(durationMillis = 120),
        label = "wbwDruck",
    )
    val istTaste = zustand.rolle == WelleMachenRolle.ZUSCHAUER
    val rolleText = stringResource(R.string.welle_knopf)
    val hostText = stringResource(R.string.welle_host)
    // Viewers hear the tap label, the host label and the count; the host hears only the host label
    // and the count.
    val desc = if (istTaste) "$rolleText · $hostText: ${ansicht.zahlText}" else "$hostText: ${ansicht.zahlText}"
    val bereit = ansicht.bereit
    Box(
        modifier = Modifier
            .size(masse.knopf)
            .graphicsLayer {
                // Tipp und Druck skalieren gemeinsam.
                scaleX = klack.value * druck
                // Both factors multiply, so a held press during a tap gives 0.92 × 0.92 ≈ 0.85.
                // The values are read inside the layer block, so these animations update only the
                // layer.
                scaleY = klack.value * druck
            }
            .then(
                if (istTaste) {
                    // Click handling exists only for viewers; with no ripple, the scale change is
                    // the only pressed feedback.
                    Modifier.clickable(
                        interactionSource = quelle,
                        indication = null, // keine Ripple
                        role = Role.Button,
                        onClickLabel = rolleText,
                        onClick = { zustand.tippen() },
                    )
                } else {
                    // The host gets an inert button that still shows progress and its description.
                    Modifier
                },
            )
            .semantics { contentDescription = desc }
            .drawBehind { knopfZeichnen(fortschritt = fortschritt, bereit = bereit, masse = masse) },
    )
}

/**
 * Die Welle samt Knopf-Ebene fuer eine Rolle.
 *
 * @param rolle Host oder Zuschauer.
 * @param raum der Raum, in dem die Welle laeuft.
 * @param ereignisse eingehende Welle-Ereignisse.
 * @param laden laedt den Startstand fuer einen Raum.
 * @param senden sendet einen Tipp; fehlt er, antwortet ein Tipp mit KeineVerbindung.
 * @param ueber liefert das Rechteck, ueber dem der Knopf stehen soll, oder `null`.
 * @param knopfEbeneZeichnen `false` zeichnet nur die Welle (WelleMachenWelle).
 */
@Composable
fun WelleMachen(
    rolle: WelleMachenRolle,
    raum: String,
    ereignisse: Flow<WelleEreignis>,
    laden: suspend (String) -> WelleMachenStart,
    senden: ((String, (WelleTippAntwort) -> Unit) -> Unit)?,
    ueber: () -> Rect?,
    modifier: Modifier = Modifier,
    knopfModifier: Modifier = Modifier,
    knopfEbeneZeichnen: Boolean = true,
) {
    // Wave and button layer share this one state, so taps and events show up in both.
    val zustand = rememberWelleMachen(rolle, raum, ereignisse, laden, senden)
    WelleMachenWelle(zustand, modifier)
    // With false, only the wave is composed and the caller must place a button layer itself.
    if (knopfEbeneZeichnen) WelleMachenKnopfEbene(zustand, ueber, knopfModifier)
}

/**
 * Nur der Knopf-Block (Knopf + Zahlpille + Hinweis-Pille). Er steht ueber dem Rechteck
 * aus [ueber] oder, ohne Rechteck, unten rechts; der Hinweis steht links daneben.
 */
@Composable
fun WelleMachenKnopfEbene(
    zustand: WelleMachenZustand,
    ueber: () -> Rect?,
    modifier: Modifier = Modifier,
) {
    // Root-coordinate offset of this layer; it is read during measure, so a change triggers a new
    // layout. Until the first positioning callback it is zero.
    var ursprung by remember { mutableStateOf(Offset.Zero) }
    // Fades the hint over 200 ms. The pill stays composed while it fades out, but only as long as
    // zustand.hinweis is still non-null.
    val hinweisAlpha by animateFloatAsState(
        targetValue = if (zustand.hinweisAn) 1f else 0f,
        animationSpec = tween(durationMillis = 200),
        label = "wbwHinweis",
    )
    // Host and viewer use different sizes, which also decides where the hint is placed.
    val masse = if (zustand.rolle == WelleMachenRolle.HOST) MasseHost else MasseZuschauer
    // Child 0 is always the button column; child 1 exists only while a hint is shown.
    Layout(
        content = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                WelleKnopf(zustand = zustand, masse = masse)
                ZahlPille(text = zustand.ansicht.zahlText)
            }
            val hinweis = zustand.hinweis
            if (hinweis != null && hinweisAlpha > 0f) {
                HinweisPille(hinweis = hinweis.hinweis, modifier = Modifier.graphicsLayer { alpha = hinweisAlpha })
            }
        },
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned { coords ->
                // Ursprung im Wurzel-Koordinatensystem, um das Zielrechteck umzurechnen.
                val neu = coords.findRootCoordinates().localBoundingBoxOf(coords, true).topLeft
                // Writes only on a real change, so a stable position does not cause repeated
                // layouts.
                if (neu != ursprung) ursprung = neu
            },
    ) { messbar, constraints ->
        val breite = constraints.maxWidth
        val hoehe = constraints.maxHeight
        // fillMaxSize makes the incoming min equal to max; dropping the minimums lets the column
        // take its own size.
        val knopfSpalte = messbar[0].measure(constraints.copy(minWidth = 0, minHeight = 0))
        // The hint may use at most 70 % of the width, at least 1 px so the constraint never
        // becomes zero.
        val hinweisPlatz = messbar.getOrNull(1)?.measure(
            constraints.copy(minWidth = 0, maxWidth = (breite * 0.7f).roundToInt().coerceAtLeast(1), minHeight = 0),
        )
        // Leere Rechtecke zaehlen nicht.
        val ziel = ueber()?.takeIf { it.width > 0f && it.height > 0f }?.translate(-ursprung)
        var mitteX: Float
        val abstand: Float
        val oben: Float
        // With a target, the column is centred over it and its bottom edge sits 8dp above the
        // target's top.
        if (ziel != null) {
            mitteX = ziel.center.x
            abstand = 8.dp.toPx()
            oben = ziel.top
        } else {
            // Without a target, the column sits 12dp from the right edge with its bottom 270dp
            // above the layer's bottom.
            mitteX = breite - 12.dp.toPx() - knopfSpalte.width / 2f
            oben = hoehe.toFloat()
            abstand = 270.dp.toPx()
        }
        // The bottom edge is clamped to between 18 % of the height and the full height. Example:
        // height 2000 px, density 3, no target: 2000 − 810 = 1190. A target top at 100 px gives
        // 76, which is raised to 360.
        val unterkante = (oben - abstand).coerceIn(0.18f * hoehe, hoehe.toFloat())
        val halbeBreite = knopfSpalte.width / 2f
        // Keeps the column entirely inside the width; a column wider than the layer is simply
        // centred.
        mitteX = if (breite >= knopfSpalte.width) mitteX.coerceIn(halbeBreite, breite - halbeBreite) else breite / 2f
        val x = (mitteX - halbeBreite).roundToInt()
        // A bottom edge above the column's height would give a negative top, so it is pinned to 0.
        val y = (unterkante - knopfSpalte.height).roundToInt().coerceAtLeast(0)
        layout(breite, hoehe) {
            knopfSpalte.place(x, y)
            if (hinweisPlatz != null) {
                // The hint's right edge ends 10dp left of the button's left edge, using the button
                // size rather than the column width. It starts at least 4dp from the left edge.
                val hinweisX = (mitteX - masse.knopf.toPx() / 2f - 10.dp.toPx() - hinweisPlatz.width).roundToInt()
                    .coerceAtLeast(4.dp.roundToPx())
                // The button is the column's first child, so its top is y; this centres the hint
                // vertically on the button.
                val hinweisY = ((masse.knopf.toPx() - hinweisPlatz.height) / 2f + y).roundToInt().coerceAtLeast(0)
                hinweisPlatz.place(hinweisX, hinweisY)
            }
        }
    }
}

/**
 * Nur die Welle. Ohne Rollen-Anzeige zeichnet sie nichts; jede neue Anzeige
 * bekommt eine eigene Instanz.
 */
@Composable
fun WelleMachenWelle(
    zustand: WelleMachenZustand,
    modifier: Modifier = Modifier,
) {
    // With no active display nothing is composed at all.
    val anzeige = zustand.rollen ?: return
    // A new id discards the remembered animations below, so every display starts again from 0.
    key(anzeige.id) {
        WelleRollenBild(
            anzeige = anzeige,
            bewegungAus = zustand.bewegungAus,
            modifier = modifier,
        )
    }
}

@Composable
private fun WelleRollenBild(
    anzeige: WelleRollenAnzeige,
    bewegungAus: Boolean,
    modifier: Modifier = Modifier,
) {
    // The three progress values run from 0 to 1: two move the hills and one drives the title.
    val kontext = LocalContext.current
    val wandernHinten = remember { Animatable(initialValue = 0f) }
    val wandernVorn = remember { Animatable(initialValue = 0f) }
    val schweben = remember { Animatable(initialValue = 0f) }
    // Keyed on the id and wrapped in key(), so the vibration and animations run once per display.
    LaunchedEffect(anzeige.id) {
        // Kurze Vibration; Fehler werden ignoriert.
        runCatching {
            // On API 31 and later the vibrator comes from VibratorManager; older versions use the
            // deprecated service name.
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                kontext.getSystemService(VibratorManager::class.java)?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                kontext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            }
            // Waveform: 0 ms wait, 18 ms buzz, 60 ms pause, 28 ms buzz; repeat index −1 plays it
            // once.
            vibrator?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 18, 60, 28), -1))
        }
        // With motion off the values stay at 0 and the canvas draws the static hills instead.
        if (!bewegungAus) {
            // All three run at the same time over the same 2200 ms linear span: two in child
            // coroutines, the third in the effect itself.
            launch { wandernHinten.animateTo(1f, tween(2200, easing = LinearEasing)) }
            launch { wandernVorn.animateTo(1f, tween(2200, easing = LinearEasing)) }
            schweben.animateTo(1f, tween(2200, easing = LinearEasing))
        }
    }
    // One Paint shared by both hills and changed in bergZeichnen; each call sets its own alpha
    // before drawing.
    val pfadKontour = remember {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Cyan.copy(alpha = 0.55f).toArgb()
        }
    }
    // The empty semantics block hides the whole overlay, title text included, from accessibility
    // services.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clearAndSetSemantics { },
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            if (bewegungAus) {
                // Ohne Bewegung: zwei stehende, volle Berge.
                bergZeichnen(ursprungX = 0f, breite = size.width, anteilHoehe = 0.52f, alpha = 0.35f, kontour = null)
                // Both static hills span the full width from x = 0 with equal, faint alpha and no
                // glow.
                bergZeichnen(ursprungX = 0f, breite = size.width, anteilHoehe = 0.34f, alpha = 0.35f, kontour = null)
            } else {
                // Die Berge wandern von links (-70 % der Breite) nach rechts durch.
                val breite = size.width
                // x = (v × 1.8 − 0.7) × width: at v = 0 the back hill spans −0.7w to −0.15w, off
                // screen to the left; at v = 1 it starts at 1.1w, off screen to the right.
                bergZeichnen(
                    ursprungX = (wandernHinten.value * 1.8f - 0.7f) * breite,
                    breite = breite * 0.55f,
                    anteilHoehe = 0.34f,
                    alpha = 0.75f,
                    kontour = pfadKontour,
                )
                // Drawn second, so it overlaps the back hill. It is 0.7w wide, so at the start its
                // right edge just touches x = 0.
                bergZeichnen(
                    ursprungX = (wandernVorn.value * 1.8f - 0.7f) * breite,
                    breite = breite * 0.70f,
                    anteilHoehe = 0.52f,
                    alpha = 1f,
                    kontour = pfadKontour,
                )
            }
        }
        if (!bewegungAus) {
            // The lambda reads schweben in the layer block, so the title's motion only updates its
            // layer.
            WellenTitel(anzeige = anzeige, aufmarsch = { schweben.value })
        } else {
            WellenTitel(anzeige = anzeige, aufmarsch = null)
        }
    }
}

/**
 * Titel mit doppeltem Glanz und Unterzeile, bei 36 % der Hoehe zentriert.
 *
 * [aufmarsch] liefert den Fortschritt 0..1 fuer Ein- und Ausblenden; `null` laesst den
 * Titel stillstehen.
 */
@Composable
private fun WellenTitel(
    anzeige: WelleRollenAnzeige,
    aufmarsch: (() -> Float)?,
) {
    val glanzCyan = Shadow(color = Cyan, offset = Offset.Zero, blurRadius = 40f)
    // Violet with a wider blur than cyan; both glows are stacked on the title below.
    val glanzVioletti = Shadow(color = Violett, offset = Offset.Zero, blurRadius = 75f)
    Column(
        modifier = Modifier
            .layout { messen, constraints ->
                val p = messen.measure(constraints.copy(minWidth = 0, minHeight = 0))
                val breite = constraints.maxWidth
                val hoehe = constraints.maxHeight
                // The layout fills the available area and places the block horizontally centred,
                // with its vertical middle at 36 % of the height.
                layout(breite, hoehe) {
                    p.place(
                        ((breite - p.width) / 2f).roundToInt(),
                        (hoehe * 0.36f - p.height / 2f).roundToInt(),
                    )
                }
            }
            .graphicsLayer {
                // Without progress the layer keeps its defaults (opaque, unscaled, not shifted).
                val p = aufmarsch?.invoke() ?: return@graphicsLayer
                // Bis 18 %: einblenden und wachsen; danach schrumpfen und steigen, ab 80 % ausblenden.
                val (deckkraft, skala, versatz) = if (p < 0.18f) {
                    val t = FastOutSlowInEasing.transform(p / 0.18f)
                    Triple(t, 0.8f + 0.26f * t, 0.2f * (1f - t))
                } else {
                    val t = FastOutSlowInEasing.transform((p - 0.18f) / 0.82f)
                    // Fully opaque until 80 %, then eased down to 0 over the last 20 %.
                    val a = if (p < 0.80f) { 1f } else { 1f - FastOutSlowInEasing.transform((p - 0.80f) / 0.20f) }
                    Triple(a, 1.06f - 0.06f * t, -0.12f * t)
                }
                alpha = deckkraft
                scaleX = skala
                scaleY = skala
                // size is the title block's own size here, so the shift is a fraction of the
                // block's height, not the screen's.
                this.translationY = size.height * versatz
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // Two copies of the same title are stacked so both glows show; the violet one is drawn
        // first and lies underneath.
        Box(contentAlignment = Alignment.Center) {
            val zahlbar = TextStyle(
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 1.04.sp,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.welle_titel),
                style = zahlbar.copy(shadow = glanzVioletti),
            )
            Text(
                text = stringResource(R.string.welle_titel),
                style = zahlbar.copy(shadow = glanzCyan),
            )
        }
        // Subtitle filled with the participant count and the count from the display.
        Text(
            text = stringResource(R.string.welle_unterzeile, anzeige.teilnehmer, anzeige.count),
            style = TextStyle(
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.26.sp,
                shadow = glanzCyan,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/** Die kleine Zahlpille unter dem Knopf. */
@Composable
private fun ZahlPille(text: String) {
    // The minimum width keeps a one-digit count looking like a pill, not a circle.
    Box(
        modifier = Modifier
            .widthIn(min = 28.dp)
            .background(color = Tiefschwarz.copy(alpha = 0.62f), shape = RoundedCornerShape(999.dp))
            .border(width = 1.dp, color = ZahlRand, shape = RoundedCornerShape(999.dp))
            .padding(horizontal = 7.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            softWrap = false,
            maxLines = 1,
            style = TextStyle(
                color = ZahlText,
                fontSize = 11.sp,
                fontWeight = FontWeight.ExtraBold,
                shadow = Shadow(color = Color.Black, offset = Offset(0f, 1.5f), blurRadius = 3f),
                textAlign = TextAlign.Center,
                lineHeight = 14.sp,
            ),
        )
    }
}

/**
 * Bergform in einem 200 x 100 Raster, auf [breite] x [hoehe] ab ([ursprungX], [ursprungY])
 * skaliert; [polygon] schliesst den Pfad fuer die Flaeche.
 */
private fun bergPfad(ursprungX: Float, breite: Float, ursprungY: Float, hoehe: Float, polygon: Boolean): Path =
    Path().apply {
        // The helpers map the 200 × 100 grid onto the target box; with origin 0, width 200 and
        // height 100 the mapping is the identity.
        fun x(c: Float) = ursprungX + breite * c / 200f

        fun y(c: Float) = ursprungY + hoehe * c / 100f
        moveTo(x(0f), y(100f))
        // Rises from the bottom-left corner to the peak at grid (100, 8), 8 % below the box top,
        // then falls symmetrically to the bottom-right.
        cubicTo(x(40f), y(100f), x(60f), y(8f), x(100f), y(8f))
        cubicTo(x(140f), y(8f), x(160f), y(100f), x(200f), y(100f))
        // Closing runs along the bottom line; the open variant is used for the stroke so the base
        // is not outlined.
        if (polygon) close()
    }

/**
 * Ein Berg am unteren Rand: Flaeche mit senkrechtem Verlauf und Kante mit waagrechtem
 * Verlauf; mit [kontour] zusaetzlich ein weichgezeichneter Leuchtstrich.
 */
private fun DrawScope.bergZeichnen(
    ursprungX: Float,
    breite: Float,
    anteilHoehe: Float,
    alpha: Float,
    kontour: Paint?,
) {
    // The check is strict, so a hill that only touches an edge is still drawn.
    if (ursprungX > size.width || ursprungX + breite < 0f) return // ausserhalb der Flaeche
    val hoehe = size.height * anteilHoehe
    // The hill's box ends at the canvas bottom and its top lies at height × (1 − share).
    val y = size.height - hoehe
    val flaechePfad = bergPfad(ursprungX, breite, y, hoehe, polygon = true)
    val kontourPfad = bergPfad(ursprungX, breite, y, hoehe, polygon = false)
    if (kontour != null) {
        val weich = 14.dp.toPx()
        // Strichbreite und Weichzeichner nur bei geaenderter Dichte neu setzen.
        if (kontour.strokeWidth != 4.dp.toPx()) {
            kontour.strokeWidth = 4.dp.toPx()
            kontour.maskFilter = BlurMaskFilter(weich, BlurMaskFilter.Blur.NORMAL)
        }
        // 140.25 = 0.55 * 255
        kontour.alpha = (140.25f * alpha).roundToInt().coerceIn(0, 255)
        // Drawn on the native canvas because the blur comes from the Android Paint's mask filter.
        // It is drawn before the fill, which covers its lower half.
        drawContext.canvas.nativeCanvas.drawPath(kontourPfad.asAndroidPath(), kontour)
    }
    // The gradient runs from the hill box top to the canvas bottom and ends in fully transparent
    // violet.
    drawPath(
        path = flaechePfad,
        brush = Brush.verticalGradient(
            0f to Cyan.copy(alpha = 0.55f),
            0.55f to Violett.copy(alpha = 0.28f),
            1f to Violett.copy(alpha = 0f),
            startY = y,
            endY = size.height,
        ),
        alpha = alpha,
    )
    // The edge stroke is transparent at both ends of the hill and brightest over the peak.
    drawPath(
        path = kontourPfad,
        brush = Brush.horizontalGradient(
            0f to Eisblau.copy(alpha = 0f),
            0.5f to Kante,
            1f to Eisblau.copy(alpha = 0f),
            startX = ursprungX,
            endX = ursprungX + breite,
        ),
        alpha = alpha,
        style = Stroke(width = 2.2.dp.toPx()),
    )
}

/**
 * Der Knopf: aeusserer Schein, Kugel, Innenkante, Fortschrittsring und Glyphe.
 * [bereit] macht Schein und Kante kraeftiger.
 */
private fun DrawScope.knopfZeichnen(
    fortschritt: Float,
    bereit: Boolean,
    masse: KnopfMasse,
) {
    val mitte = center
    val halb = size.minDimension / 2f
    // When ready, the glow reaches 24dp past the edge instead of 16dp and is nearly twice as
    // opaque.
    val grossGlow = (if (bereit) 24 else 16).dp.toPx()
    val grossAlpha = if (bereit) { 0.85f } else { 0.45f }
    // Solid up to the sphere edge, then fading. Example: host size, 22dp radius, ready: stop 22 /
    // 46 ≈ 0.48.
    drawCircle(
        brush = Brush.radialGradient(
            0f to Cyan.copy(alpha = grossAlpha),
            (halb / (halb + grossGlow)) to Cyan.copy(alpha = grossAlpha),
            1f to Color.Transparent,
            center = mitte,
            radius = halb + grossGlow,
        ),
        radius = halb + grossGlow,
        center = mitte,
    )
    // Kugel mit Lichtpunkt oben links.
    drawCircle(
        brush = Brush.radialGradient(
            0f to Cyan.copy(alpha = 0.55f),
            0.6f to Violett.copy(alpha = 0.45f),
            1f to Tiefschwarz.copy(alpha = 0.7f),
            center = Offset(size.width * 0.35f, size.height * 0.3f),
            radius = size.width * 0.955f,
        ),
        radius = halb,
        center = mitte,
    )
    // The inset by half the stroke keeps the inner edge entirely inside the sphere.
    val kantenBreite = (if (bereit) 1.5.dp else 1.dp).toPx()
    drawCircle(
        color = if (bereit) Eisblau else InnenKante,
        radius = halb - kantenBreite / 2f,
        center = mitte,
        style = Stroke(width = kantenBreite),
    )

    val ringRadius = masse.ringRadius.toPx()
    val knopfRingBreite = 3.dp.toPx()
    // Faint full track under the progress arc; at zero progress only this track shows.
    drawCircle(
        color = Color.White.copy(alpha = 0.14f),
        radius = ringRadius,
        center = mitte,
        style = Stroke(width = knopfRingBreite),
    )
    if (fortschritt > 0f) {
        val pfadFarbe = Brush.linearGradient(
            listOf(Cyan, Violett),
            start = Offset(mitte.x - ringRadius, mitte.y - ringRadius),
            end = Offset(mitte.x + ringRadius, mitte.y + ringRadius),
        )
        // Fortschritt im Uhrzeigersinn ab 12 Uhr.
        drawArc(
            brush = pfadFarbe,
            startAngle = -90f,
            sweepAngle = 360f * fortschritt.coerceIn(0f, 1f),
            useCenter = false,
            topLeft = Offset(mitte.x - ringRadius, mitte.y - ringRadius),
            size = Size(ringRadius * 2f, ringRadius * 2f),
            style = Stroke(width = knopfRingBreite, cap = StrokeCap.Round),
        )
    }

    // Glyphe mittig, vom 28er-Raster auf die Glyphengroesse skaliert.
    val glyphMass = masse.glyph.toPx()
    // Translates first, then scales about the new origin, so the glyph box is centred. Stroke
    // widths are in grid units, e.g. 2 units become 6 px at 28dp and density 3.
    withTransform({
        translate((size.width - glyphMass) / 2f, (size.height - glyphMass) / 2f)
        scale(glyphMass / 28f, glyphMass / 28f, Offset.Zero)
    }) {
        // Faint upper wave behind the fully white lower wave.
        drawPath(
            path = GlyphOben,
            color = Color.White.copy(alpha = 0.55f),
            style = Stroke(width = 2f, cap = StrokeCap.Round),
        )
        drawPath(
            path = GlyphUnten,
            color = Color.White,
            style = Stroke(width = 2.6f, cap = StrokeCap.Round),
        )
    }
}

/**
 * Haelt den Zustand der Welle fuer [rolle]: verbindet Laden und Senden, liest, ob
 * Animationen aus sind, setzt den Raum und verarbeitet die [ereignisse].
 */
@Composable
fun rememberWelleMachen(
    rolle: WelleMachenRolle,
    raum: String,
    ereignisse: Flow<WelleEreignis>,
    laden: suspend (String) -> WelleMachenStart,
    senden: ((String, (WelleTippAntwort) -> Unit) -> Unit)?,
): WelleMachenZustand {
    // The scope belongs to this composition, so work the state launches in it is cancelled when
    // rememberWelleMachen leaves.
    val umfang = rememberCoroutineScope()
    // A new state is created only when the role changes; a new room keeps the state and goes
    // through raumSetzen.
    val zustand = remember(rolle) { WelleMachenZustand(rolle, umfang) }
    // The callbacks are assigned only once per state; these holders let them still call the newest
    // lambdas.
    val ladenAktuell by rememberUpdatedState(laden)
    val sendenAktuell by rememberUpdatedState(senden)

    // Die Rueckrufe lesen immer die aktuellen Funktionen; Senden gibt es nur fuer Zuschauer.
    remember(zustand) {
        // Runs once per state inside remember, as a one-time setup; the host never gets a send
        // callback.
        zustand.laden = { r -> ladenAktuell(r) }
        zustand.senden = if (rolle == WelleMachenRolle.ZUSCHAUER) {
            { r, antwort ->
                val aktuell = sendenAktuell
                if (aktuell != null) {
                    aktuell(r, antwort)
                } else {
                    // Answered at once, on the tapping thread, when the caller currently passes no
                    // sender.
                    antwort(WelleTippAntwort.KeineVerbindung)
                }
            }
        } else {
            null
        }
        // The value is unused; remember only serves to run the assignments once.
        0
    }

    LaunchedEffect(zustand) {
        // False means the system animator duration scale is off; any failure counts as motion on.
        // The setting is read only once per state.
        zustand.bewegungAus = runCatching { !ValueAnimator.areAnimatorsEnabled() }.getOrDefault(false)
    }

    // Runs again whenever the room changes.
    LaunchedEffect(zustand, raum) { zustand.raumSetzen(raum) }

    LaunchedEffect(zustand, ereignisse) {
        // Events reach the state in arrival order; passing a different flow cancels this
        // collection and starts a new one.
        ereignisse.collect { zustand.ereignis(it) }
    }
    return zustand
}
