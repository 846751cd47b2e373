package de.quaririx.app.ui.share

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import de.quaririx.app.ui.components.adaptiveLayoutContent
import de.quaririx.app.ui.navigation.bottomNavBarContent
import de.quaririx.app.ui.screens.community.communityTableChipContent
import de.quaririx.app.ui.screens.host.BattleLobbyDef
import de.quaririx.app.ui.screens.host.battleLobbyCardContent
import de.quaririx.app.ui.screens.host.wellenDuellContent
import de.quaririx.app.ui.screens.profile.publicProfileSectionContent
import de.quaririx.app.ui.screens.watch.live.KometAnzeige
import de.quaririx.app.ui.screens.watch.live.orbitKometContent

/** Composable content with a flag and two int arguments; [classId] selects which lambda body runs. */
class TeilenSheetKtExternalSyntheticLambda7 : Function2<Any?, Any?, Any?> {
    /**
     * The typed overloads fix classId at 1, 2 or 6, and the generic ones take it from the caller.
     * Values outside 0..6 run orbitKometContent.
     */
    @JvmField val classId: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val flag: Boolean
    /**
     * changed and defaults are fixed when the instance is built and go unchanged to every body,
     * along with the int given to invoke.
     */
    @JvmField val changed: Int
    @JvmField val defaults: Int

    constructor(
        first: WindowSizeClass,
        second: Function2<*, *, *>,
        third: Function2<*, *, *>,
        flag: Boolean,
        changed: Int,
        defaults: Int,
    ) {
        this.classId = 1
        this.first = first
        this.second = second
        this.third = third
        this.flag = flag
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * third is a Modifier and second is untyped, matching bodies 3 and 5, which read second as a
     * String or a Function2.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, third: Modifier, changed: Int, defaults: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.flag = flag
        this.third = third
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * second is a callback and third is untyped, which fits bodies 0, 4 and 7. Body 0 casts third
     * to a callback, while 4 and 7 cast it to a Modifier.
     */
    constructor(first: Any?, flag: Boolean, second: () -> Unit, third: Any?, changed: Int, defaults: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.flag = flag
        this.second = second
        this.third = third
        this.changed = changed
        this.defaults = defaults
    }

    constructor(first: String, third: String, flag: Boolean, second: () -> Unit, changed: Int, defaults: Int) {
        // Body 6 reads first and third as its two Strings, so here third is text, not a Modifier.
        this.classId = 6
        this.first = first
        this.third = third
        this.flag = flag
        this.second = second
        this.changed = changed
        this.defaults = defaults
    }

    constructor(flag: Boolean, second: () -> Unit, third: () -> Unit, first: Modifier, changed: Int, defaults: Int) {
        // Body 2 passes first last, as the Modifier.
        this.classId = 2
        this.flag = flag
        this.second = second
        this.third = third
        this.first = first
        this.changed = changed
        this.defaults = defaults
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a Composer and p2 an Int. A slot of the wrong type only fails here, as a
        // ClassCastException when the body runs.
        val composer = p1 as Composer
        val intValue = p2 as Int
        return when (classId) {
            0 -> teilenZielRow(
                first as TeilenZiel, flag, second as () -> Unit, third as () -> Unit, changed, defaults,
                composer, intValue
            )
            1 -> adaptiveLayoutContent(
                first as WindowSizeClass, second as Function2<*, *, *>, third as Function2<*, *, *>, flag,
                changed, defaults, composer, intValue
            )
            2 -> bottomNavBarContent(
                flag, second as () -> Unit, third as () -> Unit, first as Modifier, changed, defaults,
                composer, intValue
            )
            3 -> communityTableChipContent(
                first as ImageVector, second as String, flag, third as Modifier, changed, defaults,
                composer, intValue
            )
            4 -> battleLobbyCardContent(
                first as BattleLobbyDef, flag, second as () -> Unit, third as Modifier, changed, defaults,
                composer, intValue
            )
            5 -> wellenDuellContent(
                first as String, second as Function2<*, *, *>, flag, third as Modifier, changed, defaults,
                composer, intValue
            )
            6 -> publicProfileSectionContent(
                first as String, third as String, flag, second as () -> Unit, changed, defaults,
                composer, intValue
            )
            else -> orbitKometContent(
                first as KometAnzeige, flag, second as () -> Unit, third as Modifier, changed, defaults,
                composer, intValue
            )
        }
    }
}
