/*
 * Gathers many one-argument callbacks into one class. Each instance holds a branch number and two
 * captured values. `invoke` hands those values, together with the call's argument, to the
 * top-level function picked by `classId`. The captures are stored untyped and cast only inside
 * `invoke`, so a capture or argument of the wrong runtime class shows up as a `ClassCastException`
 * when the callback is called, not when it is built. Type arguments in the casts, such as
 * `State<Float>`, are erased and never checked; only the raw class is, and the result of `invoke`
 * is whatever the selected function returns.
 */
package de.quaririx.app.ui.screens.watch

/**
 * Single-argument lambdas of the watch, clip and stream feed screens; [classId]
 * selects which body runs with the two captured values.
 */
class WatchScreenLambda5(
    val classId: Int,
    val capture0: Any?,
    val capture1: Any?,
) : (Any?) -> Any? {

    /**
     * Secondary constructor with a different parameter order: the `State` argument lands in
     * `capture0` and the first argument in `capture1`. For example, `WatchScreenLambda5(text,
     * state, 27)` stores `classId` 27, `capture0 = state` and `capture1 = text`. That matches the
     * default branch, which casts `capture1` to `String` and `capture0` to `State<*>`.
     */
    constructor(
        capture1: Any?,
        state: androidx.compose.runtime.State<*>,
        classId: Int,
    ) : this(classId, state, capture1)

    /**
     * Dispatches on `classId`. Each branch casts `p1` and the captures to the types its target
     * function takes, and passes them in that function's parameter order, which does not always
     * put `capture0` first.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            // `p1` must be a `GraphicsLayerScope` here and both captures must be `State` objects;
            // their `Float` type argument is not verified at runtime.
            0 -> watchScreenGraphicsLayer(
                    capture0 as androidx.compose.runtime.State<kotlin.Float>,
                    capture1 as androidx.compose.runtime.State<kotlin.Float>,
                    p1 as androidx.compose.ui.graphics.GraphicsLayerScope,
                )
            1 -> clipEditSheetFloat(
                    capture0 as androidx.compose.runtime.MutableIntState,
                    capture1 as androidx.compose.runtime.MutableIntState,
                    p1 as kotlin.Float,
                )
            // `capture1` is passed before `capture0` here, so `capture1` must hold the
            // `ScrubSeeker` and `capture0` the `State`; branch 8 and the default branch swap the
            // captures in the same way.
            2 -> feinVideoTimelineScrub(
                    capture1 as de.quaririx.app.ui.screens.watch.ScrubSeeker,
                    capture0 as androidx.compose.runtime.State<kotlin.Float>,
                    p1 as kotlin.Float,
                )
            3 -> streamFeedRoomOffset(
                    capture0 as kotlin.jvm.functions.Function1<androidx.compose.ui.geometry.Offset, kotlin.Unit>,
                    capture1 as de.quaririx.app.data.model.Room,
                    p1 as androidx.compose.ui.geometry.Offset,
                )
            // `capture1` is cast to `MutableState<Long?>`, so the state it holds may be null.
            4 -> videoPlayerContainerString(
                    capture0 as kotlin.jvm.functions.Function2<kotlin.String, kotlin.Long, kotlin.Unit>,
                    capture1 as androidx.compose.runtime.MutableState<kotlin.Long?>,
                    p1 as kotlin.String,
                )
            // `capture1` is forwarded without a cast, so any value, including null, reaches
            // `videoPlayerContainerCoordinates` as it is.
            5 -> videoPlayerContainerCoordinates(
                    capture0 as android.view.View,
                    capture1,
                    p1 as androidx.compose.ui.layout.LayoutCoordinates,
                )
            6 -> watchGuestLayer(
                    capture0 as io.livekit.android.room.track.VideoTrack,
                    capture1 as de.quaririx.app.ui.screens.watch.WatchGuestLayerEntry,
                    p1 as android.content.Context,
                )
            7 -> watchAnimatedGiftPanel(
                    capture0 as kotlin.jvm.functions.Function1<de.quaririx.app.ui.screens.watch.GiftItem, kotlin.Unit>,
                    capture1 as kotlin.jvm.functions.Function0<kotlin.Unit>,
                    p1 as de.quaririx.app.ui.screens.watch.GiftItem,
                )
            8 -> streamEffectOverlay(
                    capture1 as kotlin.Triple<androidx.compose.runtime.State<androidx.compose.ui.geometry.Offset>, androidx.compose.runtime.State<androidx.compose.ui.geometry.Size>, androidx.compose.runtime.MutableState<kotlin.Unit>>,
                    capture0 as androidx.compose.runtime.State<kotlin.Float>,
                    p1 as androidx.compose.ui.graphics.GraphicsLayerScope,
                )
            9 -> watchScreenHud(
                    capture0 as de.quaririx.app.ui.screens.watch.WatchViewModel,
                    capture1 as de.quaririx.app.ui.screens.watch.WatchBattleHudState,
                    p1 as kotlin.String,
                )
            10 -> watchScreenSnapshot(
                    capture0 as androidx.compose.runtime.snapshots.SnapshotStateMap<kotlin.String, kotlin.Float>,
                    capture1 as androidx.compose.runtime.snapshots.SnapshotStateList<kotlin.Int>,
                    p1 as kotlin.String,
                )
            11 -> watchScreenState(
                    capture0 as de.quaririx.app.ui.screens.watch.WatchViewModel,
                    capture1 as androidx.compose.runtime.MutableState<*>,
                    p1 as kotlin.String,
                )
            12 -> watchScreenLive(
                    capture0 as de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel,
                    capture1 as de.quaririx.app.ui.screens.watch.WatchViewModel,
                    p1 as kotlin.jvm.functions.Function0<kotlin.Unit>,
                )
            13 -> watchScreenLazyList(capture0 as androidx.compose.runtime.State<kotlin.Long>, capture1 as de.quaririx.app.ui.screens.watch.WatchViewModel, p1 as androidx.compose.foundation.lazy.LazyListScope)
            // The call's argument comes first here: `p1` must be a `Context` and both captures
            // must be `String`s.
            14 -> webPaymentSheet(p1 as android.content.Context, capture0 as kotlin.String, capture1 as kotlin.String)
            // Both captures are cast to `ClipPlayerPool`; they may be the same object or two
            // different pools, since nothing in this branch compares them.
            15 -> clipsFeedDisposable(
                    capture0 as de.quaririx.app.ui.screens.watch.ClipPlayerPool,
                    capture1 as de.quaririx.app.ui.screens.watch.ClipPlayerPool,
                    p1 as androidx.compose.runtime.DisposableEffectScope,
                )
            16 -> clipsFeedClip(
                    capture0 as de.quaririx.app.ui.screens.watch.ClipsFeedViewModel,
                    capture1 as android.content.Context,
                    p1 as de.quaririx.app.data.model.Clip,
                )
            17 -> feinDoppeltippAnimatable(
                    capture0 as androidx.compose.animation.core.Animatable<kotlin.Float, androidx.compose.animation.core.AnimationVector1D>,
                    capture1 as androidx.compose.animation.core.Animatable<kotlin.Float, androidx.compose.animation.core.AnimationVector1D>,
                    p1 as androidx.compose.ui.graphics.GraphicsLayerScope,
                )
            18 -> streamFeedActivityView(
                    capture0 as android.app.Activity,
                    capture1 as android.view.View,
                    p1 as androidx.compose.runtime.DisposableEffectScope,
                )
            19 -> streamFeedRoomString(
                    capture0 as androidx.compose.runtime.snapshots.SnapshotStateMap<*, *>,
                    capture1 as de.quaririx.app.data.model.Room,
                    p1 as kotlin.String,
                )
            20 -> streamFeedDuellStand(
                    capture0 as de.quaririx.app.ui.screens.watch.StreamFeedViewModel,
                    capture1 as de.quaririx.app.ui.screens.watch.FeedDuellStand,
                    p1 as kotlin.String,
                )
            21 -> MultiplayerJanusLiveSupport(
                    capture0 as de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel,
                    capture1 as de.quaririx.app.ui.screens.watch.StreamFeedViewModel,
                    p1 as kotlin.jvm.functions.Function0<kotlin.Unit>,
                )
            // `p1` must be a `Throwable`, and each capture only needs to be an `AtomicReference`,
            // whatever it holds.
            22 -> streamFeedViewModelError(
                    capture0 as java.util.concurrent.atomic.AtomicReference<*>,
                    capture1 as java.util.concurrent.atomic.AtomicReference<*>,
                    p1 as kotlin.Throwable,
                )
            23 -> videoPlayerContainerDisposable(
                    capture0 as de.quaririx.app.data.model.VideoPlayerConfig,
                    capture1 as androidx.compose.runtime.MutableState<androidx.media3.exoplayer.ExoPlayer?>,
                    p1 as androidx.compose.runtime.DisposableEffectScope,
                )
            // Uses the same `Function2<String, Long, Unit>` capture type as branch 4, but takes a
            // `Long` argument and expects a `Function0` in `capture1`.
            24 -> videoPlayerContainerLong(
                    capture0 as kotlin.jvm.functions.Function2<kotlin.String, kotlin.Long, kotlin.Unit>,
                    capture1 as kotlin.jvm.functions.Function0<kotlin.Unit>,
                    p1 as kotlin.Long,
                )
            25 -> watchGastChipString(capture0 as de.quaririx.app.ui.screens.watch.WatchViewModel, capture1 as kotlin.String, p1 as kotlin.String)
            // Branch 26 is the last numbered case; every other `classId`, including negative
            // numbers and numbers above 26, falls through to the default branch below.
            26 -> watchScreenLifecycle(
                    capture0 as androidx.lifecycle.LifecycleOwner,
                    capture1 as de.quaririx.app.ui.screens.watch.WatchViewModel,
                    p1 as androidx.compose.runtime.DisposableEffectScope,
                )
            else -> watchScreenContext(capture1 as kotlin.String, capture0 as androidx.compose.runtime.State<*>, p1 as android.content.Context)

        }
    }
}
