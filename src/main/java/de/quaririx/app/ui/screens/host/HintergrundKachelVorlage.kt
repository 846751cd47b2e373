/*
 * Draws one template tile with the template's name and passes its resId as versionId; tapping it
 * stores art BILD with the source "vorlage:" plus the template id.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import de.quaririx.app.streaming.effects.Hintergrund

/** Kachel für eine Vorlage – markiert, wenn sie gewählt ist. */
@Composable
internal fun HintergrundKachelVorlage(
    modifier: Modifier,
    vorlage: Hintergrund.Vorlage,
    context: Context,
    wahl: State<Hintergrund.Wahl>,
) {
    // For template id 3 the tile is active only when quelle equals "vorlage:3", the same string
    // the click stores.
    val aktiv = wahl.value.art == Hintergrund.Art.BILD && wahl.value.quelle == "vorlage:${vorlage.id}"
    Kachel(
        modifier, vorlage.name, aktiv, versionId = vorlage.resId,
    ) { hintergrundBlattSetz(context, wahl, Hintergrund.Art.BILD, "vorlage:${vorlage.id}") }
}
