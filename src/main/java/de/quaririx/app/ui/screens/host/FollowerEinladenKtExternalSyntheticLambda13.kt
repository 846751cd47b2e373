package de.quaririx.app.ui.screens.host

// Dispatches to one of the (Boolean) lambda bodies, chosen by classId.
class FollowerEinladenKtExternalSyntheticLambda13(val classId: Int, val action: () -> Unit) : (Boolean) -> Any? {
    /**
     * Any classId other than 0 falls through to the second body; no value is rejected.
     */
    override fun invoke(value: Boolean): Any = when (classId) {
        0 -> FollowerEinladenKt.followerEinladenLambda13a(action, value)
        else -> GegnerWahlDialogKt.gegnerWahlDialogLambda13b(action, value)
    }

}
