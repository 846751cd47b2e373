/*
 * Builds the content of an invite button as a composable lambda: a PersonAdd icon, an 8 dp gap and
 * semibold white text from AppTexte.s for R.string.hostbody_invite_users, laid out left to right
 * by the enclosing Row.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * Icon and text share the same white, so they read as one unit; the icon's contentDescription is
 * null, so accessibility services skip it and announce only the text.
 */
internal val InviteUsersButtonContent: @Composable RowScope.() -> Unit = {
                    Icon(
                        Icons.Filled.PersonAdd,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = Color.White,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        AppTexte.s(
                            R.string.hostbody_invite_users,
                        ),
                        color = Color.White,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
