package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger

/** Papierkorb-Symbol zum Entfernen, in bwDanger eingefärbt. */
internal val deleteIcon: @Composable () -> Unit = { Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.planer_entfernen), tint = bwDanger) }
