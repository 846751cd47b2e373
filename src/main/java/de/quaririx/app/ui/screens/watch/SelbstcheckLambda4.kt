package de.quaririx.app.ui.screens.watch

class SelbstcheckLambda4(
    private val text: String,
    private val classId: Int,
) : () -> Any? {
    /**
     * Ids 0 to 3 map one-to-one; any other id, negatives included, runs anbindungLambda4.
     */
    override fun invoke() = when (classId) {
        0 -> anbindungLambda0(text)
        1 -> anbindungLambda1(text)
        2 -> anbindungLambda2(text)
        3 -> anbindungLambda3(text)
        else -> anbindungLambda4(text)
    }
}
