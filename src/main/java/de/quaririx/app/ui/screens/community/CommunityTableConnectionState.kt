package de.quaririx.app.ui.screens.community

/**
 * Connection state of the community table socket session, as the table screen shows it.
 */
enum class CommunityTableConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
}
