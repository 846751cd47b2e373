package de.quaririx.app.ui.erstellen

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Stellt die Teilen-Warteschlange bereit.
 */
@HiltViewModel
class TeilenViewModel @Inject constructor(
    val warteschlange: TeilenWarteschlange,
) : ViewModel()
