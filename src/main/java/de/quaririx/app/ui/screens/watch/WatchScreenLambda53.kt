/*
 * Packs a branch number and five captured values into one callback so that `invoke` can route its
 * argument to one of five top-level functions. The first slot is typed `MutableState<*>` and is
 * passed without a cast. The other four are untyped and cast per branch, so a constructor must put
 * each value where the chosen branch reads it, otherwise `invoke` throws `ClassCastException`.
 * Each branch passes the slots in its own target's parameter order, not in slot order.
 */
package de.quaririx.app.ui.screens.watch

/**
 * Single-argument lambdas with five captured values; [classId] selects the body
 * and each constructor places its arguments into the capture slots.
 */
class WatchScreenLambda53 private constructor(
    val classId: Int,
    val capture0: androidx.compose.runtime.MutableState<*>,
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val capture4: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes `classId` to 0 and keeps the argument order. This is the layout branch 0 reads: the
     * gate in `capture1` and three `Boolean` states in `capture2` to `capture4`.
     */
    constructor(
        state: androidx.compose.runtime.MutableState<kotlin.String?>,
        gate: de.quaririx.app.ui.gifts.GiftAnimationGate,
        secondState: androidx.compose.runtime.MutableState<kotlin.Boolean>,
        thirdState: androidx.compose.runtime.MutableState<kotlin.Boolean>,
        fourthState: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    ) : this(0, state, gate, secondState, thirdState, fourthState)

    /**
     * Moves the view model into `capture3` and the state into `capture0`. Branch 1, branch 3 and
     * the default branch read a view model of their own type from `capture3`.
     */
    constructor(
        capture2: Any?,
        viewModel: androidx.lifecycle.ViewModel,
        capture4: Any?,
        state: androidx.compose.runtime.MutableState<*>,
        capture1: Any?,
        classId: Int,
    ) : this(classId, state, capture1, capture2, viewModel, capture4)

    /**
     * Puts the second state into `capture2`, where branches 2 and 3 cast it to `MutableState`;
     * `capture3` and `capture4` go to the slots of the same names.
     */
    constructor(
        capture3: Any?,
        capture4: Any?,
        capture1: Any?,
        state: androidx.compose.runtime.MutableState<*>,
        secondState: androidx.compose.runtime.MutableState<*>,
        classId: Int,
    ) : this(classId, state, capture1, secondState, capture3, capture4)

    /**
     * Any `classId` other than 0 to 3 runs the default `streamFeedSticker` branch, which casts
     * `capture2` to a nullable `Int` and passes the slots in yet another order.
     */
    override fun invoke(p: Any?): Any? {
        return when (classId) {
            0 -> watchScreenGiftGate(
                    capture0,
                    capture1 as de.quaririx.app.ui.gifts.GiftAnimationGate,
                    capture2 as androidx.compose.runtime.MutableState<kotlin.Boolean>,
                    capture3 as androidx.compose.runtime.MutableState<kotlin.Boolean>,
                    capture4 as androidx.compose.runtime.MutableState<kotlin.Boolean>,
                    p as kotlin.String?,
                )
            1 -> clipPlayerPageOffset(
                    capture2 as de.quaririx.app.data.model.Clip,
                    capture3 as de.quaririx.app.ui.screens.watch.ClipsFeedViewModel,
                    capture4 as androidx.compose.runtime.MutableIntState,
                    capture0,
                    capture1 as androidx.compose.runtime.MutableIntState,
                    p as androidx.compose.ui.geometry.Offset,
                )
            2 -> streamFeedPage24(
                    capture3 as android.content.Context,
                    capture4 as de.quaririx.app.ui.screens.watch.StreamFeedViewModel,
                    capture1 as de.quaririx.app.data.model.Room,
                    capture0,
                    capture2 as androidx.compose.runtime.MutableState<de.quaririx.app.ui.gifts.PlatformStickerPreset?>,
                    p as de.quaririx.app.data.model.GiftEntry,
                )
            3 -> watchScreenWatchSticker(
                    capture3 as de.quaririx.app.ui.screens.watch.WatchViewModel,
                    capture4 as kotlin.String?,
                    capture1 as kotlinx.coroutines.CoroutineScope,
                    capture0,
                    capture2 as androidx.compose.runtime.MutableState<*>,
                    p as de.quaririx.app.ui.gifts.PlatformStickerPreset,
                )
            else -> streamFeedSticker(
                    capture2 as kotlin.Int?,
                    capture3 as de.quaririx.app.ui.screens.watch.StreamFeedViewModel,
                    capture4 as de.quaririx.app.data.model.Clip,
                    capture0,
                    capture1 as android.content.Context,
                    p as kotlin.String,
                )

        }
    }
}
