/*
 * Each instance is bound to one variant and casts the single value before calling the matching
 * handler; a value of the wrong type throws ClassCastException.
 */
package de.quaririx.app.ui.screens.community

import android.net.Uri
import androidx.compose.runtime.DisposableEffectScope
import de.quaririx.app.data.model.Community

// Forwards a single value to one of several view model callbacks, picked by variant.
class CommunityScreenViewModelCallback(private val viewModel: CommunityViewModel, private val variant: Int) :
    (Any?) -> Any? {
    /**
     * Variants 0 and 1 take a Community, variants 2, 3, 6 and 7 a String, and variant 4 and every
     * variant above 7 a Uri.
     */
    override fun invoke(value: Any?): Any? = when (variant) {
        0 -> onCommunitySelected(viewModel, value as Community)
        1 -> onCommunityOpened(viewModel, value as Community)
        2 -> onQueryChanged(viewModel, value as String)
        3 -> onFilterChanged(viewModel, value as String)
        4 -> onImagePicked(viewModel, value as Uri)
        5 -> onEffectDisposed(viewModel, value as DisposableEffectScope)
        6 -> onSearchChanged(viewModel, value as String)
        7 -> onSortChanged(viewModel, value as String)
        else -> onBannerPicked(viewModel, value as Uri)
    }
}
