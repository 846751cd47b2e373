/*
 * Draws one ranking row for a lazy list, showing the person's rank and formatted points; a tap
 * hands that person to onProfil.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.remote.LivePerson

internal class RangPersonItem(
    private val items: List<LivePerson>,
    private val onProfil: (LivePerson) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or the lookup throws.
        val person = items[index]
        PersonZeile(
            person = person,
            punkteText = punkte(person.points),
            rang = person.rank,
            onClick = { onProfil(person) },
        )
    }
}
