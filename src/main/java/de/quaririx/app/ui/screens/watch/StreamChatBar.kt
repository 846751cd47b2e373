/*
 * Renders the chat input bar of the watch screen, which slides and fades in and out, and hands
 * finished messages to the caller. StreamChatBar only animates visibility and keys the content on
 * initialText. StreamChatBarContent owns the remembered TextFieldValue and the emote-strip toggle.
 * Typing and emote taps both write into that single textFieldValue, and the send button passes the
 * trimmed text to onSend and then calls onDismiss. The content leaves composition once the exit
 * animation ends, so each new show starts with fresh text, a closed strip, and a new focus and
 * keyboard request.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.EmojiEmotions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.WBFein
import de.quaririx.app.ui.theme.WBFeinAccentCircle
import de.quaririx.app.ui.theme.WBFeinIconButton
import de.quaririx.app.ui.screens.shared.untenFreiMitTastatur

/**
 * Chat-Leiste im Fein-Stil: Schliessen-Knopf, optionaler Emote-Smiley,
 * Eingabefeld mit Akzent-Kreis-Senden-Knopf und optionale Aktion rechts.
 * Beim Ein- und Ausblenden gleitet die Leiste um ihre halbe Hoehe.
 */
@Composable
fun StreamChatBar(
    visible: Boolean,
    modifier: Modifier = Modifier,
    onSend: (String) -> Unit,
    onDismiss: () -> Unit,
    placeholder: String = stringResource(R.string.chatbar_placeholder),
    /** Vorbelegter Text beim Oeffnen, der Cursor steht am Ende. Standard: leer. */
    initialText: String = "",
    /**
     * Emotes fuer den horizontalen Streifen ueber der Eingabe, den der
     * Smiley ein- und ausblendet. Leer = kein Emote-Smiley.
     */
    emotes: List<String> = emptyList(),
    /** Optionale Aktion rechts von der Eingabe, in derselben Leiste. */
    rechts: (@Composable RowScope.() -> Unit)? = null,
) {
    // The offset lambdas receive the full measured height. A bar 120px tall therefore enters from
    // 60px below its resting place and leaves toward the same point while fading.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it / 2 }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it / 2 }) + fadeOut(),
    ) {
        // Ein neuer Anfangstext setzt den Eingabezustand neu auf.
        key(initialText) {
            StreamChatBarContent(
                onSend = onSend,
                onDismiss = onDismiss,
                placeholder = placeholder,
                initialText = initialText,
                emotes = emotes,
                rechts = rechts,
            )
        }
    }
}

/**
 * Holds all input state for one showing of the bar. It is recreated whenever the outer key changes
 * or the bar is shown again after hiding.
 */
@Composable
private fun StreamChatBarContent(
    onSend: (String) -> Unit,
    onDismiss: () -> Unit,
    placeholder: String,
    initialText: String = "",
    emotes: List<String> = emptyList(),
    rechts: (@Composable RowScope.() -> Unit)? = null,
) {
    val fein = WBFein
    // Rechter Innenabstand nur, wenn eine Aktion rechts sitzt.
    val rundenEndInset = if (rechts != null) {
        fein.watchInputEnd
    } else {
        0.dp
    }
    // Remembered without keys, so a changed initialText alone would be ignored here; the outer key
    // handles that. For "abc" the cursor starts at TextRange(3), after the last character.
    var textFieldValue by remember {
        mutableStateOf(TextFieldValue(initialText, TextRange(initialText.length)))
    }
    var emoteOpen by remember { mutableStateOf(false) }
    // Attached to the BasicTextField below, so the LaunchedEffect can move focus into it.
    val focusRequester = remember { FocusRequester() }
    // May be null when no keyboard controller is available, hence the safe calls wherever it is
    // used.
    val keyboard = LocalSoftwareKeyboardController.current

    // Beim Oeffnen direkt fokussieren und die Tastatur zeigen.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboard?.show()
    }

    val einhaengung = RoundedCornerShape(fein.inputRadius)
    // Read freshly on each recomposition. It drives the placeholder, the enabled state and the
    // alpha of the send button, and the text that zuVorschlagen sends.
    val einhaengungsText = textFieldValue.annotatedString.text
    // Senden: getrimmten Text abgeben, Feld leeren, Tastatur schliessen.
    val zuVorschlagen: () -> Unit = {
        val prisoe = einhaengungsText.trim()
        if (prisoe.isNotBlank()) {
            // Whitespace-only input never reaches onSend. The text is trimmed first, so "  hi " is
            // sent as "hi".
            onSend(prisoe)
            textFieldValue = TextFieldValue("", TextRange.Zero)
            keyboard?.hide()
            // Called after every successful send, so the bar asks to close after each message
            // rather than staying open for the next one.
            onDismiss()
        }
    }
    // The start padding is always watchInputStart. The end padding is zero when no right-hand
    // action exists, because the input row then adds that inset itself.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .untenFreiMitTastatur()
            .background(fein.glass)
            .padding(
                start = fein.watchInputStart,
                top = 6.dp,
                end = rundenEndInset,
                bottom = 6.dp,
            ),
    ) {
        Column {
            // Emotes: horizontaler Streifen ueber der Eingabe.
            if (emoteOpen && emotes.isNotEmpty()) {
                Row(
                    Modifier.padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    emotes.forEach { em ->
                        Box(
                            Modifier
                                .size(fein.hit)
                                .clickable(
                                    role = Role.Button,
                                    onClickLabel = stringResource(R.string.chatbar_insert_emote),
                                ) {
                                    // WICHTIG: Emote am Cursor einfuegen, NICHT ans Ende haengen.
                                    val sel = textFieldValue.selection
                                    val alt = textFieldValue.annotatedString.text
                                    // sel.min and sel.max are used because a selection can run
                                    // backwards. With text "hey" and the cursor at 3, inserting
                                    // ":)" gives "hey:)". With "abc" and characters 1 to 2
                                    // selected, it gives "a:)c" and replaces the "b".
                                    val neu = alt.substring(0, sel.min) + em + alt.substring(sel.max)
                                    // Collapses the cursor to just after the inserted emote, so a
                                    // second tap inserts behind the first one.
                                    val cur = sel.min + em.length
                                    textFieldValue =
                                        TextFieldValue(neu, TextRange(cur, cur))
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(em, fontSize = 20.sp)
                        }
                    }
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Closing hides the keyboard and calls onDismiss but leaves the typed text alone.
                // The text survives only until the content leaves composition.
                WBFeinIconButton(
                    icon = Icons.Outlined.Close,
                    contentDescription = stringResource(R.string.common_close),
                    onClick = { keyboard?.hide(); onDismiss() },
                    tint = fein.text2,
                    iconSize = fein.iconClose,
                )
                // Emote-Smiley: nur wenn Emotes ueberhaupt gesetzt sind.
                if (emotes.isNotEmpty()) {
                    // The description switches with emoteOpen, and accented highlights the icon
                    // while the strip is open.
                    WBFeinIconButton(
                        icon = Icons.Outlined.EmojiEmotions,
                        contentDescription = if (emoteOpen) {
                            stringResource(R.string.chatbar_close_emotes)
                        } else {
                            "Fan-Emotes"
                        },
                        onClick = { emoteOpen = !emoteOpen },
                        accented = emoteOpen,
                    )
                }
                // Takes all width left over between the left icons and the optional right action.
                // The minimum height of fein.hit keeps the overlaid send button fully inside this
                // box.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = fein.hit),
                    contentAlignment = Alignment.BottomStart,
                ) {
                    // Eingabefeld; rechts bleibt Platz fuer den Senden-Knopf.
                    Row(
                        Modifier
                            .padding(end = if (rechts != null) 0.dp else fein.watchInputStart)
                            .padding(vertical = (fein.hit - fein.inputHeight) / 2)
                            .fillMaxWidth()
                            .heightIn(min = fein.inputHeight, max = 132.dp)
                            .clip(einhaengung)
                            .background(fein.inputBg)
                            .border(fein.hairlineWidth, fein.inputBorder, einhaengung)
                            .padding(start = fein.inputPadH, top = 8.dp, end = fein.hit, bottom = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The field wraps onto up to six lines and then scrolls inside its bounded
                        // height. Every edit replaces textFieldValue, including selection changes.
                        BasicTextField(
                            value = textFieldValue,
                            onValueChange = { textFieldValue = it },
                            modifier = Modifier
                                .weight(1f)
                                .focusRequester(focusRequester),
                            textStyle = fein.input,
                            singleLine = false,
                            maxLines = 6,
                            minLines = 1,
                            cursorBrush = SolidColor(fein.accent),
                            decorationBox = { innen ->
                                if (einhaengungsText.isEmpty()) {
                                    // Drawn before innen(), so the placeholder sits at the text
                                    // start under the cursor. It disappears as soon as any
                                    // character exists, even a space, while the send button stays
                                    // disabled for such blank text.
                                    Text(
                                        text = placeholder,
                                        style = fein.inputPlaceholder,
                                    )
                                }
                                innen()
                            },
                        )
                    }
                    // Senden-Knopf unten rechts ueber dem Feld, nur bei nicht leerem Text aktiv.
                    Box(
                        Modifier
                            .align(Alignment.BottomEnd)
                            .size(
                                width = fein.hit + (if (rechts != null) 0.dp else fein.watchInputStart),
                                height = fein.hit,
                            )
                            .clickable(
                                enabled = einhaengungsText.isNotBlank(),
                                role = Role.Button,
                                onClickLabel = stringResource(R.string.chatbar_send),
                                onClick = zuVorschlagen,
                            ),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        Box(
                            Modifier.size(fein.hit),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Dimmed to 34% opacity while the text is blank, mirroring the
                            // disabled clickable around it.
                            WBFeinAccentCircle(
                                Icons.AutoMirrored.Outlined.Send,
                                Modifier.alpha(if (einhaengungsText.isNotBlank()) 1f else .34f),
                                fein.sendCircle,
                                fein.sendIcon,
                                stringResource(R.string.chatbar_send),
                            )
                        }
                    }
                }
                // Optionale rechte Aktion, hinter der Eingabe in derselben Leiste.
                rechts?.invoke(this)
            }
        }
    }
}
