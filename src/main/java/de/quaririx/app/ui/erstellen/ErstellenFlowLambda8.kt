package de.quaririx.app.ui.erstellen

/** [art] waehlt, welcher Rumpf beim Aufruf laeuft. */
class ErstellenFlowLambda8(
    val rueckruf: Function1<*, *>,
    val art: Int,
) : Function0<Any?> {

    override fun invoke(): Any? = when (art) {
        0 -> auswahlAusloesen(rueckruf)
        else -> alternativeAusloesen(rueckruf)
    }
}
