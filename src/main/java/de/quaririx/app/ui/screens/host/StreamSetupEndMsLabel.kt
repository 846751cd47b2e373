package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable

/**
 * The label text is looked up from resources again on each composition.
 */
val streamSetupEndMsLabel: @Composable() (() -> Unit) = { androidx.compose.material3.Text(text = androidx.compose.ui.res.stringResource(id = de.quaririx.app.R.string.streamsetup_end_ms_optional)) }
