package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.media3.exoplayer.ExoPlayer

import de.quaririx.app.data.model.CpPost

class CommunityPostsScreenKtExternalSyntheticLambda3 : Function1<Any?, Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    /**
     * What `f$0` holds changes with `$r8$classId`. It is a List for 0, a Function0 for 1, a
     * Boolean for 2 and an ExoPlayer otherwise.
     */
    @JvmField
    val `f$0`: Any?

    constructor(obj: Any?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = obj
    }

    override fun invoke(obj: Any?): Any? {
        return when (this.`$r8$classId`) {
            // Branch 0 passes the argument first and the captured list second, which is the
            // reverse of the other branches.
            0 -> reelPageKey(obj as Int?, this.`f$0` as List<*>?)
            1 -> reelPageTap(this.`f$0` as Function0<*>?, obj as Offset?)
            2 -> bookmarkRollback(this.`f$0` as Boolean?, obj as CpPost?)
            else -> videoPlayerDispose(this.`f$0` as ExoPlayer?, obj as DisposableEffectScope?)
        }
    }
}

// CpReelsPager keys each page by its post's key.
private fun reelPageKey(index: Int?, posts: List<*>?): Any = (posts!![index!!] as CpPost).key

// CpReelPage: a single tap toggles mute.
private fun reelPageTap(onToggleMute: Function0<*>?, offset: Offset?) {
    onToggleMute?.invoke()
}

// toggleBookmark: when the server call fails, the post gets its previous bookmark state back.
private fun bookmarkRollback(target: Boolean?, post: CpPost?): CpPost? = post?.copy(bookmarked = !(target ?: false))

// CpVideoPlayer: the player is released when the video leaves the composition.
private fun videoPlayerDispose(player: ExoPlayer?, scope: DisposableEffectScope?): DisposableEffectResult? =
    player?.let { CpVideoPlayerDispose(it) }
