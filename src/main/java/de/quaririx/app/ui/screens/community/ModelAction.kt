/*
 * Callback over a LiteCommunityViewModel: classId 0 runs handleModelAction, any other value
 * handleModelSecondaryAction, returning that result.
 */
package de.quaririx.app.ui.screens.community

class ModelAction(
    private val model: LiteCommunityViewModel,
    private val classId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> handleModelAction(model)
            else -> handleModelSecondaryAction(model)
        }
    }
}
