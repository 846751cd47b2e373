package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds one composable lambda per piece of fixed register screen content. Each instance is
 * created once, when this object is first used, and is then shared by every caller.
 */
object ComposableSingletonsRegisterScreenKt {

	/**
	 * The bodies live in RegisterScreenLambdaN and ComposableSingletonsRegisterScreenKtN, for
	 * example lambda_9 and ComposableSingletonsRegisterScreenKt15.
	 */
	internal val lambda_1: @Composable RowScope.() -> Unit =
		RegisterScreenLambda1.content

	/**
	 * Lambda names do not follow the numbering of the body classes: lambda_2 wraps
	 * ComposableSingletonsRegisterScreenKt8. RowScope entries are button contents.
	 */
	internal val lambda_2: @Composable () -> Unit =
		{ ComposableSingletonsRegisterScreenKt8() }

	internal val lambda_3: @Composable () -> Unit =
		{ ComposableSingletonsRegisterScreenKt9() }

	internal val lambda_4: @Composable RowScope.() -> Unit =
		RegisterScreenLambda10.content

	internal val lambda_5: @Composable () -> Unit =
		RegisterScreenLambda11.content

	internal val lambda_6: @Composable () -> Unit =
		RegisterScreenLambda12.content

	internal val lambda_7: @Composable () -> Unit =
		RegisterScreenLambda13.content

	internal val lambda_8: @Composable () -> Unit =
		RegisterScreenLambda14.content

	internal val lambda_9: @Composable () -> Unit =
		{ ComposableSingletonsRegisterScreenKt15() }

	internal val lambda_10: @Composable () -> Unit =
		{ ComposableSingletonsRegisterScreenKt2() }

	internal val lambda_11: @Composable () -> Unit =
		{ ComposableSingletonsRegisterScreenKt3() }

	internal val lambda_12: @Composable () -> Unit =
		{ ComposableSingletonsRegisterScreenKt4() }

	internal val lambda_13: @Composable () -> Unit =
		{ ComposableSingletonsRegisterScreenKt5() }

	internal val lambda_14: @Composable () -> Unit =
		{ ComposableSingletonsRegisterScreenKt6() }

	internal val lambda_15: @Composable RowScope.() -> Unit =
		{ ComposableSingletonsRegisterScreenKt7(this) }

}
