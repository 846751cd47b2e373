/*
 * A no-argument action that calls the held onSelect function with the held LiveModeOption.
 */
package de.quaririx.app.ui.screens.host

internal class StreamSetupScreenLiveModeSelectorAction(
    @JvmField val `$onSelect`: Function1<LiveModeOption, *>,
    @JvmField val `$option`: LiveModeOption
) : Function0<Any?> {

    override fun invoke(): Any? {
        selectOption()
        // The onSelect result is dropped, and invoke always returns Unit.
        return Unit
    }

    fun selectOption() {
        `$onSelect`.invoke(`$option`)
    }
}
