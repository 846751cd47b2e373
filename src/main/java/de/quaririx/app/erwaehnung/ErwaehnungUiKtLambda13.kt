package de.quaririx.app.erwaehnung

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.screens.community.liteCommunityBarRestart

/* Captured values of several composable restart lambdas; classId selects the one that runs. */
@Suppress("UNCHECKED_CAST")
class ErwaehnungUiKtLambda13 : (Any?, Any?) -> Any? {
    /**
     * Selects which restart call invoke makes; the second constructor always sets it to 2.
     */
    @JvmField val classId: Int
    @JvmField val label: String
    @JvmField val payload: Any?
    @JvmField val target: Any?
    @JvmField val amount: Float
    @JvmField val callback: Function<*>
    @JvmField val changed: Int

    constructor(
        label: String,
        payload: Any?,
        modifier: Modifier,
        amount: Float,
        callback: Function2<*, *, *>,
        changed: Int,
        classId: Int
    ) {
        this.classId = classId
        this.label = label
        this.payload = payload
        // For classId 0 and 1 this holds the Modifier; the second constructor stores a function
        // here instead, so each branch casts it to its own type.
        this.target = modifier
        this.amount = amount
        this.callback = callback
        this.changed = changed
    }

    /**
     * Pins classId to 2, so invoke runs liteCommunityBarRestart. payload, target and callback then
     * hold the three callbacks in that order.
     */
    constructor(
        label: String,
        onChange: Function1<*, *>,
        onFirstAction: Function0<*>,
        onSecondAction: Function0<*>,
        amount: Float,
        changed: Int
    ) {
        this.classId = 2
        this.label = label
        this.payload = onChange
        this.target = onFirstAction
        this.callback = onSecondAction
        this.amount = amount
        this.changed = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be the Composer and p2 an Int. A classId that does not match the constructor
        // used fails these casts with ClassCastException.
        return when (classId) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val content = callback as (Composer, Int) -> Unit
                val changedFlags = changed
                labeledSlotRestart(label, payload, target as Modifier, amount, content, changedFlags, composer, intValue)
            }
            1 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val content = callback as (Composer, Int) -> Unit
                val changedFlags = changed
                labeledSlotHeaderRestart(label, payload, target as Modifier, amount, content, changedFlags, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val size = amount
                val changedFlags = changed
                liteCommunityBarRestart(
                    label,
                    payload as (Any?) -> Unit,
                    target as () -> Unit,
                    callback as () -> Unit,
                    size,
                    changedFlags,
                    composer,
                    intValue
                )
            }
        }
    }
}
