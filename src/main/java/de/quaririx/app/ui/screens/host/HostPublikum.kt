package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.stream.StreamAudienceSheet
import de.quaririx.app.ui.screens.stream.StreamAudienceTab

/**
 * Das Publikum des eigenen Lives, geöffnet über die Statistikzeile: aktuelle und frühere
 * Zuschauer, wer auf der Bühne ist, die Liker und die Schenker (StreamAudienceSheet).
 */
@Composable
internal fun HostPublikum(session: StreamSession, offen: MutableState<Boolean>) {
    if (!offen.value) return
    val raum = session.currentRoomId?.takeIf { it.isNotBlank() } ?: return
    StreamAudienceSheet(
        raum, StreamAudienceTab.Viewers,
        onDismiss = { offen.value = false },
        onOpenWallet = { offen.value = false },
    )
}
