/*
 * Renders a modal bottom sheet for two-factor authentication, with content chosen by the enabled
 * flag. When 2FA is on, it shows a status header, optional backup codes and a masked password
 * field that gates the disable callback. When 2FA is off, it shows the QR code, an authenticator
 * link, the grouped secret and a six-digit code field that gates the verify callback. The
 * composable holds no state of its own: the caller supplies every value and receives edits and
 * actions through callbacks. Private helpers decode the data-URL QR image, copy text to the
 * clipboard flagged as sensitive, and launch the authenticator URI.
 */
package de.quaririx.app.ui.screens.profile

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import android.util.Base64
import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.TwoFASetupResponse
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwSuccess
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

/**
 * 2FA-Sheet: bei 2FA aktiv wird mit verdeckt eingegebenem Passwort deaktiviert;
 * bei 2FA inaktiv die QR-Einrichtung angeboten.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TwoFASheet(
    enabled: Boolean,
    setup: TwoFASetupResponse?,
    code: String,
    disablePassword: String,
    message: String?,
    isError: Boolean,
    backupCodes: List<String> = emptyList(),
    onCodeChange: (String) -> Unit,
    onDisablePasswordChange: (String) -> Unit,
    onVerify: () -> Unit,
    onDisable: () -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded = true makes the sheet open fully with no half-height stop, which
    // matters because the content below can be tall.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The context is read here during composition because the click lambdas run outside
    // composition and cannot read CompositionLocals; it is passed on to BackupCodesCard and the
    // helpers.
    val context = LocalContext.current
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = BwBackground,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // verticalScroll lets tall content scroll inside the sheet. The two padding calls add up
        // to 24dp on both sides and 40dp at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .padding(bottom = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (enabled) {
                Spacer(modifier = Modifier.height(16.dp))
                Icon(
                    imageVector = Icons.Filled.VerifiedUser,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = BwSuccess,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    stringResource(R.string.twofa_active),
                    color = BwSuccess,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    stringResource(R.string.twofa_active_body),
                    color = BwText2,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
                // The card appears only for a non-empty list, so callers that rely on the
                // emptyList default never see it.
                if (backupCodes.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(24.dp))
                    BackupCodesCard(backupCodes, context)
                }
                Spacer(modifier = Modifier.height(32.dp))
                // PasswordVisualTransformation only masks what is drawn; the caller still receives
                // and holds the raw password through onDisablePasswordChange.
                OutlinedTextField(
                    value = disablePassword,
                    onValueChange = onDisablePasswordChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Passwort") },
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = BwDanger,
                        unfocusedBorderColor = BwSurface,
                        cursorColor = BwDanger,
                    ),
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Enabled only if the password has at least one non-whitespace character, so "   "
                // keeps the button disabled; no other check happens here.
                AktionsKnopf(
                    onClick = onDisable,
                    enabled = disablePassword.isNotBlank(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = BwDanger.copy(alpha = 0.15f),
                        contentColor = BwDanger,
                    ),
                ) {}
            } else {
                Icon(
                    imageVector = Icons.Filled.Shield,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = BwAccent,
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    stringResource(R.string.twofa_setup_intro),
                    color = BwText2,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(20.dp))
                // With 2FA off and no setup yet, a spinner shows while message is null. Once a
                // message arrives, for example an error while loading setup, only that message is
                // shown.
                if (setup != null) {
                    // Keyed on qrUrl, so the Base64 and bitmap decoding runs once per distinct URL
                    // instead of on every recomposition; a new qrUrl triggers a fresh decode.
                    val qrBitmap = remember(setup.qrUrl) {
                        decodeLegacyQrBitmap(setup.qrUrl)
                    }
                    // A null result, from a non-data URL or an undecodable payload, skips the
                    // image and its spacer, while the URI button and secret below still render.
                    if (qrBitmap != null) {
                        // Modifier order matters: clip, then a BwText background, then 8dp
                        // padding, which leaves a light border inside the rounded 200dp box around
                        // the QR image.
                        Image(
                            bitmap = qrBitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier
                                .size(200.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(BwText)
                                .padding(8.dp),
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // The button appears only for a non-null authenticatorUri. The message is
                    // resolved here because stringResource is composable and cannot be called
                    // inside onClick.
                    setup.authenticatorUri?.let { uri ->
                        val noAuthMsg = stringResource(R.string.twofa_no_authenticator)
                        AktionsKnopf(
                            onClick = {
                                openAuthenticator(context, uri, noAuthMsg)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = BwAccent,
                                contentColor = BwText,
                            ),
                        ) {}
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // A blank secret hides the whole secret section, including the label and the
                    // copy button.
                    if (setup.secret.isNotBlank()) {
                        Text(
                            stringResource(R.string.twofa_secret_label),
                            modifier = Modifier.fillMaxWidth(),
                            color = BwText2,
                            fontSize = 12.sp,
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(12.dp))
                                .background(BwCard)
                                .padding(start = 16.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // weight(1f) gives the text the remaining width so the copy button
                            // keeps its size at the row end; SelectionContainer allows the secret
                            // to be selected by long press.
                            SelectionContainer(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = setup.secret.chunked(4).joinToString(" "),
                                    color = BwAccent,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily.Monospace,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                            // Resolved during composition for the same reason as noAuthMsg, since
                            // the click handler cannot call stringResource.
                            val copyMsg = stringResource(R.string.twofa_copied)
                            IconButton(onClick = {
                                copySensitive(context, "Acme 2FA", setup.secret)
                                Toast.makeText(context, copyMsg, Toast.LENGTH_SHORT).show()
                            }) {
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    // Starting from LocalTextStyle keeps every attribute not overridden here in
                    // line with the surrounding theme.
                    val codeStyle = LocalTextStyle.current.copy(
                        color = BwText,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace,
                        letterSpacing = 8.sp,
                        textAlign = TextAlign.Center,
                    )
                    // NumberPassword requests a numeric keyboard, but nothing here filters or
                    // masks the input; what ends up in code is decided by onCodeChange.
                    OutlinedTextField(
                        value = code,
                        onValueChange = onCodeChange,
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = codeStyle,
                        label = { Text("Code") },
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = BwAccent,
                            unfocusedBorderColor = BwSurface,
                            cursorColor = BwAccent,
                        ),
                        placeholder = { Text("000000") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    )
                    Spacer(modifier = Modifier.height(20.dp))

                    // Enabled only at exactly six characters: "12345" and "1234567" stay disabled,
                    // "123456" is enabled. Only length is checked here, not whether the characters
                    // are digits.
                    AktionsKnopf(
                        onClick = onVerify,
                        enabled = code.length == 6,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = BwAccent,
                            contentColor = BwText,
                            disabledContainerColor = BwSurface,
                            disabledContentColor = BwText2,
                        ),
                    ) {}
                } else if (message == null) {
                    // Kein Spinner, solange eine Ergebnis-Meldung angezeigt wird.
                    Spacer(modifier = Modifier.height(24.dp))
                    // Shown only while setup is null and no result message is present.
                    CircularProgressIndicator(color = BwAccent)
                }
            }

            // Placed outside the enabled branch so results show in both states; isError selects
            // the danger or success color.
            if (message != null) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    message,
                    color = if (isError) BwDanger else BwSuccess,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Shows the backup codes in a two-column grid with a button that copies them all to the clipboard.
 */
@Composable
private fun BackupCodesCard(
    backupCodes: List<String>,
    context: Context,
) {
    // Resolved during composition because it is used inside the onClick lambda below.
    val copiedMsg = stringResource(R.string.twofa_copied)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(BwCard)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.twofa_backup_title),
            color = BwText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            stringResource(R.string.twofa_backup_body),
            color = BwText2,
            fontSize = 13.sp,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // A single SelectionContainer around the whole grid lets one selection span several codes.
        SelectionContainer {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // chunked(2) builds rows of two, so five codes give [a,b], [c,d], [e]. Each code
                // gets weight 1f, which splits a full row in half.
                backupCodes.chunked(2).forEach { pair ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        pair.forEach { code ->
                            Text(
                                text = code,
                                modifier = Modifier.weight(1f),
                                color = BwAccent,
                                fontSize = 15.sp,
                                fontFamily = FontFamily.Monospace,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        // A lone last code gets a matching weighted spacer, so it fills only the
                        // left half and lines up with the column above instead of taking the full
                        // width.
                        if (pair.size == 1) Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Copies every code joined by newlines, one per line, under the same clip label as the
        // secret.
        OutlinedButton(
            onClick = {
                copySensitive(
                    context = context,
                    label = "Acme 2FA",
                    text = backupCodes.joinToString("\n"),
                )
                Toast.makeText(context, copiedMsg, Toast.LENGTH_SHORT).show()
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
        ) {
        }
    }
}

/** Kopiert 2FA-Daten in die Zwischenablage und markiert sie dem System als sensibel. */
private fun copySensitive(context: Context, label: String, text: String) {
    // The safe cast plus return makes the copy a silent no-op if no ClipboardManager is available.
    val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    // The label is the clip's description label; the copied content is only the text.
    val clip = ClipData.newPlainText(label, text)
    // The extras are set on the clip's description before setPrimaryClip, so the flag goes with
    // the clip. On older versions the clip is copied without it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // IS_SENSITIVE markiert den Inhalt ab Android 13 als sensibel.
        clip.description.extras = PersistableBundle().apply {
            putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
        }
    }
    // Replaces whatever clip is currently on the system clipboard.
    cm.setPrimaryClip(clip)
}

/**
 * Turns a data URL into a Bitmap, returning null rather than throwing.
 */
private fun decodeLegacyQrBitmap(dataUrl: String): Bitmap? {
    // Only data URLs are handled; any other value, such as an http URL, gives null and nothing is
    // fetched over the network.
    if (!dataUrl.startsWith("data:image", ignoreCase = true)) return null
    return try {
        // Takes everything after the first comma, so "data:image/png;base64,XXXX" yields "XXXX".
        // With no comma, substringAfter returns the whole string, which then usually fails to
        // decode.
        val b64 = dataUrl.substringAfter(",")
        // Base64.DEFAULT accepts line breaks in the payload and throws IllegalArgumentException on
        // invalid input, which the catch below turns into null.
        val bytes = Base64.decode(b64, Base64.DEFAULT)
        // decodeByteArray returns null when the bytes are not an image format it supports.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: Exception) {
        null
    }
}

/**
 * Öffnet die Authenticator-URI per ACTION_VIEW.
 * Meldet bei fehlender App per Toast statt still.
 */
private fun openAuthenticator(context: Context, uri: String, errorMsg: String) {
    // Uri.parse does not validate the string; a scheme no installed app handles shows up as
    // ActivityNotFoundException when startActivity is called.
    try {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an Activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Only ActivityNotFoundException is caught here; any other exception from startActivity
        // propagates to the caller.
        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
    }
}
