/*
 * Adapts UploadViewModel.setContactInput into a (String) -> Unit, forwarding each value unchanged.
 */
package de.quaririx.app.ui.screens.upload

internal class SetContactInputReference(
    private val viewModel: UploadViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.setContactInput(value)
    }
}
