package de.quaririx.app.ui.screens.watch

// Runs one of two no-argument lambda bodies, chosen by lambdaId.
public final class VideoPlayerContainerStateLambda(
    val captured: Any?,
    val lambdaId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Every lambdaId except 0, including negative or unknown ones, runs intStateCallback.
        return when (lambdaId) {
            0 -> stateCallback(captured)
            else -> intStateCallback(captured)
        }
    }
}
