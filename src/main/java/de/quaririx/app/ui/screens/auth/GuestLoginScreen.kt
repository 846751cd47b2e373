/*
 * Collects a display name and an e-mail address and submits them through AuthViewModel.guestLogin,
 * drawing loading, error and sent-confirmation state from the view model's uiState. The typed text
 * lives in local Compose state, and the view model owns everything else. One-off events from its
 * events flow are handed to handleAuthEvent. The keyboard Done action and the main button share
 * one submit lambda, so both paths behave alike. While guestEmailSentTo is non-null, a dialog sits
 * over the form until confirmGuestEmailNotice is called.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Gast-Zugang ohne Konto: Anzeigename und E-Mail. Nach dem Absenden zeigt der
 * Dialog, wohin der Link ging; erst die Bestaetigung fuehrt in die App.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GuestLoginScreen(
    onNavigateToMain: () -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    // collectAsState without an initial value reads the StateFlow's current value, so the first
    // frame already reflects isLoading, error and guestEmailSentTo.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // The typed values stay in this composable and reach the view model only when submit runs.
    var name by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    // stringResource may only be called during composition, so the localized invalid-email text is
    // resolved here and passed to guestLogin rather than looked up inside the lambda.
    val invalidEmailMessage = stringResource(R.string.guest_email_invalid)
    // Focus is cleared first so the keyboard closes before the request starts; name and email are
    // read when the lambda runs, so the latest text is submitted.
    val submit = {
        focusManager.clearFocus()
        viewModel.guestLogin(name, email, invalidEmailMessage)
    }

    // Keyed on Unit, the collector starts once when the screen enters composition and is cancelled
    // when it leaves; recompositions do not restart it.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event -> handleAuthEvent(event, onNavigateToMain, context) }
    }

    // Der Hinweis bleibt stehen, bis er bestaetigt ist; dann geht es weiter.
    uiState.guestEmailSentTo?.let { sentTo ->
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(
                    onClick = { viewModel.confirmGuestEmailNotice() },
                    content = ComposableSingletonsGuestLoginScreen.emailSentOkLabel,
                )
            },
            title = ComposableSingletonsGuestLoginScreen.emailSentTitle,
            text = { Text(stringResource(R.string.guest_email_sent_body, sentTo)) },
        )
    }

    // The Scaffold's padding is applied before the 24dp side margin and before verticalScroll, so
    // the scrollable area stays clear of the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsGuestLoginScreen.title,
                navigationIcon = { IconButton(onClick = onNavigateBack, content = ComposableSingletonsGuestLoginScreen.backIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = bwBackground),
            )
        },
        containerColor = bwBackground,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.guest_login_title),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = bwText,
            )
            Text(
                text = stringResource(R.string.guest_login_subtitle),
                style = MaterialTheme.typography.bodyMedium,
                color = bwText2,
            )

            // The error card exists only while uiState.error is non-null; the card's ColumnScope
            // is passed on to ErrorMessageContent.
            uiState.error?.let {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = bwDanger.copy(alpha = 0.15f)),
                ) { ErrorMessageContent(it)(this) }
            }

            // Every keystroke calls clearError, so the error card disappears as soon as either
            // field is edited; both fields are disabled while isLoading is true.
            OutlinedTextField(
                value = name,
                onValueChange = { name = it; viewModel.clearError() },
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletonsGuestLoginScreen.displayNameLabel,
                singleLine = true,
                enabled = !uiState.isLoading,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            )
            // Done on the e-mail keyboard calls the same submit as the button, so validation and
            // the request start the same way from either path.
            OutlinedTextField(
                value = email,
                onValueChange = { email = it; viewModel.clearError() },
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletonsGuestLoginScreen.emailLabel,
                singleLine = true,
                enabled = !uiState.isLoading,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { submit() }),
            )

            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = bwCard),
                content = ComposableSingletonsGuestLoginScreen.restrictionsContent,
            )

            // While loading the button is disabled, so a second tap cannot start another
            // guestLogin call until isLoading is false again.
            AktionsKnopf(
                onClick = { submit() },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = !uiState.isLoading,
                colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
            ) {
                // The 20dp spinner takes the button's content color through LocalContentColor, so
                // it matches the label it replaces.
                if (uiState.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = LocalContentColor.current, strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.guest_continue_title), fontWeight = FontWeight.SemiBold)
                }
            }
            // The bottom spacer keeps the button off the lower edge when the column is scrolled to
            // its end.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
