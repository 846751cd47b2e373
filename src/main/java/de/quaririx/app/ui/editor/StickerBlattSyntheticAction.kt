package de.quaririx.app.ui.editor

// Runs one of two StickerBlatt actions on the same callback, chosen by classId.
class StickerBlattSyntheticAction(
    private val function: Function1<*, *>,
    private val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Any classId other than 0, negatives included, runs the second action.
        return if (classId == 0) stickerBlattAktion0(function)
        else stickerBlattAktion1(function)
    }
}
