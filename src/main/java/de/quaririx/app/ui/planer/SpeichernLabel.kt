package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

/** Beschriftung des Speichern-Knopfs (fett, Akzent). */
internal val speichernLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.planer_speichern), color = bwAccent, fontWeight = FontWeight.Bold) }
