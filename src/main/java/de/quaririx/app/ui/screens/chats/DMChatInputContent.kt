/*
 * Renders the chat's bottom input area from the current DMChatUiState: a blocked bar when input is
 * locked, otherwise an optional reply strip above the ChatInputBar. Content reads uiState and
 * antwortAuf on each recomposition. The input bar's callbacks write back through the view model,
 * erw, the activity-result launchers and the sheet and dialog flags. A pending quote with
 * non-empty text outside the Vela chat is sent through erw.sendeAntwort; everything else goes
 * through viewModel.sendMessage.
 */
package de.quaririx.app.ui.screens.chats

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import de.quaririx.app.data.model.DMMessage

/**
 * Eingabebereich unten im Chat: je nach Block-Status gesperrte Leiste oder
 * reguläre [ChatInputBar] samt Antwort-Leiste.
 */
internal class DMChatInputContent(
    private val username: String,
    private val uiState: State<DMChatUiState>,
    private val showBlockDialog: MutableState<Boolean>,
    private val viewModel: DMChatViewModel,
    private val antwortAuf: State<DMMessage?>,
    private val isVelaChat: Boolean,
    private val erw: DmErweiterungViewModel,
    private val imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val medienWahl: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val wavekameraOeffnen: () -> Unit,
    private val cameraLauncher: ManagedActivityResultLauncher<Void?, android.graphics.Bitmap?>,
    private val frontCameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val showEffectSheet: MutableState<Boolean>,
    private val showGameSheet: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // Delegating to uiState means each recomposition sees the latest state.
        val state by uiState
        // eingabeGesperrt decides the whole layout; ichBlockiere, blockAktionLaeuft and the dialog
        // flag are used only in this branch.
        if (state.eingabeGesperrt) {
            BlockedInputBar(
                state.ichBlockiere,
                username,
                state.blockAktionLaeuft,
                { showBlockDialog.value = true }
            )
        } else {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val antwort = antwortAuf.value
                // The reply strip appears only while a message is pending as the quote; cancelling
                // clears it through erw.antworten(null).
                if (antwort != null) {
                    DmAntwortLeiste(
                        nachricht = antwort,
                        onAbbrechen = { erw.antworten(null) }
                    )
                }
                ChatInputBar(
                    text = state.messageText,
                    onTextChange = { viewModel.updateMessageText(it) },
                    onSend = {
                        // Mit Zitat als Antwort senden, sonst als normale Nachricht
                        val zitat = antwortAuf.value
                        val text = state.messageText.trim()
                        if (zitat != null && text.isNotEmpty() && !isVelaChat) {
                            // The field is cleared before sendeAntwort runs; on failure the
                            // trimmed text is restored and the error is shown, and on success the
                            // returned message is appended.
                            viewModel.updateMessageText("")
                            erw.sendeAntwort(text,
                                { new -> viewModel.anhaengen(new) },
                                { ex -> viewModel.updateMessageText(text); viewModel.fehlerAnzeigen(ex) })
                        } else viewModel.sendMessage()
                    },
                    onAttach = { imagePickerLauncher.launch("image/*") },
                    onGalerie = {
                        medienWahl.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                        )
                    },
                    onWavekamera = wavekameraOeffnen,
                    onKamera = { cameraLauncher.launch(null) },
                    onFrontkamera = { frontCameraLauncher.launch(frontCameraIntent()) },
                    onOpenEffects = { showEffectSheet.value = true },
                    onOpenGame = { showGameSheet.value = true },
                    onWaveBeam = { viewModel.sendBeam() },
                    onSendVoice = { datei, sekunden -> viewModel.sendVoice(datei, sekunden) },
                    isSending = state.isSending
                )
            }
        }
    }
}
