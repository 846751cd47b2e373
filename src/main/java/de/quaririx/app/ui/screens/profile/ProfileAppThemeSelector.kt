/*
 * Wraps a ProfileViewModel as a String callback that forwards each picked theme to selectAppTheme.
 */
package de.quaririx.app.ui.screens.profile

private class ProfileAppThemeSelector(
    private val viewModel: ProfileViewModel
) : (String) -> Unit {
    override fun invoke(theme: String) {
        viewModel.selectAppTheme(theme)
    }
}
