package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

@Composable
internal fun CloseIcon() {
    // The only icon here with a content description, so screen readers announce it; it uses the
    // same string as CloseButtonLabel. (The other form of this icon had no description and left
    // the label to the clickable parent.)
    Icon(
        Icons.Filled.Close,
        contentDescription = stringResource(R.string.streamsetup_close),
        modifier = Modifier.size(18.dp),
        tint = Color.White.copy(alpha = 0.72f)
    )
}
