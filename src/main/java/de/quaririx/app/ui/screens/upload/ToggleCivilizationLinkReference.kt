/*
 * Adapts UploadViewModel.toggleCivilizationLink into a (String) -> Unit function, forwarding each
 * domain unchanged.
 */
package de.quaririx.app.ui.screens.upload

internal class ToggleCivilizationLinkReference(
    private val viewModel: UploadViewModel
) : (String) -> Unit {
    override fun invoke(domain: String) {
        viewModel.toggleCivilizationLink(domain)
    }
}
