package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.gifts.GiftComboEvent

class HostStreamLambda25 private constructor(
    val classId: Int,
    val event: GiftComboEvent,
    val flag: Boolean,
    val index: Int,
) : kotlin.Function2<Composer, kotlin.Int, kotlin.Any?> {
    /**
     * p3 is the classId and p2 the index. 0 selects combo variant A and any other value selects
     * variant B.
     */
    constructor(p0: GiftComboEvent, p1: kotlin.Boolean, p2: kotlin.Int, p3: kotlin.Int) : this(p3, p0, p1, p2)

    override fun invoke(composer: Composer, intValue: kotlin.Int): kotlin.Any? {
        when (classId) {
            0 -> return hostStreamGiftComboA(event, flag, index, composer, intValue)
            else -> return hostStreamGiftComboB(event, flag, index, composer, intValue)
        }
    }
}
