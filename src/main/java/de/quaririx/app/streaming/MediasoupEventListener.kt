package de.quaririx.app.streaming

import io.socket.emitter.Emitter

/* synthetic lambda */
class MediasoupEventListener(
    val signaling: MediasoupSignaling,
    // selects the handler the event is forwarded to
    val kind: Int,
) : Emitter.Listener {

    // io.socket.emitter.Emitter.Listener
    override fun call(vararg args: Any?) {
        // Kinds 0 to 28 are listed explicitly. Every other value, including negatives and 29
        // upward, falls to lambda$44, so an out-of-range kind is never rejected.
        when (kind) {
            // Listeners are created with these fixed kind numbers, so renumbering a case here
            // changes which handler those listeners reach. Args are forwarded without parsing or
            // checks.
            0 -> MediasoupSignaling.`setupMediasoupListeners$lambda$45`(signaling, args)
            1 -> MediasoupSignaling.`setupMediasoupListeners$lambda$47`(signaling, args)
            2 -> MediasoupSignaling.`setupMediasoupListeners$lambda$48`(signaling, args)
            3 -> MediasoupSignaling.`setupMediasoupListeners$lambda$49`(signaling, args)
            4 -> MediasoupSignaling.`setupMediasoupListeners$lambda$50`(signaling, args)
            5 -> MediasoupSignaling.`setupMediasoupListeners$lambda$51`(signaling, args)
            6 -> MediasoupSignaling.`setupMediasoupListeners$lambda$52`(signaling, args)
            7 -> MediasoupSignaling.`setupMediasoupListeners$lambda$53`(signaling, args)
            // Cases map by position, not by suffix: kind 8 calls lambda$55 because lambda$54 has
            // no case.
            8 -> MediasoupSignaling.`setupMediasoupListeners$lambda$55`(signaling, args)
            9 -> MediasoupSignaling.`setupMediasoupListeners$lambda$56`(signaling, args)
            10 -> MediasoupSignaling.`setupMediasoupListeners$lambda$57`(signaling, args)
            11 -> MediasoupSignaling.`setupMediasoupListeners$lambda$58`(signaling, args)
            12 -> MediasoupSignaling.`setupMediasoupListeners$lambda$59`(signaling, args)
            13 -> MediasoupSignaling.`setupMediasoupListeners$lambda$61`(signaling, args)
            14 -> MediasoupSignaling.`setupMediasoupListeners$lambda$63`(signaling, args)
            15 -> MediasoupSignaling.`setupMediasoupListeners$lambda$64`(signaling, args)
            16 -> MediasoupSignaling.`setupMediasoupListeners$lambda$65`(signaling, args)
            17 -> MediasoupSignaling.`setupMediasoupListeners$lambda$67`(signaling, args)
            18 -> MediasoupSignaling.`setupMediasoupListeners$lambda$69`(signaling, args)
            19 -> MediasoupSignaling.`setupMediasoupListeners$lambda$71`(signaling, args)
            20 -> MediasoupSignaling.`setupMediasoupListeners$lambda$72`(signaling, args)
            21 -> MediasoupSignaling.`setupMediasoupListeners$lambda$73`(signaling, args)
            22 -> MediasoupSignaling.`setupMediasoupListeners$lambda$75`(signaling, args)
            23 -> MediasoupSignaling.`setupMediasoupListeners$lambda$77`(signaling, args)
            24 -> MediasoupSignaling.`setupMediasoupListeners$lambda$79`(signaling, args)
            25 -> MediasoupSignaling.`setupMediasoupListeners$lambda$80`(signaling, args)
            26 -> MediasoupSignaling.`setupMediasoupListeners$lambda$81`(signaling, args)
            27 -> MediasoupSignaling.`setupMediasoupListeners$lambda$82`(signaling, args)
            28 -> MediasoupSignaling.`setupMediasoupListeners$lambda$83`(signaling, args)
            else -> MediasoupSignaling.`setupMediasoupListeners$lambda$44`(signaling, args)
        }
    }
}
