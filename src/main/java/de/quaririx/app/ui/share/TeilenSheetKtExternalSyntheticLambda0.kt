package de.quaririx.app.ui.share

/** No-argument callback; [classId] selects which lambda body runs. */
class TeilenSheetKtExternalSyntheticLambda0(@JvmField val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // classId 0 to 2 pick the listed bodies; any other value, negative included, runs
        // TeilenViewModel.callback().
        return when (classId) {
            0 -> teilenSheetCallback()
            1 -> TeilenSheetHostLambda.callback()
            2 -> teilenSchnellInhaltCallback()
            else -> TeilenViewModel.callback()
        }
    }
}
