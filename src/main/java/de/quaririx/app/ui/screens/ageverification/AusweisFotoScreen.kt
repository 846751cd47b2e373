/*
 * Shows the age-verification status that the view model loads once, as a three-step checklist read
 * from the status's `fehlt` codes, its `verifiziert` flag and the review status. Only when nothing
 * is missing, nothing is verified and no review is pending does it offer a camera capture or a
 * gallery pick. Both results go through `uebernehmen`, which keeps the Uri and a small preview in
 * remembered state. Sending passes that Uri to `viewModel.senden`, and the send button is enabled
 * only with an image chosen, consent ticked and no send running. Private helpers draw notices,
 * cards and step rows in a fixed dark palette.
 */
package de.quaririx.app.ui.screens.ageverification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import java.io.File

/**
 * Ausweis-Foto-Verifizierung. Man sieht auf einen Blick, was für die
 * 18+-Freischaltung noch fehlt (Mail, Geburtsdatum, Ausweisbild), kann das
 * Bild aufnehmen oder aus der Galerie wählen und es zur Prüfung schicken.
 *
 * Das Bild verlässt das Gerät nur nach ausdrücklicher Zustimmungs-Checkbox.
 */
@Composable
fun AusweisFotoScreen(
    onBack: () -> Unit,
    viewModel: AusweisFotoViewModel = hiltViewModel(),
) {
    // Each new `ui` value recomposes the screen, so the branches below always follow the latest
    // loading, error, message and sending flags.
    val ui by viewModel.ui.collectAsState()
    val context = LocalContext.current

    // Tatsächlich gewähltes/aufgenommenes Bild + kleine Vorschau
    val gewaehlt = remember { mutableStateOf<Uri?>(null) }
    // Only `uebernehmen` writes this value; null means either that no image was picked yet or that
    // decoding gave nothing.
    val vorschau = remember { mutableStateOf<Bitmap?>(null) }
    // Einwilligung — ohne Häkchen kein Senden
    val zustimmung = remember { mutableStateOf(false) }
    // Uri für die Kamera-Aufnahme (FileProvider)
    val kameraUri = remember { mutableStateOf<Uri?>(null) }

    // Keyed on Unit, so `laden` runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.laden() }

    // TakePicture writes the photo into the Uri passed to `launch` and reports only a Boolean.
    // That is why the button stores the Uri in `kameraUri` before launching, so this callback
    // knows where the image went.
    val kamera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { gutgegangen ->
        if (gutgegangen) {
            // If no Uri was stored, a success result is dropped and the current selection stays
            // unchanged.
            val uri = kameraUri.value ?: return@rememberLauncherForActivityResult
            uebernehmen(gewaehlt, context, vorschau, uri)
        }
    }
    // PickVisualMedia yields null when the picker is cancelled, and then the earlier selection and
    // preview are kept.
    val galerie = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { uebernehmen(gewaehlt, context, vorschau, it) }
    }

    // statusBarsPadding and padding come after verticalScroll, so they sit inside the scrolled
    // content and move with it, while the background fills the full screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AwBg)
            .verticalScroll(rememberScrollState())
            .statusBarsPadding()
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // clickable comes before padding, so the 8dp vertical padding counts as part of the touch
        // area.
        Text(
            stringResource(R.string.awfoto_back),
            color = AwMuted, fontSize = 14.sp,
            modifier = Modifier.clickable { onBack() }.padding(vertical = 8.dp),
        )

        Text(stringResource(R.string.awfoto_title), color = AwText, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(
            stringResource(R.string.awfoto_intro),
            color = AwMuted, fontSize = 14.sp, modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
        )

        // Both notices can show at once, error first, and each is drawn whenever it is non-null,
        // whichever branch follows.
        ui.fehler?.let { Hinweis(it, AwBad) }
        ui.meldung?.let { Hinweis(it, AwGood) }

        // The spinner shows only while nothing is loaded yet. Once a status exists, a later reload
        // keeps the old content on screen. If loading ends with no status, only the header and
        // notices remain.
        if (ui.laden && ui.status == null) {
            Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AwPurple)
            }
        } else {
            val st = ui.status
            if (st != null) {
                // ── Statusliste ─────────────────────────────────────────
                val fehlt = st.fehlt
                // A step is done when its code is absent from `fehlt`. For example, `fehlt =
                // ["unter_18"]` gives mailOk true and gebOk false.
                val mailOk = !fehlt.contains("email_bestaetigen")
                val gebOk = !fehlt.contains("geburtsdatum") && !fehlt.contains("unter_18")

                Karte {
                    Schritt(
                        ok = mailOk,
                        titel = stringResource(R.string.awfoto_step_email),
                        detail = when {
                            mailOk -> stringResource(R.string.awfoto_confirmed)
                            else -> stringResource(R.string.awfoto_step_email_todo)
                        },
                    )
                    Schritt(
                        ok = gebOk,
                        titel = stringResource(R.string.awfoto_step_birthdate),
                        detail = when {
                            // `unter_18` is checked before `geburtsdatum`, so when both codes are
                            // present the under-18 text wins.
                            fehlt.contains("unter_18") -> stringResource(R.string.awfoto_under_18)
                            fehlt.contains("geburtsdatum") -> stringResource(R.string.awfoto_enter_birthdate)
                            else -> stringResource(R.string.awfoto_on_file)
                        },
                    )
                    // The photo step counts as done only by `verifiziert`. Any review status other
                    // than pending, rejected or expired, or no review at all, shows the
                    // not-submitted text.
                    Schritt(
                        ok = st.verifiziert,
                        titel = stringResource(R.string.awfoto_step_photo),
                        detail = when {
                            st.verifiziert -> stringResource(R.string.awfoto_checked)
                            st.pruefung?.status == "pending" -> stringResource(R.string.awfoto_pending)
                            // The rejection reason fills the format argument, and the no-reason
                            // string is used when `grund` is null.
                            st.pruefung?.status == "rejected" ->
                                stringResource(R.string.awfoto_rejected, st.pruefung.grund ?: stringResource(R.string.awfoto_no_reason))
                            st.pruefung?.status == "expired" -> stringResource(R.string.awfoto_expired)
                            else -> stringResource(R.string.awfoto_not_submitted)
                        },
                    )
                }

                when {
                    // Only the first matching branch runs, in the order verified, then pending,
                    // then missing steps. A pending review therefore hides the form even if
                    // `fehlt` is not empty, and the capture form appears only when none of the
                    // three applies.
                    st.verifiziert -> Hinweis(stringResource(R.string.awfoto_verified), AwGood)
                    st.pruefung?.status == "pending" ->
                        Hinweis(stringResource(R.string.awfoto_being_checked), AwWarn)
                    fehlt.isNotEmpty() ->
                        Hinweis(stringResource(R.string.awfoto_do_steps_first), AwWarn)
                    else -> {
                        // ── Bild aufnehmen / wählen ─────────────────────
                        Karte {
                            Text(stringResource(R.string.awfoto_howto_title), color = AwText, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                            Spacer(Modifier.height(6.dp))
                            Text(
                                stringResource(R.string.awfoto_howto_body),
                                color = AwText, fontSize = 14.sp,
                            )
                            Spacer(Modifier.height(8.dp))
                            Text(
                                stringResource(R.string.awfoto_cover_hint),
                                color = AwMuted, fontSize = 13.sp,
                            )
                            Spacer(Modifier.height(12.dp))
                            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                                // Each tap makes a new timestamped file under
                                // cacheDir/camera_uploads, where mkdirs does nothing if the folder
                                // exists. FileProvider.getUriForFile throws if no provider with
                                // the authority packageName + ".fileprovider" covers that
                                // directory.
                                AktionsKnopf(
                                    onClick = {
                                        val dir = File(context.cacheDir, "camera_uploads").apply { mkdirs() }
                                        val datei = File(dir, "ausweis-${System.currentTimeMillis()}.jpg")
                                        val uri = FileProvider.getUriForFile(
                                            context,
                                            context.packageName + ".fileprovider",
                                            datei,
                                        )
                                        kameraUri.value = uri
                                        kamera.launch(uri)
                                    },
                                    colors = ButtonDefaults.buttonColors(containerColor = AwPurple),
                                    modifier = Modifier.weight(1f).height(48.dp),
                                ) {
                                    // Label of the take-photo button
                                    Text(
                                        text = stringResource(R.string.awfoto_take_photo)
                                    )
                                }
                                // ImageOnly limits the picker to images. The two buttons both use
                                // weight(1f), so they split the row width evenly.
                                OutlinedButton(
                                    onClick = {
                                        galerie.launch(
                                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                                        )
                                    },
                                    modifier = Modifier.weight(1f).height(48.dp),
                                ) {
                                    // Label of the pick-from-gallery button
                                    Text(
                                        text = stringResource(R.string.awfoto_from_gallery),
                                        color = AwText
                                    )
                                }
                            }

                            // The preview appears only after `uebernehmen` has decoded a bitmap.
                            // It is scaled to the full card width.
                            vorschau.value?.let { bmp ->
                                Spacer(Modifier.height(12.dp))
                                Image(
                                    bitmap = bmp.asImageBitmap(),
                                    contentDescription = stringResource(R.string.awfoto_preview_desc),
                                    contentScale = ContentScale.FillWidth,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clip(RoundedCornerShape(10.dp)),
                                )
                            }

                            Spacer(Modifier.height(12.dp))
                            // A tap on the consent text toggles the flag through this row, and the
                            // checkbox sets the same state through onCheckedChange.
                            Row(
                                verticalAlignment = Alignment.Top,
                                modifier = Modifier.clickable { zustimmung.value = !zustimmung.value },
                            ) {
                                Checkbox(
                                    checked = zustimmung.value,
                                    onCheckedChange = { zustimmung.value = it },
                                    colors = CheckboxDefaults.colors(checkedColor = AwPurple),
                                )
                                Text(
                                    stringResource(R.string.awfoto_consent),
                                    color = AwText, fontSize = 13.sp,
                                    modifier = Modifier.padding(top = 12.dp),
                                )
                            }

                            Spacer(Modifier.height(12.dp))
                            // For example, with an image chosen, consent ticked and `ui.senden`
                            // true, the button stays disabled, which blocks a second send while
                            // one is running.
                            val absendbar = gewaehlt.value != null && zustimmung.value && !ui.senden
                            // The Uri is read again at click time, and the click does nothing when
                            // no image is chosen.
                            AktionsKnopf(
                                onClick = { gewaehlt.value?.let { viewModel.senden(it) } },
                                enabled = absendbar,
                                colors = ButtonDefaults.buttonColors(containerColor = AwPurple),
                                modifier = Modifier.fillMaxWidth().height(52.dp),
                            ) {
                                // While sending, a 20dp white spinner takes the label's place.
                                if (ui.senden) {
                                    CircularProgressIndicator(
                                        color = Color.White, strokeWidth = 2.dp,
                                        modifier = Modifier.size(20.dp),
                                    )
                                } else {
                                    Text(stringResource(R.string.awfoto_submit), fontWeight = FontWeight.SemiBold)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Stores the chosen Uri and replaces the preview. The Uri is set first, so a picked image can
 * still be sent even when no preview can be decoded. The preview is only for display, because
 * sending uses the Uri.
 */
private fun uebernehmen(
    gewaehlt: MutableState<Uri?>,
    context: Context,
    vorschau: MutableState<Bitmap?>,
    uri: Uri,
) {
    gewaehlt.value = uri
    // Verkleinerte Vorschau decodieren; Fehler ergeben keine Vorschau
    vorschau.value = runCatching {
        // A null stream, a decode failure or any exception in this block all leave `vorschau`
        // null, which clears any earlier preview. `use` closes the stream in every case.
        context.contentResolver.openInputStream(uri)?.use { stream ->
            val opt = BitmapFactory.Options().apply { inSampleSize = 4 }
            // decodeStream returns null for data it cannot decode, and that null becomes the
            // preview value.
            BitmapFactory.decodeStream(stream, null, opt)
        }
    }.getOrNull()
}

// ── Dark-Palette ──

private val AwBg = Color(0xFF0B0B14)
/**
 * These colors are private to this file. AwGood, AwWarn and AwBad also tint notices at 15% alpha
 * and color the step badges.
 */
private val AwCard = Color(0xFF151525)
private val AwText = Color(0xFFECECF5)
private val AwMuted = Color(0xFF9A9AB5)
private val AwPurple = Color(0xFF6C63FF)
private val AwGood = Color(0xFF2FBF71)
private val AwWarn = Color(0xFFF5A623)
private val AwBad = Color(0xFFE5484D)

/**
 * Draws a full-width notice: an outer 8dp vertical margin, then clipping to rounded corners, then
 * a 15% tint of `farbe` behind the text, then 12dp of inner padding.
 */
@Composable
private fun Hinweis(text: String, farbe: Color) {
    Text(
        text,
        color = AwText, fontSize = 14.sp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(farbe.copy(alpha = 0.15f))
            .padding(12.dp),
    )
}

/**
 * Wraps the caller's ColumnScope content in a rounded card, so the children stack vertically with
 * 16dp of inner padding.
 */
@Composable
private fun Karte(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(AwCard)
            .padding(16.dp),
        content = content,
    )
}

/**
 * Draws one checklist row: a colored badge whose color and symbol depend on `ok`, then the title
 * over the muted detail text.
 */
@Composable
private fun Schritt(ok: Boolean, titel: String, detail: String) {
    Row(verticalAlignment = Alignment.Top, modifier = Modifier.padding(vertical = 6.dp)) {
        // The corner radius of 12dp is half the 24dp size, so the badge is a circle.
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(if (ok) AwGood else AwBad),
            contentAlignment = Alignment.Center,
        ) {
            Text(if (ok) "✓" else "!", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(12.dp))
        Column {
            Text(titel, color = AwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(detail, color = AwMuted, fontSize = 13.sp)
        }
    }
}
