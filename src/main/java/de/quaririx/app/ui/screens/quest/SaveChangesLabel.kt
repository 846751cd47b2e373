/*
 * Draws a check icon, a small gap and a bold caption side by side. The caption depends only on
 * whether initialQuest is null: a non-null quest selects the save-changes string, and null selects
 * the publish string. Content extends RowScope, so it has to be placed inside a Row or any other
 * composable whose content slot offers that scope.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

class SaveChangesLabel(
    private val initialQuest: Quest?
) {
    @Composable
    fun RowScope.Content() {
        // contentDescription is null, so accessibility services treat the icon as decorative and
        // rely on the caption that follows.
        Icon(
            imageVector = Icons.Filled.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        val messageId: Int = if (initialQuest != null) de.quaririx.app.R.string.questcreator_save_changes else de.quaririx.app.R.string.questcreator_publish
        Text(
            text = stringResource(id = messageId),
            fontWeight = FontWeight.Bold,
            fontSize = 15.sp
        )
    }
}
