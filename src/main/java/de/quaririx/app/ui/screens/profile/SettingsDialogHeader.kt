/*
 * Draws the settings dialog's top area: a centered app bar with back and close icons, then a
 * single-line search field. The class holds the back callback and a MutableState<String> owned by
 * the caller. Invoking it as a composable reads that state for the field's text and writes every
 * edit back, so whoever shares the state sees the query change. The trailing clear icon appears
 * only while the text is non-empty.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText

/** Header of the settings dialog: centered top app bar and the search field. */
internal class SettingsDialogHeader(
    private val onBack: () -> Unit,
    private val query: MutableState<String>,
) {

    /**
     * A composable invoke operator, so a caller constructs the header and calls the instance
     * directly, as in SettingsDialogHeader(onBack, state)().
     */
    @Composable
    operator fun invoke() {
        // Resolved here because stringResource is composable and the semantics lambda below is
        // not.
        val searchDesc = stringResource(R.string.settings_search_label)

        // Background comes before statusBarsPadding, so the color fills behind the status bar
        // while the app bar and field start below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(bwBackground)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The top bar's container color matches the column background, so the header reads as
            // one band.
            CenterAlignedTopAppBar(
                title = { Text(text = stringResource(R.string.settings_title_immersive_dialog)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The auto-mirrored arrow flips for right-to-left layouts; tapping it only
                        // calls onBack.
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.settings_back))
                    }
                },
                actions = {
                    IconButton(onClick = { }) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.settings_close_disabled))
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = bwBackground,
                    titleContentColor = bwText,
                ),
            )

            // Reading query.value here subscribes this composition to the shared state, so writes
            // from elsewhere, such as a reset by the owner, also update the field.
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .semantics { contentDescription = searchDesc },
                placeholder = { Text(text = stringResource(R.string.settings_search_placeholder)) },
                leadingIcon = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
                trailingIcon = {
                    // Clear button only while there is something to clear
                    if (query.value.isNotEmpty()) {
                        // Writing the empty string both clears the field and hides this button on
                        // the next composition, since the condition above then fails.
                        IconButton(onClick = { query.value = "" }) {
                            Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.settings_clear))
                        }
                    }
                },
                singleLine = true,
                shape = RoundedCornerShape(14.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = bwAccent,
                    unfocusedBorderColor = bwSurface,
                    focusedContainerColor = bwCard,
                    unfocusedContainerColor = bwCard,
                    cursorColor = bwAccent,
                    focusedTextColor = bwText,
                    unfocusedTextColor = bwText,
                ),
            )
        }
    }
}
