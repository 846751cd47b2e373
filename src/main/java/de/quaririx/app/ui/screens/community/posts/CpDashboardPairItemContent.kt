/*
 * Renders the row at a given index of a lazy list from a list of pairs. The first element of each
 * pair and the passed item scope are never read.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.wbTextSecondary

/** Reiner Text-Eintrag: zweiter Wert des Paars, höchstens zwei Zeilen. */
class CpDashboardPairItemContent(
    private val items: List<Pair<*, String>>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        itemIndex: Int,
    ) {
        // Throws if itemIndex is out of range, so items must be the same list whose size the lazy
        // list was given.
        val p = items[itemIndex]
        Text(
            text = p.second,
            color = wbTextSecondary,
            fontSize = 13.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
