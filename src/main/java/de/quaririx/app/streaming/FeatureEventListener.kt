package de.quaririx.app.streaming

import io.socket.emitter.Emitter

/* synthetic lambda */
class FeatureEventListener(
    val signaling: MediasoupSignaling,
    // selects the handler the event is forwarded to
    val kind: Int,
) : Emitter.Listener {

    // io.socket.emitter.Emitter.Listener
    override fun call(vararg args: Any?) {
        // Kinds 0 to 28 are explicit. Any other value, including negatives, falls to the realtime
        // subtitle handler lambda$87 rather than failing.
        when (kind) {
            // Kinds 0 to 2 and the fallback go to realtime subtitle handlers, kind 3 to captions,
            // kinds 4 to 7 to shout, and kinds 8 and 9 to playback type.
            0 -> MediasoupSignaling.`setupRealtimeSubtitleListeners$lambda$88`(signaling, args)
            1 -> MediasoupSignaling.`setupRealtimeSubtitleListeners$lambda$89`(signaling, args)
            2 -> MediasoupSignaling.`setupRealtimeSubtitleListeners$lambda$92`(signaling, args)
            3 -> MediasoupSignaling.`setupCaptionListeners$lambda$96`(signaling, args)
            4 -> MediasoupSignaling.`setupShoutListeners$lambda$99`(signaling, args)
            5 -> MediasoupSignaling.`setupShoutListeners$lambda$101`(signaling, args)
            6 -> MediasoupSignaling.`setupShoutListeners$lambda$105`(signaling, args)
            7 -> MediasoupSignaling.`setupShoutListeners$lambda$106`(signaling, args)
            8 -> MediasoupSignaling.`setupPlaybackTypeListeners$lambda$276`(signaling, args)
            9 -> MediasoupSignaling.`setupPlaybackTypeListeners$lambda$277`(signaling, args)
            // Kinds 10 to 28 go to spatial audio handlers with contiguous suffixes 279 to 297, so
            // the suffix is the kind plus 269: kind 10 calls lambda$279.
            10 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$279`(signaling, args)
            11 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$280`(signaling, args)
            12 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$281`(signaling, args)
            13 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$282`(signaling, args)
            14 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$283`(signaling, args)
            15 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$284`(signaling, args)
            16 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$285`(signaling, args)
            17 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$286`(signaling, args)
            18 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$287`(signaling, args)
            19 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$288`(signaling, args)
            20 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$289`(signaling, args)
            21 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$290`(signaling, args)
            22 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$291`(signaling, args)
            23 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$292`(signaling, args)
            24 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$293`(signaling, args)
            25 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$294`(signaling, args)
            26 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$295`(signaling, args)
            27 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$296`(signaling, args)
            28 -> MediasoupSignaling.`setupSpatialAudioListeners$lambda$297`(signaling, args)
            else -> MediasoupSignaling.`setupRealtimeSubtitleListeners$lambda$87`(signaling, args)
        }
    }
}
