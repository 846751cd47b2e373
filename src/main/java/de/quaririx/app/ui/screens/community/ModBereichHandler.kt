/*
 * Casts its argument to ModBereich and hands it, with the captured index, state and model, to
 * handleModBereich.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.State

class ModBereichHandler(
    val index: Int,
    val state: State<*>,
    val model: CommunityViewModel
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val bereich = o as ModBereich
        return handleModBereich(model, index, state, bereich)
    }
}
