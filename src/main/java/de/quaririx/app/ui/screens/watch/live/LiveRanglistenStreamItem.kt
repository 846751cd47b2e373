/*
 * Renders the popular-stream entry at one lazy-list index. It turns the stream into a LivePerson
 * so it can use the same PersonZeile as the person ranking. The subtitle is the viewer count
 * formatted by WBFein.zahl. Every row is passed as live and tappable, and a row is marked when its
 * room equals the header's room.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveBeliebtStream
import de.quaririx.app.data.remote.LivePerson
import de.quaririx.app.ui.theme.WBFein

internal class LiveRanglistenStreamItem(
    private val items: List<LiveBeliebtStream>,
    private val onOpenStream: (String?) -> Unit,
    private val kopf: State<LiveErlebnisKopfState>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val stream = items[index]
        // Ohne Benutzernamen wird der Raum als Name genommen
        val person = LivePerson(
            username = stream.username ?: stream.room,
            displayName = stream.displayName,
            avatarUrl = stream.avatarUrl,
            avatarColor = stream.avatarColor
        )
        // Unlike the person list, the remembered open action is keyed on the stream and passes its
        // room.
        PersonZeile(
            stream.popularRank,
            person,
            stringResource(R.string.live_blaetter_viewers, WBFein.zahl(stream.zuschauer)),
            remember(onOpenStream, stream) { LiveBeliebtStreamOpenAction(onOpenStream, stream) },
            stream.room.equals(kopf.value.room),
            true
        )
    }
}
