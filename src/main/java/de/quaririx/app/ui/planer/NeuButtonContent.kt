package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

/** Inhalt des Knopfs für einen neuen Untertitel: Plus-Symbol und Beschriftung. */
internal val neuButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Filled.Add,
        contentDescription = null,
        tint = bwAccent,
    )
    Spacer(Modifier.width(4.dp))
    Text(stringResource(R.string.planer_untertitel_neu), color = bwAccent)
}
