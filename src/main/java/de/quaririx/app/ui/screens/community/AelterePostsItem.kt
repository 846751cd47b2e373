/*
 * Renders a centered footer row for a lazy list that shows either a small spinner or a button
 * asking the view model to load more. The choice comes from the ladeAeltere flag in the shared
 * ForumUiState. Because that flag is read inside the composable, the row recomposes when the view
 * model updates the state.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue

internal class AelterePostsItem(
    private val vm: ForumViewModel,
    private val stateDelegate: State<ForumUiState>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            // While ladeAeltere is true the button is not shown, so aeltereBeitraegeLaden cannot
            // be triggered again until the flag turns false.
            if (stateDelegate.value.ladeAeltere) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = wbNeonBlue)
            } else {
                TextButton(onClick = { vm.aeltereBeitraegeLaden() }) {
                    Text(stringResource(R.string.forum_aeltere_laden))
                }
            }
        }
    }
}
