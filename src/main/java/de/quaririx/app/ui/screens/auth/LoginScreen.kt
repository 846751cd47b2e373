/*
 * Builds the Compose login screen: a header, a card with credential fields and sign-in options, a
 * loading overlay, a two-factor dialog and a password-reset dialog. LoginScreen reads uiState and
 * one-shot events from AuthViewModel, keeps the form fields as remembered local state, and passes
 * values and callbacks down into LoginCard, which holds no state and only reports edits and taps
 * back up. Effects started on entering composition collect events for navigation and toasts, call
 * checkExistingSession, run an update check, and launch biometric login once after the session
 * check. The form and the loading overlay use opposite visibility conditions, so for any uiState
 * exactly one of them is the visible target.
 */
package de.quaririx.app.ui.screens.auth

import android.util.Log
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.PhoneIphone
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.weihnacht.weihnachtsMuetze
import de.quaririx.app.ui.theme.wbBorderSoft
import de.quaririx.app.ui.theme.wbElectricBlue
import de.quaririx.app.ui.theme.wbGlass
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary
import de.quaririx.app.ui.theme.wbVoidBlack
import de.quaririx.app.ui.theme.wbBorderActive
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.update.AppUpdateInfo
import de.quaririx.app.update.AppUpdateManager
import de.quaririx.app.update.UpdateDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * A 48dp-high tile with an icon stacked above a small label, used for the social sign-in row; the
 * caller supplies the width through modifier, which LoginCard sets to weight(1f).
 */
@Composable
private fun CompactSocialButton(
    label: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The button's own container is transparent, with zero padding and zero elevation, so the Box
    // below draws the whole look and the button only supplies click handling and its ripple.
    AktionsKnopf(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        contentPadding = PaddingValues(0.dp),
        elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp),
    ) {
        // fillMaxSize stretches the tinted, bordered background over the full 48dp button area
        // instead of just around the icon and label.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White.copy(alpha = 0.055f), RoundedCornerShape(16.dp))
                .border(1.dp, wbBorderSoft, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                Icon(icon, null, modifier = Modifier.size(18.dp), tint = wbTextPrimary)
                Text(label, fontSize = 10.sp, color = wbTextSecondary)
            }
        }
    }
}

/**
 * Shows the app logo in a layered halo followed by the app name, tagline, welcome line and
 * subtitle, with fixed spacers instead of the Column's zero spacing.
 */
@Composable
internal fun HeaderSection() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(0.dp),
    ) {
        // The three children are drawn in order inside one 80dp box: an 80dp radial glow, a 68dp
        // ring, then the 56dp logo on top, all centred so they form concentric circles.
        Box(modifier = Modifier.size(80.dp), contentAlignment = Alignment.Center) {
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.radialGradient(listOf(wbElectricBlue.copy(alpha = 0.3f), wbNeonBlue.copy(alpha = 0.14f), Color.Transparent)),
                    ),
            )
            Box(
                modifier = Modifier
                    .size(68.dp)
                    .clip(CircleShape)
                    .border(1.5.dp, wbBorderActive.copy(alpha = 0.5f), CircleShape),
            )
            // Drawn last so it sits above the glow and ring; the clip makes the logo round
            // regardless of the drawable's own shape.
            Image(
                painter = painterResource(R.drawable.ic_quaririx_new),
                contentDescription = "QuariRix",
                modifier = Modifier
                    .size(56.dp)
                    .weihnachtsMuetze()
                    .clip(CircleShape),
                contentScale = ContentScale.Fit,
            )
        }

        Spacer(modifier = Modifier.height(10.dp))
        // Kotlin's uppercase() is locale-invariant, so the title casing does not change with the
        // device language.
        Text(
            stringResource(R.string.app_name).uppercase(),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            color = wbTextPrimary,
            letterSpacing = 3.sp,
        )
        Spacer(modifier = Modifier.height(3.dp))
        Text(stringResource(R.string.auth_tagline), fontSize = 10.sp, color = wbTextSecondary, letterSpacing = 2.5.sp)
        Spacer(modifier = Modifier.height(10.dp))
        Text(stringResource(R.string.auth_welcome_back), fontSize = 22.sp, fontWeight = FontWeight.Bold, color = wbTextPrimary)
        Spacer(modifier = Modifier.height(3.dp))
        Text(stringResource(R.string.auth_login_subtitle), fontSize = 13.sp, color = wbTextSecondary, textAlign = TextAlign.Center)
    }
}

/**
 * Renders the whole credential card without holding any state: every value comes in as a parameter
 * and every user action goes out through a callback, so LoginScreen decides what each tap does.
 * While isLoading is true the text fields and the login button are disabled and the button shows
 * the loader, and the biometric row ignores taps.
 */
@Composable
internal fun LoginCard(
    username: String,
    onUsernameChange: (String) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    passwordPlaceholder: String = "••••••••",
    passwordVisible: Boolean,
    onTogglePasswordVisibility: () -> Unit,
    isLoading: Boolean,
    error: String?,
    onLogin: () -> Unit,
    onForgotPassword: () -> Unit,
    onGuest: () -> Unit,
    onRegister: () -> Unit,
    onSocialApple: () -> Unit,
    onSocialGoogle: () -> Unit,
    onBiometricLogin: () -> Unit = {},
    rememberMe: Boolean = false,
    onRememberMeChange: (Boolean) -> Unit = {},
    biometricAvailable: Boolean = false,
    focusManager: androidx.compose.ui.focus.FocusManager,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(wbGlass)
            .border(1.dp, wbBorderSoft, RoundedCornerShape(24.dp))
            .padding(16.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // IME action Next moves focus down, which lands on the password field below.
        QuaririxInputField(
            label = stringResource(R.string.auth_email_username),
            value = username,
            onValueChange = onUsernameChange,
            placeholder = "you@mail.example",
            icon = Icons.Outlined.Person,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(androidx.compose.ui.focus.FocusDirection.Down) },
            ),
            enabled = !isLoading,
        )

        // Done on the keyboard clears focus, which closes the keyboard, and then calls onLogin,
        // the same callback the login button uses.
        QuaririxInputField(
            label = stringResource(R.string.auth_password),
            value = password,
            onValueChange = onPasswordChange,
            placeholder = passwordPlaceholder,
            icon = Icons.Outlined.Lock,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus(); onLogin() },
            ),
            isPassword = true,
            passwordVisible = passwordVisible,
            onTogglePasswordVisibility = onTogglePasswordVisibility,
            enabled = !isLoading,
        )

        // Fades the error box in when an error appears and out when it is cleared.
        AnimatedVisibility(
            visible = error != null,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // AnimatedVisibility keeps its content composed during the fade-out, when error is
            // already null, so this check is still needed; it also smart-casts error to String for
            // Text.
            if (error != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(bwDanger.copy(alpha = 0.1f))
                        .border(1.dp, bwDanger.copy(alpha = 0.28f), RoundedCornerShape(14.dp))
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
                ) {
                    Icon(Icons.Filled.Warning, contentDescription = null, modifier = Modifier.size(16.dp), tint = bwDanger)
                    Text(error, color = wbTextSecondary, fontSize = 13.sp, modifier = Modifier.weight(1f))
                }
            }
        }

        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
            TextButton(onClick = onForgotPassword, contentPadding = PaddingValues(0.dp)) {
                Text(stringResource(R.string.auth_forgot_password), color = wbElectricBlue, fontSize = 12.sp)
            }
        }

        // The gradient sits behind a transparent button, so dimming it is the only visual sign of
        // the disabled state: alphas drop from 0.85 and 0.72 to 0.45 and 0.35 while loading.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            wbElectricBlue.copy(alpha = if (!isLoading) 0.85f else 0.45f),
                            wbNeonBlue.copy(alpha = if (!isLoading) 0.72f else 0.35f),
                        ),
                    ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Both the normal and the disabled container colours are transparent so the button
            // never paints over the gradient in either state.
            AktionsKnopf(
                onClick = onLogin,
                modifier = Modifier.fillMaxSize(),
                enabled = !isLoading,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                ),
                elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp),
            ) {
                // While loading, a small logo loader with the logging-in text replaces the plain
                // login label inside the same button.
                if (isLoading) {
                    Row(
                        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        QuariRixLogoLoader(size = 22.dp, showText = false)
                        Text(stringResource(R.string.auth_logging_in), color = wbTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    }
                } else {
                    Text(stringResource(R.string.auth_login), color = wbTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        }

        // Tapping this row starts the device-lock unlock. It appears when automatic biometric login
        // is possible or a saved login can be unlocked.
        if (biometricAvailable) {
            Row(
                modifier = Modifier.fillMaxWidth().clickable(enabled = !isLoading, onClick = onBiometricLogin),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Outlined.Fingerprint, contentDescription = null, modifier = Modifier.size(12.dp), tint = wbNeonBlue.copy(alpha = 0.7f))
                Spacer(modifier = Modifier.width(4.dp))
                Text(stringResource(R.string.auth_use_biometric), color = wbTextTertiary, fontSize = 10.sp)
            }
        }

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Row(horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The switch only flips the rememberMe value held by the caller; nothing is stored
                // until that value is passed along with a login.
                Switch(checked = rememberMe, onCheckedChange = onRememberMeChange, modifier = Modifier.height(24.dp),
                    colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = wbNeonBlue))
                Text(stringResource(R.string.auth_save_credentials), color = wbTextSecondary, fontSize = 12.sp)
            }
        }

        // The two dividers share the leftover width equally via weight(1f), centring the padded
        // separator text between them.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            HorizontalDivider(modifier = Modifier.weight(1f), color = Color.White.copy(alpha = 0.08f))
            Text("  ${stringResource(R.string.auth_or)}  ", color = wbTextTertiary, fontSize = 11.sp)
            HorizontalDivider(modifier = Modifier.weight(1f), color = Color.White.copy(alpha = 0.08f))
        }

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Each tile takes weight(1f), so when the Google tile is left out because
            // GoogleSignIn.isConfigured() is false, the Apple tile fills the whole row.
            CompactSocialButton("Apple", Icons.Outlined.PhoneIphone, Modifier.weight(1f), onSocialApple)
            if (GoogleSignIn.isConfigured()) {
                CompactSocialButton("Google", Icons.Outlined.Language, Modifier.weight(1f), onSocialGoogle)
            }
        }

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.auth_no_account), color = wbTextSecondary, fontSize = 13.sp)
            TextButton(onClick = onRegister, contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp)) {
                Text(stringResource(R.string.auth_create), color = wbElectricBlue, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
        }

        TextButton(onClick = onGuest, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text(stringResource(R.string.auth_explore_guest), color = wbTextSecondary, fontSize = 13.sp)
        }

        // The context is read here in composition because the click lambda below runs outside
        // composition and cannot read LocalContext.
        val context = androidx.compose.ui.platform.LocalContext.current
        Spacer(modifier = Modifier.height(4.dp))
        // Deletes all locally stored preference files of the app
        TextButton(
            onClick = {
                try {
                    // Each of these four preference files is deleted by name; any exception thrown
                    // stops the loop at that point and is caught.
                    for (name in listOf("quaririx_secure_prefs", "quaririx_prefs", "quaririx_secure", "quaririx_fallback")) {
                        context.deleteSharedPreferences(name)
                    }
                } catch (e: Exception) {
                }
                Toast.makeText(context, context.getString(R.string.auth_data_reset_toast), Toast.LENGTH_LONG).show()
            },
            contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp),
        ) {
            // The toast above is shown after the loop whether or not any deletion happened.
            Text("dev: reset data", color = bwDanger, fontSize = 11.sp)
        }
    }
}

/**
 * Owns the form state and wires LoginCard, the dialogs and the overlay to AuthViewModel. Form
 * fields live in remember blocks, so they survive recomposition but are seeded only once from the
 * view model. Navigation to the main screen happens only through an AuthEvent.NavigateToMain
 * event, not from uiState.
 */
@Composable
fun LoginScreen(
    onNavigateToMain: () -> Unit,
    onNavigateToRegister: () -> Unit,
    onNavigateToGuest: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    // uiState drives loading, errors, the session-check gate and the two-factor flags; each change
    // recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // Seeded once: empty when kontoNeu is true, otherwise savedPasswordLogin, then lastUsername,
    // then an empty string; for example savedPasswordLogin null and lastUsername "user1" gives
    // "user1".
    var username by remember {
        mutableStateOf(if (!viewModel.kontoNeu) (viewModel.savedPasswordLogin ?: viewModel.lastUsername.orEmpty()) else "")
    }
    var password by remember { mutableStateOf("") }
    // Computed once and remembered; the result gates the automatic biometric path,
    // savedLoginAvailable and the manual biometric tap.
    val biometricAvailable = remember { kannGeraetesperrePruefen(context) }
    // Stored credentials that can be unlocked with the device lock
    var savedLoginAvailable by remember {
        // True only when kontoNeu is false, biometricAvailable is true, a non-empty saved password
        // exists and savedPasswordLogin is set; onUsernameChange can later set it to false.
        mutableStateOf(
            !viewModel.kontoNeu && biometricAvailable && !viewModel.savedPassword.isNullOrEmpty() &&
                viewModel.savedPasswordLogin != null,
        )
    }
    var passwordVisible by remember { mutableStateOf(false) }
    // The switch starts in the position matching whether the view model already has remembered
    // credentials.
    var rememberMe by remember { mutableStateOf(viewModel.hasRememberedCredentials) }
    var showResetDialog by remember { mutableStateOf(false) }
    // Only the first value comes from username here; onForgotPassword copies the current username
    // again each time the dialog opens.
    var resetEmail by remember { mutableStateOf(username) }
    var resetMessage by remember { mutableStateOf<String?>(null) }
    // Once true, the send button and the email field stay disabled until onForgotPassword resets
    // it for the next opening.
    var resetSent by remember { mutableStateOf(false) }

    // Keyed on Unit, so the collector starts once and lives as long as the screen is composed;
    // event types other than the two handled are ignored.
    LaunchedEffect(Unit) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is AuthEvent.NavigateToMain -> onNavigateToMain()
                is AuthEvent.ShowError -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }
    }

    // Runs once per entry into composition; while uiState.hasCheckedSession is false the loading
    // overlay stays up instead of the form.
    LaunchedEffect(Unit) {
        viewModel.checkExistingSession()
    }

    // The returned action is handed to the Google tile as its click callback.
    val googleSignIn = rememberGoogleSignInAction(viewModel, false)
    // Evaluated on every recomposition: BiometricManager must report BIOMETRIC_SUCCESS for weak
    // biometrics, and the remembered biometricAvailable must also be true.
    val canAuthenticate = BiometricManager.from(context)
        .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS &&
        biometricAvailable
    // Automatic biometric login needs all three: the view-model flag, saved credentials and a
    // device that can authenticate.
    val hasBiometric = viewModel.biometricEnabled && viewModel.hasSavedCredentials && canAuthenticate

    // Remembered flag that limits the automatic biometric attempt to one per composition of this
    // screen.
    var biometrieAutoVersucht by remember { mutableStateOf(false) }

    // Start the biometric login once, as soon as the session check has finished
    LaunchedEffect(hasBiometric, uiState.hasCheckedSession, uiState.isLoading) {
        // The effect restarts whenever one of its keys changes, so this guard is what keeps it to
        // one attempt. twoFactorPending is read but is not a key, so a change to it alone does not
        // rerun the effect.
        if (biometrieAutoVersucht || viewModel.kontoNeu || !hasBiometric || !uiState.hasCheckedSession ||
            uiState.isLoading || uiState.twoFactorPending
        ) {
            return@LaunchedEffect
        }
        // The flag is set before the delay, so if a key change cancels this run during the 300 ms,
        // later runs return at the guard and the prompt is not launched.
        biometrieAutoVersucht = true
        delay(300)
        // launchBiometricLogin takes a FragmentActivity, as the androidx biometric prompt is
        // hosted by one; if the context is not one, nothing is launched.
        val activity = context as? FragmentActivity
        if (activity != null) {
            viewModel.launchBiometricLogin(activity)
        }
    }

    // A non-null value shows the update dialog; dismissing it sets the value back to null.
    var updateInfo by remember { mutableStateOf<AppUpdateInfo?>(null) }

    // Background update check
    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition; a null result leaves the dialog hidden,
        // and any exception is only logged.
        try {
            val info = AppUpdateManager.checkForUpdate(context)
            if (info != null) {
                updateInfo = info
            }
        } catch (e: Exception) {
            Log.e("LoginScreen", "Update-Check fehlgeschlagen: ${e.message}")
        }
    }

    // Because the check runs only once, a dismissed dialog does not come back while this screen
    // stays composed.
    updateInfo?.let { info ->
        UpdateDialog(info, { updateInfo = null })
    }

    // Children are stacked in order, so the background is drawn first, the form above it and the
    // loading overlay on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        QuaririxBackground()

        // The form's condition is the exact negation of the overlay's, so the two crossfade; the
        // form leaves in 80 ms while the overlay takes 180 ms to fade out.
        AnimatedVisibility(
            visible = uiState.hasCheckedSession && !uiState.isLoading,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(tween(160)),
            exit = fadeOut(tween(80)),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                HeaderSection()
                // The biometric row in the card is shown when either the automatic path is
                // possible (hasBiometric) or a saved login can be unlocked (savedLoginAvailable).
                LoginCard(
                    username = username,
                    onUsernameChange = {
                        username = it
                        if (it != viewModel.savedPasswordLogin) {
                            // Any edit that differs from the saved login clears
                            // savedLoginAvailable, and nothing sets it back to true, so typing the
                            // saved login again does not restore it.
                            savedLoginAvailable = false
                        }
                    },
                    password = password,
                    onPasswordChange = { password = it },
                    passwordVisible = passwordVisible,
                    onTogglePasswordVisibility = { passwordVisible = !passwordVisible },
                    isLoading = uiState.isLoading,
                    error = uiState.error,
                    onLogin = { viewModel.login(username, password, rememberMe) },
                    onForgotPassword = {
                        resetEmail = username
                        resetMessage = null
                        resetSent = false
                        showResetDialog = true
                    },
                    onGuest = onNavigateToGuest,
                    onRegister = onNavigateToRegister,
                    onSocialApple = {},
                    onSocialGoogle = googleSignIn,
                    onBiometricLogin = {
                        val activity = context as? FragmentActivity
                        if (biometricAvailable && activity != null) {
                            // The manual tap only needs biometricAvailable and a FragmentActivity,
                            // not the stricter hasBiometric check used by the automatic launch.
                            viewModel.launchBiometricLogin(activity)
                        }
                    },
                    rememberMe = rememberMe,
                    onRememberMeChange = { rememberMe = it },
                    biometricAvailable = hasBiometric || savedLoginAvailable,
                    focusManager = focusManager,
                )
            }
        }

        AnimatedVisibility(
            visible = !uiState.hasCheckedSession || uiState.isLoading,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(tween(140)),
            exit = fadeOut(tween(180)),
        ) {
            QuariRixAuthLoadingOverlay()
        }
    }

    // The code dialog is shown on top of the screen while the view model reports a pending second
    // factor; submit, cancel and error clearing all go back to the view model.
    if (uiState.twoFactorPending) {
        TwoFactorLoginDialog(
            submitting = uiState.twoFactorSubmitting,
            invalid = uiState.twoFactorInvalid,
            error = uiState.twoFactorError,
            onClearError = { viewModel.clearTwoFactorError() },
            onSubmit = { viewModel.submitTwoFactorCode(it) },
            onCancel = { viewModel.cancelTwoFactor() },
        )
    }

    // Dialog state lives in the remembered reset fields above, which onForgotPassword resets
    // before setting showResetDialog.
    if (showResetDialog) {
        AlertDialog(
            onDismissRequest = { showResetDialog = false },
            confirmButton = {
                val emailMissing = stringResource(R.string.auth_reset_email_missing)
                TextButton(
                    onClick = {
                        if (resetEmail.isBlank()) {
                            // A blank entry, such as only spaces, shows the missing-email message
                            // and sends nothing.
                            resetMessage = emailMissing
                        } else {
                            resetMessage = null
                            resetSent = true
                            // The address is trimmed before sending; the callback writes a message
                            // only on failure, so a successful request leaves resetMessage null
                            // and the success text below can show.
                            viewModel.requestPasswordReset(resetEmail.trim()) { ok, msg -> if (!ok) resetMessage = msg }
                        }
                    },
                    enabled = !uiState.isLoading && !resetSent,
                ) {
                    Text(stringResource(R.string.auth_reset_send), color = wbElectricBlue, fontWeight = FontWeight.SemiBold)
                }
            },
            dismissButton = {
                TextButton(onClick = { showResetDialog = false }) {
                    Text(stringResource(R.string.auth_cancel), color = wbTextSecondary)
                }
            },
            title = {
                Text(stringResource(R.string.auth_reset_title), color = wbTextPrimary, fontWeight = FontWeight.SemiBold)
            },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Unlike the login fields, this one has no keyboard action and no password
                    // toggle, and it locks after a request is sent.
                    QuaririxInputField(
                        label = stringResource(R.string.auth_email_username),
                        value = resetEmail,
                        onValueChange = {
                            resetEmail = it
                            resetMessage = null
                        },
                        placeholder = "you@mail.example",
                        icon = Icons.Outlined.Person,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                        enabled = !resetSent,
                    )
                    // Local messages from validation or a failed request show in the danger colour
                    // above any status text.
                    resetMessage?.let { message ->
                        Text(message, color = bwDanger, fontSize = 12.sp)
                    }
                    // This shares uiState.error with the login form. Any error present after
                    // loading ends replaces the success text; a failed request shows only its
                    // message above.
                    if (resetSent && !uiState.isLoading && resetMessage == null) {
                        Text(uiState.error ?: stringResource(R.string.auth_reset_sent), color = wbTextSecondary, fontSize = 12.sp)
                    }
                }
            },
        )
    }
}

/**
 * Collects a two-factor code and reports it through onSubmit; the code and the backup-code mode
 * are remembered inside the dialog, so they start fresh each time the dialog enters composition.
 * All inputs and the cancel button are disabled while submitting.
 */
@Composable
private fun TwoFactorLoginDialog(
    submitting: Boolean,
    invalid: Boolean,
    error: String?,
    onClearError: () -> Unit,
    onSubmit: (String) -> Unit,
    onCancel: () -> Unit,
) {
    var code by remember { mutableStateOf("") }
    var useBackupCode by remember { mutableStateOf(false) }
    // Backup codes have 8 characters, app codes 6
    val maxLength = if (useBackupCode) 8 else 6
    // The confirm button and the keyboard Done action both require not submitting and a plausible
    // normalised code, and both submit the normalised form.
    val canSubmit = !submitting && isPlausibleTwoFactorCode(normalizeTwoFactorCode(code))

    // Tapping outside the dialog cancels only when no submission is running.
    AlertDialog(
        onDismissRequest = { if (!submitting) onCancel() },
        confirmButton = {
            TextButton(onClick = { onSubmit(normalizeTwoFactorCode(code)) }, enabled = canSubmit) {
                if (submitting) {
                    QuariRixLogoLoader(size = 18.dp)
                } else {
                    Text(stringResource(R.string.auth_2fa_confirm), color = wbElectricBlue, fontWeight = FontWeight.SemiBold)
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel, enabled = !submitting) {
                Text(stringResource(R.string.auth_cancel), color = wbTextSecondary)
            }
        },
        title = {
            Text(
                stringResource(R.string.auth_2fa_title),
                color = wbTextPrimary,
                fontWeight = FontWeight.SemiBold,
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(14.dp),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    stringResource(R.string.auth_2fa_description),
                    color = wbTextTertiary,
                    fontSize = 12.sp,
                    lineHeight = 17.sp,
                )
                val fieldColor = Color.White.copy(alpha = 0.06f)
                val fieldBorder = if (invalid) bwDanger.copy(alpha = 0.55f) else wbBorderSoft
                // Each edit keeps only letters and digits and cuts to maxLength, then clears any
                // shown error; for example, pasting "12 34-56" in app-code mode yields "123456",
                // and "1234567" becomes "123456". The keyboard switches to Ascii for backup codes
                // and NumberPassword for app codes.
                BasicTextField(
                    value = code,
                    onValueChange = {
                        code = it.filter { ch -> ch.isLetterOrDigit() }.take(maxLength)
                        onClearError()
                    },
                    enabled = !submitting,
                    singleLine = true,
                    textStyle = TextStyle(
                        color = wbTextPrimary,
                        fontSize = 20.sp,
                        letterSpacing = 8.sp,
                        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = if (useBackupCode) KeyboardType.Ascii else KeyboardType.NumberPassword,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { if (canSubmit) onSubmit(normalizeTwoFactorCode(code)) },
                    ),
                    cursorBrush = SolidColor(wbNeonBlue),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(fieldColor)
                        .border(1.dp, fieldBorder, RoundedCornerShape(14.dp))
                        .padding(horizontal = 12.dp, vertical = 14.dp),
                    decorationBox = { inner ->
                        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                            // The faint placeholder is drawn under the input only while the field
                            // is empty.
                            if (code.isEmpty()) {
                                Text("000000", color = wbTextTertiary.copy(alpha = 0.35f), fontSize = 20.sp, letterSpacing = 8.sp, textAlign = androidx.compose.ui.text.style.TextAlign.Center)
                            }
                            inner()
                        }
                    },
                )
                if (error != null) {
                    Text(error, color = bwDanger, fontSize = 12.sp)
                }
                // Switching modes clears the code because truncation only happens on the next
                // edit; an 8-character backup code would otherwise stay in place after switching
                // to the 6-character mode.
                TextButton(
                    onClick = {
                        useBackupCode = !useBackupCode
                        code = ""
                    },
                    enabled = !submitting,
                    contentPadding = PaddingValues(0.dp),
                ) {
                    Text(
                        stringResource(if (useBackupCode) R.string.auth_2fa_use_app_code else R.string.auth_2fa_use_backup_code),
                        color = wbElectricBlue,
                        fontSize = 12.sp,
                    )
                }
            }
        },
    )
}

/**
 * The nearly opaque black fill at alpha 0.94 hides the screen behind it while the large loader
 * runs.
 */
@Composable
internal fun QuariRixAuthLoadingOverlay() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(wbVoidBlack.copy(alpha = 0.94f)),
        contentAlignment = Alignment.Center,
    ) {
        QuariRixLogoLoader(size = 96.dp, showText = true)
    }
}

/**
 * Pulses the logo and its glow with one infinite transition; both values use the same 920 ms
 * reversing tween, so they grow and shrink together.
 */
@Composable
private fun QuariRixLogoLoader(
    size: Dp,
    showText: Boolean = false,
) {
    val transition = rememberInfiniteTransition(label = "quaririx-logo-loader")
    // The logo scales between 0.92 and 1.05 of its size.
    val scale by transition.animateFloat(
        initialValue = 0.92f,
        targetValue = 1.05f,
        animationSpec = infiniteRepeatable(animation = tween(920), repeatMode = RepeatMode.Reverse),
        label = "logo-scale",
    )
    // The inner glow alpha swings between 0.20 and 0.50, and the middle stop uses 0.35 of that,
    // giving 0.07 to 0.175.
    val glow by transition.animateFloat(
        initialValue = 0.20f,
        targetValue = 0.50f,
        animationSpec = infiniteRepeatable(animation = tween(920), repeatMode = RepeatMode.Reverse),
        label = "logo-glow",
    )

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(14.dp),
    ) {
        // The glow box is 1.35 times the logo size, for example 129.6dp for a 96dp logo, leaving
        // room for the halo and for the logo at 1.05 scale.
        Box(modifier = Modifier.size(size * 1.35f), contentAlignment = Alignment.Center) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(Brush.radialGradient(listOf(wbElectricBlue.copy(alpha = glow), wbNeonBlue.copy(alpha = glow * 0.35f), Color.Transparent))),
            )
            // graphicsLayer scaling comes last in the chain, so the pulse changes only how the
            // already clipped logo is drawn, not its layout size.
            Image(
                painter = painterResource(R.drawable.ic_quaririx_new),
                contentDescription = "QuariRix",
                modifier = Modifier
                    .size(size)
                    .weihnachtsMuetze()
                    .clip(CircleShape)
                    .graphicsLayer { scaleX = scale; scaleY = scale },
                contentScale = ContentScale.Fit,
            )
        }
        // The overlay passes showText = true; the login button and the dialog use the default
        // false and show only the logo.
        if (showText) {
            Text(
                "QUARIRIX",
                color = wbTextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 3.sp,
            )
        }
    }
}

/**
 * Fills the screen with the void black colour and two soft radial glows, one pushed 80dp above the
 * top centre and one 80dp below the bottom centre, so part of each falls outside the screen.
 */
@Composable
private fun QuaririxBackground() {
    Box(modifier = Modifier.fillMaxSize().background(wbVoidBlack), contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .size(560.dp)
                .align(Alignment.TopCenter)
                .offset(y = (-80).dp)
                .background(Brush.radialGradient(listOf(wbElectricBlue.copy(alpha = 0.20f), wbNeonBlue.copy(alpha = 0.09f), Color.Transparent))),
        )
        Box(
            modifier = Modifier
                .size(380.dp)
                .align(Alignment.BottomCenter)
                .offset(y = 80.dp)
                .background(Brush.radialGradient(listOf(wbNeonBlue.copy(alpha = 0.05f), Color.Transparent))),
        )
    }
}

/**
 * A labelled single-line text field with a leading icon, a placeholder and, for passwords, an
 * optional visibility toggle. The caller owns the value and the visibility flag; this composable
 * only reflects them and reports changes.
 */
@Composable
private fun QuaririxInputField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    icon: ImageVector,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isPassword: Boolean = false,
    passwordVisible: Boolean = false,
    onTogglePasswordVisibility: (() -> Unit)? = null,
    enabled: Boolean = true,
) {
    // Whether the field has text drives three things: the active border, the icon tint and whether
    // the placeholder is drawn.
    val hasValue = value.isNotEmpty()

    Column(verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
        Text(label, color = wbTextSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.5.sp)

        // Input is masked with PasswordVisualTransformation only when isPassword is true and
        // passwordVisible is false; the underlying value is never changed.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White.copy(alpha = 0.055f))
                .border(
                    1.dp,
                    if (hasValue) wbBorderActive.copy(alpha = 0.55f) else wbBorderSoft,
                    RoundedCornerShape(16.dp),
                ),
            enabled = enabled,
            textStyle = TextStyle(color = wbTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Normal),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = if (isPassword && !passwordVisible) PasswordVisualTransformation() else VisualTransformation.None,
            singleLine = true,
            cursorBrush = SolidColor(wbNeonBlue),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Icon(
                        icon,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = if (hasValue) wbNeonBlue else wbTextTertiary,
                    )
                    Box(modifier = Modifier.weight(1f)) {
                        // The placeholder and the inner text field share one Box, so the
                        // placeholder sits exactly where typed text will appear.
                        if (!hasValue) {
                            Text(placeholder, color = wbTextTertiary, fontSize = 15.sp)
                        }
                        innerTextField()
                    }
                    // The eye icon appears only when the field is a password field and a toggle
                    // callback was given, so a password field without the callback gets no toggle.
                    if (isPassword && onTogglePasswordVisibility != null) {
                        Icon(
                            if (passwordVisible) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .clickable(onClick = onTogglePasswordVisibility),
                            tint = wbTextTertiary,
                        )
                    }
                }
            },
        )
    }
}
