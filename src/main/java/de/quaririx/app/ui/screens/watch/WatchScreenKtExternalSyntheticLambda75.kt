/*
 * Packs the captured values of five different (Composer, Int) callbacks into one Function2 class.
 * The constructor stores a branch id and the values in the generic f$ slots. invoke casts each
 * slot back to the type its branch expects and calls the matching static function with those
 * values, followed by the Composer and Int it receives. Because several branches share the slots,
 * the constructor used and the stored id must agree with the casts in invoke.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.chats.einstellungen.ChatEinstellungenScreenKt
import de.quaririx.app.ui.screens.community.posts.CommunityPostsScreenKt
import de.quaririx.app.ui.screens.profile.ProfileLinksSettingsKt

// Shared lambda class; $r8$classId selects which lambda body runs.
class `WatchScreenKt$$ExternalSyntheticLambda75` : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    /**
     * f$0 and f$1 are Any? because their type changes with the id. For example, they hold a
     * GiftAlertData and a Modifier for id 0, but an ImageVector and a String for id 1.
     */
    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Any?
    @JvmField
    val `f$2`: Boolean
    @JvmField
    val `f$3`: Boolean
    /**
     * Holds a Function0 for ids 0, 2 and 3, and a Function1 for id 1 and for the fallback branch.
     */
    @JvmField
    val `f$4`: Function<*>?
    @JvmField
    val `f$5`: Int

    /**
     * This general constructor serves ids 0, 1 and the fallback, and any id other than 0 to 3
     * reaches ProfileLinksSettingsKt. The id is the last parameter, after the trailing Int that
     * invoke forwards as f$5.
     */
    constructor(o: Any?, o1: Any?, z: Boolean, z1: Boolean, function: Function<*>?, i: Int, i1: Int) {
        this.`$r8$classId` = i1
        this.`f$0` = o
        this.`f$1` = o1
        this.`f$2` = z
        this.`f$3` = z1
        this.`f$4` = function
        this.`f$5` = i
    }

    /**
     * Fixes id 2 and stores the ImageVector in f$1, which invoke casts back to ImageVector?. As a
     * result, the call receives str, z, imageVector in constructor order.
     */
    constructor(str: String?, z: Boolean, imageVector: ImageVector?, z1: Boolean, function0: Function0<*>?, i: Int) {
        this.`$r8$classId` = 2
        this.`f$0` = str
        this.`f$2` = z
        this.`f$1` = imageVector
        this.`f$3` = z1
        this.`f$4` = function0
        this.`f$5` = i
    }

    /**
     * Fixes id 3. The three callbacks land in f$4, f$0 and f$1, and invoke passes them back in
     * that order, so the target sees function0, function01, function02.
     */
    constructor(z: Boolean, z1: Boolean, function0: Function0<*>?, function01: Function0<*>?, function02: Function0<*>?, i: Int) {
        this.`$r8$classId` = 3
        this.`f$2` = z
        this.`f$3` = z1
        this.`f$4` = function0
        this.`f$0` = function01
        this.`f$1` = function02
        this.`f$5` = i
    }

    /**
     * Throws a cast exception if a slot holds the wrong type for its id, or if obj2 is null or not
     * an Int.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> WatchScreenKt.`$r8$lambda$qKUg67ah8muUxUN2ZU9MqnGuhM4`(
                    this.`f$0` as MediasoupSignaling.GiftAlertData?,
                    this.`f$1` as Modifier?,
                    this.`f$2`,
                    this.`f$3`,
                    this.`f$4` as Function0<*>?,
                    this.`f$5`,
                    obj as Composer?,
                    obj2 as Int)
            1 -> ChatEinstellungenScreenKt.`$r8$lambda$mR8Fn75E6xjilFZSp3OeUCugJUs`(
                    this.`f$0` as ImageVector?,
                    this.`f$1` as String?,
                    this.`f$2`,
                    this.`f$3`,
                    this.`f$4` as Function1<*, *>?,
                    this.`f$5`,
                    obj as Composer?,
                    obj2 as Int)
            2 -> ChatEinstellungenScreenKt.`$r8$lambda$pbkVnMXtdn5kCo2r3C_0MEHWVUc`(
                    this.`f$0` as String?,
                    this.`f$2`,
                    this.`f$1` as ImageVector?,
                    this.`f$3`,
                    this.`f$4` as Function0<*>?,
                    this.`f$5`,
                    obj as Composer?,
                    obj2 as Int)
            3 -> CommunityPostsScreenKt.`$r8$lambda$69nJ6gZErwPsGU02ag0yS6nRW28`(
                    this.`f$2`,
                    this.`f$3`,
                    this.`f$4` as Function0<*>?,
                    this.`f$0` as Function0<*>?,
                    this.`f$1` as Function0<*>?,
                    this.`f$5`,
                    obj as Composer?,
                    obj2 as Int)
            else -> ProfileLinksSettingsKt.`$r8$lambda$JcrrEsEOwUxMQJQylwz_eyjgrm4`(
                    this.`f$0` as String?,
                    this.`f$1` as String?,
                    this.`f$2`,
                    this.`f$3`,
                    this.`f$4` as Function1<*, *>?,
                    this.`f$5`,
                    obj as Composer?,
                    obj2 as Int)
        }
    }
}
