package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.screens.watch.ClipsFeedViewModel
import io.livekit.android.room.track.VideoTrack

// Lambda class shared by several call sites; `$r8$classId` selects the target
// and the types of the captured values.
class `CommunityScreenKt$$ExternalSyntheticLambda33`(
    i: Int,
    i2: Int,
    i3: Int,
    o: Any?,
    o2: Any?,
    function: Function<*>?
) : Function2<Any?, Any?, Any?> {
    /**
     * Constructor order differs from slot order: o goes to f$0, function to f$1, and o2 to f$2. Of
     * the three Ints only i3 is the selector, and the other two pass through as f$3 and f$4.
     */
    @JvmField val `f$0`: Any? = o
    @JvmField val `f$1`: Function<*>? = function
    @JvmField val `f$2`: Any? = o2
    @JvmField val `f$3`: Int = i
    @JvmField val `f$4`: Int = i2
    @JvmField val `$r8$classId`: Int = i3

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val classId = `$r8$classId`
        // Both casts run before dispatch, so a non-Int second argument fails in every branch.
        val composer = obj as Composer?
        val intValue = obj2 as Int
        val result: Any?
        when (classId) {
            // Each branch fixes the types of f$0 through f$2. Here f$2 is a ClipsFeedViewModel,
            // while every other branch treats it as a Modifier.
            0 -> result = CommunityScreenKt.`$r8$lambda$d_tkfjOdzBKzX1r_wfkrjvOY_YA`(
                `f$0` as String?,
                `f$1` as Function1<*, *>?,
                `f$2` as ClipsFeedViewModel?,
                `f$3`,
                `f$4`,
                composer,
                intValue
            )
            1 -> result = LiteCommunityScreenKt.`$r8$lambda$7Sm10Z4uwLWvdtQIdxr_rDsTGnA`(
                `f$0` as ZentraleKachelInfo?,
                `f$1` as Function0<*>?,
                `f$2` as Modifier?,
                `f$3`,
                `f$4`,
                composer,
                intValue
            )
            2 -> result = CommunityScreenKt.`$r8$lambda$KJYdZBEL3hUh93O02p5V_dzGrp0`(
                `f$0` as CommunityUiState?,
                `f$1` as Function1<*, *>?,
                `f$2` as Modifier?,
                `f$3`,
                `f$4`,
                composer,
                intValue
            )
            // Unlike the other branches, this one passes the Modifier in f$2 before the function
            // in f$1.
            3 -> {
                val list = `f$0` as List<*>?
                val function1 = `f$1` as Function1<*, *>?
                result = CommunityScreenKt.`$r8$lambda$0IQjCEl0S_lRgQw54UwOSAQOsKo`(
                    list,
                    `f$2` as Modifier?,
                    function1,
                    `f$3`,
                    `f$4`,
                    composer,
                    intValue
                )
            }
            else -> result = CommunityTableScreenKt.`$r8$lambda$IjWBxX1059eAyTnIYRa02JiUg5Y`(
                `f$0` as VideoTrack?,
                `f$1` as Function2<*, *, *>?,
                `f$2` as Modifier?,
                `f$3`,
                `f$4`,
                composer,
                intValue
            )
        }
        return result
    }
}
