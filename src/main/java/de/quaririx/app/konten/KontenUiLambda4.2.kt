/*
 * Turns a captured function and flag into a no-argument call on one of four static targets, each
 * receiving the function first and the flag second; nothing is kept between calls.
 */
package de.quaririx.app.konten

import de.quaririx.app.ui.screens.auth.LoginScreenKt
import de.quaririx.app.ui.screens.host.HostStreamScreenKt
import de.quaririx.app.ui.screens.profile.SettingsActivitiesScreenKt

/** Gebündelte Lambda-Klasse; [classId] wählt das aufgerufene Ziel. */
class KontenUiLambda4(
    @JvmField val flag: Boolean,
    @JvmField val function: Function0<*>?,
    @JvmField val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Only ids 0, 1 and 2 pick the first three targets; every other value, negative ones
        // included, reaches the settings target.
        return when (classId) {
            0 -> KontenUiKt.`$r8$lambda$FlVWofiEwF9g18u8Cc7Stp1FgV8`(function, flag)
            1 -> LoginScreenKt.`$r8$lambda$1i45hv4HnT6UQIPrSpqdR3M4BeU`(function, flag)
            2 -> HostStreamScreenKt.`$r8$lambda$IEB3sE8d1ft6sKUnz8RgQ6fMeQw`(function, flag)
            else -> SettingsActivitiesScreenKt.`$r8$lambda$nXGNvOKAT3BRPxFejWVEQ0Tss20`(function, flag)
        }
    }
}
