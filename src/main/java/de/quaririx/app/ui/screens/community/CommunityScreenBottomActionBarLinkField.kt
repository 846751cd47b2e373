/*
 * A single-line outlined text field bound both ways to linkText: it shows the state's value and
 * writes each edit straight back.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class CommunityScreenBottomActionBarLinkField(private val linkText: MutableState<String>) {
    @Composable
    fun Content() {
        val _context = this;
        // Reading the value during composition subscribes this call to linkText, so a change made
        // elsewhere recomposes the field.
        val value = _context.linkText.value;
        val _userValueChange = { newText: String ->
            _context.linkText.value = newText;
            Unit
        }
        val onValueChange = remember {
            _userValueChange
        };
        OutlinedTextField(value, onValueChange, label = LinkUrlLabel.urlLabel, singleLine = true)
    }
}
