/*
 * Routes one two-argument call to one of nine static functions on several screens, chosen by the
 * integer stored at construction. Each constructor fills the same six value slots plus classId.
 * invoke later casts each slot back to the type its branch expects and appends the Composer and
 * the int it receives. The slots hold different types in different branches, so a constructor's
 * slot layout and its matching branch in invoke must change together.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import de.quaririx.app.data.model.BattleStatus
import de.quaririx.app.ui.screens.host.BattleSucheKt
import de.quaririx.app.ui.screens.host.BattleViewModel
import de.quaririx.app.ui.screens.profile.ProfileScreenKt
import de.quaririx.app.ui.screens.profile.SettingsActivitiesScreenKt
import de.quaririx.app.ui.screens.profiltyp.ProfilTypAnsichtKt
import de.quaririx.app.ui.screens.profiltyp.TypZeile
import de.quaririx.app.ui.screens.upload.UploadScreenKt
import de.quaririx.app.ui.screens.watch.FeedStatusItem
import de.quaririx.app.ui.screens.watch.StreamFeedScreenKt
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisSchichtKt
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel
import de.quaririx.app.ui.screens.watch.live.LochStand
import de.quaririx.app.ui.screens.watch.live.OrbitLiveEbeneKt

import kotlin.Function
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.flow.Flow

// Shared composable lambda holder: classId selects which captured lambda body runs.
class DMVoiceKtExternalSyntheticLambda1 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 to 7 have their own branch, and every other value
     * runs the LochPosterRow call.
     */
    val classId: Int
    /**
     * Untyped slot whose real type depends on classId: VoiceUiState for 0, String for 3 and 5,
     * TypZeile for 4, LochStand for the default.
     */
    val first: Any?
    val second: Any?
    val flag: Boolean
    /**
     * Holds a Function1 for 0, 4 and the default branch, a Modifier for 5, a Flow for 7, and a
     * Function0 for the remaining branches.
     */
    val third: Any?
    val fourth: Any?
    val changed: Int

    /**
     * Stores each argument in the slot of the same name. classId must name a branch whose casts
     * fit these values, or invoke throws ClassCastException.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, third: Any?, fourth: Any?, changed: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.flag = flag
        this.third = third
        this.fourth = fourth
        this.changed = changed
    }

    /**
     * Uses the same slot mapping as the first constructor, but third is statically typed as a
     * Function, fitting branches that read third as a Function0 or a Function1.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, third: Function<*>, fourth: Any?, changed: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.flag = flag
        this.second = second
        this.third = third
        this.fourth = fourth
        this.changed = changed
    }

    /**
     * The Function1 goes into third and the first Function0 into second. Branch 4 and the default
     * branch read them back in that layout and pass third ahead of second.
     */
    constructor(first: Any?, flag: Boolean, third: Function1<*, *>, second: Function0<*>, fourth: Function0<*>, changed: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.flag = flag
        this.third = third
        this.second = second
        this.fourth = fourth
        this.changed = changed
    }

    /**
     * Fixes classId at 2, whose branch reads all four slots as Function0 and passes flag after
     * them.
     */
    constructor(first: Function0<*>, second: Function0<*>, third: Function0<*>, fourth: Function0<*>, flag: Boolean, changed: Int) {
        this.classId = 2
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.flag = flag
        this.changed = changed
    }

    /**
     * Every branch casts composerArg to Composer and changedArg to Int, and passes the stored
     * changed int just before them. For example, classId 5 calls CategoryGrid with a String, an
     * ImageVector, flag, a Modifier, a Function0, changed, the Composer and changedArg.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        return when (classId) {
            0 -> {
                val voiceUiState = first as VoiceUiState
                val z = flag
                DMVoiceKt.`VoiceRecordInputBar$lambda$21`(voiceUiState, z, second as Function2<*, *, *>, third as Function1<*, *>, fourth as VoiceRecorderHolder, changed, composerArg as Composer, changedArg as Int)
            }
            1 -> BattleSucheKt.`BattleSucheSearchingOverlay$lambda$8`(first as BattleViewModel, flag, second as BattleStatus, third as Function0<*>, fourth as Function0<*>, changed, composerArg as Composer, changedArg as Int)
            2 -> ProfileScreenKt.`ProfileInfoSection$lambda$8`(first as Function0<*>, second as Function0<*>, third as Function0<*>, fourth as Function0<*>, flag, changed, composerArg as Composer, changedArg as Int)
            3 -> SettingsActivitiesScreenKt.`SettingsActivitiesScreen$lambda$35`(first as String, flag, second as String, third as Function0<*>, fourth as Function0<*>, changed, composerArg as Composer, changedArg as Int)
            4 -> ProfilTypAnsichtKt.`ZeileKarte$lambda$25`(first as TypZeile, flag, third as Function1<*, *>, second as Function0<*>, fourth as Function0<*>, changed, composerArg as Composer, changedArg as Int)
            5 -> UploadScreenKt.`CategoryGrid$lambda$22$lambda$16`(first as String, second as ImageVector, flag, third as Modifier, fourth as Function0<*>, changed, composerArg as Composer, changedArg as Int)
            6 -> StreamFeedScreenKt.`StreamFeedQueueChip$lambda$30`(first as FeedStatusItem, flag, second as Function0<*>, third as Function0<*>, fourth as Function0<*>, changed, composerArg as Composer, changedArg as Int)
            7 -> LiveErlebnisSchichtKt.`LiveErlebnisSchichtInner$lambda$9`(first as LiveErlebnisViewModel, second as String, flag, third as Flow<*>, fourth as Flow<*>, changed, composerArg as Composer, changedArg as Int)
            else -> OrbitLiveEbeneKt.`LochPosterRow$lambda$7`(first as LochStand, flag, third as Function1<*, *>, second as Function0<*>, fourth as Function0<*>, changed, composerArg as Composer, changedArg as Int)
        }
    }
}
