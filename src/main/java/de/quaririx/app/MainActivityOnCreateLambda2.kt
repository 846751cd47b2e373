/*
 * Zero-argument function that selects a handler by handlerKind and returns its result: kinds 0 to
 * 3 each map to their own handler, and any other value, negatives included, goes to handler4.
 */
package de.quaririx.app

class MainActivityOnCreateLambda2(
    private val activity: MainActivity,
    private val handlerKind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (handlerKind) {
        0 -> MainActivityOnCreateLambdas.handler0(activity)
        1 -> MainActivityOnCreateLambdas.handler1(activity)
        2 -> MainActivityOnCreateLambdas.handler2(activity)
        3 -> MainActivityOnCreateLambdas.handler3(activity)
        else -> MainActivityOnCreateLambdas4.handler4(activity)
    }
}
