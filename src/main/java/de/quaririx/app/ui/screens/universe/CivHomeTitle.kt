/*
 * Composes the screen title from the emoji in staticResult and the name in the loaded civData. A
 * localized loading text fills the name slot until that data arrives.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

@Composable
internal fun CivHomeTitle(
    staticResult: CivResult?,
    civData: MutableState<CivHomeData?>
) {
    // The emoji comes from staticResult, not civData, so it shows before the load finishes.
    val staticData = staticResult?.emoji ?: "⚡"
    val actualData = civData.value?.name
    val displayName = actualData ?: stringResource(R.string.civhome_loading)
    Text("$staticData  $displayName", color = Color.White, fontWeight = FontWeight.Bold)
}
