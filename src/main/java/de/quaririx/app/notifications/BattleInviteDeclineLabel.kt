package de.quaririx.app.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R

/** Beschriftung des Ablehnen-Knopfs der Battle-Einladung. */
internal val BattleInviteDeclineLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.battleinv_decline), color = Color.White.copy(alpha = 0.88f), fontWeight = FontWeight.Bold)
}
