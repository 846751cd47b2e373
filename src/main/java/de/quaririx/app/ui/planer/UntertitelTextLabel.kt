package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

/** Beschriftung des Untertitel-Felds. */
internal val untertitelTextLabel: @Composable () -> Unit = { Text(stringResource(R.string.planer_untertitel_text)) }
