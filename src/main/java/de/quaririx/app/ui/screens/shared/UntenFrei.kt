/*
 * Compose modifiers that pad content clear of the navigation bar and, if asked, the software
 * keyboard. Both public modifiers delegate to untenFreiIntern, which takes its bottom distance
 * from untenFreiPx and its side distances from the navigation bar insets. untenFreiPx hands the
 * raw inset values to UntenFreiLogik.abstandPx, which decides the bottom gap. All values are read
 * in pixels and turned into dp with the same density.
 */
package de.quaririx.app.ui.screens.shared

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsIgnoringVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection

/**
 * Haelt den Inhalt vom unteren Bereich der Navigationsleiste fern und spart
 * seitlich die Navigationsleiste aus.
 */
fun Modifier.untenFrei(): Modifier = untenFreiIntern(mitTastatur = false)

/**
 * Wie [untenFrei], reserviert aber zusaetzlich den Bildschirm-Bereich, den die
 * Software-Tastatur einnimmt.
 */
fun Modifier.untenFreiMitTastatur(): Modifier = untenFreiIntern(mitTastatur = true)

/**
 * composed is needed because reading LocalDensity, LocalLayoutDirection and the window insets
 * requires composition, which a plain Modifier chain does not have.
 */
private fun Modifier.untenFreiIntern(mitTastatur: Boolean): Modifier = composed {
    val density = LocalDensity.current
    val abstandPx = untenFreiPx(mitTastatur)
    val layoutDirection = LocalLayoutDirection.current
    // Left and right insets depend on layout direction, so the current direction is passed to get
    // the physical sides.
    val linksPx = WindowInsets.navigationBars.getLeft(density, layoutDirection)
    val rechtsPx = WindowInsets.navigationBars.getRight(density, layoutDirection)

    padding(
        with(density) {
            // Absolute padding keeps left as left even in right-to-left layouts, which matches the
            // physical sides read above.
            PaddingValues.Absolute(
                left = linksPx.toDp(),
                right = rechtsPx.toDp(),
                bottom = abstandPx.toDp(),
            )
        }
    )
}

/**
 * Unterer Freiraum in Pixeln aus Navigationsleiste und, falls gewuenscht, Tastatur.
 */
@Composable
fun untenFreiPx(mitTastatur: Boolean): Int {
    val density = LocalDensity.current
    val logik = UntenFreiLogik
    // abstandPx receives the visible navigation bar bottom, the bottom it would have if shown, the
    // keyboard bottom (zero when mitTastatur is false) and TASTEN_SCHWELLE converted to pixels.
    return logik.abstandPx(
        WindowInsets.navigationBars.getBottom(density),
        WindowInsets.navigationBarsIgnoringVisibility.getBottom(density),
        if (mitTastatur) WindowInsets.ime.getBottom(density) else 0,
        with(density) { logik.TASTEN_SCHWELLE.roundToPx() },
    )
}
