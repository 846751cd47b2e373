package de.quaririx.app.ui.screens.streams

private class StreamsTwoPaneModelAction(
    private val model: StreamsViewModel,
    private val kind: Int,
) : () -> Any? {
    /**
     * Only kind 0 uses twoPaneModelLambda; every other value falls through to
     * streamsScreenModelLambda.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> twoPaneModelLambda(model)
        else -> StreamsScreen15Item2.streamsScreenModelLambda(model)
    }
}
