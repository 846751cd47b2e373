package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Plain text content showing the given label.
internal class ModerationMemberLabelContent(
    private val label: String
) {
    @Composable
    fun invoke() {
        // The label is shown exactly as given.
        Text(label)
    }
}
