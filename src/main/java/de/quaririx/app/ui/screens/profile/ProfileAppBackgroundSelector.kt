/*
 * Adapts a ProfileViewModel into a String callback that forwards each chosen background to
 * selectAppBackground.
 */
package de.quaririx.app.ui.screens.profile

private class ProfileAppBackgroundSelector(
    private val viewModel: ProfileViewModel
) : (String) -> Unit {
    override fun invoke(background: String) {
        viewModel.selectAppBackground(background)
    }
}
