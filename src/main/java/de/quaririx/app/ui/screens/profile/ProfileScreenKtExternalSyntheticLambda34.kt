/*
 * Captures a ProfileViewModel and a one-argument function and yields a String callback. Invoke
 * passes the view model, the function and the string to one of three ProfileScreenKt targets,
 * chosen by selector 0, 1 or any other value.
 */
package de.quaririx.app.ui.screens.profile

class `ProfileScreenKt$$ExternalSyntheticLambda34`(
    @JvmField val `f$0`: ProfileViewModel,
    @JvmField val `f$1`: Function1<*, *>,
    @JvmField val `$r8$classId`: Int
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        // The argument is cast before the selector is read, so a non-String or null argument
        // throws no matter which branch would run.
        val str = obj as String
        val function1 = `f$1`
        val profileViewModel = `f$0`
        return when (`$r8$classId`) {
            0 -> ProfileScreenKt.`$r8$lambda$NqRsEtZ1WU5Xj_wWIwXb7XLlhfk`(profileViewModel, function1, str)
            1 -> ProfileScreenKt.`$r8$lambda$Yw7dySdhqGAeQJ_VHBZTSE7NDoY`(profileViewModel, function1, str)
            else -> ProfileScreenKt.`$r8$lambda$_f9nunCjeDpa8ucgPMqTniAL9_s`(profileViewModel, function1, str)
        }
    }
}
