/*
 * Shows dialogs for an available update. In the first dialog, four remembered states hold the
 * progress percentage, a ready flag, an error text and a downloading flag. The confirm button
 * first starts ApkDownloadCoroutine and hands it those states. Once the ready flag is true, the
 * same button checks the install permission and then installs. For a mandatory update, dismiss
 * requests are ignored and no dismiss button is shown. The second dialog only shows the changelog
 * and leaves starting the update to its caller.
 */
package de.quaririx.app.update

import android.app.Activity
import android.view.WindowManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwDanger
import kotlinx.coroutines.launch

/**
 * Dialog fuer ein gefundenes Update: zeigt das Changelog, laedt die APK mit
 * Fortschritt herunter und oeffnet danach die Installation. Ein Pflicht-Update
 * laesst sich nicht wegklicken.
 */
@Composable
fun UpdateDialog(updateInfo: AppUpdateInfo, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Progress is a percentage from 0 to 100. It lives only while the dialog is composed, like the
    // other three states.
    val progress = remember { mutableIntStateOf(0) }
    val downloadReady = remember { mutableStateOf(false) }
    val errorMsg = remember { mutableStateOf("") }
    val isDownloading = remember { mutableStateOf(false) }

    // Bildschirm waehrend des Downloads anlassen.
    DisposableEffect(isDownloading.value) {
        // Only an Activity context has a window here; any other context gets no flag and a no-op
        // disposable. The effect is keyed on the downloading flag, so it is disposed and run again
        // each time that flag changes.
        val window = (context as? Activity)?.window
        if (isDownloading.value && window != null) {
            val flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            // Whether keep-screen-on was already set before the download is recorded and passed to
            // the disposable together with the window.
            val hadKeepScreenOn = (window.attributes.flags and flag) != 0
            window.addFlags(flag)
            KeepScreenOnDisposable(hadKeepScreenOn, window, flag)
        } else {
            NoOpDisposable()
        }
    }

    // A back press or outside tap closes the dialog only for an optional update and only while no
    // download is running.
    AlertDialog(
        onDismissRequest = { if (!updateInfo.mandatory && !isDownloading.value) onDismiss() },
        title = { Text(stringResource(R.string.updchk_available_title, updateInfo.versionName)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // A blank changelog falls back to the default text from the string resources.
                Text(updateInfo.changelog.ifBlank { stringResource(R.string.updchk_default_changelog) }, fontSize = 14.sp)
                if (isDownloading.value || downloadReady.value) {
                    // The indicator takes a fraction, so a progress of 42 becomes 0.42. It stays
                    // visible after the download so the finished bar remains on screen.
                    LinearProgressIndicator(
                        progress = { progress.intValue / 100f },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Text("${progress.intValue} %", fontSize = 12.sp)
                }
                // The error line appears only for a non-empty message. Starting a new download
                // clears it first.
                if (errorMsg.value.isNotEmpty()) {
                    Text(errorMsg.value, color = bwDanger, fontSize = 12.sp)
                }
            }
        },
        confirmButton = {
            AktionsKnopf(
                onClick = {
                    if (downloadReady.value) {
                        // Ohne Erlaubnis fuer unbekannte Apps erst die Einstellung oeffnen.
                        if (!AppUpdateManager.canInstallPackages(context)) {
                            // Without the permission, the button only opens the settings; the
                            // ready flag stays true, so pressing again after returning goes to the
                            // install.
                            AppUpdateManager.openInstallPermissionSettings(context)
                        } else {
                            scope.launch {
                                // A failed install writes its message into the error state. A
                                // throwable without a message becomes an empty string, which keeps
                                // the error line hidden.
                                runCatching { AppUpdateManager.installDownloadedApk(context, updateInfo) }
                                    .onFailure { errorMsg.value = it.message.orEmpty() }
                            }
                        }
                    } else {
                        errorMsg.value = ""
                        // The flag is set before the coroutine starts, so the button is disabled
                        // at once and a second tap cannot start another download.
                        isDownloading.value = true
                        scope.launch {
                            // The coroutine gets all four states and reports progress, readiness,
                            // errors and the end of the download only through them.
                            ApkDownloadCoroutine(context, updateInfo, progress, downloadReady, errorMsg, isDownloading)()
                        }
                    }
                },
                enabled = !isDownloading.value,
            ) { UpdateInstallLabel(downloadReady)(this) }
        },
        dismissButton = if (updateInfo.mandatory) null else {
            {
                // The later button is disabled while a download runs; a mandatory update has no
                // later button at all.
                TextButton(onClick = onDismiss, enabled = !isDownloading.value) { UpdateDialogLaterText() }
            }
        },
    )
}

/**
 * Hinweis auf ein verfuegbares Update, das der Aufrufer selbst startet ([onUpdate]).
 * Ein Pflicht-Update bietet kein Spaeter.
 */
@Composable
fun UpdateAvailableDialog(updateInfo: AppUpdateInfo, onUpdate: () -> Unit, onDismiss: () -> Unit) {
    // Has the same mandatory rules as UpdateDialog but no download state. The install label gets a
    // state that always stays false.
    AlertDialog(
        onDismissRequest = { if (!updateInfo.mandatory) onDismiss() },
        title = { Text(stringResource(R.string.updchk_available_title, updateInfo.versionName)) },
        text = { Text(updateInfo.changelog.ifBlank { stringResource(R.string.updchk_default_changelog) }, fontSize = 14.sp) },
        confirmButton = {
            AktionsKnopf(onClick = onUpdate) { UpdateInstallLabel(remember { mutableStateOf(false) })(this) }
        },
        dismissButton = if (updateInfo.mandatory) null else {
            {
                // Later only calls onDismiss; nothing is downloaded in this dialog.
                TextButton(onClick = onDismiss) { UpdateDialogLaterText() }
            }
        },
    )
}
