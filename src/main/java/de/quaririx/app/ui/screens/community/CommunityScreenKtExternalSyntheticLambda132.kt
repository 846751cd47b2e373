package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import de.quaririx.app.ui.screens.watch.live.recomposeGeschenkSpielAction

// Routes invoke() to the lambda body chosen by classId.
class CommunityScreenKtExternalSyntheticLambda132 : Function2<Any?, Any?, Any?> {
    val classId: Int
    val firstText: String
    val secondText: String
    val modifier: Modifier
    val callback: Function0<*>
    val changed: Int
    val defaults: Int

    /**
     * Fixes classId to 0, so this form always recomposes the titled action.
     */
    constructor(
        s: String,
        s1: String,
        modifier: Modifier,
        function: Function0<*>,
        i: Int,
        i1: Int
    ) {
        this.classId = 0
        this.firstText = s
        this.secondText = s1
        this.modifier = modifier
        this.callback = function
        this.changed = i
        this.defaults = i1
    }

    /**
     * Takes the callback before the modifier, the reverse of the other constructor, and reads
     * classId from the last argument.
     */
    constructor(
        s: String,
        s1: String,
        function: Function0<*>,
        modifier: Modifier,
        i: Int,
        i1: Int,
        i2: Int
    ) {
        this.classId = i2
        this.firstText = s
        this.secondText = s1
        this.callback = function
        this.modifier = modifier
        this.changed = i
        this.defaults = i1
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        // Any classId other than 0 or 1 routes to recomposeGeschenkSpielAction; all branches pass
        // the same captured values in the same order.
        return when (classId) {
            0 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                recomposeTitledAction(firstText, secondText, modifier, callback, changed, defaults, composer, intValue)
            }
            1 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                recomposeTitledActionVariant(firstText, secondText, modifier, callback, changed, defaults, composer, intValue)
            }
            else -> {
                val composer = o as Composer
                val intValue = o1 as Int
                recomposeGeschenkSpielAction(firstText, secondText, modifier, callback, changed, defaults, composer, intValue)
            }
        }
    }
}
