package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.ClipSocialActionResponse
import de.quaririx.app.data.model.RepostOriginal
import de.quaririx.app.data.model.repostTarget
import de.quaririx.app.data.model.saveTargetId
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.share.RepostOpen

private fun emptyAction() = Unit

private fun isReady(saved: MutableState<Boolean>) = saved.value

private fun setReady(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isPaused(saved: MutableState<Boolean>) = saved.value

private fun setPaused(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isMenuOpen(saved: MutableState<Boolean>) = saved.value

private fun setMenuOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isShareMenuOpen(saved: MutableState<Boolean>) = saved.value

private fun setShareMenuOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isPlaying(saved: androidx.compose.runtime.State<Boolean>) = saved.value

private fun isVisible(saved: androidx.compose.runtime.State<Boolean>) = saved.value

private fun isDescExpanded(saved: MutableState<Boolean>) = saved.value

private fun setDescExpanded(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun playbackPosition(saved: MutableLongState) = saved.longValue

private fun setPlaybackPosition(saved: MutableLongState, value: Long) {
    saved.longValue = value
}

private fun duration(saved: MutableLongState) = saved.longValue

private fun setDuration(saved: MutableLongState, value: Long) {
    saved.longValue = value
}

private fun pageIndex(saved: MutableIntState) = saved.intValue

private fun setPageIndex(saved: MutableIntState, value: Int) {
    saved.intValue = value
}

/**
 * Binds the listener and applies the wanted play state, returning the dispose hook that unbinds
 * and resets the player. When playback is not wanted and useSea is true, the player is left
 * exactly as it is.
 */
private fun attachPlayerListener(
    player: ExoPlayer,
    listener: Player.Listener,
    wantedPlaying: Boolean,
    useSea: Boolean,
    readyState: MutableState<Boolean>,
    disposable: DisposableEffectScope,
): DisposableEffectResult {
    player.addListener(listener)
    // Listeners only hear later state changes, so a player that is already ready would never
    // report it; the flag is set here instead.
    if (player.playbackState == Player.STATE_READY) setReady(readyState, true)
    try {
        when {
            wantedPlaying -> {
                player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                // play() on an idle player does nothing until it has been prepared.
                if (player.playbackState == Player.STATE_IDLE) player.prepare()
                // An ended player stays at its end on play(), so it is rewound to replay from the
                // start.
                if (player.playbackState == Player.STATE_ENDED) player.seekTo(0L)
                player.playWhenReady = true
                player.play()
            }
            !useSea -> {
                player.playWhenReady = false
                player.pause()
            }
        }
    } catch (e: Exception) {
    }
    // Stopping and clearing media items leaves the player idle and empty, so the next attach must
    // prepare it again, which the idle check above does. runCatching keeps a failing release from
    // escaping dispose.
    return disposable.onDispose {
        player.removeListener(listener)
        runCatching { player.playWhenReady = false; player.stop(); player.clearMediaItems() }
    }
}

/**
 * Inflated with no parent and attachToRoot false, so no layout params come from a parent; they are
 * set below to fill the space. The controller, error text and buffering indicator are all turned
 * off.
 */
private fun createPlayerView(player: ExoPlayer, ctx: Context): PlayerView =
    (LayoutInflater.from(ctx).inflate(R.layout.view_clip_player_texture, null, false) as PlayerView).apply {
        this.player = player
        useController = false
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        setErrorMessageProvider(null)
        setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

private fun updatePlayerView(player: ExoPlayer, wantedPlaying: Boolean, view: PlayerView) {
    // Reassigns only when the instance differs, so an unchanged player is not detached and
    // reattached on every update.
    if (view.player !== player) view.player = player
    view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    view.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
    )
    player.playWhenReady = wantedPlaying
    // An idle player has not been prepared; preparing happens in attachPlayerListener, so play()
    // is skipped here.
    if (wantedPlaying && player.playbackState != Player.STATE_IDLE) {
        try {
            player.play()
        } catch (e: Exception) {
        }
    }
}

private fun isMuted(saved: MutableState<Boolean>) = saved.value

private fun setMuted(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isSaved(saved: MutableState<Boolean>) = saved.value

private fun setSaved(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isReposted(saved: MutableState<Boolean>) = saved.value

private fun setReposted(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isOffline(saved: MutableState<Boolean>) = saved.value

private fun setOffline(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun likeCount(saved: MutableIntState) = saved.intValue

private fun setLikeCount(saved: MutableIntState, value: Int) {
    saved.intValue = value
}

private fun isLiked(saved: MutableState<Boolean>) = saved.value

private fun setLiked(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isSheetOpen(saved: MutableState<Boolean>) = saved.value

private fun setSheetOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun viewCount(saved: MutableIntState) = saved.intValue

private fun setViewCount(saved: MutableIntState, value: Int) {
    saved.intValue = value
}

private fun isDeleteConfirmOpen(saved: MutableState<Boolean>) = saved.value

private fun setDeleteConfirmOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isReportDialogOpen(saved: MutableState<Boolean>) = saved.value

private fun setReportDialogOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isShareSheetOpen(saved: MutableState<Boolean>) = saved.value

private fun setShareSheetOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isOptionsOpen(saved: MutableState<Boolean>) = saved.value

private fun setOptionsOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isPublic(saved: MutableState<Boolean>) = saved.value

private fun setPublic(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun repostCount(saved: MutableIntState) = saved.intValue

private fun setRepostCount(saved: MutableIntState, value: Int) {
    saved.intValue = value
}

private fun isBuffering(saved: androidx.compose.runtime.State<Boolean>) = saved.value

private fun SemanticsPropertyReceiver.pauseSemantics(saved: MutableState<Boolean>) {
    // The label reflects the current state, and the action returns true to report the click as
    // handled.
    onClick(
        label = if (isPaused(saved)) AppTexte.s(R.string.clipsfeed_video_resume)
        else AppTexte.s(R.string.clipsfeed_video_pause),
        action = { setPaused(saved, !isPaused(saved)); true },
    )
}

private fun toggleDescExpanded(saved: MutableState<Boolean>) {
    setDescExpanded(saved, !isDescExpanded(saved))
}

private fun openLink(openUrl: (String) -> Unit, url: String) {
    if (url.isNotBlank()) openUrl(url)
}

private fun openOriginalPost(ctx: Context, original: RepostOriginal) {
    RepostOpen.openOriginal(ctx, original)
}

private fun invokeIfPresent(id: String?, onOpenArtist: ((String) -> Unit)?) {
    if (id != null) onOpenArtist?.invoke(id)
}

private fun followFromSheet(authorId: String, vm: ClipsFeedViewModel, followingState: MutableState<Boolean>) {
    toggleFollow(authorId, vm, followingState)
}

private fun likeFromSheet(vm: ClipsFeedViewModel, clip: Clip, likedState: MutableState<Boolean>, likesState: MutableIntState) {
    toggleLike(vm, clip, likedState, likesState)
}

private fun showSheet(saved: MutableState<Boolean>) {
    setSheetOpen(saved, true)
}

private fun shareFromSheet(clip: Clip, url: String) {
    shareClip(clip, url)
}

private fun setSavedFromCallback(saved: MutableState<Boolean>, value: Boolean) {
    setSaved(saved, value)
}

/**
 * Flips the saved flag at once, then the callback overwrites it with the result. With no target id
 * nothing changes and a toast is shown; with no view model the local flip stays.
 */
private fun saveClipAction(
    clip: Clip,
    vm: ClipsFeedViewModel?,
    ctx: Context,
    savedState: MutableState<Boolean>,
) {
    val id = saveTargetId(clip)
    if (id == null) {
        showToast(ctx, AppTexte.s(R.string.clipsfeed_posts_cant_save))
        return
    }
    setSaved(savedState, !isSaved(savedState))
    vm?.saveClip(id) { saved -> setSavedFromCallback(savedState, saved) }
}

private fun repostResult(
    previous: Boolean,
    repostedState: MutableState<Boolean>,
    ctx: Context,
    response: ClipSocialActionResponse?,
) {
    // A null response counts as failure: the flag returns to its value from before the tap and a
    // toast is shown.
    setReposted(repostedState, response?.reposted ?: previous)
    if (response == null) showToast(ctx, AppTexte.s(R.string.clipsfeed_repost_failed))
}

private fun repostAction(
    clip: Clip,
    vm: ClipsFeedViewModel?,
    ctx: Context,
    repostedState: MutableState<Boolean>,
) {
    val target = repostTarget(clip)
    // Both a target and a view model are needed; otherwise the flag is left untouched.
    if (target == null || vm == null) {
        showToast(ctx, AppTexte.s(R.string.clipsfeed_repost_not_possible))
        return
    }
    // Captured before the flip so a failed request can restore it.
    val previous = isReposted(repostedState)
    setReposted(repostedState, !previous)
    vm.toggleRepost(target) { response -> repostResult(previous, repostedState, ctx, response) }
}

private fun setOfflineFromCallback(saved: MutableState<Boolean>, value: Boolean) {
    setOffline(saved, value)
}

private fun offlineAction(
    clip: Clip,
    vm: ClipsFeedViewModel?,
    savedState: MutableState<Boolean>,
    ctx: Context,
) {
    // Already offline means a save ran or is running, so repeated taps do not start another.
    if (isOffline(savedState)) return
    val id = saveTargetId(clip)
    if (id == null) {
        showToast(ctx, AppTexte.s(R.string.clipsfeed_posts_cant_offline))
        return
    }
    // Set before the request so a second tap is ignored; a false result from the callback clears
    // it again.
    setOffline(savedState, true)
    // The stored clip carries the id from saveTargetId; it is copied only when that id differs
    // from clip.id.
    val offlineClip = if (id == clip.id) clip else clip.copy(id = id)
    vm?.saveClipOffline(offlineClip) { ok -> setOfflineFromCallback(savedState, ok) }
}

private fun invokeAction(action: () -> Unit) {
    action()
}

private fun openDeleteConfirm(saved: MutableState<Boolean>) {
    setDeleteConfirmOpen(saved, true)
}

private fun setMenuOpenFromCallback(saved: MutableState<Boolean>, value: Boolean) {
    setMenuOpen(saved, value)
}

private fun showSheetFromMenu(saved: MutableState<Boolean>) {
    setSheetOpen(saved, true)
}

private fun hideDeleteConfirm(saved: MutableState<Boolean>) {
    setDeleteConfirmOpen(saved, false)
}

private fun hideReportDialog(saved: MutableState<Boolean>) {
    setReportDialogOpen(saved, false)
}

private fun onSavedUpdated(
    saved: MutableState<Boolean>,
    ctx: Context,
    updated: Clip,
) {
    setPublic(saved, updated.isPublic)
    showToast(ctx, AppTexte.s(R.string.clipsfeed_saved))
}

private fun hideShareSheet(saved: MutableState<Boolean>) {
    setShareSheetOpen(saved, false)
}

private fun hideOptions(saved: MutableState<Boolean>) {
    setOptionsOpen(saved, false)
}

private fun hideSheet(saved: MutableState<Boolean>) {
    setSheetOpen(saved, false)
}

private fun incrementViewCount(saved: MutableIntState) {
    setViewCount(saved, viewCount(saved) + 1)
}

private fun submitUrl(url: String, openUrl: ((String) -> Unit)?, saved: MutableState<Boolean>) {
    // With a blank url or no callback, nothing happens and the sheet stays open.
    if (url.isNotBlank() && openUrl != null) {
        setSheetOpen(saved, false)
        openUrl(url)
    }
}
