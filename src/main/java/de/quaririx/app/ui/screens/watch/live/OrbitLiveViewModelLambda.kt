package de.quaririx.app.ui.screens.watch.live

// Dispatches to the lambda body selected by classId.
class OrbitLiveViewModelLambda(
    private val model: OrbitLiveViewModel,
    private val text: String,
    private val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * classId 0 treats p1 as a Boolean. Any other id treats it as an Int, so a wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> onOrbitLiveToggle(model, text, p1 as Boolean)
        else -> onOrbitLiveSelect(model, text, p1 as Int)
    }
}
