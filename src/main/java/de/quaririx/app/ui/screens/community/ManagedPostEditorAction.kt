/*
 * Holds a handler choice and a callback, and runs nothing until invoked. The handler's result is
 * returned unchanged.
 */
package de.quaririx.app.ui.screens.community

// Runs one of the post editor's handlers, chosen by classId, with the given callback.
internal class ManagedPostEditorAction(
    private val function: Function1<Any?, Unit>,
    private val classId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Any classId other than 0 through 6, including negative values, falls to lambda7. For
        // example, classId 9 calls lambda7.
        return when (classId) {
            0 -> ManagedPostEditorLambdas.lambda0(function)
            1 -> ManagedPostEditorLambdas.lambda1(function)
            2 -> ManagedPostEditorLambdas.lambda2(function)
            3 -> ManagedPostEditorLambdas.lambda3(function)
            4 -> ManagedPostEditorLambdas.lambda4(function)
            5 -> ManagedPostEditorLambdas.lambda5(function)
            6 -> ManagedPostEditorLambdas.lambda6(function)
            else -> ManagedPostEditorLambdas.lambda7(function)
        }
    }
}
