/*
 * Shows a TonChip titled from a string resource, selected exactly when aktiv is null; choosing it
 * passes null to onWahl, and verfuegbar goes to the chip.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
fun LazyItemScope.TonWahlItem(
    aktiv: String?,
    verfuegbar: Boolean,
    onWahl: (String?) -> Unit,
) {
    val title = stringResource(R.string.ce_ton_standard)
    TonChip(title, aktiv == null, verfuegbar) { onWahl(null) }
}
