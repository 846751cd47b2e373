package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextSecondary

/**
 * Each slot is built once and shared, so callers get the same lambda instance on every
 * recomposition instead of a new one.
 */
object `ComposableSingletons$LoginScreenKt` {

    /**
     * Empty row content that draws nothing, for a slot that needs a lambda but shows no label.
     */
    internal val lambda_1: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(
            834075451, false, @Composable fun RowScope.() {
            })

    internal val lambda_2: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(-1814273115, false, @Composable fun RowScope.() {
            Text(text = stringResource(id = R.string.common_close))
        })

    internal val lambda_3: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1783751062, false, @Composable fun() {
            Text(text = stringResource(id = R.string.auth_forgot_password_title))
        })

    internal val lambda_4: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1690156485, false, @Composable fun() {
            Text(text = stringResource(id = R.string.auth_email_or_username))
        })

    internal val lambda_5: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(730685419, false, @Composable fun RowScope.() {
            Text(text = stringResource(id = R.string.auth_forgot_password), color = WbNeonBlue, fontSize = 13.sp)
        })

    internal val lambda_6: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(
            -1026983742, false, @Composable fun RowScope.() {
            // Same colour and 13sp as the forgot-password link. Only the SemiBold weight sets
            // sign-up apart.
            Text(text = stringResource(id = R.string.auth_sign_up), color = WbNeonBlue, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        })

    internal val lambda_7: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(-1494402395, false, @Composable fun RowScope.() {
            // Fainter and smaller than the 13sp links: the secondary colour at 60% alpha, at 11sp.
            Text(text = stringResource(id = R.string.auth_login_problem), color = WbTextSecondary.copy(alpha = 0.6f), fontSize = 11.sp)
        })

    internal val lambda_8: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(-1195514636, false, @Composable fun RowScope.() {
            Text(text = stringResource(id = R.string.common_cancel))
        })

    internal val lambda_9: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1443346425, false, @Composable fun() {
            Text(text = stringResource(id = R.string.twofa_login_title))
        })

}
