/*
 * Adapts two-argument callbacks to the view model: classId 0 reads the arguments as a guest and a
 * gift entry and sends that gift to the guest's username, while ids 1 to 3 and any other id read
 * them as a texture renderer and a video track and pass both to initCommunityVideoRenderer. Each
 * id reaches its own private helper, but the four video helpers make the same call.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.GiftEntry

import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack

// Routes invoke() to the lambda body chosen by classId.
class CommunityScreenKtExternalSyntheticLambda114(
    val model: CommunityViewModel,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // Each branch casts both arguments before the call, so arguments that don't match the id's
        // types throw ClassCastException and the view model is never reached.
        return when (classId) {
            0 -> {
                val info = o as GuestInfo
                val entry = o1 as GiftEntry
                giftGuest(model, info, entry)
            }
            1 -> {
                val renderer = o as TextureViewRenderer
                val track = o1 as VideoTrack
                bindVideoTrack(model, renderer, track)
            }
            2 -> {
                val renderer = o as TextureViewRenderer
                val track = o1 as VideoTrack
                attachVideoTrack(model, renderer, track)
            }
            3 -> {
                val renderer = o as TextureViewRenderer
                val track = o1 as VideoTrack
                renderVideoTrack(model, renderer, track)
            }
            else -> {
                val renderer = o as TextureViewRenderer
                val track = o1 as VideoTrack
                connectVideoTrack(model, renderer, track)
            }
        }
    }
}

// Sends the chosen gift to the guest at the table, addressed by username.
private fun giftGuest(model: CommunityViewModel, info: GuestInfo, entry: GiftEntry) = model.sendTableGift(info.username, entry)

// The table's video tiles all hand their renderer and track to the view model, which binds them.
private fun bindVideoTrack(model: CommunityViewModel, renderer: TextureViewRenderer, track: VideoTrack) = model.initCommunityVideoRenderer(renderer, track)

/**
 * Same call as bindVideoTrack, reached from classId 2.
 */
private fun attachVideoTrack(model: CommunityViewModel, renderer: TextureViewRenderer, track: VideoTrack) = model.initCommunityVideoRenderer(renderer, track)

/**
 * Reached from classId 3.
 */
private fun renderVideoTrack(model: CommunityViewModel, renderer: TextureViewRenderer, track: VideoTrack) = model.initCommunityVideoRenderer(renderer, track)

/**
 * Reached from every classId above 3, and from negative ones.
 */
private fun connectVideoTrack(model: CommunityViewModel, renderer: TextureViewRenderer, track: VideoTrack) = model.initCommunityVideoRenderer(renderer, track)
