/*
 * Renders one subnet row of a lazy list as a BanRow whose click runs banSubnetAction for that
 * subnet with the shared scope, session and banned-subnet list.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope

internal class SecurityTabBanItem(
    private val items: List<String>,
    private val scope: CoroutineScope,
    private val session: StreamSession,
    private val bannedSubnets: SnapshotStateList<String>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val subnet = items[index]
        // Keyed on scope, session and subnet, so the click lambda is rebuilt when any of these
        // change; bannedSubnets is captured but is not a key.
        val onClick = remember<() -> Unit>(scope, session, subnet) {
            { banSubnetAction(scope, bannedSubnets, subnet, session) }
        }
        BanRow(subnet, onClick)
    }
}
