package de.quaririx.app.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextSecondary

/**
 * Same arrow as RecordingsPlainBackIcon, but with a content description, so accessibility services
 * announce it.
 */
object RecordingsBackIcon {
    @Composable
public operator fun invoke() { androidx.compose.material3.Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.recordings_back), tint = wbTextSecondary) }
}
