package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.streaming.ChatMessage

class HostStreamLambda35 private constructor(
    val classId: Int,
    val message: ChatMessage,
    val onClick: kotlin.Function0<kotlin.Any?>,
    val onChange: kotlin.Function1<kotlin.Any?, kotlin.Any?>,
    val index: kotlin.Int,
    val index2: kotlin.Int,
) : kotlin.Function2<Composer, kotlin.Int, kotlin.Any?> {
    /**
     * p5 is the classId, and p3 and p4 become index and index2. 0 selects message variant A and
     * anything else selects variant B.
     */
    constructor(
        p0: ChatMessage,
        p1: kotlin.Function0<kotlin.Any?>,
        p2: kotlin.Function1<kotlin.Any?, kotlin.Any?>,
        p3: kotlin.Int,
        p4: kotlin.Int,
        p5: kotlin.Int,
    ) : this(p5, p0, p1, p2, p3, p4)

    override fun invoke(composer: Composer, intValue: kotlin.Int): kotlin.Any? {
        when (classId) {
            0 -> return hostStreamMessageA(message, onClick, onChange, index, index2, composer, intValue)
            else -> return hostStreamMessageB(message, onClick, onChange, index, index2, composer, intValue)
        }
    }
}
