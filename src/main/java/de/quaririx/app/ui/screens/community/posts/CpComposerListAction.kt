package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * One class serves two callbacks. The constructor used sets classId, which decides how the untyped
 * fields are cast back.
 */
private class CpComposerListAction : (Any?) -> Any? {

    private val targetState: MutableState<*>
    private val source: Any?
    private val extra: Any?
    private val classId: Int

    constructor(mediaPre: MutableState<*>, state: CpComposerState, mediaAfter: MutableState<*>) : super() {
        classId = 0
        targetState = mediaPre
        source = state
        extra = mediaAfter
    }

    constructor(vm: CommunityPostsViewModel, posts: State<*>, loadingNext: MutableState<*>) {
        classId = 1
        extra = vm
        source = posts
        targetState = loadingNext
    }

    /**
     * The input must be a LazyListScope for classId 0 and an Int index otherwise, or the cast
     * throws.
     */
    override fun invoke(input: Any?): Any? = when (classId) {
        0 ->
            composerListContent(
                targetState,
                source as CpComposerState,
                extra as MutableState<*>,
                input as LazyListScope,
            )
        else ->
            postsScreenIndexAction(extra as CommunityPostsViewModel, source as State<*>, targetState, input as Int)
    }
}
