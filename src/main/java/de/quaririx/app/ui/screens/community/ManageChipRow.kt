package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.wbTextSecondary

/**
 * A label over a row of chips, one per option; the chip equal to [selected] is highlighted and a
 * tap passes its option to [onSelect].
 */
@Composable
internal fun ManageChipRow(
    label: String,
    options: List<String>,
    selected: String,
    onSelect: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, color = wbTextSecondary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        val chip = remember(options, selected, onSelect) { ManageChipRowItem(options, selected, onSelect) }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            items(
                options.size,
                key = ManageChipRowKey({ it }, options),
                contentType = ManageChipRowContentType(ManageChipRowNoContentType, options),
            ) { index -> chip(this, index) }
        }
    }
}
