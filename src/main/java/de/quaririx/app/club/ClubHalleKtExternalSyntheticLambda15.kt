/*
 * Stores the arguments of one of twenty-two composable restart functions, so that function can be
 * called again later with a Composer and an Int. Four Any? slots and two Ints hold those
 * arguments. Which restart function they feed, and as which types, depends on lambdaId. Most
 * constructors fix the id for one argument shape, while the general constructor takes it from the
 * caller. invoke casts every slot back before forwarding, so a slot stored with the wrong type
 * fails with ClassCastException only when invoke runs, not at construction.
 */
package de.quaririx.app.club

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.remote.StreamAudiencePerson
import de.quaririx.app.editor.GlowModell
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.ui.editor.VideoSteuerung
import de.quaririx.app.ui.editor.restartVideoPreview
import de.quaririx.app.ui.erstellen.TeilenModus
import de.quaririx.app.ui.erstellen.restartShareStep
import de.quaririx.app.ui.kamera.restartGlowItem
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.auth.restartLoginScreen
import de.quaririx.app.ui.screens.call.CallType
import de.quaririx.app.ui.screens.call.restartCallScreen
import de.quaririx.app.ui.screens.chats.VoiceUiState
import de.quaririx.app.ui.screens.chats.restartVoiceBar
import de.quaririx.app.ui.screens.community.CommunityViewModel
import de.quaririx.app.ui.screens.community.restartCommunityTwoPane
import de.quaririx.app.ui.screens.community.tiefraum.restartTiefraumScreen
import de.quaririx.app.ui.screens.eintritt.restartEintrittKarte
import de.quaririx.app.ui.screens.host.DuellCoHostEinladung
import de.quaririx.app.ui.screens.host.FskShowViewModel
import de.quaririx.app.ui.screens.host.restartDuellCoHostEinladung
import de.quaririx.app.ui.screens.host.restartFskShow
import de.quaririx.app.ui.screens.host.restartWellenDuellOverlay
import de.quaririx.app.ui.screens.profile.ProfileFeedViewModel
import de.quaririx.app.ui.screens.profile.restartClipTile
import de.quaririx.app.ui.screens.profile.restartProfileFeedScreen
import de.quaririx.app.ui.screens.stitch.StitchViewModel
import de.quaririx.app.ui.screens.stitch.restartStitchScreen
import de.quaririx.app.ui.screens.stream.restartAudiencePersonRow
import de.quaririx.app.ui.screens.streams.restartStreamsList
import de.quaririx.app.ui.screens.watch.ClipsFeedViewModel
import de.quaririx.app.ui.screens.watch.restartClipPage
import de.quaririx.app.ui.screens.watch.restartClipRecorderScreen
import de.quaririx.app.ui.screens.watch.restartStreamFeedScreen
import de.quaririx.app.ui.screens.watch.live.restartLiveErlebnisBlaetter
import de.quaririx.app.ui.viewmodel.EffectSystemViewModel
import de.quaririx.app.ui.viewmodel.RecordingViewModel
import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack
import java.io.File

// Several composable restart lambdas share this class; lambdaId selects the body that runs.
class ClubHalleKtExternalSyntheticLambda15 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 through 20 each have their own branch, and every
     * other value, negatives included, reaches restartLiveErlebnisBlaetter.
     */
    val lambdaId: Int
    /**
     * fourthValue is declared first but is only the fourth positional slot. Several constructors
     * store a Modifier here, and branches 14 and 17 pass it ahead of other slots.
     */
    val fourthValue: Any?
    val firstValue: Any?
    val secondValue: Any?
    val thirdValue: Any?
    val firstInt: Int
    /**
     * Both Ints are passed unchanged as the two Ints just before the Composer in every branch
     * except id 3. There, firstInt goes in second position and secondInt in sixth.
     */
    val secondInt: Int

    /**
     * For id 17 the Modifier goes into fourthValue, and branch 17 passes it first, ahead of the
     * list, to restartStreamsList.
     */
    constructor(modifier: Modifier, list: List<*>, function: Function1<*, *>, callback: Function0<*>, firstInt: Int, secondInt: Int) {
        lambdaId = 17
        fourthValue = modifier
        firstValue = list
        secondValue = function
        thirdValue = callback
        this.firstInt = firstInt
        this.secondInt = secondInt
    }

    /**
     * For id 14 the Clip stays in firstValue and the Modifier moves into fourthValue.
     * restartClipTile therefore receives clip, modifier, callback, function, the same order as
     * this constructor's parameters.
     */
    constructor(clip: Clip, modifier: Modifier, callback: Function0<*>, function: Function1<*, *>, firstInt: Int, secondInt: Int) {
        lambdaId = 14
        firstValue = clip
        fourthValue = modifier
        secondValue = callback
        thirdValue = function
        this.firstInt = firstInt
        this.secondInt = secondInt
    }

    /**
     * For id 3, firstInt is the second constructor parameter, matching the position where
     * restartGlowItem expects it.
     */
    constructor(def: GlowModell.Def, firstInt: Int, function: Function2<*, *, *>, callback: Function0<*>, otherCallback: Function0<*>, secondInt: Int) {
        lambdaId = 3
        firstValue = def
        this.firstInt = firstInt
        secondValue = function
        thirdValue = callback
        fourthValue = otherCallback
        this.secondInt = secondInt
    }

    /**
     * General constructor for every other id. The caller must pass the slot values in the order
     * and types the chosen branch casts them to. For example, id 5 needs a String, a CallType and
     * two Function0 values. A wrong id or order only fails once invoke runs.
     */
    constructor(firstValue: Any?, secondValue: Any?, thirdValue: Any?, fourthValue: Any?, firstInt: Int, secondInt: Int, lambdaId: Int) {
        this.lambdaId = lambdaId
        this.firstValue = firstValue
        this.secondValue = secondValue
        this.thirdValue = thirdValue
        this.fourthValue = fourthValue
        this.firstInt = firstInt
        this.secondInt = secondInt
    }

    /**
     * For id 12 the String goes into firstValue and the two lists into the second and third slots.
     * Branch 12 reads secondValue, thirdValue, firstValue, so restartWellenDuellOverlay gets list,
     * other list, text in the order given here.
     */
    constructor(list: List<*>, otherList: List<*>, text: String, modifier: Modifier, firstInt: Int, secondInt: Int) {
        lambdaId = 12
        secondValue = list
        thirdValue = otherList
        firstValue = text
        fourthValue = modifier
        this.firstInt = firstInt
        this.secondInt = secondInt
    }

    /**
     * For id 11 the String is also kept in firstValue. Branch 11 passes it after the view model,
     * which restores this constructor's parameter order.
     */
    constructor(callback: Function0<*>, otherCallback: Function0<*>, model: FskShowViewModel, text: String, firstInt: Int, secondInt: Int) {
        lambdaId = 11
        secondValue = callback
        thirdValue = otherCallback
        fourthValue = model
        firstValue = text
        this.firstInt = firstInt
        this.secondInt = secondInt
    }

    /**
     * composerArg must be a Composer and changedArg a boxed Int. Both are appended unchanged as
     * the last two arguments of every restart call, and the restart function's return value is
     * returned as is.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        return when (lambdaId) {
            // Branch 0 calls restartTrackView from this package and reads the slots in plain
            // first-to-fourth order.
            0 -> restartTrackView(firstValue as String, secondValue as VideoTrack, thirdValue as Room, fourthValue as Modifier, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            1 -> restartVideoPreview(firstValue as File, secondValue as FloatArray, thirdValue as GrundBearbeitung, fourthValue as VideoSteuerung, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            2 -> restartShareStep(firstValue as TeilenModus, secondValue as Function1<*, *>, thirdValue as Function0<*>, fourthValue as Function0<*>, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            3 -> restartGlowItem(firstValue as GlowModell.Def, firstInt, secondValue as Function2<*, *, *>, thirdValue as Function0<*>, fourthValue as Function0<*>, secondInt, composerArg as Composer, changedArg as Int)
            4 -> restartLoginScreen(firstValue as Function0<*>, secondValue as Function0<*>, thirdValue as Function0<*>, fourthValue as AuthViewModel, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            5 -> restartCallScreen(firstValue as String, secondValue as CallType, thirdValue as Function0<*>, fourthValue as Function0<*>, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            6 -> restartVoiceBar(firstValue as VoiceUiState, secondValue as Function0<*>, thirdValue as Function0<*>, fourthValue as Modifier, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            7 -> restartCommunityTwoPane(firstValue as Function0<*>, secondValue as Function1<*, *>, thirdValue as Function0<*>, fourthValue as CommunityViewModel, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            8 -> restartTiefraumScreen(firstValue as String, secondValue as String, thirdValue as String, fourthValue as Function0<*>, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            9 -> restartEintrittKarte(firstValue as String, secondValue as Function0<*>, thirdValue as Function0<*>, fourthValue as Function2<*, *, *>, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            10 -> restartDuellCoHostEinladung(firstValue as DuellCoHostEinladung, secondValue as Function1<*, *>, thirdValue as Function1<*, *>, fourthValue as Modifier, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            11 -> restartFskShow(secondValue as Function0<*>, thirdValue as Function0<*>, fourthValue as FskShowViewModel, firstValue as String, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            12 -> restartWellenDuellOverlay(secondValue as List<*>, thirdValue as List<*>, firstValue as String, fourthValue as Modifier, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            13 -> restartProfileFeedScreen(firstValue as String, secondValue as Function1<*, *>, thirdValue as Function0<*>, fourthValue as ProfileFeedViewModel, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            14 -> restartClipTile(firstValue as Clip, fourthValue as Modifier, secondValue as Function0<*>, thirdValue as Function1<*, *>, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            15 -> restartStitchScreen(firstValue as String, secondValue as String, thirdValue as Function0<*>, fourthValue as StitchViewModel, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            16 -> restartAudiencePersonRow(firstValue as StreamAudiencePerson, secondValue as Function1<*, *>, thirdValue as Function2<*, *, *>, fourthValue as Function2<*, *, *>, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            17 -> restartStreamsList(fourthValue as Modifier, firstValue as List<*>, secondValue as Function1<*, *>, thirdValue as Function0<*>, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            // Ids 4, 7, 13, 15, 18 and 19 carry view models in their slots. This class only casts
            // and forwards them.
            18 -> restartClipRecorderScreen(firstValue as Function0<*>, secondValue as ClipsFeedViewModel, thirdValue as RecordingViewModel, fourthValue as EffectSystemViewModel, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            19 -> restartClipPage(firstValue as Clip, secondValue as ClipsFeedViewModel, thirdValue as Function0<*>, fourthValue as Function1<*, *>, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            // The casts to Function0 and the other function types check only the interface, not
            // its parameter types. A callback of the wrong shape therefore fails only when the
            // restart function calls it.
            20 -> restartStreamFeedScreen(firstValue as Function0<*>, secondValue as Function0<*>, thirdValue as Function0<*>, fourthValue as Function0<*>, firstInt, secondInt, composerArg as Composer, changedArg as Int)
            else -> restartLiveErlebnisBlaetter(firstValue as String, secondValue as Function0<*>, thirdValue as String, fourthValue as Function3<*, *, *, *>, firstInt, secondInt, composerArg as Composer, changedArg as Int)
        }
    }
}
