package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Recomposes one of the game overlay layers with its captured arguments; kind selects the layer.
class GeschenkSpielOverlayLambda8(
    private val room: String,
    private val chatAus: Boolean,
    private val chatOben: Float,
    private val modifier: Modifier,
    private val rechtsFrei: Float,
    private val changed: Int,
    private val default: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Every branch gets the same arguments, with force passed through unchanged. Kinds 0 and 2
     * call the Neustart functions and 1 and 3 the Leer variants. Any value outside 0 to 2 takes
     * the last branch.
     */
    override fun invoke(composer: Composer, force: Int) {
        when (kind) {
            0 -> spielEbeneNeustart(room, chatAus, chatOben, modifier, rechtsFrei, changed, default, composer, force)
            1 -> spielEbeneNeustartLeer(room, chatAus, chatOben, modifier, rechtsFrei, changed, default, composer, force)
            2 -> hostEbeneNeustart(room, chatAus, chatOben, modifier, rechtsFrei, changed, default, composer, force)
            else -> hostEbeneNeustartLeer(room, chatAus, chatOben, modifier, rechtsFrei, changed, default, composer, force)
        }
    }
}
