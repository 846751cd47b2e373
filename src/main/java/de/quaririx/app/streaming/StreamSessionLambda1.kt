package de.quaririx.app.streaming

/** Zero-argument function that calls one of [StreamSession]'s lambdas, chosen by [id]. */
class StreamSessionLambda1(val session: StreamSession, val id: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // Any id outside 0 to 5 falls through to lambda6, so an unknown id never throws.
        return when (id) {
            0 -> StreamSession.lambda0(session)
            1 -> StreamSession.lambda1(session)
            2 -> StreamSession.lambda2(session)
            3 -> StreamSession.lambda3(session)
            4 -> StreamSession.lambda4(session)
            5 -> StreamSession.lambda5(session)
            else -> StreamSession.lambda6(session)
        }
    }
}
