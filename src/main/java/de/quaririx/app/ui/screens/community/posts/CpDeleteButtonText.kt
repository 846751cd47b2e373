/*
 * Supplies a delete label as RowScope button content, colored with CpHeart from this package and
 * read from the compost_delete resource at composition.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object CpDeleteButtonText {
    val deleteButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.compost_delete),
            color = CpHeart
        )
    }
}
