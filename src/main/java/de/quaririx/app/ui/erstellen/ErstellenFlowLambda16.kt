package de.quaririx.app.ui.erstellen

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** [art] waehlt, welche Oberflaeche neu gezeichnet wird. */
class ErstellenFlowLambda16(
    val modifier: Modifier,
    val model: TeilenViewModel,
    val flags: Int,
    val standardMaske: Int,
    val art: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // art 0 redraws the model view. Any other value redraws the content. Both get identical
        // arguments, with p2 passed through as the int.
        return when (art) {
            0 -> teilenModellNeuzeichnen(modifier, model, flags, standardMaske, composer, intValue)
            else -> teilenInhaltNeuzeichnen(modifier, model, flags, standardMaske, composer, intValue)
        }
    }
}
