/*
 * Renders the collapsible rules section within a lazy list item, with 20dp of space above and 16dp
 * below.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ── Rules section ─────────────────────────────────────────────────────────────

internal class GamingWeekRulesItem(
    private val rulesExpanded: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(20.dp))
        // The expanded flag lives in the shared rulesExpanded state, so each toggle flips it and
        // recomposes the section with the new value.
        RulesSection(
            expanded = rulesExpanded.value,
            onToggle = { rulesExpanded.value = !rulesExpanded.value },
        )
        Spacer(Modifier.height(16.dp))
    }
}
