/*
 * Renders one direct-message row of a lazy list: it takes the message at the given index, decides
 * whether the message is the user's own, builds its callbacks and draws a MessageBubble. A
 * CivInviteCard follows when the UI state holds an invite for that message. Every input that
 * applies to the whole screen comes in through the constructor, so each row reads the same view
 * models, State objects and colors. Each callback is cached in a remembered slot inside its own
 * replace group and is rebuilt only when the inputs it is keyed on change. The groups open and
 * close in a fixed order, which must stay the same across recompositions.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.tiefraum.Kosmetik

import kotlinx.coroutines.CoroutineScope

/**
 * Implements the item-content function type directly, so one instance can be passed as the body
 * for every index of the list.
 */
class DMChatItemContent(
    private val items: List<DMMessage>,
    private val viewModel: DMChatViewModel,
    private val username: String?,
    private val erw: DmErweiterungViewModel,
    private val isVelaChat: Boolean,
    private val uiState: State<DMChatUiState>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val eigeneFarbe: Color?,
    private val andereFarbe: Color?,
    private val eigeneKosmetik: Kosmetik?,
    private val partnerKosmetik: Kosmetik?,
    private val civFarben: State<Map<String, String>>,
    private val meineLeuchtfarbe: Long,
    private val reaktionsUeberlagerung: State<Map<Long, List<MessageReaction>>>,
    private val reaktionenAn: State<Map<String, Map<String, Int>>>,
    private val aktionenFuer: MutableState<DMMessage?>,
    private val videoOffen: MutableState<String?>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The caller's flags are copied so the missing per-parameter change bits can be filled in
        // without touching the original value.
        var dirty = changed
        // When the caller leaves the scope's state unknown, the composer is asked: 4 marks it
        // changed and 2 marks it unchanged.
        if ((changed and 6) == 0) dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        // Same for the index: 32 marks it changed and 16 marks it unchanged.
        if ((changed and 48) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        // The row is skipped only when the masked flags equal the unchanged pattern and the
        // composer allows skipping. Otherwise the whole item is rebuilt.
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Tracing starts only while a trace is active and is paired with the end call at the
        // bottom. The early return above happens before this point, so it never leaves an
        // unmatched end.
        if (isTraceInProgress()) traceEventStart(
            -632812321,
            dirty,
            -1,
            "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
        )


        // The index must be within items; an out-of-range index throws.
        val msg = items[index];
        // This outer group is closed by the last endReplaceGroup before the trace end.
        composer.startReplaceGroup(-1933504530);
        // Sender ids decide when both are known, otherwise the sender name is compared with the partner's
        val istEigene = if (msg.senderId > 0 && viewModel.partnerUserId > 0) {
            // Example: a senderId of 7 and a partnerUserId of 3 differ, so the message counts as
            // the user's own.
            msg.senderId != viewModel.partnerUserId
        } else msg.fromUsername != username;
        composer.startReplaceGroup(-1170735922);
        // `or` is used instead of `||` so both change checks always run. Each check advances the
        // composer's comparison slots, and skipping one would misalign them.
        val senderChanged = composer.changedInstance(viewModel) or composer.changed(istEigene)
        var senderRemembered: Any? = composer.rememberedValue()
        // Composer.Empty means nothing has been stored yet, which is the case on first
        // composition.
        if (senderChanged || senderRemembered == Composer.Empty) {
            senderRemembered =
                SenderFlagLambda(viewModel, istEigene)
            composer.updateRememberedValue(senderRemembered)
        }
        val onLangeBeruehrung = senderRemembered as Function1<Boolean, Unit>;
        composer.endReplaceGroup();
        // An overlay entry for this message id takes precedence. Without one, the reactions stored
        // on the message are used.
        val reaktionen = reaktionsUeberlagerung.value[msg.id] ?: msg.reaktionen;

        // Null when the message replies to nothing or when the replied-to id is no longer among
        // the loaded messages. The search is linear over all messages for each row.
        val angepinntAntwort = msg.antwortAuf?.let { vorschau ->
            uiState.value.messages.firstOrNull { it.id == vorschau.id }
        };
        composer.startReplaceGroup(-1170722486);
        // changedInstance compares by identity, so a new msg object rebuilds the handler even if
        // its content is equal.
        val erweiterungChanged = composer.changedInstance(erw) or composer.changedInstance(msg)
        var erweiterungRemembered: Any? = composer.rememberedValue()
        if (erweiterungChanged || erweiterungRemembered == Composer.Empty) {
            erweiterungRemembered =
                ErweiterungMessageLambda(erw, msg)
            composer.updateRememberedValue(erweiterungRemembered)
        }
        val onScrollZuNachricht = erweiterungRemembered as Function1<Int, Unit>;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-1170719605);
        // Keyed on the chat kind and the message.
        val aktionenChanged = composer.changed(isVelaChat) or composer.changedInstance(msg)
        var aktionenRemembered: Any? = composer.rememberedValue()
        if (aktionenChanged || aktionenRemembered == Composer.Empty) {
            aktionenRemembered =
                AktionenLambda(isVelaChat, msg, aktionenFuer)
            composer.updateRememberedValue(aktionenRemembered)
        }
        val onAktionen = aktionenRemembered as Function0<Unit>;
        composer.endReplaceGroup();


        composer.startReplaceGroup(-1170716626);
        // Rebuilt when the UI state, the coroutine scope or the list state changes.
        val scrollChanged = composer.changed(uiState) or composer.changedInstance(coroutineScope) or
            composer.changed(listState)
        var scrollRemembered: Any? = composer.rememberedValue()
        if (scrollChanged || scrollRemembered == Composer.Empty) {
            scrollRemembered =
                ScrollToMessageLambda(coroutineScope, uiState, listState)
            composer.updateRememberedValue(scrollRemembered)
        }
        val onAntwortTap = scrollRemembered as Function1<Int, Unit>
        composer.endReplaceGroup();
        composer.startReplaceGroup(-1170707821);
        // No inputs are compared here, so the value stored on first composition is reused on every
        // later pass.
        var videoRemembered: Any? = composer.rememberedValue()
        if (videoRemembered == Composer.Empty) {
            videoRemembered =
                VideoOffenLambda(videoOffen)
            composer.updateRememberedValue(videoRemembered)
        }
        val onVideoPlayerOffen = videoRemembered as Function1<Boolean, Unit>
        composer.endReplaceGroup();
        composer.startReplaceGroup(-1170697755);
        // Keyed on the State holder itself, not on the map it currently contains.
        val civFarbenChanged = composer.changed(civFarben)
        var civFarbenRemembered: Any? = composer.rememberedValue()
        if (civFarbenChanged || civFarbenRemembered == Composer.Empty) {
            civFarbenRemembered =
                CivFarbenLambda(civFarben)
            composer.updateRememberedValue(civFarbenRemembered)
        }
        val civFarbenFn = civFarbenRemembered as Function1<String, String?>
        composer.endReplaceGroup();
        composer.startReplaceGroup(-1170692547);
        // Vela chats get no short-tap handler, so null is passed. The surrounding group keeps the
        // slot layout consistent for both branches.
        val onKurzeBeruehrung = if (!isVelaChat) {
            composer.startReplaceGroup(-1170691711);
            val reaktionenChanged = composer.changed(reaktionsUeberlagerung) or
                composer.changedInstance(msg) or
                composer.changed(reaktionenAn) or
                composer.changedInstance(erw)
            var reaktionenRemembered: Any? = composer.rememberedValue()
            if (reaktionenChanged || reaktionenRemembered == Composer.Empty) {
                reaktionenRemembered =
                    ReaktionenLambda(msg, erw, reaktionsUeberlagerung, reaktionenAn)
                composer.updateRememberedValue(reaktionenRemembered)
            }
            val onReaktionen = reaktionenRemembered as Function0<Unit>
            composer.endReplaceGroup();
            onReaktionen
        } else {

            null
        }
        composer.endReplaceGroup();
        // sternenstaub is true only when the chosen Kosmetik (own for own messages, the partner's
        // otherwise) is non-null and has the flag set; a null Kosmetik gives false.
        MessageBubble(
            message = msg,
            istEigene = istEigene,
            onLangeBerührung = onLangeBeruehrung,
            reaktionen = reaktionen,
            angepinntAntwort = angepinntAntwort,
            onScrollZuNachricht = onScrollZuNachricht,
            onAktionen = onAktionen,
            onAntwortTap = onAntwortTap,
            onVideoPlayerOffen = onVideoPlayerOffen,
            eigeneFarbe = eigeneFarbe,
            andereFarbe = andereFarbe,
            sternenstaub = (if (istEigene) eigeneKosmetik else partnerKosmetik)?.sternenstaub == true,
            civFarben = civFarbenFn,
            meineLeuchtfarbe = meineLeuchtfarbe,
            onKurzeBerührung = onKurzeBeruehrung,
            composer = composer,
            changed = 100663296,
            changed1 = 0,
            changed2 = 0
        );
        // Invitation card shown below messages that carry a civ invite
        val invite = uiState.value.civInvites[msg.id];
        // This group wraps the optional card, so later slots stay aligned whether or not an invite
        // exists.
        composer.startReplaceGroup(-1170672147);
        if (invite != null) {
            // belegt stays true while the invite id is listed as busy.
            val belegt = uiState.value.civInviteBusy.contains(invite.id)
            // Null when no error is recorded for this invite.
            val fehler = uiState.value.civInviteErrors[invite.id] as String?
            composer.startReplaceGroup(74923863);
            // The accept and decline handlers are both keyed on viewModel and invite, so they
            // always refer to the same invite.
            val annehmenChanged = composer.changedInstance(viewModel) or composer.changed(invite)
            var annehmenRemembered: Any? = composer.rememberedValue()
            if (annehmenChanged || annehmenRemembered == Composer.Empty) {
                annehmenRemembered =
                    CivInviteAcceptLambda(viewModel, invite)
                composer.updateRememberedValue(annehmenRemembered)
            }
            val onAnnehmen = annehmenRemembered as Function0<Unit>;
            composer.endReplaceGroup();
            composer.startReplaceGroup(74927256);
            val ablehnenChanged = composer.changedInstance(viewModel) or composer.changed(invite)
            var ablehnenRemembered: Any? = composer.rememberedValue()
            if (ablehnenChanged || ablehnenRemembered == Composer.Empty) {
                ablehnenRemembered =
                    CivInviteDeclineLambda(viewModel, invite)
                composer.updateRememberedValue(ablehnenRemembered)
            }
            val onAblehnen = ablehnenRemembered as Function0<Unit>;
            composer.endReplaceGroup();
            // The card gets 4 dp of padding above and below to separate it from the bubble.
            CivInviteCard(
                invite = invite,
                belegt = belegt,
                fehler = fehler,
                onAnnehmen = onAnnehmen,
                onAblehnen = onAblehnen,
                modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
                composer = composer,
                changed = 196608,
                changed1 = 0
            );
        }
        composer.endReplaceGroup();
        // Closes the outer item group opened right after the message was read.
        composer.endReplaceGroup();

        if (isTraceInProgress()) traceEventEnd()
    }
}
