package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

class IconCountButtonRestart(
    private val count: Int,
    private val changed: Int,
    private val default: Int,
    private val color: Long,
    private val modifier: Modifier,
    private val icon: ImageVector,
    private val label: String,
    private val onClick: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Argument order differs from the constructor's: icon and color come first, changed and
        // default sit just before composer and force.
        restartIconCountButton(icon, color, count, label, modifier, onClick, changed, default, composer, force)
    }
}
