/*
 * Draws the "Aus" tile, which is marked while the current choice's art is AUS; tapping it stores
 * AUS through hintergrundBlattSetz.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import de.quaririx.app.streaming.effects.Hintergrund

/** „Aus“-Kachel. */
@Composable
internal fun HintergrundKachelAus(
    modifier: Modifier,
    context: Context,
    wahl: State<Hintergrund.Wahl>,
) {
    val aktiv = wahl.value.art == Hintergrund.Art.AUS
    Kachel(
        modifier, "Aus", aktiv, subtitle = "⦸",
    ) { hintergrundBlattSetz(context, wahl, Hintergrund.Art.AUS) }
}
