package de.quaririx.app.ui.kamera

// Bündelt mehrere Lambdas auf KameraAuswahl; classId wählt den Fall.
class KameraLambdaDispatch(private val auswahl: KameraAuswahl, private val classId: Int) : (Any?) -> Any? {
    /**
     * A classId other than 0 to 2 takes the Map case; a mismatched p1 type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> WaveKameraScreen2163.auswahlLambda0(auswahl, p1 as String)
        1 -> { auswahl.effektId = p1 as String }
        2 -> WaveKameraScreen2163.lambda2(auswahl, p1 as Float)
        else -> WaveKameraScreen2166.lambda3(auswahl, p1 as Map<*,*>)
    }
}
