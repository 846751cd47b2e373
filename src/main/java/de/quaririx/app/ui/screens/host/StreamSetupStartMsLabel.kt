/*
 * Unstyled label with no receiver; its text is a literal rather than a string resource.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable

val streamSetupStartMsLabel: @Composable() (() -> Unit) = { androidx.compose.material3.Text(text = "Start ms") }
