/*
 * Adapts UploadViewModel.removeContact into a (String) -> Unit, forwarding each domain unchanged.
 */
package de.quaririx.app.ui.screens.upload

internal class RemoveContactReference(
    private val viewModel: UploadViewModel
) : (String) -> Unit {
    override fun invoke(domain: String) {
        viewModel.removeContact(domain)
    }
}
