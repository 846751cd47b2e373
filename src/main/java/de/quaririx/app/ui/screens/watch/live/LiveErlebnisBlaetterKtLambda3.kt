package de.quaririx.app.ui.screens.watch.live

/** Dispatches to one of several index-bound actions, selected by [classId]. */
class LiveErlebnisBlaetterKtLambda3(
    val index: Int,
    val classId: Int,
    val target: Any
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any classId other than 0 or 1 takes the view-model branch, so target must then be a
        // LiveErlebnisViewModel.
        return when (classId) {
            0 -> actionForIndex(target as Function1<Any?, Any?>, index)
            1 -> OrbitLiveEbeneKtHostLochBlatt1.actionForIndex(target as Function1<Any?, Any?>, index)
            else -> LiveErlebnisBlaetterKtLiveMiniProfilBlatt5_2.actionForModel(target as LiveErlebnisViewModel, index)
        }
    }
}
