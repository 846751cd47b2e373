/*
 * Renders the reward amount as a full-width, single-line outlined field whose suffix names the
 * chosen reward type through RewardTypeFieldLabel. The caller holds the text and receives each
 * accepted edit through onAmtChange.
 */
package de.quaririx.app.ui.screens.quest

import de.quaririx.app.ui.theme.bwTextFieldColors
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RewardAmountFieldSection(
    rewardAmount: String,
    rewardType: RewardType,
    onAmtChange: (String) -> Unit
) {
    OutlinedTextField(
        value = rewardAmount,
        onValueChange = { v -> if (v.all { it.isDigit() }) onAmtChange(v) },
        suffix = { RewardTypeFieldLabel(rewardType) },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        placeholder = { Text("z.B. 100") },
        colors = bwTextFieldColors(),
        shape = RoundedCornerShape(12.dp)
    )
}
