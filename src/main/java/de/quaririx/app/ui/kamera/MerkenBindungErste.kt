/*
 * Turns KameraViewModel.merken into a plain String callback.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.runtime.Composable

@Composable
private fun merkenBindungErste(viewModel: KameraViewModel): (String) -> Unit =
    viewModel::merken
