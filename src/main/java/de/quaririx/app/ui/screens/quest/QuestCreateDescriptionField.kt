/*
 * Renders a multi-line outlined text field for the quest description inside a column. It reads and
 * writes a caller-owned mutable state, so the parent keeps the text across recompositions.
 */
package de.quaririx.app.ui.screens.quest

import de.quaririx.app.ui.theme.bwTextFieldColors
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.QuestCreateDescriptionField(description: MutableState<String>) {
    OutlinedTextField(
        value = description.value,
        onValueChange = remember { { description.value = it } },
        modifier = Modifier.fillMaxWidth().height(100.dp),
        placeholder = { Text("Beschreibe dein Quest...") },
        singleLine = false,
        maxLines = 4,
        colors = bwTextFieldColors(),
        shape = RoundedCornerShape(12.dp),
    )
}
