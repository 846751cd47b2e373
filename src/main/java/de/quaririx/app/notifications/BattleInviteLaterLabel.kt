package de.quaririx.app.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R

/** Beschriftung des Später-Knopfs der Battle-Einladung. */
internal val BattleInviteLaterLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.battleinv_later), color = Color.White.copy(alpha = 0.66f), fontWeight = FontWeight.Bold)
}
