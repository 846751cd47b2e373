package de.quaririx.app.ui.components.tiefraum

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.Tiefraum

// Schmuck der Tiefraum-Kosmetik: Gold-Ring um Avatare, Sternbild auf dem Profilkopf,
// Sternenstaub auf Chat-Blasen. Jeder Schmuck ist nur mit [an] sichtbar.

private val GoldHell = Color(0xFFFFE7A3)
private val GoldTief = Color(0xFFC9962E)

/** Goldener Ring (kreisrund) um den Inhalt, [breite] breit. */
fun Modifier.goldRing(an: Boolean, breite: Dp = 2.dp): Modifier =
    if (!an) this
    else this.border(breite, Brush.sweepGradient(listOf(Tiefraum.gold, GoldHell, GoldTief, Tiefraum.gold)), CircleShape)

/**
 * Sternbild: ein fester Zug aus Sternen (Anteile der Fläche), durch feine Linien verbunden,
 * hinter dem Inhalt gezeichnet.
 */
private val SternbildPunkte = listOf(
    0.12f to 0.30f, 0.24f to 0.18f, 0.38f to 0.26f, 0.52f to 0.14f,
    0.63f to 0.32f, 0.78f to 0.22f, 0.88f to 0.40f,
)

fun Modifier.sternbild(an: Boolean): Modifier =
    if (!an) this
    else this.drawBehind {
        val punkte = SternbildPunkte.map { (x, y) -> Offset(size.width * x, size.height * y) }
        for (i in 0 until punkte.size - 1) {
            drawLine(Tiefraum.cyan.copy(alpha = 0.35f), punkte[i], punkte[i + 1], strokeWidth = 1.dp.toPx())
        }
        for (p in punkte) {
            drawCircle(Tiefraum.cyan.copy(alpha = 0.25f), radius = 5.dp.toPx(), center = p)
            drawCircle(Color.White, radius = 1.8f.dp.toPx(), center = p)
        }
    }

/** Feste Staubkörner (Anteile der Fläche und Größe), damit das Muster nicht flackert. */
private val StaubKoerner = listOf(
    Triple(0.08f, 0.22f, 1.2f), Triple(0.21f, 0.71f, 0.8f), Triple(0.34f, 0.35f, 1.0f),
    Triple(0.47f, 0.82f, 1.4f), Triple(0.59f, 0.18f, 0.9f), Triple(0.71f, 0.58f, 1.1f),
    Triple(0.83f, 0.30f, 0.7f), Triple(0.93f, 0.77f, 1.3f),
)

/** Sternenstaub: funkelnde Körner über [modifier]s Inhalt, nur mit [an]. */
fun sternenstaub(modifier: Modifier, an: Boolean): Modifier =
    if (!an) modifier
    else modifier.drawWithContent {
        drawContent()
        for ((x, y, r) in StaubKoerner) {
            drawCircle(Tiefraum.gold.copy(alpha = 0.85f), radius = r.dp.toPx(), center = Offset(size.width * x, size.height * y))
        }
    }
