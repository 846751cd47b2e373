package de.quaririx.app.ui.screens.auth

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * Holds one composableLambdaInstance per piece of fixed register screen content. Each instance is
 * created once, when this object is first used, and is then shared by every caller.
 */
object `ComposableSingletons$RegisterScreenKt` {

	/**
	 * The first number is the group key. The matching body passes the same key to traceEventStart,
	 * for example -472149179 for lambda_9 and ComposableSingletonsRegisterScreenKt15. The false
	 * argument marks the lambda as untracked.
	 */
	internal val lambda_1: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
		-1126150994, false, ComposableSingletonsRegisterScreenKt1)

	/**
	 * Lambda names do not follow the numbering of the body classes: lambda_2 wraps
	 * ComposableSingletonsRegisterScreenKt8. Function3 entries also take a receiver scope.
	 */
	internal val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(
		-213624011, false, ComposableSingletonsRegisterScreenKt8)

	internal val lambda_3: Function2<Composer, Int, Any?> = composableLambdaInstance(
		734865718, false, ComposableSingletonsRegisterScreenKt9)

	internal val lambda_4: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
		-33413353, false, ComposableSingletonsRegisterScreenKt10)

	internal val lambda_5: Function2<Composer, Int, Any?> = composableLambdaInstance(
		731688926, false, ComposableSingletonsRegisterScreenKt11)

	internal val lambda_6: Function2<Composer, Int, Any?> = composableLambdaInstance(
		1697251743, false, ComposableSingletonsRegisterScreenKt12)

	internal val lambda_7: Function2<Composer, Int, Any?> = composableLambdaInstance(
		-1761899996, false, ComposableSingletonsRegisterScreenKt13)

	internal val lambda_8: Function2<Composer, Int, Any?> = composableLambdaInstance(
		-1738995197, false, ComposableSingletonsRegisterScreenKt14)

	internal val lambda_9: Function2<Composer, Int, Any?> = composableLambdaInstance(
		-472149179, false, ComposableSingletonsRegisterScreenKt15)

	internal val lambda_10: Function2<Composer, Int, Any?> = composableLambdaInstance(
		2005717052, false, ComposableSingletonsRegisterScreenKt2)

	internal val lambda_11: Function2<Composer, Int, Any?> = composableLambdaInstance(
		-473762755, false, ComposableSingletonsRegisterScreenKt3)

	internal val lambda_12: Function2<Composer, Int, Any?> = composableLambdaInstance(
		1341724734, false, ComposableSingletonsRegisterScreenKt4)

	internal val lambda_13: Function2<Composer, Int, Any?> = composableLambdaInstance(
		-1137755073, false, ComposableSingletonsRegisterScreenKt5)

	internal val lambda_14: Function2<Composer, Int, Any?> = composableLambdaInstance(
		-364713122, false, ComposableSingletonsRegisterScreenKt6)

	internal val lambda_15: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
		-1592889672, false, ComposableSingletonsRegisterScreenKt7)

}
