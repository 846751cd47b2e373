package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.bwDanger

internal class ErrorMessageContent(val it: String) {
    /**
     * The ColumnScope parameter matches a column content slot; the message is centered, padded
     * 12dp, in bwDanger bodySmall.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(it, modifier = Modifier.padding(12.dp), color = bwDanger, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
    }
}
