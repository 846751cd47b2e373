/*
 * Holds the fixed parts of the two-factor setup screen as composable lambdas in fields of a single
 * object. Each lambda is built once when the object is first used, so callers get the same
 * instance on every recomposition. They read only string resources and the bwText2 color. The
 * RowScope ones must be placed in a row-content slot.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

internal object ComposableSingletonsTwoFAScreen {
    @JvmField
    val `lambda-1`: @Composable () -> Unit = @Composable {
            Text("2FA", fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }

    @JvmField
    val `lambda-2`: @Composable () -> Unit = @Composable {
            // This icon gets a localized description because nothing in this lambda labels it, so
            // screen readers need the description to announce it.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.back),
                tint = bwText2
            )
        }

    @JvmField
    val `lambda-3`: @Composable RowScope.() -> Unit = @Composable {
                Icon(
                    imageVector = Icons.Filled.OpenInNew,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.twofa_open_authenticator),
                    fontWeight = FontWeight.SemiBold
                )
            }

    /**
     * Same content as lambda-3 but a separate instance, so editing one leaves the other unchanged.
     */
    @JvmField
    val `lambda-4`: @Composable RowScope.() -> Unit = @Composable {
                Icon(
                    imageVector = Icons.Filled.OpenInNew,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.twofa_open_authenticator),
                    fontWeight = FontWeight.SemiBold
                )
            }

    @JvmField
    val `lambda-5`: @Composable () -> Unit = @Composable {
                // Like the back icon, this icon has a description because it stands without a text
                // label here.
                Icon(
                    imageVector = Icons.Filled.ContentCopy,
                    contentDescription = stringResource(R.string.twofa_copy),
                    tint = bwText2
                )
            }

    @JvmField
    val `lambda-6`: @Composable () -> Unit = @Composable {
            Text(stringResource(R.string.twofa_setup_code_label))
        }

    @JvmField
    val `lambda-7`: @Composable () -> Unit = @Composable {
            // The zeros are drawn in bwText2 at 30% alpha so they read as a dim hint, not as
            // entered text.
            Text("000000", color = bwText2.copy(alpha = 0.3f))
        }

    @JvmField
    val `lambda-8`: @Composable RowScope.() -> Unit = @Composable {
                Text(
                    stringResource(R.string.twofa_activate),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

    @JvmField
    val `lambda-9`: @Composable RowScope.() -> Unit = @Composable {
                Icon(
                    imageVector = Icons.Filled.ContentCopy,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(stringResource(R.string.twofa_backup_copy))
            }
}
