/*
 * Bundles the screen's state holders, callbacks and view model into one object that can serve as a
 * LazyListScope content block. invoke forwards every stored value, plus the receiving scope, to
 * UniverseScreenLazyContent.invokeLazyContent.
 */
package de.quaririx.app.ui.screens.universe

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Kotlin treats LazyListScope.() -> Unit and (LazyListScope) -> Unit as interchangeable, so
 * implementing Function1 lets an instance be passed as a LazyListScope.() -> Unit block.
 */
class UniverseScreenLazyItems(
    private val tab: Boolean,
    private val todayEpochMs: Long,
    private val onOpenEvents: () -> Unit,
    private val onOpenPosts: () -> Unit,
    private val formType: MutableState<UniverseFormType?>,
    private val selectedEventId: State<String?>,
    private val selectedPostId: State<String?>,
    private val formEvent: MutableState<UniverseEvent?>,
    private val formPost: MutableState<UniversePost?>,
    private val text: String,
    private val vm: UniverseViewModel,
    private val onDeleteEvent: (String) -> Unit,
    private val onDeletePost: () -> Unit,
    private val onOpenPortal: (String) -> Unit,
    private val feedItems: MutableIntState,
    private val onAction: (Any?) -> Unit,
    private val context: Context,
    private val evtName: MutableState<String>,
    private val evtDesc: MutableState<String>,
    private val extraState: MutableState<*>,
) : Function1<LazyListScope, Unit> {
    /**
     * The scope goes last, after all twenty stored values. The order must match invokeLazyContent,
     * because neighbours such as evtName and evtDesc share a type and would still compile if
     * swapped.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        UniverseScreenLazyContent.invokeLazyContent(
            tab,
            todayEpochMs,
            onOpenEvents,
            onOpenPosts,
            formType,
            selectedEventId,
            selectedPostId,
            formEvent,
            formPost,
            text,
            vm,
            onDeleteEvent,
            onDeletePost,
            onOpenPortal,
            feedItems,
            onAction,
            context,
            evtName,
            evtDesc,
            extraState,
            lazyListScope,
        )
    }
}
