package de.quaririx.app.ui.screens.chats

import androidx.compose.ui.graphics.Color

/**
 * Eine Zeile der Inbox, aufbereitet f\u00fcr die Ansicht.
 */
internal data class InboxStatusUi(
    val name: String,
    val meta: String,
    val ringColor: Color,
    val onClick: () -> Unit,
    /** Premium-Tarif f\u00fcr den Stern im Inbox-Ring, null ohne Tarif. */
    val premiumTier: String? = null,
)
