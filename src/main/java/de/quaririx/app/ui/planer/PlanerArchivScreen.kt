package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R

/**
 * Held as a top-level value so every composition reuses one lambda instance. Tone is 1f here,
 * against 0.6f in lambda-11 at the same 150f size.
 */
private val `lambda-1`: @Composable () -> Unit = { PlanerLustrationSmile(tone = 1f, sizeDp = 150f) }

/**
 * The description comes from a string resource, so screen readers announce it in the device
 * language.
 */
private val `lambda-2`: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.planer_zurueck)) }

/**
 * The RowScope receiver means this can only fill a Row-based slot, such as a button's content.
 */
private val `lambda-3`: @Composable RowScope.() -> Unit = { Text(text = "Publish") }

private val `lambda-4`: @Composable RowScope.() -> Unit = { Text(text = "Update") }

private val `lambda-5`: @Composable RowScope.() -> Unit = { Text(text = "Keep editing") }

private val `lambda-6`: @Composable () -> Unit = { Text(text = stringResource(R.string.planerarchivscreen_kt_305134013)) }

private val `lambda-7`: @Composable () -> Unit = { Text(text = stringResource(R.string.planer_verwerfen)) }

private val `lambda-8`: @Composable () -> Unit = { Text(text = stringResource(R.string.planer_weiter_bearbeiten)) }

private val `lambda-9`: @Composable () -> Unit = { Text(text = stringResource(R.string.planer_beitrag_loeschen)) }

private val `lambda-10`: @Composable () -> Unit = { Text(text = stringResource(R.string.planer_archiv_deren_zunahem)) }

/**
 * Same illustration and size as lambda-1; only the tone drops to 0.6f.
 */
private val `lambda-11`: @Composable () -> Unit = { PlanerLustrationSmile(tone = 0.6f, sizeDp = 150f) }

private val `lambda-12`: @Composable () -> Unit = { Text(text = stringResource(R.string.planer_archiv_erfolge), fontWeight = FontWeight.SemiBold) }

private val `lambda-13`: @Composable RowScope.() -> Unit = { Text("Abbrechen") }

/**
 * The error color sets this apart as the destructive choice beside the plain Abbrechen.
 */
private val `lambda-14`: @Composable RowScope.() -> Unit = { Text("Alle löschen", color = MaterialTheme.colorScheme.error) }

private val `lambda-15`: @Composable () -> Unit = { Text(text = stringResource(R.string.planerarchivscreen_kt_1043805040)) }

private val `lambda-16`: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Delete, contentDescription = stringResource(R.string.planer_loeschen)) }
