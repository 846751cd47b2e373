package de.quaririx.app.ui.screens.chats

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class DMChatScreenKtExternalSyntheticLambda13 : Function1<Any?, Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: CoroutineScope?
    @JvmField val `f$1`: Context?
    @JvmField val `f$2`: State<*>?
    @JvmField val `f$3`: Any?

    constructor(coroutineScope: CoroutineScope?, context: Context?, mutableState: MutableState<*>?, mutableState2: MutableState<*>?) {
        // Selector 1 makes invoke() read its argument as a Uri.
        `$r8$classId` = 1
        `f$1` = context
        `f$0` = coroutineScope
        `f$2` = mutableState
        `f$3` = mutableState2
    }

    /**
     * Selector 0 makes invoke() read its argument as an Int.
     */
    constructor(coroutineScope: CoroutineScope?, context: Context?, state: State<*>?, lazyListState: LazyListState?) {
        `$r8$classId` = 0
        `f$0` = coroutineScope
        `f$1` = context
        `f$2` = state
        `f$3` = lazyListState
    }

    override fun invoke(obj: Any?): Any? {
        if (`$r8$classId` != 0) {
            // Every nonzero selector takes this path, and it passes f$1 ahead of f$0.
            return DMChatScreenKt.`$r8$lambda$zG6PVUYnJSv7EHQT_bjhs29ax2c`(`f$1`, `f$0`, `f$2` as MutableState<*>?, `f$3` as MutableState<*>?, obj as Uri?)
        }
        // This is an unboxing cast, so a null or non-Int argument throws here before the callee
        // runs.
        val intValue = obj as Int
        return DMChatScreenKt.`$r8$lambda$G9hIDBAFJGpZQGGzVrEh__HRGh8`(`f$0`, `f$1`, `f$2`, `f$3` as LazyListState?, intValue)
    }
}
