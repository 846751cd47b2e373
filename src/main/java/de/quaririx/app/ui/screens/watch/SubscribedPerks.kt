/*
 * Declares a private composable with no parameters and an empty body.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable

@Composable
@Suppress("unused")
private fun SubscribedPerks() { }
