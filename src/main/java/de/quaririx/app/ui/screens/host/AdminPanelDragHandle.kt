package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.bwText2

// Drag handle bar shown at the top of the panel.
internal val AdminPanelDragHandle: @Composable () -> Unit = {
    Box(
        Modifier
            .padding(vertical = 10.dp)
            .width(40.dp)
            .height(4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(
                bwText2.copy(alpha = 0.4f)
            )
    )
}
