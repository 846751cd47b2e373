package de.quaririx.app.ui.erstellen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** [art] waehlt, welche Oberflaeche neu gezeichnet wird. */
class TeilenFortschrittLeisteRecomposer(
    val modifier: Modifier,
    val model: TeilenViewModel,
    val flags: Int,
    val standardMaske: Int,
    val art: Int,
) {

    @Composable
    operator fun invoke() {
        // art 0 redraws the model view. Any other value redraws the content. Both get identical
        // arguments.
        when (art) {
            0 -> TeilenFortschrittLeiste(modifier, model)
            else -> TeilenFortschrittLeiste(modifier, model)
        }
    }
}
