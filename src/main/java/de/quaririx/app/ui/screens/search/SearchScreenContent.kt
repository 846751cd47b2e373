/*
 * Builds the search screen: a top bar with a back button and a single-line text field, and below
 * it either the explorer content or the search results. Edits go to SearchViewModel.onQuery, while
 * the field's text and the choice of lower section both come from searchState, so the screen
 * changes only when that state changes. Result actions go to SearchViewModel.socialAction, and
 * navigation goes out through the onNavigate callbacks.
 */
package de.quaririx.app.ui.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary

/**
 * As a BoxScope extension this can only be called inside a Box, and the caller supplies the focus
 * requester and focus manager.
 */
@Composable internal fun BoxScope.SearchScreenContent(
    onBack: () -> Unit,
    onNavigateToWatch: (String) -> Unit,
    onNavigateToUser: (String) -> Unit,
    searchState: State<SearchState>,
    explorerState: State<ExplorerState>,
    explorerViewModel: ExplorerViewModel,
    searchViewModel: SearchViewModel,
    focusRequester: FocusRequester,
    focusManager: FocusManager
) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = wbTextPrimary) }
            // The field is controlled: its value is read from searchState, so typed text appears
            // only once the view model's state holds the new query.
            BasicTextField(
                value = searchState.value.query,
                onValueChange = remember(searchViewModel) { { q: String -> searchViewModel.onQuery(q) } },
                modifier = Modifier.weight(1f).focusRequester(focusRequester)
                    .clip(RoundedCornerShape(22.dp))
                    .background(Color.White.copy(0.07f))
                    .border(1.dp, if (searchState.value.query.isNotEmpty()) wbNeonBlue.copy(0.5f) else Color.White.copy(0.1f), RoundedCornerShape(22.dp)),
                textStyle = androidx.compose.ui.text.TextStyle(color = wbTextPrimary, fontSize = 16.sp),
                keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(imeAction = androidx.compose.ui.text.input.ImeAction.Search),
                // The IME search action has no handler of its own
                keyboardActions = remember { androidx.compose.foundation.text.KeyboardActions(onSearch = { }) },
                singleLine = true,
                cursorBrush = SolidColor(wbNeonBlue),
                decorationBox = { inner ->
                    SearchInputField(searchState, inner)
                }
            )
        }

        // An empty query, including one just cleared, shows the explorer, and any non-empty query,
        // even one character, switches to the results.
        if (searchState.value.query.isEmpty()) {
            ExplorerContent(explorerState.value, explorerViewModel, onNavigateToWatch)
        } else {
            SearchResultsContent(
                searchState = searchState.value,
                onNavigateToUser = onNavigateToUser,
                onNavigateToWatch = onNavigateToWatch,
                onSocialAction = remember(searchViewModel) { { u: PublicUserProfile, a: String -> searchViewModel.socialAction(u, a) } },
                focusManager = focusManager,
            )
        }
    }
}
