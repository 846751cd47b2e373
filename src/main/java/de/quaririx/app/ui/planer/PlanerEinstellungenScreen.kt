package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText

/**
 * The title uses a bold weight, heavier than the SemiBold heading on the archive screen.
 */
private val `lambda-1`: @Composable () -> Unit = { Text(text = stringResource(R.string.planer_einstellungen), fontWeight = FontWeight.Bold) }

/**
 * Tinted bwText so the back arrow matches the text color instead of the inherited icon tint.
 */
private val `lambda-2`: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.planer_zurueck), tint = bwText) }

private val `lambda-3`: @Composable () -> Unit = { Text(stringResource(R.string.planer_ld_dauerhaft)) }

private val `lambda-4`: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.planer_vorschau_anzeigen), color = bwText) }

/**
 * No fixed color, so the label takes LocalContentColor from the enclosing slot and follows
 * whatever color that container sets.
 */
private val `lambda-5`: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.planer_anwenden), color = LocalContentColor.current) }

/**
 * The bwDanger tint marks deletion as destructive.
 */
private val `lambda-6`: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Delete, contentDescription = stringResource(R.string.planer_loeschen), tint = bwDanger) }
