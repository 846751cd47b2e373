/*
 * Renders the moderation log section heading as an item of a lazy list.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/** extracted from [CommunityModerationScreen]. */
internal object ModLogHeader {

    /**
     * The LazyItemScope receiver means it is meant to be called from an item content block of a
     * lazy list.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // The 12 dp top padding separates this heading from the list items placed before it.
        Text(stringResource(R.string.commod_mod_log), modifier = Modifier.padding(top = 12.dp),
            color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}
