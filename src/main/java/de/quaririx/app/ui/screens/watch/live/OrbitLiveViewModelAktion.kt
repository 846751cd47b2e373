package de.quaririx.app.ui.screens.watch.live

// Dispatches to the lambda body selected by classId.
class OrbitLiveViewModelAktion(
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

/** Mitspielen oder austreten; [dabei] ist der bisherige Stand. */
internal fun onOrbitLiveToggle(model: OrbitLiveViewModel, text: String, dabei: Boolean): Any? {
    model.mitmachen(text, dabei)
    return Unit
}

/** Host: das Schwarze Loch in [stufe] starten; bei Erfolg schließt das Host-Blatt. */
internal fun onOrbitLiveSelect(model: OrbitLiveViewModel, text: String, stufe: Int): Any? {
    model.hostStart(text, stufe) { OrbitLiveZentrale.hostBlattSchliessen() }
    return Unit
}
