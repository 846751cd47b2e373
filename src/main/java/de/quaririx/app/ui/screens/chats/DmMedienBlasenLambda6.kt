package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composer

/** Leitet Composer und Zahl je nach [classId] an [medienReaktionen] oder [medienReaktionenAuswahl] weiter. */
private class DmMedienBlasenLambda6(
    private val list: List<Any?>,
    private val function: (Any?) -> Any?,
    private val function1: (Any?) -> Any?,
    private val selected: Int,
    private val limit: Int,
    private val classId: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        intValue: Int
    ) {
        // classId 0 selects medienReaktionen; every other value, negatives included, goes to
        // medienReaktionenAuswahl. All arguments pass through unchanged and in order.
        when (classId) {
            0 -> medienReaktionen(list, function, function1, selected, limit, composer, intValue)
            else -> medienReaktionenAuswahl(list, function, function1, selected, limit, composer, intValue)
        }
    }
}
