/*
 * Renders the viewer tab as a composable function object that takes the scaffold padding. It shows
 * a hint when no peers are present and otherwise one row per peer.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.streaming.PeerInfo
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.theme.bwText2

import kotlinx.coroutines.CoroutineScope

// Inhalt des Zuschauer-Tabs: Hinweis ohne Zuschauer, sonst eine Liste nach Peer-ID.
internal class ViewerTabContent(
private val peers: State<List<PeerInfo>>,
private val scope: CoroutineScope,
private val session: StreamSession,
private val snackbarHostState: SnackbarHostState
) : @Composable (PaddingValues) -> Unit {
@Composable
override operator fun invoke(padding: PaddingValues) {
    // Reading peers.value here subscribes this composition to the state, so adding or removing a
    // peer recomposes the tab.
    if (peers.value.isEmpty()) {
        // The two paddings add up, so the hint keeps 32 dp above and below inside the scaffold
        // padding.
        Box(Modifier.fillMaxWidth().padding(vertical = 32.dp).padding(padding), contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.adminpanel_no_viewers), color = bwText2, fontSize = 14.sp)
        }
    } else {
        LazyColumn(Modifier.padding(padding), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Keying by peerId keeps each row's remembered state tied to its peer when the list
            // changes; duplicate peer IDs make LazyColumn throw.
            items(items = peers.value, key = { it.peerId }) { viewer ->
                val scope = scope
                val session = session
                val snackbarHostState = snackbarHostState
                // Every row gets the same coroutine scope, session and snackbar host that were
                // given to this class.
                ViewerRow(viewer = viewer, scope = scope, session = session, snackbarHostState = snackbarHostState)
            }
        }
    }
}
}
