/*
 * Adapts GamingWeekBanner for use as a lazy-list item. It reads the countdown State's current
 * value, so the banner recomposes whenever that value changes.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.GamingWeekBannerItem(
    onBack: () -> Unit,
    countdown: State<CountdownState>,
) {
    GamingWeekBanner(
        state = countdown.value,
        onBack = onBack,
    )
}
