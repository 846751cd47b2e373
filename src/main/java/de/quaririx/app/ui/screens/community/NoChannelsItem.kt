/*
 * Shows a centered empty-state message as a lazy list item when there are no channels to list.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextTertiary

@Composable
fun LazyItemScope.NoChannelsItem() {
    // Filling the full width, plus 32 dp padding on every side, lets Center alignment put the
    // message in the middle of the row instead of at its start.
    Box(
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Tertiary text color and 13 sp keep the message subdued.
        Text(
            stringResource(R.string.comscr_no_channels),
            color = wbTextTertiary,
            fontSize = 13.sp,
        )
    }
}
