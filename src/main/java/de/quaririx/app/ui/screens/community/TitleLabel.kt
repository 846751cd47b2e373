/*
 * Shows a progression title's text in small type on one line.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.CommunityProgressionTitle

@Composable
private fun TitleLabel(title: CommunityProgressionTitle) {
    // Text wider than the space it gets is cut off and ends in an ellipsis instead of wrapping.
    Text(
        text = title.title,
        fontSize = 11.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
