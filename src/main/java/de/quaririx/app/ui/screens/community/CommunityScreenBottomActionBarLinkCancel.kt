/*
 * A text button whose click only sets showLinkDialog to false, closing the link dialog.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class CommunityScreenBottomActionBarLinkCancel(val showLinkDialog: MutableState<Boolean>) {
    @Composable
    fun Content() {
        val _context = this;
        val _userClick = { ->
            _context.showLinkDialog.value = false;
            Unit
        }
        // With no keys, remember keeps the first lambda while this call stays composed, so
        // TextButton gets the same onClick on each recomposition.
        val onClick = remember {
            _userClick
        };
        TextButton(onClick, content = LinkCancelLabel.cancelButtonContent)
    }
}
