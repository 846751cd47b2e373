package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds one composable lambda per piece of fixed register screen content. Each instance is
 * created once, when this object is first used, and is then shared by every caller.
 */
object ComposableSingletonsRegisterScreenKt {

	/**
	 * Each body lives in an object of its own named after the content, for example usernameLabel
	 * wraps RegisterUsernameLabel.
	 */
	internal val birthdateOkLabel: @Composable RowScope.() -> Unit =
		RegisterBirthdateOkLabel.content

	/**
	 * RowScope entries are button contents.
	 */
	internal val birthdateInvalidTitle: @Composable () -> Unit =
		{ RegisterBirthdateInvalidTitle() }

	internal val birthdateInvalidMessage: @Composable () -> Unit =
		{ RegisterBirthdateInvalidMessage() }

	internal val youthOkLabel: @Composable RowScope.() -> Unit =
		RegisterYouthOkLabel.content

	internal val youthTitle: @Composable () -> Unit =
		RegisterYouthTitle.content

	internal val under13Message: @Composable () -> Unit =
		RegisterUnder13Message.content

	internal val title: @Composable () -> Unit =
		RegisterTitle.content

	internal val backIcon: @Composable () -> Unit =
		RegisterBackIcon.content

	internal val usernameLabel: @Composable () -> Unit =
		{ RegisterUsernameLabel() }

	internal val emailLabel: @Composable () -> Unit =
		{ RegisterEmailLabel() }

	internal val passwordLabel: @Composable () -> Unit =
		{ RegisterPasswordLabel() }

	internal val passwordConfirmLabel: @Composable () -> Unit =
		{ RegisterPasswordConfirmLabel() }

	internal val birthdateLabel: @Composable () -> Unit =
		{ RegisterBirthdateLabel() }

	internal val birthdatePlaceholder: @Composable () -> Unit =
		{ RegisterBirthdatePlaceholder() }

	internal val googleButtonText: @Composable RowScope.() -> Unit =
		{ RegisterGoogleButtonText(this) }

}
