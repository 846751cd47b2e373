/*
 * Function0 over the view model alone; classId 0 to 3 selects wsLambda50_0 to _3, and any other
 * value, negatives included, selects wsLambda50_4.
 */
package de.quaririx.app.ui.screens.watch

/** Gebündelte Lambdas aus WatchScreen; [classId] wählt die Variante. */
internal class WatchScreen402Lambda50(val model: WatchViewModel, val classId: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
        0 -> wsLambda50_0(model)
        1 -> wsLambda50_1(model)
        2 -> wsLambda50_2(model)
        3 -> wsLambda50_3(model)
        else -> wsLambda50_4(model)
    }
}
