package de.quaririx.app.ui.screens.watch.live

// Dispatches to the lambda body selected by classId.
class OrbitLiveEbeneFactoryLambda(private val classId: Int) : Function0<Any?> {
    /**
     * Ids 0 to 5 each pick their own initial value. Any other id, including a negative one, gets
     * the default.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> orbitLiveInitialValue()
        1 -> giftGameInitialValue()
        2 -> LiveErlebnisViewModel.initialValue()
        3 -> moderationInitialValue()
        4 -> orbitLiveEmptyValue()
        5 -> orbitLiveHiddenValue()
        else -> orbitLiveDefaultValue()
    }
}
