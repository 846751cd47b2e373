/*
 * Draws a reward type's label in gold, semibold text, as the amount field uses for its suffix.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.ui.theme.BwGold

@Composable
internal fun RewardTypeFieldLabel(rewardType: RewardType) {
    Text(rewardType.label, color = BwGold, fontWeight = FontWeight.SemiBold)
}
