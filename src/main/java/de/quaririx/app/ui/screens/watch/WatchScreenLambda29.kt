/*
 * Packs the arguments of one of four composable screens into a function object that is later
 * called with a Composer and an Int. Each constructor fixes classId and fills the shared slots, so
 * one slot can hold a String for one screen and a callback or list for another. invoke casts each
 * slot back to the type its constructor accepted and forwards the values, with the Composer and
 * the Int last.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.screens.chats.DMChatScreen
import de.quaririx.app.ui.screens.chats.DMChatViewModel
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import de.quaririx.app.ui.screens.chats.DmTiefraumViewModel
import de.quaririx.app.ui.screens.profile.GamingProfileSection
import de.quaririx.app.ui.screens.universe.UniverseScreen
import de.quaririx.app.ui.screens.universe.UniverseViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class WatchScreenLambda29 : Function2<Any?, Any?, Any?> {
    // Selects which composable the captured arguments are forwarded to.
    val classId: Int
    /**
     * Holds a String for classId 0, 1 and 3 but a Function1 for classId 2, hence the Any? type and
     * the casts in invoke.
     */
    val arg7: Any?
    val arg0: Function0<*>
    /**
     * Holds a Function0 for classId 0 and 3, a Function1 for classId 1 and a List for classId 2.
     */
    val arg1: Any?
    val arg3: Function<*>
    val arg4: Any?
    val arg2: Any?
    val arg5: Any?
    val arg6: Any?
    val arg8: Int
    /**
     * arg8 and arg9 pass unchanged into every branch, right before the Composer.
     */
    val arg9: Int

    /**
     * Parameters are listed in the order UniverseScreen takes them, which is why arg2 follows
     * arg4. The classId 3 branch reads the slots back in that same order.
     */
    constructor(arg7: String, arg0: Function0<*>, arg1: Function0<*>, arg3: Function1<*, *>, arg4: Function1<*, *>, arg2: Function0<*>, arg5: Function1<*, *>, arg6: UniverseViewModel, arg8: Int, arg9: Int) {
        this.classId = 3
        this.arg7 = arg7
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg2 = arg2
        this.arg5 = arg5
        this.arg6 = arg6
        this.arg8 = arg8
        this.arg9 = arg9
    }

    /**
     * Builds the DMChatScreen call (classId 1), keeping its String in arg7 and its three view
     * models in arg4 to arg6.
     */
    constructor(arg7: String, arg0: Function0<*>, arg1: Function1<*, *>, arg2: Function1<*, *>, arg3: Function1<*, *>, arg4: DMChatViewModel, arg5: DmErweiterungViewModel, arg6: DmTiefraumViewModel, arg8: Int, arg9: Int) {
        this.classId = 1
        this.arg7 = arg7
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
        this.arg6 = arg6
        this.arg8 = arg8
        this.arg9 = arg9
    }

    /**
     * Builds the GamingProfileSection call (classId 2); the Function0 goes into arg0, which the
     * branch passes last.
     */
    constructor(arg1: List<*>, arg2: List<*>, arg3: Function1<*, *>, arg4: Function1<*, *>, arg5: Function2<*, *, *>, arg6: Function1<*, *>, arg7: Function1<*, *>, arg0: Function0<*>, arg8: Int, arg9: Int) {
        this.classId = 2
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
        this.arg6 = arg6
        this.arg7 = arg7
        this.arg0 = arg0
        this.arg8 = arg8
        this.arg9 = arg9
    }

    /**
     * Builds the WatchScreen call (classId 0), whose slots map one to one onto its parameters in
     * order.
     */
    constructor(arg0: Function0<*>, arg1: Function0<*>, arg2: Function0<*>, arg3: Function0<*>, arg4: Modifier, arg5: Function2<*, *, *>, arg6: Function2<*, *, *>, arg7: String, arg8: Int, arg9: Int) {
        this.classId = 0
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
        this.arg6 = arg6
        this.arg7 = arg7
        this.arg8 = arg8
        this.arg9 = arg9
    }

    /**
     * p1 and p2 are cast to Composer and Int without checks, so any other type or a null fails
     * before a screen runs. The screen call's result is returned.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                WatchScreen(
                    arg0,
                    arg1 as Function0<*>,
                    arg2 as Function0<*>,
                    arg3 as Function0<*>,
                    arg4 as Modifier,
                    arg5 as Function2<*, *, *>,
                    arg6 as Function2<*, *, *>,
                    arg7 as String,
                    arg8,
                    arg9,
                    composer,
                    changed
                )
            }
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                DMChatScreen(
                    arg7 as String,
                    arg0,
                    arg1 as Function1<*, *>,
                    arg2 as Function1<*, *>,
                    arg3 as Function1<*, *>,
                    arg4 as DMChatViewModel,
                    arg5 as DmErweiterungViewModel,
                    arg6 as DmTiefraumViewModel,
                    arg8,
                    arg9,
                    composer,
                    changed
                )
            }
            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                GamingProfileSection(
                    arg1 as List<*>,
                    arg2 as List<*>,
                    arg3 as Function1<*, *>,
                    arg4 as Function1<*, *>,
                    arg5 as Function2<*, *, *>,
                    arg6 as Function1<*, *>,
                    arg7 as Function1<*, *>,
                    arg0,
                    arg8,
                    arg9,
                    composer,
                    changed
                )
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Reached only with classId 3, since the four constructors set no other value.
                UniverseScreen(
                    arg7 as String,
                    arg0,
                    arg1 as Function0<*>,
                    arg3 as Function1<*, *>,
                    arg4 as Function1<*, *>,
                    arg2 as Function0<*>,
                    arg5 as Function1<*, *>,
                    arg6 as UniverseViewModel,
                    arg8,
                    arg9,
                    composer,
                    changed
                )
            }
        }
    }
}
