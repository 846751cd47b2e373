/*
 * Adapts the view model to an untyped two-argument function. Each call casts both arguments and
 * forwards them either to alt, with a MediumZeile and a text, or to verschieben, with two Ints,
 * and returns that method's result.
 */
package de.quaririx.app.ui.planer

// Two-argument callback on the view model; classId selects the body.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda11`(
    model: BeitragEditorViewModel,
    classId: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: BeitragEditorViewModel = model

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                // A wrongly typed argument throws ClassCastException here instead of being
                // skipped.
                val zeile = p1 as MediumZeile
                val text = p2 as String
                `f$0`.alt(zeile, text)
            }
            else -> {
                // Any id other than 0 lands here, so id 1 called with (2, 5) ends in
                // verschieben(2, 5).
                val intValue = p1 as Int
                val intValue1 = p2 as Int
                `f$0`.verschieben(intValue, intValue1)
            }
        }
    }
}
