package de.quaririx.app.ui.screens.community.posts

import androidx.activity.compose.ManagedActivityResultLauncher

private class CpComposerLauncherAction(
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val classId: Int,
) : () -> Any? {
    /**
     * classId 0 runs the first launcher action; any other value runs the second.
     */
    override fun invoke(): Any? = when (classId) {
        0 ->
            firstLauncherAction(launcher)
        else ->
            secondLauncherAction(launcher)
    }
}
