package de.quaririx.app.streaming

import io.socket.emitter.Emitter

/* synthetic lambda */
class MediasoupSetupListener(
    val signaling: MediasoupSignaling,
    // selects the handler the event is forwarded to
    val kind: Int,
) : Emitter.Listener {

    // io.socket.emitter.Emitter.Listener
    override fun call(vararg args: Any?) {
        // Kinds 0 to 28 are explicit. Any other value, including negatives, falls to lambda$12, so
        // a mistyped kind still calls a handler instead of failing.
        when (kind) {
            // Kind 0 alone routes to the emitCloseProduce handler; every other case goes to a
            // setupMediasoupListeners handler.
            0 -> MediasoupSignaling.`emitCloseProduce$lambda$9`(signaling, args)
            1 -> MediasoupSignaling.`setupMediasoupListeners$lambda$13`(signaling, args)
            2 -> MediasoupSignaling.`setupMediasoupListeners$lambda$14`(signaling, args)
            3 -> MediasoupSignaling.`setupMediasoupListeners$lambda$15`(signaling, args)
            4 -> MediasoupSignaling.`setupMediasoupListeners$lambda$16`(signaling, args)
            5 -> MediasoupSignaling.`setupMediasoupListeners$lambda$17`(signaling, args)
            6 -> MediasoupSignaling.`setupMediasoupListeners$lambda$18`(signaling, args)
            7 -> MediasoupSignaling.`setupMediasoupListeners$lambda$19`(signaling, args)
            8 -> MediasoupSignaling.`setupMediasoupListeners$lambda$20`(signaling, args)
            9 -> MediasoupSignaling.`setupMediasoupListeners$lambda$21`(signaling, args)
            10 -> MediasoupSignaling.`setupMediasoupListeners$lambda$22`(signaling, args)
            11 -> MediasoupSignaling.`setupMediasoupListeners$lambda$23`(signaling, args)
            12 -> MediasoupSignaling.`setupMediasoupListeners$lambda$24`(signaling, args)
            13 -> MediasoupSignaling.`setupMediasoupListeners$lambda$25`(signaling, args)
            // The suffixes skip lambda$26 here. From kind 14 on, the suffix is the kind plus 13
            // instead of plus 12: kind 13 calls lambda$25, but kind 14 calls lambda$27.
            14 -> MediasoupSignaling.`setupMediasoupListeners$lambda$27`(signaling, args)
            15 -> MediasoupSignaling.`setupMediasoupListeners$lambda$28`(signaling, args)
            16 -> MediasoupSignaling.`setupMediasoupListeners$lambda$29`(signaling, args)
            17 -> MediasoupSignaling.`setupMediasoupListeners$lambda$30`(signaling, args)
            18 -> MediasoupSignaling.`setupMediasoupListeners$lambda$31`(signaling, args)
            19 -> MediasoupSignaling.`setupMediasoupListeners$lambda$32`(signaling, args)
            20 -> MediasoupSignaling.`setupMediasoupListeners$lambda$33`(signaling, args)
            21 -> MediasoupSignaling.`setupMediasoupListeners$lambda$34`(signaling, args)
            22 -> MediasoupSignaling.`setupMediasoupListeners$lambda$35`(signaling, args)
            23 -> MediasoupSignaling.`setupMediasoupListeners$lambda$36`(signaling, args)
            24 -> MediasoupSignaling.`setupMediasoupListeners$lambda$37`(signaling, args)
            25 -> MediasoupSignaling.`setupMediasoupListeners$lambda$38`(signaling, args)
            26 -> MediasoupSignaling.`setupMediasoupListeners$lambda$39`(signaling, args)
            27 -> MediasoupSignaling.`setupMediasoupListeners$lambda$40`(signaling, args)
            28 -> MediasoupSignaling.`setupMediasoupListeners$lambda$41`(signaling, args)
            else -> MediasoupSignaling.`setupMediasoupListeners$lambda$12`(signaling, args)
        }
    }
}
