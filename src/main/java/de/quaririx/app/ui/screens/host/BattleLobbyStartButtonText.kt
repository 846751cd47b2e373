package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

// Label of the text button that switches to the battle start
internal val BattleLobbyStartButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.blobby_switch_start), fontWeight = FontWeight.Bold)
}
