/*
 * Wraps up to five captured values, an Int changed and a classId into a two-argument function that
 * Compose calls with a Composer and an Int. invoke casts the five untyped slots to the parameter
 * types of the body picked by classId and forwards them with changed. Each constructor either
 * fixes classId or takes it from the caller, and each fills the slots in its own order, so what a
 * slot holds depends on the target. A constructor and classId that disagree with the casts in
 * invoke throw ClassCastException only when invoke runs, not at construction.
 */
package de.quaririx.app.ui.editor

import android.graphics.Bitmap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusManager
import de.quaririx.app.data.editor.VideoAuftrag
import de.quaririx.app.data.kamera.KameraRepository
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.planer.ArchivEintrag
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.ui.components.keyboardShortcutsLambda1
import de.quaririx.app.ui.editor.entfernen.EntfernenVerlauf
import de.quaririx.app.ui.editor.entfernen.entfernenWerkzeugLambda2
import de.quaririx.app.ui.editor.entfernen.kiVideosScreenLambda3
import de.quaririx.app.ui.erstellen.TeilenModus
import de.quaririx.app.ui.erstellen.erstellenFlowLambda4
import de.quaririx.app.ui.kamera.FertigeDatei
import de.quaririx.app.ui.planer.BeitragAktionen
import de.quaririx.app.ui.planer.PlanerUiState
import de.quaririx.app.ui.planer.ZiehZustand
import de.quaririx.app.ui.planer.planerArchivScreenLambda5
import de.quaririx.app.ui.planer.planerKalenderLambda6
import de.quaririx.app.ui.planer.planerKalenderLambda7
import de.quaririx.app.ui.planer.planerKalenderLambda8
import de.quaririx.app.ui.screens.chats.chatsScreenLambda9
import de.quaririx.app.ui.screens.community.messageRowLambda10
import de.quaririx.app.ui.screens.community.posts.communityPostsSheetsLambda11
import de.quaririx.app.ui.screens.community.posts.communityPostsSheetsLambda12
import de.quaririx.app.ui.screens.community.tiefraum.TiefraumZustand
import de.quaririx.app.ui.screens.community.tiefraum.communitiesTiefraumLambda13
import de.quaririx.app.ui.screens.community.tiefraum.communitiesTiefraumLambda14
import de.quaririx.app.ui.screens.search.SearchState
import de.quaririx.app.ui.screens.search.searchScreenLambda15
import de.quaririx.app.ui.screens.streams.streamsScreenLambda16
import de.quaririx.app.ui.screens.watch.clipRecorderLambda17
import de.quaririx.app.ui.screens.watch.live.liveErlebnisBlaetterLambda18
import java.time.LocalDate

// Gebuendelte Compose-Lambdas aus mehreren Dateien; classId waehlt das Ziel.
// Die Konstruktoren legen ihre Argumente je nach Ziel in unterschiedliche Slots.

class StickerBlattDispatch5 : Function2<Any?, Any?, Any?> {
    /**
     * The slot names don't tell what a slot holds. For example, beitrag is a
     * CommunityPostsRepository for targets 11 and 12, a PlanerUiState for 6 to 8, and a String for
     * 17 and 18. Only the matching branch in invoke shows each slot's type.
     */
    val `$receiver`: Any?

    val beitrag: Any?

    val liste: Any?

    val onOeffnen: Any?

    val onKommentare: Any?

    val changed: Int

    /**
     * Five constructors fix classId to 3, 11, 14, 17 or 1. The other five copy the caller's value
     * unchecked.
     */
    val classId: Int

    /**
     * Fixed to target 3. The four callbacks land in onOeffnen, liste, onKommentare and beitrag,
     * the order in which case 3 passes them on.
     */
    constructor(
        auftrag: VideoAuftrag,
        erste: Function0<*>,
        zweite: Function1<*, *>,
        dritte: Function0<*>,
        vierte: Function0<*>,
        changed: Int,
    ) {
        this.classId = 3
        this.`$receiver` = auftrag
        this.onOeffnen = erste
        this.liste = zweite
        this.onKommentare = dritte
        this.beitrag = vierte
        this.changed = changed
    }

    /**
     * Fixed to target 11. The two-argument erste goes to onKommentare, which case 11 casts to
     * (Any?, Any?) -> Unit.
     */
    constructor(
        post: CpPost,
        repository: CommunityPostsRepository,
        erste: Function2<*, *, *>,
        zweite: Function1<*, *>,
        dritte: Function0<*>,
        changed: Int,
    ) {
        this.classId = 11
        this.`$receiver` = post
        this.beitrag = repository
        this.onKommentare = erste
        this.liste = zweite
        this.onOeffnen = dritte
        this.changed = changed
    }

    /**
     * Fixed to target 14. erste in onOeffnen is the only () -> Unit, and the three one-argument
     * callbacks fill liste, beitrag and onKommentare as case 14 reads them.
     */
    constructor(
        zustand: TiefraumZustand,
        erste: Function0<*>,
        zweite: Function1<*, *>,
        dritte: Function1<*, *>,
        vierte: Function1<*, *>,
        changed: Int,
    ) {
        this.classId = 14
        this.`$receiver` = zustand
        this.onOeffnen = erste
        this.liste = zweite
        this.beitrag = dritte
        this.onKommentare = vierte
        this.changed = changed
    }

    /**
     * Fills the slots the way cases 6 and 8 read them, with ziehZustand in onOeffnen. erstes must
     * then be a LocalDate for 6 or a ColumnScope for 8. Case 7 expects a () -> Unit in onOeffnen
     * instead.
     */
    constructor(
        erstes: Any?,
        state: PlanerUiState,
        ziehZustand: ZiehZustand,
        erste: Function1<*, *>,
        zweite: Function2<*, *, *>,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.`$receiver` = erstes
        this.beitrag = state
        this.onOeffnen = ziehZustand
        this.liste = erste
        this.onKommentare = zweite
        this.changed = changed
    }

    /**
     * This layout matches the casts of targets 0, 4, 7, 9, 10 and 18. When zweite is statically a
     * Function0, the overload below is chosen, and it keeps this layout for all of these.
     */
    constructor(
        erstes: Any?,
        zweites: Any?,
        drittes: Any?,
        erste: Function<*>,
        zweite: Function<*>,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.`$receiver` = erstes
        this.beitrag = zweites
        this.liste = drittes
        this.onOeffnen = erste
        this.onKommentare = zweite
        this.changed = changed
    }

    /**
     * For targets 2 and 12 this layout swaps the two function slots compared with the one above.
     * Kotlin picks this overload whenever zweite is statically a Function0, so every other target
     * keeps the layout above.
     */
    constructor(
        erstes: Any?,
        zweites: Any?,
        drittes: Any?,
        erste: Function<*>,
        zweite: Function0<*>,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.`$receiver` = erstes
        this.beitrag = zweites
        this.liste = drittes
        // Example: with classId 12, erste is the one-argument callback that case 12 reads from
        // onKommentare, and the Function0 zweite becomes onOeffnen, passed last. With classId 2,
        // erste must take two arguments.
        this.onKommentare = if (classId == 2 || classId == 12) erste else zweite
        this.onOeffnen = if (classId == 2 || classId == 12) zweite else erste
        this.changed = changed
    }

    /**
     * Matches cases 5 and 16, which pass onOeffnen, onKommentare, beitrag and liste as four () ->
     * Unit after the receiver.
     */
    constructor(
        erstes: Any?,
        erste: Function0<*>,
        zweite: Function0<*>,
        dritte: Function0<*>,
        vierte: Function0<*>,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.`$receiver` = erstes
        this.onOeffnen = erste
        this.onKommentare = zweite
        this.beitrag = dritte
        this.liste = vierte
        this.changed = changed
    }

    /**
     * Matches cases 13 and 15. zweites lands in onOeffnen, where case 15 expects a FocusManager
     * and case 13 a () -> Unit.
     */
    constructor(
        erstes: Any?,
        erste: Function1<*, *>,
        zweite: Function<*>,
        zweites: Any?,
        dritte: Function<*>,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.`$receiver` = erstes
        this.liste = erste
        this.beitrag = zweite
        this.onOeffnen = zweites
        this.onKommentare = dritte
        this.changed = changed
    }

    /**
     * Fixed to target 17. The third String goes to onOeffnen and the EffectManifest to
     * onKommentare, so in this layout neither slot holds a callback.
     */
    constructor(
        erster: String,
        zweiter: String,
        dritter: String,
        manifest: EffectManifest,
        erste: Function1<*, *>,
        changed: Int,
    ) {
        this.classId = 17
        this.`$receiver` = erster
        this.beitrag = zweiter
        this.onOeffnen = dritter
        this.onKommentare = manifest
        this.liste = erste
        this.changed = changed
    }

    /**
     * Fixed to target 1, which takes no receiver value. The fourth callback is therefore kept in
     * $receiver, and fuenfte is forwarded as Function2<Composer, Int, Unit>.
     */
    constructor(
        erste: Function1<*, *>,
        zweite: Function0<*>,
        dritte: Function0<*>,
        vierte: Function0<*>,
        fuenfte: Function2<*, *, *>,
        changed: Int,
    ) {
        this.classId = 1
        this.liste = erste
        this.onOeffnen = zweite
        this.onKommentare = dritte
        this.`$receiver` = vierte
        this.beitrag = fuenfte
        this.changed = changed
    }

    /**
     * Casts to function types check only the arity, because type arguments are erased. A callback
     * with the right arity but wrong parameter types passes here and may only throw once it runs.
     * Any classId above 17 goes to liveErlebnisBlaetterLambda18.
     */
    public override operator fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> stickerBlattLambda5(`$receiver` as EditorKatalog, beitrag as KameraRepository,
                liste as (Any?) -> Unit, onOeffnen as () -> Unit, onKommentare as () -> Unit,
                changed, p1 as Composer, p2 as Int)
        1 -> keyboardShortcutsLambda1(liste as (Any?) -> Unit, onOeffnen as () -> Unit,
                onKommentare as () -> Unit, `$receiver` as () -> Unit,
                beitrag as Function2<Composer, Int, Unit>, changed, p1 as Composer, p2 as Int)
        2 -> entfernenWerkzeugLambda2(`$receiver` as Bitmap, beitrag as GrundBearbeitung,
                liste as EntfernenVerlauf, onKommentare as (Any?, Any?) -> Unit,
                onOeffnen as () -> Unit, changed, p1 as Composer, p2 as Int)
        3 -> kiVideosScreenLambda3(`$receiver` as VideoAuftrag, onOeffnen as () -> Unit,
                liste as (Any?) -> Unit, onKommentare as () -> Unit, beitrag as () -> Unit,
                changed, p1 as Composer, p2 as Int)
        4 -> erstellenFlowLambda4(`$receiver` as FertigeDatei, beitrag as TeilenModus,
                liste as (Any?) -> Unit, onOeffnen as () -> Unit,
                onKommentare as (Any?, Any?) -> Unit, changed, p1 as Composer, p2 as Int)
        5 -> planerArchivScreenLambda5(`$receiver` as ArchivEintrag, onOeffnen as () -> Unit,
                onKommentare as () -> Unit, beitrag as () -> Unit, liste as () -> Unit,
                changed, p1 as Composer, p2 as Int)
        6 -> planerKalenderLambda6(`$receiver` as LocalDate, beitrag as PlanerUiState,
                onOeffnen as ZiehZustand, liste as (Any?) -> Unit,
                onKommentare as (Any?, Any?) -> Unit, changed, p1 as Composer, p2 as Int)
        7 -> planerKalenderLambda7(`$receiver` as LocalDate, beitrag as PlanerUiState,
                liste as BeitragAktionen, onOeffnen as () -> Unit, onKommentare as () -> Unit,
                changed, p1 as Composer, p2 as Int)
        8 -> planerKalenderLambda8(`$receiver` as ColumnScope, beitrag as PlanerUiState,
                onOeffnen as ZiehZustand, liste as (Any?) -> Unit,
                onKommentare as (Any?, Any?) -> Unit, changed, p1 as Composer, p2 as Int)
        // Only the List type of the three values is checked here, not their element types.
        9 -> chatsScreenLambda9(`$receiver` as List<*>, beitrag as List<*>, liste as List<*>,
                onOeffnen as () -> Unit, onKommentare as () -> Unit, changed, p1 as Composer,
                p2 as Int)
        10 -> messageRowLambda10(`$receiver` as ChannelMessage, beitrag as String,
                liste as (Any?) -> Unit, onOeffnen as (Any?) -> Unit,
                onKommentare as (Any?, Any?) -> Unit, changed, p1 as Composer, p2 as Int)
        11 -> communityPostsSheetsLambda11(`$receiver` as CpPost,
                beitrag as CommunityPostsRepository, onKommentare as (Any?, Any?) -> Unit,
                liste as (Any?) -> Unit, onOeffnen as () -> Unit, changed, p1 as Composer,
                p2 as Int)
        // Takes the same receiver and repository as case 11, but here onKommentare takes one
        // argument and the callbacks come in a different order.
        12 -> communityPostsSheetsLambda12(`$receiver` as CpPost,
                beitrag as CommunityPostsRepository, liste as (Any?) -> Unit,
                onKommentare as (Any?) -> Unit, onOeffnen as () -> Unit, changed, p1 as Composer,
                p2 as Int)
        13 -> communitiesTiefraumLambda13(`$receiver` as TiefraumZustand, liste as (Any?) -> Unit,
                beitrag as (Any?, Any?) -> Unit, onOeffnen as () -> Unit,
                onKommentare as () -> Unit, changed, p1 as Composer, p2 as Int)
        14 -> communitiesTiefraumLambda14(`$receiver` as TiefraumZustand, onOeffnen as () -> Unit,
                liste as (Any?) -> Unit, beitrag as (Any?) -> Unit,
                onKommentare as (Any?) -> Unit, changed, p1 as Composer, p2 as Int)
        15 -> searchScreenLambda15(`$receiver` as SearchState, liste as (Any?) -> Unit,
                beitrag as (Any?) -> Unit, onOeffnen as FocusManager,
                onKommentare as (Any?, Any?) -> Unit, changed, p1 as Composer, p2 as Int)
        16 -> streamsScreenLambda16(`$receiver` as Room, onOeffnen as () -> Unit,
                onKommentare as () -> Unit, beitrag as () -> Unit, liste as () -> Unit,
                changed, p1 as Composer, p2 as Int)
        17 -> clipRecorderLambda17(`$receiver` as String, beitrag as String, onOeffnen as String,
                onKommentare as EffectManifest, liste as (Any?) -> Unit, changed, p1 as Composer,
                p2 as Int)
        else -> liveErlebnisBlaetterLambda18(`$receiver` as String, beitrag as String,
                liste as String, onOeffnen as () -> Unit, onKommentare as () -> Unit,
                changed, p1 as Composer, p2 as Int)
    }
}
