/*
 * Exposes a localized draft label as a plain three-argument function over a row scope, a composer
 * and change flags, which forwards to a stored composable text.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object DraftButtonLabel : Function3<RowScope, Composer, Int, Unit> {
    private val content: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.comscr_draft))
    }

    // Runs the composable body with the caller's composer and change flags.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        (content as (RowScope, Composer, Int) -> Unit).invoke(rowScope, composer, changed)
    }
}
