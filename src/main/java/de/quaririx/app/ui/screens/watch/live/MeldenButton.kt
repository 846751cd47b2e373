/*
 * Renders a Melden button that first sets melden to false and then passes the user's username and
 * the current grund value to vm.melden.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.remote.LiveKarteUser

internal class MeldenButton(
    private val vm: LiveErlebnisViewModel,
    private val user: LiveKarteUser,
    private val melden: MutableState<Boolean>,
    private val grund: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // grund is read at click time, so the latest selection from the reason list is the one
        // sent.
        TextButton(onClick = {
            melden.value = false
            vm.melden(user.username, grund.value)
        }) {
            Text("Melden")
        }
    }
}
