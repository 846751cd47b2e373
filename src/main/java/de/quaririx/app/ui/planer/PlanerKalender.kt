package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

/**
 * Both toolbar icons share the bwText2 tint. Their descriptions come from string resources, so
 * they are read in the device language.
 */
private val `lambda-1`: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Add, contentDescription = stringResource(R.string.planer_neuer_beitrag), tint = bwText2) }

private val `lambda-2`: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.MoreVert, contentDescription = stringResource(R.string.planer_mehr), tint = bwText2) }
