/*
 * Bundles a currency choice's display label, key and Compose color into one value with data-class
 * equality.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.ui.graphics.Color

internal data class CurrencyOption(val label: String, val key: String, val color: Color)
