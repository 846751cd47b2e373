/*
 * Shows the localized no-game-found message at 13 sp in bwText2, with 16 dp padding on every side.
 * The LazyItemScope receiver means it can only be called from inside an item of a lazy list.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun LazyItemScope.GamingProfileNoGameFoundText() {
    Text(
        stringResource(R.string.gamingprof_no_game_found),
        color = bwText2,
        fontSize = 13.sp,
        modifier = Modifier.padding(16.dp)
    )
}
