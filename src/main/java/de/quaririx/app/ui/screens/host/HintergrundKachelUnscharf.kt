/*
 * Draws the blur tile with a grey-blue gradient, marked while the chosen art is UNSCHARF; the
 * trailing lambda is its click handler and stores UNSCHARF through hintergrundBlattSetz.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import de.quaririx.app.streaming.effects.Hintergrund

/** „Unscharf“-Kachel. */
@Composable
internal fun HintergrundKachelUnscharf(
    modifier: Modifier,
    context: Context,
    wahl: State<Hintergrund.Wahl>,
) {
    val aktiv = wahl.value.art == Hintergrund.Art.UNSCHARF
    Kachel(
        modifier, "Unscharf", aktiv, subtitle = "◌",
        gradient = listOf(Color(0xFF334455), Color(0xFF556677)),
    ) { hintergrundBlattSetz(context, wahl, Hintergrund.Art.UNSCHARF) }
}
