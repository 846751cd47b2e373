/*
 * Draws a forum topic's summary as a padded column: its title, then a smaller secondary line built
 * from a string resource. The topic is fixed at construction, so showing a different topic needs a
 * new instance.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.ForumThema
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextTertiary
import androidx.compose.material3.Text

internal class ThemaInfo(
    private val thema: ForumThema
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is capped at two lines and ends with an ellipsis, so long titles cannot
            // make the column grow without limit.
            Text(
                text = thema.title,
                color = wbTextPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Spacer(Modifier.height(4.dp))
            // The format resource receives the creator name and the message count as its two
            // arguments. A null creator name becomes an empty string, so the line still renders
            // with only the count filled in.
            Text(
                text = stringResource(
                    R.string.forum_thema_info,
                    thema.createdByUsername ?: "",
                    thema.messageCount
                ),
                color = wbTextTertiary,
                fontSize = 12.sp,
            )
        }
    }
}
