/*
 * Stores the arguments of one of three composable calls in fields, so that call can be made again
 * later with just a Composer and an Int. The first constructor always sets classId to 0 and stores
 * arguments for a queue section. The second takes classId from its caller and stores button
 * arguments. Both constructors write into the same untyped fields, so invoke must cast each field
 * back to the type its constructor put there.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import de.quaririx.app.ui.components.tiefraum.recomposeAktionsKnopf
import de.quaririx.app.ui.components.tiefraum.recomposeAktionsKnopfSecondary

// Dispatches to one of several recomposition lambdas, selected by classId.
internal class BattleLobbyButtonLambda : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    /**
     * 0 selects the queue section, 1 the primary button, and any other value the secondary button;
     * only the second constructor can produce 1 or higher.
     */
    private val classId: Int
    /**
     * Each argN slot changes meaning with the constructor: arg0 is the title for the queue section
     * and the Modifier for buttons.
     */
    private val arg0: Any?
    private val arg1: Any?
    private val enabled: Boolean
    /**
     * arg3 is the select callback for the queue section and the ButtonColors for buttons.
     */
    private val arg3: Any?
    private val arg4: Any?
    private val arg5: Any?
    private val arg6: Any?
    private val arg7: Any?
    private val arg8: Any?
    private val arg9: Any?
    private val arg10: Int
    /**
     * arg10 and arg11 hold the two changed bitmasks and are passed on unchanged to the called
     * function.
     */
    private val arg11: Int
    /**
     * Queue-section constructor; classId is fixed to 0 here, so these fields are only ever read by
     * the first branch of invoke.
     */
    constructor(title: kotlin.String, items: kotlin.collections.List<de.quaririx.app.data.model.BattleQueueEntry>, enabled: Boolean, onSelect: kotlin.jvm.functions.Function1<de.quaririx.app.data.model.BattleQueueEntry, kotlin.Unit>, onSecondary: kotlin.jvm.functions.Function1<de.quaririx.app.data.model.BattleQueueEntry, kotlin.Unit>, onFirst: kotlin.jvm.functions.Function0<kotlin.Unit>, onSecond: kotlin.jvm.functions.Function0<kotlin.Unit>, onThird: kotlin.jvm.functions.Function0<kotlin.Unit>, onFourth: kotlin.jvm.functions.Function0<kotlin.Unit>, onFifth: kotlin.jvm.functions.Function0<kotlin.Unit>, changed: Int, changed1: Int) {
        classId = 0
        arg0 = title
        arg1 = items
        this.enabled = enabled
        arg3 = onSelect
        arg4 = onSecondary
        arg5 = onFirst
        arg6 = onSecond
        arg7 = onThird
        arg8 = onFourth
        arg9 = onFifth
        arg10 = changed
        arg11 = changed1
    }

    /**
     * The click callback goes into arg5, the slot that holds onFirst for the queue section, which
     * is why the button branches read the callback from arg5.
     */
    constructor(onFirst: kotlin.jvm.functions.Function0<kotlin.Unit>, modifier: Modifier, enabled: Boolean, shape: Shape, colors: ButtonColors, elevation: ButtonElevation?, stroke: BorderStroke?, values: PaddingValues, source: MutableInteractionSource, content: kotlin.jvm.functions.Function3<Any?, Any?, Any?, kotlin.Unit>, changed: Int, changed1: Int, classId: Int) {
        this.classId = classId
        arg5 = onFirst
        arg0 = modifier
        this.enabled = enabled
        arg1 = shape
        arg3 = colors
        arg4 = elevation
        arg6 = stroke
        arg7 = values
        arg8 = source
        arg9 = content
        arg10 = changed
        arg11 = changed1
    }

    /**
     * p1 must be a Composer and p2 an Int, or the casts throw ClassCastException; the result is
     * whatever the selected recompose function returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            // The list and function-type casts are unchecked because of erasure, so a wrong
            // element or parameter type only fails later, when the value is used.
            0 -> recomposeLobbyQueueSection(arg0 as kotlin.String, arg1 as kotlin.collections.List<de.quaririx.app.data.model.BattleQueueEntry>, enabled, arg3 as kotlin.jvm.functions.Function1<de.quaririx.app.data.model.BattleQueueEntry, kotlin.Unit>, arg4 as kotlin.jvm.functions.Function1<de.quaririx.app.data.model.BattleQueueEntry, kotlin.Unit>, arg5 as kotlin.jvm.functions.Function0<kotlin.Unit>, arg6 as kotlin.jvm.functions.Function0<kotlin.Unit>, arg7 as kotlin.jvm.functions.Function0<kotlin.Unit>, arg8 as kotlin.jvm.functions.Function0<kotlin.Unit>, arg9 as kotlin.jvm.functions.Function0<kotlin.Unit>, arg10, arg11, p1 as Composer, p2 as Int)
            // content was accepted as a Function3 over Any? and is cast here to a
            // RowScope-receiver function; erasure lets this cast pass for any three-argument
            // function.
            1 -> recomposeAktionsKnopf(arg5 as kotlin.jvm.functions.Function0<kotlin.Unit>, arg0 as Modifier, enabled, arg1 as Shape, arg3 as ButtonColors, arg4 as ButtonElevation?, arg6 as BorderStroke?, arg7 as PaddingValues, arg8 as MutableInteractionSource, arg9 as kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.RowScope, Composer, kotlin.Int, kotlin.Unit>, arg10, arg11, p1 as Composer, p2 as Int)
            else -> recomposeAktionsKnopfSecondary(arg5 as kotlin.jvm.functions.Function0<kotlin.Unit>, arg0 as Modifier, enabled, arg1 as Shape, arg3 as ButtonColors, arg4 as ButtonElevation?, arg6 as BorderStroke?, arg7 as PaddingValues, arg8 as MutableInteractionSource, arg9 as kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.RowScope, Composer, kotlin.Int, kotlin.Unit>, arg10, arg11, p1 as Composer, p2 as Int)
        }
    }
}
