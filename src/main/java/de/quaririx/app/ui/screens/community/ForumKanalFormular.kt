/*
 * Renders the entry form for a channel post: a one-line title field and a multi-line text field,
 * both written straight into caller-owned MutableStates, plus an optional error line below them.
 * While state.value.sendet is true, both fields are disabled.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwDanger

/** Titel und Text eines Beitrags in einem Kanal. */
@Composable
fun ForumKanalFormular(
    state: State<ForumUiState>,
    titel: MutableState<String>,
    text: MutableState<String>,
) {
    Column {
        // Each edit keeps only the first 140 characters, so pasting 200 characters stores 140.
        OutlinedTextField(
            value = titel.value,
            onValueChange = { neu -> titel.value = neu.take(140) },
            enabled = !state.value.sendet,
            label = { CommunityFieldTitleLabel() },
            singleLine = true,
        )
        Spacer(Modifier.height(8.dp))
        // The body is cut to 500 characters. maxLines = 6 only limits the visible height, not the
        // length.
        OutlinedTextField(
            value = text.value,
            onValueChange = { neu -> text.value = neu.take(500) },
            enabled = !state.value.sendet,
            label = { CommunityFieldTextLabel() },
            maxLines = 6,
        )
        // Shown only when fehler is non-null, which holds a string resource id.
        state.value.fehler?.let { id ->
            Text(
                text = stringResource(id),
                color = bwDanger,
                fontSize = 12.sp,
            )
        }
    }
}
