/*
 * Draws the footer item of the lazy topic list that asks the view model for more topics. invoke
 * has a LazyItemScope receiver, so it can only be called inside a lazy list item. It reads
 * ladeMehrThemen from the shared UI state on each recomposition.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.wbNeonBlue

// Mehr-Themen-Item
internal class ForumKanalLoadMoreItem(
    private val vm: ForumViewModel,
    private val state: State<ForumUiState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
                // Full width plus centring keeps both the 24 dp spinner and the button in the
                // middle of the row.
                Box(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // While ladeMehrThemen is true the spinner replaces the button, so no second
                    // tap can start another load until the state flips back.
                    if (state.value.ladeMehrThemen) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = wbNeonBlue,
                        )
                    } else {
                        TextButton(onClick = { vm.mehrThemenLaden() }) {
                            Text(
                                "Mehr Themen laden",
                                color = wbNeonBlue,
                                fontSize = 12.sp,
                            )
                        }
                    }
                }
    }
}
