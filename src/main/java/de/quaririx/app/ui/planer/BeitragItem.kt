/*
 * Renders the Beitrag at a list index as a selection row whose click opens that Beitrag through
 * BeitragEditorEntwurfOeffnen.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.data.planer.Beitrag

internal class BeitragItem(
    private val items: List<Beitrag>,
    private val vmInlined: BeitragEditorViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // An index outside the list throws.
        val it = items[i]
        // A blank text falls back to a placeholder string, and the subtitle comes from the
        // status's presentation text.
        AuswahlZeile(
            bild = it.vorschaubild,
            titel = it.text.ifBlank { stringResource(R.string.planer_ohne_text) },
            untertitel = stringResource(statusDarstellung(it.status).text),
            onClick =
                BeitragEditorEntwurfOeffnen(vm = vmInlined, beitrag = it),
        )
    }
}
