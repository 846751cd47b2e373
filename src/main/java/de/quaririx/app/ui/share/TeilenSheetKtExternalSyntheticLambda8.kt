package de.quaririx.app.ui.share

import androidx.compose.runtime.Composer

import de.quaririx.app.ui.screens.profile.settingsActivitiesListRecompose
import de.quaririx.app.ui.screens.profile.settingsActivitiesRecompose
import de.quaririx.app.ui.screens.stitch.stitchScreenRecompose
import de.quaririx.app.ui.screens.stream.streamAudienceRecompose
import de.quaririx.app.ui.screens.streams.streamPreviewRecompose
import de.quaririx.app.ui.screens.streams.streamsScreenRecompose
import de.quaririx.app.ui.screens.trending.trendingListRecompose
import de.quaririx.app.ui.screens.trending.trendingScreenRecompose
import de.quaririx.app.ui.screens.wallet.shopScreenRecompose
import de.quaririx.app.ui.screens.watch.streamFeedRecompose
import de.quaririx.app.ui.screens.watch.watchScreenRecompose
import de.quaririx.app.ui.screens.watch.live.liveErlebnisBlattRecompose
import de.quaririx.app.ui.screens.watch.live.liveErlebnisRecompose
import de.quaririx.app.ui.screens.watch.live.welleDRecompose
import de.quaririx.app.ui.utils.keyboardUtilsRecompose

/** Composable restart lambda carrying one int; [classId] selects which lambda body runs. */
class TeilenSheetKtExternalSyntheticLambda8(
    @JvmField val value: Int,
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only bodies 0 and 15 call functions from this package; the rest call other screens'
        // functions, so changing a classId value sends an instance to a different screen.
        val id = classId
        // p1 must be a Composer and p2 an Int, or the cast throws ClassCastException before
        // dispatch.
        val composer = p1 as Composer
        val intValue = p2 as Int
        // The same captured int goes first to every body, ahead of the composer and the int passed
        // to invoke.
        val captured = value
        // classId 0 to 15 pick the listed bodies; any other value, negative included, runs
        // keyboardUtilsRecompose.
        return when (id) {
            0 -> teilenSheetRecompose(captured, composer, intValue)
            1 -> settingsActivitiesRecompose(captured, composer, intValue)
            2 -> settingsActivitiesListRecompose(captured, composer, intValue)
            3 -> stitchScreenRecompose(captured, composer, intValue)
            4 -> streamAudienceRecompose(captured, composer, intValue)
            5 -> streamPreviewRecompose(captured, composer, intValue)
            6 -> streamsScreenRecompose(captured, composer, intValue)
            7 -> trendingScreenRecompose(captured, composer, intValue)
            8 -> trendingListRecompose(captured, composer, intValue)
            9 -> shopScreenRecompose(captured, composer, intValue)
            10 -> streamFeedRecompose(captured, composer, intValue)
            11 -> watchScreenRecompose(captured, composer, intValue)
            12 -> liveErlebnisRecompose(captured, composer, intValue)
            13 -> liveErlebnisBlattRecompose(captured, composer, intValue)
            14 -> welleDRecompose(captured, composer, intValue)
            15 -> teilenSheetContentRecompose(captured, composer, intValue)
            else -> keyboardUtilsRecompose(captured, composer, intValue)
        }
    }
}
