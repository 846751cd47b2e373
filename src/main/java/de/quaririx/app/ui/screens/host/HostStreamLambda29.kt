/*
 * Defers one of three small composables that each take a label, two ints and a Long, choosing the
 * target by classId.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.quest.questCreatorLabel
import de.quaririx.app.ui.screens.stream.streamAudienceSheet

class HostStreamLambda29 private constructor(
    val classId: Int,
    val label: String,
    val index: Int,
    val amount: Long,
    val index2: Int,
) : kotlin.Function2<Composer, kotlin.Int, kotlin.Any?> {
    /**
     * Reorders the arguments to classId p2, label p4, index p0, amount p3 and index2 p1. For
     * example, (5, 7, 0, 10L, "x") calls hostStreamCounter("x", 5, 10L, 7).
     */
    constructor(p0: Int, p1: Int, p2: Int, p3: Long, p4: String) : this(p2, p4, p0, p3, p1)

    constructor(p0: String, p1: Long, p2: Int, p3: Int) : this(1, p0, p2, p1, p3)

    override fun invoke(composer: Composer, intValue: kotlin.Int): kotlin.Any? {
        when (classId) {
            0 -> return hostStreamCounter(label, index, amount, index2, composer, intValue)
            1 -> return questCreatorLabel(label, index, amount, index2, composer, intValue)
            else -> return streamAudienceSheet(label, index, amount, index2, composer, intValue)
        }
    }
}
