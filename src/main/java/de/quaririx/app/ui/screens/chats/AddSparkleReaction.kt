package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.State
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmReaktion

/** Setzt die ✦-Reaktion auf die Nachricht, sofern Reaktionen an sind und noch keine eigene ✦-Reaktion existiert. */
class AddSparkleReaction(
    private val message: DMMessage,
    private val erw: DmErweiterungViewModel,
    private val reaktionsUeberlagerung: State<Map<Int, List<DmReaktion>>>,
    private val reaktionenAn: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Schon eine eigene ✦-Reaktion dran? Dann nicht ein zweites Mal draufsetzen.
        val nachVorgang = reaktionsUeberlagerung.value[message.id] ?: message.reaktionen
        // This escape and the literal sent below must stay one character, or the check never
        // matches.
        val schonBlitz = nachVorgang.any { it.ich && it.emoji == "\u2726" }
        if (!schonBlitz && reaktionenAn.value) erw.reagieren(message, "✦")
    }
}
