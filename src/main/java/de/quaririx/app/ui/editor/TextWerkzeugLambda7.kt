/*
 * Holds four argument slots, a changed mask and a classId, and when called with a Composer and
 * flags, forwards the slots to one of 21 recompose functions picked by classId. The five
 * constructors fill the same slots (kind, canRedo, block and onValue) but take them in different
 * parameter orders with different declared types, so the slot a value lands in depends on which
 * constructor was used. invoke casts each slot back to the type the chosen function expects and
 * always passes changed, composer and flags last.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityMemberInsight
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.GamingPlatform
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.ui.components.herzleiste.SteigHerz
import de.quaririx.app.ui.components.herzleiste.recomposeSteigHerz
import de.quaririx.app.ui.editor.entfernen.recomposeVideoEntfernenWerkzeug
import de.quaririx.app.ui.planer.recomposeBeitragMedien
import de.quaririx.app.ui.screens.chats.VoiceRecorderHolder
import de.quaririx.app.ui.screens.chats.VoiceUiState
import de.quaririx.app.ui.screens.chats.recomposeDmVoice
import de.quaririx.app.ui.screens.community.GuestInfo
import de.quaririx.app.ui.screens.community.recomposeCommunityContent
import de.quaririx.app.ui.screens.community.recomposeCommunityLists
import de.quaririx.app.ui.screens.community.recomposeCommunityPicker
import de.quaririx.app.ui.screens.community.recomposeGuestInfo
import de.quaririx.app.ui.screens.community.recomposeLiteChannel
import de.quaririx.app.ui.screens.community.recomposeMemberInsight
import de.quaririx.app.ui.screens.community.recomposeTwoPane
import de.quaririx.app.ui.screens.community.posts.CpActions
import de.quaririx.app.ui.screens.community.posts.recomposePostActions
import de.quaririx.app.ui.screens.community.posts.recomposePostList
import de.quaririx.app.ui.screens.community.posts.recomposePostSheet
import de.quaririx.app.ui.screens.info.recomposeInfoRow
import de.quaririx.app.ui.screens.profile.ProfileUiState
import de.quaririx.app.ui.screens.profile.recomposeGamingPlatform
import de.quaririx.app.ui.screens.profile.recomposeProfile
import de.quaririx.app.ui.screens.profile.recomposeUserRow
import de.quaririx.app.ui.screens.stream.recomposeAudienceEntry
import de.quaririx.app.ui.screens.watch.live.recomposeLiveAction

import java.io.File

/**
 * Ruft je nach classId eine Composable-Funktion mit den gespeicherten Argumenten neu auf.
 * Die Konstruktoren legen ihre Argumente je nach Aufrufer in unterschiedliche Felder.
 */
class TextWerkzeugLambda7 : Function2<Composer, Int, Any?> {
    /**
     * Chooses the branch in invoke; 0 to 19 each have their own branch, and every other value goes
     * to recomposeLiveAction.
     */
    val classId: Int
    /**
     * kind is the first argument in every branch, while the other three slots change position and
     * type from branch to branch.
     */
    val kind: Any?
    val canRedo: Any?
    val block: Any?
    val onValue: Any?
    val changed: Int

    /**
     * Takes kind, canRedo, block and onValue in that order; only onValue must be a function, so
     * block can hold the String that branch 8 needs.
     */
    constructor(
        kind: Any?,
        canRedo: Any?,
        block: Any?,
        onValue: Function<*>,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.kind = kind
        this.canRedo = canRedo
        this.block = block
        this.onValue = onValue
        this.changed = changed
    }

    /**
     * Same order as the first constructor with the last two slots swapped, and block must be a
     * Function0. Only this constructor types onValue as Any?, so it alone can store the list,
     * String or Modifier that branches 6 and 15 and the fallback cast onValue to.
     */
    constructor(
        kind: Any?,
        canRedo: Any?,
        onValue: Any?,
        block: Function0<*>,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.kind = kind
        this.canRedo = canRedo
        this.onValue = onValue
        this.block = block
        this.changed = changed
    }

    constructor(
        kind: Any?,
        block: Function0<*>,
        canRedo: Any?,
        onValue: Function<*>,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.kind = kind
        this.block = block
        this.canRedo = canRedo
        this.onValue = onValue
        this.changed = changed
    }

    /**
     * Order is kind, onValue, block, canRedo, with one Function1 and two Function0s, which fits
     * the casts of branches 1, 10, 16 and 17.
     */
    constructor(
        kind: Any?,
        onValue: Function1<*, *>,
        block: Function0<*>,
        canRedo: Function0<*>,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.kind = kind
        this.onValue = onValue
        this.block = block
        this.canRedo = canRedo
        this.changed = changed
    }

    /**
     * onValue and canRedo are both Function1 here, which fits branches 5 and 13, since both cast
     * those two slots to Function1.
     */
    constructor(
        kind: Any?,
        onValue: Function1<*, *>,
        canRedo: Function1<*, *>,
        block: Function<*>,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.kind = kind
        this.onValue = onValue
        this.canRedo = canRedo
        this.block = block
        this.changed = changed
    }

    /**
     * A slot of the wrong class for the chosen branch throws ClassCastException on invoke, and a
     * null slot fails any non-nullable cast; the type arguments in the function and list casts are
     * not checked.
     */
    override operator fun invoke(composer: Composer, flags: Int): Any? = when (classId) {
        // Text tool branch: the layer sits in kind and the catalog in canRedo.
        0 -> recomposeTextWerkzeug(kind as Ebene.Text, canRedo as EditorKatalog, onValue as Function1<*, *>, block as Function0<*>, changed, composer, flags)
        1 -> recomposeSteigHerz(kind as SteigHerz, block as Function0<*>, canRedo as Function0<*>, onValue as Function1<*, *>, changed, composer, flags)
        // Branches 2 and 3 are the only ones with nullable casts, so only they accept a null
        // canRedo.
        2 -> recomposeVideoEntfernenWerkzeug(kind as File, canRedo as GrundBearbeitung?, onValue as Function2<*, *, *>, block as Function0<*>, changed, composer, flags)
        3 -> recomposeBeitragMedien(kind as List<*>, canRedo as Long?, onValue as Function1<*, *>, block as Function0<*>, changed, composer, flags)
        // This is the only branch where block must be a two-argument function.
        4 -> recomposeDmVoice(kind as VoiceUiState, canRedo as VoiceRecorderHolder, block as Function2<*, *, *>, onValue as Function1<*, *>, changed, composer, flags)
        5 -> recomposeMemberInsight(kind as CommunityMemberInsight, onValue as Function1<*, *>, canRedo as Function1<*, *>, block as Function0<*>, changed, composer, flags)
        // canRedo and onValue both carry lists here, and block is the only function.
        6 -> recomposeCommunityContent(kind as Community, canRedo as List<*>, onValue as List<*>, block as Function0<*>, changed, composer, flags)
        7 -> recomposeCommunityLists(kind as List<*>, canRedo as List<*>, block as Function0<*>, onValue as Function2<*, *, *>, changed, composer, flags)
        // block must be a String here, which only the first constructor can store.
        8 -> recomposeCommunityPicker(kind as List<*>, canRedo as Map<*, *>, block as String, onValue as Function1<*, *>, changed, composer, flags)
        9 -> recomposeGuestInfo(kind as GuestInfo, canRedo as List<*>, block as Function0<*>, onValue as Function1<*, *>, changed, composer, flags)
        10 -> recomposeTwoPane(kind as String, onValue as Function1<*, *>, block as Function0<*>, canRedo as Function0<*>, changed, composer, flags)
        11 -> recomposeLiteChannel(kind as Community, canRedo as Channel, block as Function0<*>, onValue as Function0<*>, changed, composer, flags)
        12 -> recomposePostActions(kind as CpPost, canRedo as CpActions, onValue as Function1<*, *>, block as Function0<*>, changed, composer, flags)
        13 -> recomposePostList(kind as List<*>, onValue as Function1<*, *>, canRedo as Function1<*, *>, block as Function1<*, *>, changed, composer, flags)
        14 -> recomposePostSheet(kind as CpPost, canRedo as CommunityPostsRepository, onValue as Function1<*, *>, block as Function0<*>, changed, composer, flags)
        15 -> recomposeInfoRow(kind as ImageVector, canRedo as String, onValue as String, block as Function0<*>, changed, composer, flags)
        16 -> recomposeGamingPlatform(kind as GamingPlatform, onValue as Function1<*, *>, block as Function0<*>, canRedo as Function0<*>, changed, composer, flags)
        17 -> recomposeProfile(kind as ProfileUiState, onValue as Function1<*, *>, block as Function0<*>, canRedo as Function0<*>, changed, composer, flags)
        18 -> recomposeUserRow(kind as PublicUserProfile, block as Function0<*>, canRedo as Function0<*>, onValue as Function0<*>, changed, composer, flags)
        // Any classId outside 0 to 19 reaches the next line, where onValue must be a Modifier.
        19 -> recomposeAudienceEntry(kind as String, block as Function0<*>, canRedo as String, onValue as Function0<*>, changed, composer, flags)
        else -> recomposeLiveAction(kind as ImageVector, canRedo as String, onValue as Modifier, block as Function0<*>, changed, composer, flags)
    }
}
