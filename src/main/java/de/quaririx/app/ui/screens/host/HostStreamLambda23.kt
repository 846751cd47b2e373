/*
 * Packs the arguments of one of three composable calls into a single object that can be invoked
 * later with a Composer and an int. Each public constructor fixes classId at 0, 1 or 2 and spreads
 * its values over the same untyped fields. invoke switches on classId and casts the fields back to
 * the target's parameter types. It then passes them on together with the Composer and int it
 * receives.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.community.communityTableScreenLambda
import de.quaririx.app.ui.screens.profile.profileScreenLambda

class HostStreamLambda23 private constructor(
    val classId: Int,
    val title: kotlin.String?,
    val subtitle: kotlin.Any?,
    val extra: kotlin.Any?,
    val extraTwo: kotlin.Any?,
    val modifier: kotlin.Any?,
    val flag: kotlin.Boolean,
    val onClick: kotlin.Function0<kotlin.Any?>?,
    val index: kotlin.Int,
) : kotlin.Function2<Composer, kotlin.Int, kotlin.Any?> {
    constructor(
        p0: kotlin.String?,
        p1: kotlin.String?,
        p2: io.livekit.android.room.track.RemoteVideoTrack?,
        p3: livekit.org.webrtc.EglBase?,
        p4: androidx.compose.ui.Modifier?,
        p5: kotlin.Boolean,
        p6: kotlin.Function0<kotlin.Any?>?,
        p7: kotlin.Int,
    ) : this(0, p0, p1, p2, p3, p4, p5, p6, p7)

    /**
     * Stores its values out of order: p4 goes into extraTwo, p6 into modifier and p5 into onClick.
     * The classId 2 branch undoes this, so profileScreenLambda receives p0 to p7 in constructor
     * order.
     */
    constructor(
        p0: kotlin.String?,
        p1: kotlin.String?,
        p2: kotlin.String?,
        p3: kotlin.Boolean,
        p4: kotlin.String?,
        p5: kotlin.Function0<kotlin.Any?>?,
        p6: kotlin.Function0<kotlin.Any?>?,
        p7: kotlin.Int,
    ) : this(2, p0, p1, p2, p4, p6, p3, p5, p7)

    /**
     * Here title holds the String p4 and modifier holds the Function1 p5, so the field names do
     * not match their contents. The classId 1 branch passes p0 to p7 back in constructor order.
     */
    constructor(
        p0: kotlin.collections.List<kotlin.Any?>?,
        p1: kotlin.collections.List<kotlin.Any?>?,
        p2: kotlin.collections.Set<kotlin.Any?>?,
        p3: kotlin.Boolean,
        p4: kotlin.String?,
        p5: kotlin.Function1<kotlin.Any?, kotlin.Any?>?,
        p6: kotlin.Function0<kotlin.Any?>?,
        p7: kotlin.Int,
    ) : this(1, p4, p0, p1, p2, p5, p3, p6, p7)

    override fun invoke(composer: Composer, intValue: kotlin.Int): kotlin.Any? {
        when (classId) {
            // Casting to non-null types here throws when the matching constructor argument was
            // null. Callers of this constructor must therefore pass non-null values for every
            // nullable parameter except title and onClick.
            0 -> return hostStreamVideoTile(
                title,
                subtitle as String,
                extra as io.livekit.android.room.track.RemoteVideoTrack,
                extraTwo as livekit.org.webrtc.EglBase,
                modifier as androidx.compose.ui.Modifier,
                flag,
                onClick,
                index,
                composer,
                intValue,
            )
            1 -> return communityTableScreenLambda(
                subtitle as kotlin.collections.List<kotlin.Any?>,
                extra as kotlin.collections.List<kotlin.Any?>,
                extraTwo as kotlin.collections.Set<kotlin.Any?>,
                flag,
                title,
                modifier as kotlin.Function1<kotlin.Any?, kotlin.Any?>,
                onClick,
                index,
                composer,
                intValue,
            )
            else -> return profileScreenLambda(
                title,
                subtitle as kotlin.String,
                extra as kotlin.String,
                flag,
                extraTwo as kotlin.String,
                onClick,
                modifier as kotlin.Function0<kotlin.Any?>,
                index,
                composer,
                intValue,
            )
        }
    }
}
