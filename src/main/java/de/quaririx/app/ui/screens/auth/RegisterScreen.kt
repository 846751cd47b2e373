/*
 * Builds the registration screen: a top bar with a back action, a form drawn by
 * RegisterScreenContent, and alert dialogs that each appear while their boolean state holder is
 * true. All form field state lives here and is handed down as MutableState holders, so the form
 * writes into state owned by this composable. View model events are collected while the screen is
 * in composition: navigation events call onNavigateToMain, and error events show long toasts.
 * Google sign-in gets lambdas, so it reads the current birthdate and newsletter choice when it
 * runs. Two internal helpers pass birthdate checks and normalization to Geburtsdatum; a null
 * string normalizes to null without calling it.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.ui.theme.bwBackground
import kotlinx.coroutines.flow.collectLatest

/**
 * Composable entry point for registration. The view model defaults to the Hilt-provided instance,
 * and that one instance feeds events, UI state, Google sign-in and the form.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterScreen(
    onNavigateToMain: () -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel()
) {
    // Reading through the delegate subscribes this composable, so each new uiState recomposes the
    // screen. The form gets it as a lambda, so it reads the latest value at the point of use.
    val uiState by viewModel.uiState.collectAsState()
    // Form fields are plain remember holders. They keep their values across recompositions but
    // start empty again once the composable leaves composition. The MutableState objects
    // themselves go to the form, which edits them in place.
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val passwordConfirm = remember { mutableStateOf("") }
    val username = remember { mutableStateOf("") }
    val showPassword = remember { mutableStateOf(false) }
    val showPasswordConfirm = remember { mutableStateOf(false) }
    // Holds the raw text as typed. It is normalized only when a registration path reads it, such
    // as the Google sign-in lambda below.
    val geburtsdatum = remember { mutableStateOf("") }
    // These two flags are delegated vars and are not passed to the form, so only code in this
    // function can change them.
    var showEmailVerificationDialog by remember { mutableStateOf(false) }
    var showAlreadyRegisteredDialog by remember { mutableStateOf(false) }
    val newsletterHaken = remember { mutableStateOf(false) }
    // Passed down as holders, so the form can raise these flags. The dialogs below only ever clear
    // them.
    val showBirthdateInvalidDialog = remember { mutableStateOf(false) }
    val showYouthProtectionDialog = remember { mutableStateOf(false) }
    // Captured during composition so the event collector, which runs in a coroutine, can still
    // build toasts.
    val context = LocalContext.current

    // Keyed on Unit, the collector starts once when the screen enters composition and is cancelled
    // when it leaves. Recomposition does not restart it, so it keeps the onNavigateToMain and
    // context from that first composition.
    LaunchedEffect(Unit) {
        // collectLatest cancels work on an older event when a newer one arrives. Both handlers
        // here are non-suspending, so nothing can cancel them midway and each event is handled in
        // full.
        viewModel.events.collectLatest { event ->
            when (event) {
                // Any event other than NavigateToMain and ShowError is ignored on this screen.
                AuthEvent.NavigateToMain -> onNavigateToMain()
                is AuthEvent.ShowError ->
                    android.widget.Toast.makeText(context, event.message, android.widget.Toast.LENGTH_LONG).show()
                else -> Unit
            }
        }
    }

    // The birthdate and newsletter flag are passed as lambdas so sign-in reads their values at
    // click time rather than at first composition. The birthdate is normalized on this path as on
    // the form's register call.
    val googleSignIn = rememberGoogleSignInAction(
        viewModel,
        true,
        { normalizeBirthdateForRegistration(geburtsdatum.value) },
        { newsletterHaken.value }
    )

    // Unlesbares Geburtsdatum.
    if (showBirthdateInvalidDialog.value) {
        // Tapping outside and pressing the confirm button both just reset the flag, which removes
        // the dialog on the next recomposition.
        AlertDialog(
            onDismissRequest = { showBirthdateInvalidDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = { showBirthdateInvalidDialog.value = false },
                    content = ComposableSingletonsRegisterScreenKt.birthdateOkLabel
                )
            },
            title = ComposableSingletonsRegisterScreenKt.birthdateInvalidTitle,
            text = ComposableSingletonsRegisterScreenKt.birthdateInvalidMessage
        )
    }

    // Jugendschutz: zu jung fuer die Registrierung.
    if (showYouthProtectionDialog.value) {
        // Shown while showYouthProtectionDialog is true, with the under-13 message. As with the
        // dialog above, either way of closing only clears the flag.
        AlertDialog(
            onDismissRequest = { showYouthProtectionDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = { showYouthProtectionDialog.value = false },
                    content = ComposableSingletonsRegisterScreenKt.youthOkLabel
                )
            },
            title = ComposableSingletonsRegisterScreenKt.youthTitle,
            text = ComposableSingletonsRegisterScreenKt.under13Message
        )
    }

    // Confirming only clears the flag; this dialog calls no navigation callback.
    if (showAlreadyRegisteredDialog) {
        AlertDialog(
            onDismissRequest = { showAlreadyRegisteredDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showAlreadyRegisteredDialog = false
                    },
                    colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFFF9800))
                ) { Text("Zum Login") }
            },
            title = { Text("Google-Konto bereits registriert", fontWeight = FontWeight.Bold) },
            text = {
                Text(
                    text = "Dieses Google-Konto ist bereits mit QuariRix verknüpft.\n\n" +
                        "Melde dich bitte mit \"Mit Google anmelden\" an — du wirst " +
                        "automatisch weitergeleitet.",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        )
    }

    // As with the dialog above, the confirm button hides the dialog without calling any navigation
    // callback.
    if (showEmailVerificationDialog) {
        AlertDialog(
            onDismissRequest = { showEmailVerificationDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showEmailVerificationDialog = false
                    },
                    colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFF4CAF50))
                ) { Text("Bestätigt – zum Login") }
            },
            title = { Text("E-Mail bestätigen", fontWeight = FontWeight.Bold) },
            text = {
                Text(
                    text = "Wir haben dir einen Verifizierungslink geschickt.\n\n" +
                        "Bitte klicke den Link in der E-Mail, um dein Konto zu aktivieren. " +
                        "Danach kannst du dich anmelden.",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        )
    }

    // The form keeps its state in the holders above; every text edit clears the view model error.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsRegisterScreenKt.title,
                navigationIcon = { IconButton(onClick = onNavigateBack, content = ComposableSingletonsRegisterScreenKt.backIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = bwBackground)
            )
        },
        containerColor = bwBackground
    ) { padding ->
        RegisterScreenContent(
            viewModel = viewModel,
            googleRegister = googleSignIn,
            uiState = { uiState },
            username = username,
            email = email,
            password = password,
            showPassword = showPassword,
            passwordConfirm = passwordConfirm,
            showPasswordConfirm = showPasswordConfirm,
            birthdate = geburtsdatum,
            newsletterHaken = newsletterHaken,
            showBirthdateInvalidDialog = showBirthdateInvalidDialog,
            showYouthProtectionDialog = showYouthProtectionDialog
        )(padding)
    }
}

/**
 * Registrierungsentscheidung basierend auf dem Geburtsdatum-String.
 */
internal fun birthdateAllowsRegistration(geburtsdatum: String): Boolean =
    Geburtsdatum.erlaubtRegistrierung(geburtsdatum)

/** Normalisiert einen Geburtsdatum-String. */
internal fun normalizeBirthdateForRegistration(geburtsdatum: String?): String? =
    geburtsdatum?.let { Geburtsdatum.normalisieren(it) }
