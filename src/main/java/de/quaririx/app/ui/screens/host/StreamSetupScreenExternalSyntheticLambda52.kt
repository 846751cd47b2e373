/*
 * Holds the arguments for soundOptionContent, communityContent or postsSheet and passes them on
 * when invoked with a Composer and an Int. Each constructor fixes `$r8$classId` and reuses the
 * same fields, so a field's type depends on the constructor that built the object, and invoke
 * casts each field back.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.CpProfile
import de.quaririx.app.ui.screens.community.communityContent
import de.quaririx.app.ui.screens.community.posts.postsSheet

class StreamSetupScreenExternalSyntheticLambda52 : Function2<Any?, Any?, Any?> {
    /**
     * 0 for the SoundOption constructor, 1 for the three-string one, 2 for the CpProfile one.
     */
    @JvmField val `$r8$classId`: Int

    @JvmField val `f$0`: Any

    @JvmField val `f$2`: String

    @JvmField val `f$3`: Boolean

    @JvmField val `f$4`: Function1<*, *>

    @JvmField val `f$5`: Function1<*, *>

    @JvmField val `f$1`: Any

    @JvmField val `f$7`: Function1<*, *>

    @JvmField val `f$6`: Function<*>

    /**
     * Passed to every target just before the composer.
     */
    @JvmField val `f$8`: Int

    constructor(profile: CpProfile, text: String, flag: Boolean, firstCallback: Function1<*, *>, secondCallback: Function1<*, *>, firstAction: Function0<*>, thirdCallback: Function1<*, *>, secondAction: Function0<*>, changed: Int) {
        `$r8$classId` = 2
        `f$0` = profile
        `f$2` = text
        `f$3` = flag
        `f$4` = firstCallback
        `f$5` = secondCallback
        // firstAction lands in f$1 and secondAction in f$6; postsSheet takes them sixth and
        // eighth, keeping the constructor order.
        `f$1` = firstAction
        `f$7` = thirdCallback
        `f$6` = secondAction
        `f$8` = changed
    }

    constructor(option: SoundOption, list: List<*>, text: String, flag: Boolean, firstCallback: Function1<*, *>, secondCallback: Function1<*, *>, content: Function3<*, *, *, *>, thirdCallback: Function1<*, *>, changed: Int) {
        `$r8$classId` = 0
        `f$0` = option
        `f$1` = list
        `f$2` = text
        `f$3` = flag
        `f$4` = firstCallback
        `f$5` = secondCallback
        `f$6` = content
        `f$7` = thirdCallback
        `f$8` = changed
    }

    constructor(text: String, secondText: String, thirdText: String, flag: Boolean, firstCallback: Function1<*, *>, secondCallback: Function1<*, *>, thirdCallback: Function1<*, *>, action: Function0<*>, changed: Int) {
        `$r8$classId` = 1
        // text goes to f$2 and secondText to f$0; communityContent reads f$2, f$0, f$1, so the
        // strings arrive in constructor order.
        `f$2` = text
        `f$0` = secondText
        `f$1` = thirdText
        `f$3` = flag
        `f$4` = firstCallback
        `f$5` = secondCallback
        `f$7` = thirdCallback
        `f$6` = action
        `f$8` = changed
    }

    override fun invoke(p0: Any?, p1: Any?): Any? {
        val i = `f$8`
        val composer = p0 as Composer
        return when (`$r8$classId`) {
            // A field or p1 of the wrong type throws ClassCastException here.
            0 -> soundOptionContent(`f$0` as SoundOption, `f$1` as List<*>, `f$2`, `f$3`, `f$4`, `f$5`, `f$6` as Function3<*, *, *, *>, `f$7`, i, composer, p1 as Int)
            1 -> communityContent(`f$2`, `f$0` as String, `f$1` as String, `f$3`, `f$4`, `f$5`, `f$7`, `f$6` as Function0<*>, i, composer, p1 as Int)
            else -> postsSheet(`f$0` as CpProfile, `f$2`, `f$3`, `f$4`, `f$5`, `f$1` as Function0<*>, `f$7`, `f$6` as Function0<*>, i, composer, p1 as Int)
        }
    }
}
