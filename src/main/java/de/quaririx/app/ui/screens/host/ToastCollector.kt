package de.quaririx.app.ui.screens.host

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector, der empfangene Toast-Texte an das ViewModel weiterreicht.
 */
private class ToastCollector(
    private val viewModel: HostStreamViewModel
) : FlowCollector<String> {
    /**
     * Every collected text is passed to the ViewModel unchanged, one toast per value.
     */
    override suspend fun emit(value: String) {
        viewModel.showToast(value)
    }
}
