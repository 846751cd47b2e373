/*
 * Glue code for a direct-message chat screen. Small getters and setters read and write Compose
 * State and MutableState holders that the caller creates and passes in. Message-action handlers
 * first clear whichever message state opened them, then hand the message to a view model. Media
 * handlers send a picked URI either to the editor (through an editor-start state and a visibility
 * flag) or straight to the chat as an image part. The rest builds the bottom sheets for effects
 * and games and the card rows for invites and interactions, and applies the effect chosen in the
 * camera flow to the captured bitmap.
 */
package de.quaririx.app.ui.screens.chats

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.R
import de.quaririx.app.data.kamera.BeamEmpfaenger
import de.quaririx.app.data.kamera.Sendung
import de.quaririx.app.data.model.ChatEinstellungen
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmReaktion
import de.quaririx.app.data.tiefraum.Doppelstern
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.kamera.EditorStart
import de.quaririx.app.ui.kamera.KameraViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.BwGold
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.DMGameInvite
import de.quaririx.app.ui.theme.wbNeonBlue
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun ignoreText(text: String) {
}

/**
 * Writing value on a MutableState makes Compose recompose everything that read it; the setters and
 * getters below all rely on this and add no logic of their own.
 */
fun setFlag10(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Clears the state before calling melden, so whatever the state drives closes at once. The id
 * comes from the message argument, not from the state, so clearing first loses nothing.
 */
private fun reportMessageAndClose(model: DmErweiterungViewModel, message: DMMessage, state: MutableState<DMMessage?>, g: String) {
    setMessage40(state, null)
    model.melden(g, message.id)
}

private fun clearSelectedMessage(state: MutableState<DMMessage?>) {
    setMessage40(state, null)
}

private fun clearReportText(state: MutableState<String?>) {
    setString46(state, null)
}

/**
 * Hides the flag before running the callback, so the flag is already false when the callback runs,
 * even if the callback throws.
 */
private fun submitAndHide(function: (String) -> Unit, text: String, state: MutableState<Boolean>) {
    setFlag43(state, false)
    function(text)
}

/**
 * Linear search for the position of the first message whose id matches; index ends at -1 when the
 * iterator runs out. For example, with ids [5, 9, 12], messageId 12 gives index 2, while messageId
 * 3 gives -1 and shows the toast instead. The position is taken in uiState's messages list, so the
 * scroll lands on the message only when the list's items follow that order from index 0.
 */
private fun scrollToMessage(scope: CoroutineScope, context: Context, uiState: State<DMChatUiState>, listState: LazyListState, messageId: Int) {
    val iterator = getUiState4(uiState).messages.iterator()
    var index = 0
    while (true) {
        if (!iterator.hasNext()) {
            index = -1
            break
        }
        if (iterator.next().id == messageId) {
            break
        }
        index++
    }
    if (index >= 0) {
        // animateScrollToItem suspends, so it must run inside the given coroutine scope rather
        // than in this plain function.
        scope.launch { listState.animateScrollToItem(index) }
    } else {
        showToast(AppTexte, R.string.ce_nachricht_aelter, context = context)
    }
}

private fun hideFlag43(state: MutableState<Boolean>) {
    setFlag43(state, false)
}

private fun hideFlag7(state: MutableState<Boolean>) {
    setFlag7(state, false)
}

private fun hideFlag10(state: MutableState<Boolean>) {
    setFlag10(state, false)
}

private fun getText12(state: MutableState<String?>): String? {
    return state.value
}

private fun closeGame(model: DMChatViewModel) {
    model.closeGame()
}

fun setString13(state: MutableState<String?>, value: String?) {
    state.value = value
}

fun getFlag15(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setFlag16(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getFlag18(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setFlag19(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getSendungen(state: State<List<Sendung>>): List<Sendung> {
    return state.value
}

fun getReactions(state: State<Map<Int, List<DmReaktion>>>): Map<Int, List<DmReaktion>> {
    return state.value
}

fun getFlag22(state: State<Boolean>): Boolean {
    return state.value
}

fun getMessage23(state: State<DMMessage>): DMMessage {
    return state.value
}

fun getSettings24(state: State<ChatEinstellungen>): ChatEinstellungen {
    return state.value
}

fun getKatalog25(state: State<EditorKatalog>): EditorKatalog {
    return state.value
}

private fun getFlag27(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setFlag28(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun ignoreText2(text: String) {
}

private fun getEditorStart30(state: MutableState<EditorStart?>): EditorStart? {
    return state.value
}

fun setEditorStart31(state: MutableState<EditorStart?>, start: EditorStart?) {
    state.value = start
}

private fun getMessage33(state: MutableState<DMMessage?>): DMMessage? {
    return state.value
}

fun setMessage34(state: MutableState<DMMessage?>, message: DMMessage?) {
    state.value = message
}

private fun getMessage36(state: MutableState<DMMessage?>): DMMessage? {
    return state.value
}

private fun setMessage37(state: MutableState<DMMessage?>, message: DMMessage?) {
    state.value = message
}

private fun getMessage39(state: MutableState<DMMessage?>): DMMessage? {
    return state.value
}

/**
 * Snapshot of the chat UI state; scrollToMessage reads its messages list through this.
 */
fun getUiState4(state: State<DMChatUiState>): DMChatUiState {
    return state.value
}

private fun setMessage40(state: MutableState<DMMessage?>, message: DMMessage?) {
    state.value = message
}

private fun getFlag42(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setFlag43(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getString45(state: MutableState<String?>): String? {
    return state.value
}

fun setString46(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun getBeamList47(state: State<List<BeamEmpfaenger>>): List<BeamEmpfaenger> {
    return state.value
}

private fun getFlag48(state: State<Boolean>): Boolean {
    return state.value
}

fun getDoppelstern50(state: State<Doppelstern>): Doppelstern {
    return state.value
}

fun getMap51(state: State<Map<String, Long>>): Map<String, Long> {
    return state.value
}

/**
 * A null uri does nothing. The MIME type comes from the content resolver, and a null type counts
 * as the empty string, so it falls to the image branch. For example, "video/mp4" starts the video
 * copy, while "image/jpeg" or an unknown type opens the editor on the image.
 */
internal fun onMediaPicked(context: Context, scope: CoroutineScope, editorStart: MutableState<EditorStart?>, showEditor: MutableState<Boolean>, uri: Uri?) {
    if (uri != null) {
        val type = context.contentResolver.getType(uri)
        if ((type ?: "").startsWith("video")) {
            // The video copy runs in a coroutine, so this handler returns before the editor state
            // is set.
            scope.launch { kopiereMedienVideo(context, uri, editorStart, showEditor) }
        } else {
            // The start value is set before the editor flag, so the editor never shows with a
            // stale start.
            setEditorStart31(editorStart, EditorStart.Bild(uri))
            setFlag28(showEditor, true)
        }
    }
}

private fun onMediaClicked(model: DMChatViewModel, disabled: Boolean, context: Context, editorStart: MutableState<EditorStart?>, showEditor: MutableState<Boolean>) {
    // Opens the editor with no start (empty) only when there is a partner id above zero and the
    // caller does not mark the action disabled; otherwise only a toast appears.
    if (model.partnerUserId > 0 && !disabled) {
        setEditorStart31(editorStart, null)
        setFlag28(showEditor, true)
    } else {
        showToast(AppTexte, R.string.dmchatvm_media_unavailable, context = context)
    }
}

private fun getFlag6(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun sendPickedImage(context: Context, model: DMChatViewModel, uri: Uri?) {
    if (uri != null) {
        // runCatching captures any exception from building the part. The two checks that follow
        // make sure a success sends the image and a failure shows the toast, never both.
        val result: Result<MultipartBody.Part> = runCatching { toDmImagePart(context, uri) }
        result.getOrNull()?.let { model.sendImage(it) }
        if (result.isFailure) {
            showToast(AppTexte, R.string.dmchat_image_open_failed, context = context)
        }
    }
}

internal fun sendCameraImage(model: DMChatViewModel, bitmap: Bitmap?) {
    if (bitmap != null) {
        // Unlike sendPickedImage, this conversion is not wrapped, so any exception reaches the
        // caller. The millisecond timestamp makes each file name distinct per capture time.
        model.sendImage(toDmImagePart(bitmap, "dm_camera_${System.currentTimeMillis()}.jpg"))
    }
}

fun setFlag7(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun onCameraResult(model: DMChatViewModel, state: MutableState<String?>, result: ActivityResult) {
    // -1 is Activity.RESULT_OK
    if (result.resultCode == -1) {
        // Only a Bitmap stored under the "data" extra is used; any other value or no extras means
        // nothing is sent.
        val obj = result.data?.extras?.get("data")
        var bitmap = if (obj is Bitmap) obj else null
        if (bitmap != null) {
            // The state holds the effect name chosen beforehand; withDmEffect applies it, or the
            // raw bitmap is sent when no effect is set.
            val effect = getText12(state)
            if (effect != null) {
                bitmap = withDmEffect(bitmap, effect) ?: bitmap
            }
            // The file name prefix records whether an effect was applied, for example
            // dm_effect_<millis>.jpg versus dm_front_<millis>.jpg.
            model.sendImage(toDmImagePart(bitmap, "${if (effect != null) "dm_effect" else "dm_front"}_${System.currentTimeMillis()}.jpg"))
        }
        
        // The effect is cleared only after a RESULT_OK result, whether or not a bitmap came back;
        // any other result code leaves the chosen effect in the state.
        setString13(state, null)
    }
}

private fun hideFlag19(state: MutableState<Boolean>) {
    setFlag19(state, false)
}

/**
 * Hides the editor and drops its start value, so the next open through onMediaClicked starts empty
 * unless a start is set again.
 */
private fun resetFlags(showEditor: MutableState<Boolean>, editorStart: MutableState<EditorStart?>) {
    setFlag28(showEditor, false)
    setEditorStart31(editorStart, null)
}

private fun getFlag9(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * The state written through setMessage34 is the one that reply, react, copy, forward and
 * clearMessage92 all clear before they act.
 */
private fun reactToMessage(model: DmErweiterungViewModel, message: DMMessage, state: MutableState<DMMessage?>, e: String) {
    setMessage34(state, null)
    model.reagieren(message, e)
}

private fun replyToMessage(model: DmErweiterungViewModel, message: DMMessage, state: MutableState<DMMessage?>) {
    setMessage34(state, null)
    model.antworten(message)
}

/**
 * Moves the message from the selection state into the forward state and asks the camera view model
 * to load contacts. forwardMessage or clearMessage97 later clears the forward state.
 */
private fun forwardContacts(model: KameraViewModel, message: DMMessage, selectedState: MutableState<DMMessage?>, forwardState: MutableState<DMMessage?>) {
    setMessage34(selectedState, null)
    model.ladeKontakte()
    setMessage37(forwardState, message)
}

private fun copyMessage(context: Context, message: DMMessage, state: MutableState<DMMessage?>) {
    setMessage34(state, null)
    // getSystemService may return null; the toast is shown either way, even when nothing was
    // copied.
    val clipboardManager = context.getSystemService(ClipboardManager::class.java)
    if (clipboardManager != null) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("QuariRix", message.displayText))
    }
    showToast(AppTexte, R.string.dm_kopiert, context = context)
}

/**
 * Moves the message from the selection state into the state written by setMessage40, the same
 * state that reportMessageAndClose and clearSelectedMessage later clear.
 */
private fun editMessage(message: DMMessage, selectedState: MutableState<DMMessage?>, reportState: MutableState<DMMessage?>) {
    setMessage34(selectedState, null)
    setMessage40(reportState, message)
}

private fun clearMessage92(state: MutableState<DMMessage?>) {
    setMessage34(state, null)
}

/**
 * Clears the forward state first, then passes the message and the given list to weiterleiten.
 */
private fun forwardMessage(model: DmErweiterungViewModel, message: DMMessage, state: MutableState<DMMessage?>, l: List<BeamEmpfaenger>) {
    setMessage37(state, null)
    model.weiterleiten(message, l)
}

private fun clearMessage97(state: MutableState<DMMessage?>) {
    setMessage37(state, null)
}

/**
 * Tapping a row reports its effect through onEffectSelected, while the row's button reports it
 * through onEffectConfirmed. The two are separate callbacks.
 */
@Composable
internal fun DmEffectSheet(
    onEffectSelected: (String) -> Unit,
    onEffectConfirmed: (String) -> Unit,
) {
    // These names must match the cases in withDmEffect exactly; any other string makes it return
    // the bitmap unchanged.
    val effects = listOf("Wave Glow", "Clean Portrait", "Neon Edge", "Studio Soft")
    Column(
        Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.dmchat_effects), color = BwText, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
        Text(
            stringResource(R.string.dmchat_effects_hint),
            color = BwText2,
            fontSize = 12.sp,
        )
        effects.forEach { effect ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(BwSurface)
                    .clickable { onEffectSelected(effect) }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.AutoFixHigh, contentDescription = null, tint = BwGold)
                Column(Modifier.weight(1f)) {
                    Text(effect, color = BwText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(
                        stringResource(R.string.dmchat_photo_with_effect),
                        color = BwText2,
                        fontSize = 11.sp,
                    )
                }
                TextButton(onClick = { onEffectConfirmed(effect) }) { Text("Anwenden") }
            }
        }
    }
}

/**
 * A 32 dp circular header button whose whole circle takes the click, with a 16 dp centred icon.
 */
@Composable
internal fun DmKopfKnopf(icon: ImageVector, contentDescription: String?, tint: Color, background: Color, onClick: () -> Unit) {
    Box(
        Modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(background)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription, modifier = Modifier.size(16.dp), tint = tint)
    }
}

@Composable
internal fun DmGameSheet(onPick: (DmGameOption) -> Unit) {
    // The list is rebuilt on each recomposition, so the descriptions follow the current locale.
    // onPick receives the whole option, and each row shows its title and subtitle.
    val games = listOf(
        DmGameOption("Tic Tac Toe", "tic_tac_toe", stringResource(R.string.dmchat_game_ttt_desc)),
        DmGameOption("4 Gewinnt", "connect_four", stringResource(R.string.dmchat_game_c4_desc)),
        DmGameOption("Draw Guess", "draw_guess", stringResource(R.string.dmchat_game_draw_desc)),
        DmGameOption("Word Blitz", "word_blitz", stringResource(R.string.dmchat_game_word_desc)),
        DmGameOption("Emoji Guess", "emoji_guess", stringResource(R.string.dmchat_game_emoji_desc)),
    )
    Column(
        Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.dmchat_tool_games), color = bwText, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
        Text(stringResource(R.string.dmchat_games_hint), color = bwText2, fontSize = 12.sp)
        // Every row is clickable as a whole; the "Start" text is only a label with no click
        // handler of its own.
        for (game in games) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFF7C4DFF).copy(alpha = 0.12f))
                    .clickable { onPick(game) }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Default.SportsEsports, null, tint = Color(0xFFB79CFF))
                Column(Modifier.weight(1f)) {
                    Text(game.title, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(game.subtitle, color = bwText2, fontSize = 11.sp)
                }
                Text("Start", color = Color(0xFFB79CFF), fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * With a null invite the card shows fallbackTitle and the old-invite subtitle, and the play button
 * is disabled.
 */
@Composable
internal fun GameInviteMessageCard(invite: DMGameInvite?, fallbackTitle: String, onOpen: (DMGameInvite) -> Unit) {
        val violet = Color(0xFF7C4DFF)
        DmKartenZeile(
            violet, Icons.Default.SportsEsports, Color(0xFFB79CFF), invite?.title ?: fallbackTitle,
            stringResource(if (invite != null) R.string.dmchat_playable_together else R.string.dmchat_old_invite)
        ) {
            // Remembered per invite and onOpen, so the click lambda is rebuilt when either one
            // changes; the null check inside still guards the call.
            val openInvite = remember(invite, onOpen) { { if (invite != null) onOpen(invite) } }
            TextButton(
                onClick = openInvite,
                enabled = invite != null,
                colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFB79CFF))
            ) { DMChatPlayLabel(this) }
        }
}

/**
 * Uses one accent colour for both the card tint and the icon tint, and shows no trailing content.
 */
@Composable
internal fun InteractionMessageCard(
    icon: ImageVector,
    title: String,
    subtitle: String,
    accent: Color = wbNeonBlue
) = DmKartenZeile(accent, icon, accent, title, subtitle)

/**
 * Row of the chat's invite and interaction cards: [farbe] tints the card (alpha 0.12) and the icon
 * circle (alpha 0.20); weight(1f) gives the text column all width left beside the icon, pushing
 * [ende] (if any) to the end.
 */
@Composable
private fun DmKartenZeile(
    farbe: Color, icon: ImageVector, iconFarbe: Color, title: String, subtitle: String,
    ende: @Composable RowScope.() -> Unit = {}
) {
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(farbe.copy(0.12f))
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Box(
            Modifier.size(38.dp).clip(CircleShape).background(farbe.copy(0.20f)),
            Alignment.Center
        ) {
            Icon(icon, null, Modifier.size(20.dp), tint = iconFarbe)
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(title, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(subtitle, color = bwText2, fontSize = 11.sp)
        }
        ende()
    }
}

// Applies a named colour-filter preset to a copy of the bitmap; unknown names return the original.
private fun withDmEffect(bitmap: Bitmap, effect: String): Bitmap {
    // The copy is mutable and ARGB_8888 so a Canvas can draw into it; the source bitmap is never
    // modified.
    val output = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    val canvas = android.graphics.Canvas(output)
    val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
    val matrix = android.graphics.ColorMatrix()
    // A ColorMatrix is 4×5, row-major: each output channel equals its row dotted with (R, G, B, A,
    // 1), and results are clamped to 0–255. The alpha row in each preset passes alpha through
    // unchanged.
    when (effect) {
        "Wave Glow" -> matrix.set(floatArrayOf(0.95f,0f,0.16f,0f,8f, 0.08f,1.03f,0.2f,0f,6f, 0.1f,0.22f,1.18f,0f,18f, 0f,0f,0f,1f,0f))
        "Neon Edge" -> matrix.set(floatArrayOf(0.72f,0.22f,0.22f,0f,0f, 0.12f,0.92f,0.3f,0f,4f, 0.26f,0.18f,1.42f,0f,22f, 0f,0f,0f,1f,0f))
        "Clean Portrait" -> {
            // setSaturation resets the matrix first; postConcat then applies the scale-and-offset
            // after it. A grey pixel of 100 stays 100 through the saturation step, then becomes
            // 100 × 1.05 + 6 = 111.
            matrix.setSaturation(0.92f)
            matrix.postConcat(android.graphics.ColorMatrix(floatArrayOf(1.05f,0f,0f,0f,6f, 0f,1.05f,0f,0f,6f, 0f,0f,1.05f,0f,6f, 0f,0f,0f,1f,0f)))
        }
        "Studio Soft" -> matrix.setSaturation(0.78f)
        else -> return bitmap
    }
    // The filter acts at draw time. Drawing the original at (0, 0) onto the same-size copy covers
    // every pixel, so the output holds only filtered colours.
    paint.colorFilter = android.graphics.ColorMatrixColorFilter(matrix)
    canvas.drawBitmap(bitmap, 0f, 0f, paint)
    return output
}
