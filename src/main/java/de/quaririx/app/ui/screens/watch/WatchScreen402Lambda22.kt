/*
 * Function2 over the view model that casts its arguments by classId: 0 expects a Long and a
 * VideoEngine, any other value a VideoEngine and a String. Other argument types throw
 * ClassCastException.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.VideoEngine

/** Gebündelte Lambdas aus WatchScreen; [classId] wählt die Variante. */
internal class WatchScreen402Lambda22(val model: WatchViewModel, val classId: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> wsLambda22_0(model, p1 as Long, p2 as VideoEngine)
        else -> wsLambda22_1(model, p1 as VideoEngine, p2 as String)
    }
}
