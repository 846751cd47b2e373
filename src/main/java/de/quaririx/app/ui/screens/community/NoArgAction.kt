/*
 * Supplier that returns createDefaultValue() for classId 0 and createAlternateDefaultValue() for
 * any other classId.
 */
package de.quaririx.app.ui.screens.community

class NoArgAction(
    private val classId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> createDefaultValue()
            else -> createAlternateDefaultValue()
        }
    }
}
