/*
 * Renders the own profile's QR sheet from the ProfileUiState passed in and reports retry and
 * dismiss back through the two callbacks. Under the title, at most one of three states is drawn,
 * checked in order: a spinner, an error with a retry button, or the QR content. The QR image is
 * decoded from an embedded base64 PNG when possible and otherwise loaded from an https URL. The
 * share button hands the profile link to the system share chooser.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

/**
 * Sheet of the own profile's QR code: the code as an image, the name and the profile link, and a
 * button that shares the link. The view model loads the QR while the sheet is open.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProfileShareSheet(
    state: ProfileUiState,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = BwBackground) {
        Column(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            ProfileShareSheetTitle.invoke()
            val qr = state.profileQr
            val fehler = state.profileQrError
            // The order of the branches decides what wins. Loading hides any error or QR that is
            // also set, and an error hides any QR. When none of the branches matches, only the
            // title is shown.
            when {
                state.profileQrLoading -> CircularProgressIndicator(color = BwAccent)
                fehler != null -> {
                    Text(fehler, color = BwDanger, fontSize = 13.sp)
                    TextButton(onClick = onRetry) { Text(stringResource(R.string.profscr_refresh)) }
                }
                qr != null -> {
                    // The embedded PNG is used first; without it the PNG URL is loaded.
                    val bild = remember(qr.qrPngDataUri) {
                        // Takes the text after the first "base64," marker. A URI without that
                        // marker gives an empty string, and takeIf turns it into null, so no
                        // decode is tried. Because remember is keyed on the URI, the decode runs
                        // again only when the URI changes.
                        qr.qrPngDataUri.substringAfter("base64,", "").takeIf { it.isNotBlank() }?.let { daten ->
                            runCatching {
                                // runCatching turns a malformed base64 payload into null.
                                // decodeByteArray returns null for bytes that are not an image. In
                                // either case bild ends up null and the URL fallback below is
                                // tried.
                                val bytes = Base64.decode(daten, Base64.DEFAULT)
                                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                            }.getOrNull()
                        }
                    }
                    Box(
                        modifier = Modifier.size(220.dp).clip(RoundedCornerShape(16.dp)).background(Color.White).padding(12.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (bild != null) {
                            Image(bitmap = bild, contentDescription = stringResource(R.string.profscr_profile_qr))
                        } else if (qr.qrPngUrl.startsWith("https://")) {
                            AsyncImage(model = qr.qrPngUrl, contentDescription = stringResource(R.string.profscr_profile_qr))
                        }
                    }
                    // Falls back to username when displayName is empty or only whitespace.
                    Text(qr.displayName.ifBlank { qr.username }, color = BwText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    // The link text and the share button appear only when profileUrl has non-blank
                    // content, so an empty link is never offered for sharing.
                    if (qr.profileUrl.isNotBlank()) {
                        Text(qr.profileUrl, color = BwText2, fontSize = 12.sp)
                        AktionsKnopf(
                            onClick = {
                                val send = Intent(Intent.ACTION_SEND).apply {
                                    // The link is sent as plain text in EXTRA_TEXT, and the
                                    // chooser below is created with a null title.
                                    type = "text/plain"
                                    putExtra(Intent.EXTRA_TEXT, qr.profileUrl)
                                }
                                runCatching {
                                    // FLAG_ACTIVITY_NEW_TASK lets the launch go ahead even when
                                    // the context is not an Activity. Any exception from
                                    // startActivity is discarded, so a failed launch leaves the
                                    // sheet as it was.
                                    context.startActivity(
                                        Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                    )
                                }
                            },
                            modifier = Modifier.fillMaxWidth().height(46.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = BwAccent),
                        ) { Text(stringResource(R.string.profscr_share), fontWeight = FontWeight.Bold) }
                    }
                }
            }
        }
    }
}
