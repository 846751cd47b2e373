package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel

// One function object for several screen lambdas; id picks the body to run.
class ChatEinstellungenScreenKtLambda1 : (Any?) -> Any? {
    val id: Int
    val handler: Any?
    val zustand: Any?

    constructor(id: Int, handler: Any?, zustand: Any?) {
        this.id = id
        this.handler = handler
        this.zustand = zustand
    }

    /**
     * This constructor always sets id 0, so the instance builds the list and zustand must be a
     * MutableState.
     */
    constructor(function: Function1<*, *>, state: MutableState<*>) {
        id = 0
        zustand = state
        handler = function
    }

    override fun invoke(o: Any?): Any? {
        // Each id expects its own field types; a mismatched handler, zustand or argument throws
        // ClassCastException.
        return when (id) {
            0 -> listeAufbauen(zustand as MutableState<*>, handler as Function1<*, *>, o as LazyListScope)
            1 -> textUebernehmen(handler as DmErweiterungViewModel, zustand as MutableState<*>, o as String)
            else -> indexGewaehlt(handler as Function1<*, *>, zustand as Function0<*>, o as Int)
        }
    }
}
