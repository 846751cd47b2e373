package de.quaririx.app.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/** Beschriftung des Annehmen-Knopfs der Battle-Einladung. */
internal val BattleInviteAcceptLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.battleinv_accept), color = Color.White, fontWeight = FontWeight.Black, fontSize = 16.sp)
}
