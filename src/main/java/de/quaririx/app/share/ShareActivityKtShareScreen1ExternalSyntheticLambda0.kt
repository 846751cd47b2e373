package de.quaririx.app.share

// classId picks which handler receives the captured callback.
class ShareActivityKtShareScreen1ExternalSyntheticLambda0(
    val callback: Function1<Boolean, Unit>,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val id = classId
        val function = callback
        // Id 0 passes the callback to hideKontakte. Every other id hands it to runCallback.
        return when (id) {
            0 -> ShareActivityKtShareScreen1.hideKontakte(function)
            else -> ShareActivityKtShareScreen5.runCallback(function)
        }
    }
}
