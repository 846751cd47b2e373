/*
 * Draws Compose decorations for direct-message screens: an orbiting two-star badge, a fading ring
 * over any content, and a colour lookup for reactions. DoppelsternZeichen takes visibility, gold
 * state, orbit size and period from TiefraumLogik.bahn. It feeds an angle state into a Canvas that
 * places two stars, drawn by the private stern helper, on opposite sides of the orbit. lichtring
 * reads LichtringZustand.fortschritt while drawing, so the ring redraws as that value changes.
 * LocalDmDoppeltipp holds an optional double-tap action and is null unless a caller provides one.
 */
package de.quaririx.app.ui.screens.chats

import android.widget.Toast
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.DmReaktion
import de.quaririx.app.data.tiefraum.Doppelstern
import de.quaririx.app.data.tiefraum.TiefraumLogik
import de.quaririx.app.ui.theme.Tiefraum
import de.quaririx.app.ui.theme.bewegungReduziert
import java.util.Locale
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** Doppeltipp-Aktion im DM, standardmäßig keine. */
val LocalDmDoppeltipp: ProvidableCompositionLocal<(() -> Unit)?> = compositionLocalOf { null }

/**
 * Doppelstern: zwei Sterne umkreisen sich auf einer Bahn; bei reduzierter
 * Bewegung steht der Winkel still. Tippen zeigt die Beschreibung als Toast.
 */
@Composable
fun DoppelsternZeichen(
    doppelstern: Doppelstern?,
    modifier: Modifier = Modifier,
) {
    val bahn = TiefraumLogik.bahn(doppelstern)
    // Both checks must pass. After this line doppelstern is smart-cast to non-null for the string
    // lookups below.
    if (!bahn.sichtbar || doppelstern == null) return
    val context = LocalContext.current
    val reduziert = bewegungReduziert()
    // The gold text uses the total shared days, otherwise the last-30-days count; the same text
    // serves as the accessibility description and the toast.
    val text = if (bahn.golden) {
        stringResource(R.string.ds_golden, doppelstern.gemeinsameTageGesamt)
    } else {
        stringResource(R.string.ds_beschreibung, doppelstern.gemeinsameTage30)
    }
    // With reduced motion the angle stays at 0.6 rad. Otherwise it runs linearly from 0 to 2π once
    // per bahn.umlaufMs and restarts, and since 0 and 2π give the same position the restart is not
    // visible.
    val winkel: State<Float> = if (reduziert) {
        remember { mutableStateOf(0.6f) }
    } else {
        rememberInfiniteTransition(label = "doppelstern").animateFloat(
            initialValue = 0f,
            targetValue = 6.2831855f,
            animationSpec = infiniteRepeatable(
                tween(bahn.umlaufMs, easing = LinearEasing),
                RepeatMode.Restart,
            ),
            label = "doppelstern_winkel",
        )
    }
    val farbeA = if (bahn.golden) Tiefraum.gold else Tiefraum.cyan
    val farbeB = if (bahn.golden) Tiefraum.gold.copy(alpha = 0.85f) else Tiefraum.violett
    Canvas(
        modifier
            .size(30.dp)
            .semantics { contentDescription = text }
            .clickable { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    ) {
        // The orbit radius leaves 1.6 star radii of margin. Example at density 1: halb is 15px and
        // sternRadius 3px, so bahnRadius = bahn.radius × 10.2px.
        val halb = min(size.width, size.height) / 2f
        val sternRadius = 3.dp.toPx()
        val bahnRadius = bahn.radius * (halb - 1.6f * sternRadius)
        val center = Offset(size.width / 2f, size.height / 2f)
        drawCircle(Tiefraum.rand, bahnRadius, center = center, style = Stroke(0.8.dp.toPx()))
        val w = winkel.value.toDouble()
        // The second star sits at the mirrored offset, always opposite the first and drawn at 0.82
        // of its size.
        val versatz = Offset(cos(w).toFloat() * bahnRadius, sin(w).toFloat() * bahnRadius)
        stern(center + versatz, sternRadius, farbeA)
        stern(center - versatz, sternRadius * 0.82f, farbeB)
    }
}

/** Ausklingender Lichtring über dem Inhalt, solange der Fortschritt unter 1 liegt. */
fun Modifier.lichtring(z: LichtringZustand): Modifier = drawWithContent {
    drawContent()
    val fortschritt = z.fortschritt.value
    // From fortschritt 1 onward only the content is drawn.
    if (fortschritt >= 1f) return@drawWithContent
    val maxRadius = size.maxDimension * 0.7f
    // As fortschritt goes from 0 to 1, opacity falls from 1 to 0 and the radius grows from 25% to
    // 100% of maxRadius, which is 70% of the longer side; at 0.5 the radius is 0.625 × maxRadius.
    val sichtbar = (1f - fortschritt).coerceIn(0f, 1f)
    val center = Offset(size.width / 2f, size.height / 2f)
    val radius = (fortschritt * 0.75f + 0.25f) * maxRadius
    // A wide faint glow is drawn first, then a thin bright line on the same radius. Both widths
    // shrink with sichtbar but keep a floor of 1px and 0.5px.
    drawCircle(
        z.farbe.copy(alpha = sichtbar * 0.35f),
        radius,
        center = center,
        style = Stroke(10.dp.toPx() * sichtbar + 1f),
    )
    drawCircle(
        z.farbe.copy(alpha = sichtbar),
        radius,
        center = center,
        style = Stroke(2.5.dp.toPx() * sichtbar + 0.5f),
    )
}

/** Farbe einer Reaktion: eigene Farbe, sonst CIV-Farbe, sonst Standard-Cyan. */
fun reaktionsFarbe(r: DmReaktion, civFarben: Map<String, Long>): Color {
    // An explicit colour wins. Otherwise civ is lowercased with Locale.ROOT before the map lookup,
    // and opaque cyan is the last fallback.
    TiefraumLogik.farbe(r.farbe)?.let { return Color(it) }
    r.civ?.lowercase(Locale.ROOT)?.let { civ ->
        civFarben[civ]?.let { return Color(it) }
    }
    return Color(0xFF00C2FF)
}

// Stern mit Halo, Kern und hellem Mittelpunkt
private fun DrawScope.stern(center: Offset, radius: Float, farbe: Color) {
    // Later circles paint over earlier ones, so the halo goes first, then the core, then a white
    // centre at 0.38 of the radius.
    drawCircle(farbe.copy(alpha = 0.22f), radius * 2.6f, center = center)
    drawCircle(farbe, radius, center = center)
    drawCircle(Color.White.copy(alpha = 0.8f), radius * 0.38f, center = center)
}
