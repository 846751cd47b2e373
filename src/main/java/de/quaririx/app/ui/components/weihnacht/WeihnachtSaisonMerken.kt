/*
 * Supplies the current Christmas season to composables, but only while the look applies today, and
 * draws a Santa hat as a vector icon. rememberWeihnachtSaison starts a refresh in a coroutine tied
 * to the application context. It then observes the saison and tag flows of WeihnachtStatus and
 * filters the season through lookAn. The hat is built lazily on first access and the same
 * ImageVector is reused afterwards.
 */
package de.quaririx.app.ui.components.weihnacht

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * Die aktuelle Weihnachts-Saison, solange der Look heute an ist ([WeihnachtStatus.lookAn]),
 * sonst null. Hält den Status aktuell, solange der Aufrufer in der Komposition ist.
 */
@Composable
fun rememberWeihnachtSaison(): WeihnachtSaison? {
    // The application context is the effect key, so the effect does not restart just because
    // LocalContext points at a different wrapper while the caller stays composed.
    val context = LocalContext.current.applicationContext
    LaunchedEffect(context) { weihnachtSaisonAktualisieren(context) }
    val saison by WeihnachtStatus.saison.collectAsState()
    val tag by WeihnachtStatus.tag.collectAsState()
    // Both flows are read on every recomposition, so a change to either the season or the day
    // re-runs lookAn.
    return saison?.takeIf { WeihnachtStatus.lookAn(it, tag) }
}

/** Weihnachtsmütze als Vektor (24×24): rote Mütze, weiße Krempe und Bommel. */
internal val weihnachtsMuetzeVektor: ImageVector by lazy {
    // The 24 by 24 viewport matches the 24 dp default size, so at default size one path unit is
    // one dp.
    ImageVector.Builder(
        name = "WeihnachtsMuetze",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // Mütze, nach rechts oben auslaufend
        path(fill = SolidColor(Color(0xFFD7263D))) {
            // The hat runs from the bottom left up to a tip near (21, 9), folds back in to (15,
            // 8.5) and drops to (20, 18) before closing.
            moveTo(3f, 18f)
            curveTo(4f, 10f, 9f, 4f, 16f, 4f)
            curveTo(19f, 4f, 21f, 6f, 21f, 9f)
            lineTo(19f, 10f)
            curveTo(18f, 8f, 16.5f, 7.5f, 15f, 8.5f)
            curveTo(18f, 11f, 19.5f, 14.5f, 20f, 18f)
            close()
        }
        // Krempe
        path(fill = SolidColor(Color.White)) {
            // The brim spans x 2 to 21 and y 17 to 21, with ends bulged by curves to x 22 and x 1.
            // Because it is painted after the hat, it covers the hat's lower edge at y 18.
            moveTo(2f, 17f)
            lineTo(21f, 17f)
            curveTo(22f, 17f, 22f, 21f, 21f, 21f)
            lineTo(2f, 21f)
            curveTo(1f, 21f, 1f, 17f, 2f, 17f)
            close()
        }
        // Bommel
        path(fill = SolidColor(Color.White)) {
            // Two arcs of radius 2.2 join the points (20, 7.5) and (20, 11.9), which are 4.4
            // apart, one diameter. Together they form a full circle centred at (20, 9.7), painted
            // over the hat's tip.
            moveTo(20f, 7.5f)
            arcTo(2.2f, 2.2f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 20f, y1 = 11.9f)
            arcTo(2.2f, 2.2f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 20f, y1 = 7.5f)
            close()
        }
    }.build()
}
