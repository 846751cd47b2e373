package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

// GuestEmailSentLabel — Label eines TextButtons mit dem Text guest_email_sent_ok.
private val GuestEmailSentLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.guest_email_sent_ok))
}
