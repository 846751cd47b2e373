package de.quaririx.app.ui.components.advent

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Semantik-Lambdas des Adventskalenders, ausgewählt über [classId]. */
class AdventKalenderSemanticsLambda(private val classId: Int) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // classId 0 applies the calendar semantics; every other value falls through to the polite
        // live region.
        when (classId) {
            0 -> return adventKalenderSemantics(
                receiver
            )
            else -> return AdventFeierContent.setLivePolite2(receiver)
        }

    }
}
