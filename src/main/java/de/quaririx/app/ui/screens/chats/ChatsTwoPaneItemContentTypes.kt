/*
 * Renders the list pane's error state: the error message sits centred in a padded, full-size
 * column, with a Retry button beneath it. The screen shows this in place of the conversation list
 * while the view model's error is non-null. Pressing Retry asks the view model to load the
 * conversations again.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwDanger

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ChatsTwoPaneEmptyState(error: String, viewModel: ChatsViewModel) {
    // The column centres its children on both axes, and the 32dp padding keeps wrapped message
    // text away from the pane edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            error,
            color = BwDanger,
            fontSize = 14.sp,
        )
        Spacer(Modifier.height(12.dp))
        // Retry only calls loadConversations, and this view stays until the view model's error
        // state changes.
        Button(
            onClick = { viewModel.loadConversations() },
            colors = ButtonDefaults.buttonColors(
                containerColor = BwAccent,
            ),
        ) {
            Text("Retry", fontWeight = FontWeight.Bold, fontSize = 14.sp)
        }
    }
}
