/*
 * Renders the members section heading as a bold white lazy-list item.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/** extracted from [CommunityModerationScreen]. */
internal object ModerationMembersHeader {

    @Composable
    operator fun LazyItemScope.invoke() {
        // Unlike the mod log heading it adds no top padding, so any spacing must come from the
        // list arrangement or the neighbouring items.
        Text(stringResource(R.string.commod_tab_members), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}
