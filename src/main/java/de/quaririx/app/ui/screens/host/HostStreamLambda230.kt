package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer

class HostStreamLambda230 private constructor(
    val classId: Int,
    val title: String,
    val items: List<kotlin.Any?>,
    val index: Int,
) : kotlin.Function2<Composer, kotlin.Int, kotlin.Any?> {
    /**
     * p2 is the classId and p1 becomes index. 0 renders the header and any other value renders the
     * footer.
     */
    constructor(p0: String, p1: Int, p2: Int, p3: kotlin.collections.List<kotlin.Any?>) : this(p2, p0, p3, p1)

    override fun invoke(composer: Composer, intValue: kotlin.Int): kotlin.Any? {
        when (classId) {
            0 -> return hostStreamHeader(title, items, index, composer, intValue)
            else -> return hostStreamFooter(title, items, index, composer, intValue)
        }
    }
}
