/*
 * Renders a row-scoped label of an icon, an 8 dp gap and localized text. Because the object is a
 * singleton implementing the function type, it can be passed wherever a RowScope content lambda is
 * expected.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CommentsDisabled
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/* Compose lambda wrapper */
internal object ClipsFeedDeleteAllCommentsLabel : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // With a null content description the icon is left out of accessibility output, so the
        // text below names the action. The icon's tint equals the text color.
        Icon(Icons.Filled.CommentsDisabled, null, modifier = Modifier.size(18.dp), tint = Color(0xFFF59E0B))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.clipsfeed_delete_all_comments), color = Color(0xFFF59E0B))
    }
}
