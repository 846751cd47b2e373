package de.quaririx.app.ui.screens.community

/**
 * Names of the community table events that the app socket sends.
 */
object ChatEvents {
    const val WEBRTC_TABLE_CAM_GRANT = "community-table:cam-granted"
    const val WEBRTC_TABLE_CAM_ENDED = "cam-revoked"
    const val WEBRTC_TABLE_JOIN = "community-table:guest-cam-live"
    const val WEBRTC_TABLE_GUEST_CAM_ENDED = "community-table:guest-cam-ended"
    const val WEBRTC_TABLE_MEMBERS_ONLY_JOIN = "community-table:join-host-denied"
    const val TABLE_KICKED = "community-table:kicked"
    const val WEBRTC_TABLE_RESTREAM_STATUS = "community-table:restream-status"
    const val GIFT_RECEIVED = "gift-alert"
}
