/*
 * Gives a dialog its own ViewModelStore while borrowing the outer owner's factory and creation
 * extras, so its ViewModels are built the same way but kept apart.
 */
package de.quaririx.app.ui.screens.host

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ProfilDialogOwner(
    private val aussen: HasDefaultViewModelProviderFactory
) : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    /**
     * One store per instance, so two owners never share ViewModels.
     */
    private val speicher = ViewModelStore()

    /**
     * Getters read the outer owner on each access rather than caching.
     */
    override val defaultViewModelProviderFactory get() = aussen.defaultViewModelProviderFactory
    override val defaultViewModelCreationExtras get() = aussen.defaultViewModelCreationExtras
    override val viewModelStore get() = speicher
}
