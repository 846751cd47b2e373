/*
 * Holds a view model and an id and, when invoked, runs one of four actions on them: 0 opens the
 * profile, 1 and 2 start and stop the feed check, and any other id opens the channel.
 */
package de.quaririx.app.ui.screens.watch

// Callbacks on a view model and an id; classId picks the one that runs.
class StreamFeedScreenLambda55 : () -> Any? {
    val classId: Int
    val viewModel: StreamFeedViewModel
    val uid: String

    constructor(viewModel: StreamFeedViewModel, uid: String, classId: Int) {
        this.classId = classId
        this.viewModel = viewModel
        this.uid = uid
    }

    /**
     * Fills the same fields as the first constructor, with the parameters in the other order; for
     * a given classId both give the same behaviour.
     */
    constructor(uid: String, viewModel: StreamFeedViewModel, classId: Int) {
        this.classId = classId
        this.uid = uid
        this.viewModel = viewModel
    }

    override fun invoke(): Any? =
        when (classId) {
            0 -> openCreatorProfile(viewModel, uid)
            1 -> FeedSelbstcheckEffect.startFeedSelbstcheck(viewModel, uid)
            2 -> FeedSelbstcheckEffect.stopFeedSelbstcheck(viewModel, uid)
            else -> openCreatorChannel(viewModel, uid)
        }
}
