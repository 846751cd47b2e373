/*
 * Renders a Beitreten text button that calls communityBeitreten on the held view model with the
 * stored id and true.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** Community beitreten. */
private class CommunityBeitretenButton(
    private val vm: LiveErlebnisViewModel,
    private val cid: Int
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { vm.communityBeitreten(cid, true) }) {
            Text("Beitreten")
        }
    }
}
