package de.quaririx.app.ui.screens.stories

// Dispatches to one of two StoryViewerOverlay lambdas taking a Long, selected by classId.
class StoryViewerProgressLambda(private val classId: Int) : Function1<Long?, Any?> {
    /**
     * Any classId other than 0 selects lambda1, and p1 may be null.
     */
    override fun invoke(p1: Long?): Any? = when (classId) {
        0 -> storyViewerProgressLambda0(p1)
        else -> storyViewerProgressLambda1(p1)
    }
}
