/*
 * Holds three captured values, a function, an Int and a case number, and is called with a Composer
 * and an Int. Each case narrows the stored function to the arity it needs and forwards everything
 * to a Recompose function, returning its result.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer

/** Shared holder for several composable restart lambdas; [classId] selects which one [invoke] runs. */
class AdminPanelKtExternalSyntheticLambda3(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Function<*>,
    val fifth: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * fourth is narrowed to a one-argument function in case 0 and to a no-argument function
     * otherwise. Storing the wrong arity fails here with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val function = fourth as Function1<*, *>
                val i = fifth
                adminPanelDropdownRecompose(first as String, second as String, third as List<*>,
                        function, i, composer, intValue)
            }
            1 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val function = fourth as Function0<*>
                val i = fifth
                hostStreamDialogRecompose(first as String, second as String,
                        third as Function2<*, *, *>, function, i, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val function = fourth as Function0<*>
                val i = fifth
                setupFeatureRecompose(first as SetupFeature,
                        second as Function0<*>, third as Function0<*>, function, i, composer, intValue)
            }
        }
    }
}
