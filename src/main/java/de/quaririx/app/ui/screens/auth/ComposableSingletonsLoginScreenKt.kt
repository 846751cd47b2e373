/*
 * Holds ready-made composable lambdas for the login screen's fixed texts: button labels, dialog
 * titles and one field label. Each is built once as a property of this object, so callers can pass
 * the same lambda instance each time. Lambdas with a RowScope receiver fit Material 3 button
 * content; plain ones fit title and label slots. Each looks up its string resource when composed,
 * so the text follows the current locale.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextSecondary

object ComposableSingletonsLoginScreenKt {

    /**
     * Composes nothing, for a row-scoped slot that takes a lambda but should show no content.
     */
    internal val emptyContent: @Composable RowScope.() -> Unit =
        {
            }

    internal val closeLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(id = R.string.common_close))
        }

    internal val forgotPasswordTitle: @Composable () -> Unit =
        {
            Text(text = stringResource(id = R.string.auth_forgot_password_title))
        }

    internal val emailOrUsernameLabel: @Composable () -> Unit =
        {
            Text(text = stringResource(id = R.string.auth_email_or_username))
        }

    internal val forgotPasswordLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(id = R.string.auth_forgot_password), color = wbNeonBlue, fontSize = 13.sp)
        }

    /**
     * Same colour and size as the forgot-password link; only the semibold weight sets sign-up
     * apart.
     */
    internal val signUpLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(id = R.string.auth_sign_up), color = wbNeonBlue, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }

    /**
     * An alpha of 0.6f draws the secondary text colour at 60% opacity, so this hint is dimmer than
     * the links.
     */
    internal val loginProblemLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(id = R.string.auth_login_problem), color = wbTextSecondary.copy(alpha = 0.6f), fontSize = 11.sp)
        }

    internal val cancelLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(id = R.string.common_cancel))
        }

    internal val twoFactorTitle: @Composable () -> Unit =
        {
            Text(text = stringResource(id = R.string.twofa_login_title))
        }

}
