/*
 * Holds ready-made composable content blocks for the profile feed screen: centered heading and
 * tagline texts, a "Schreiben" button label, empty-feed messages for one's own and another
 * profile, a hint for when nobody is followed, a delete-confirmation text, and close and delete
 * icons. Each block is built once by composableLambdaInstance and kept in a field, so a caller
 * passing it as a slot hands over the same reference on every recomposition. Every block follows
 * the same steps: check whether it may skip, optionally open a trace section, emit its content,
 * then close the trace.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwBg
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText3

/**
 * Each field is created when the object is first loaded and never reassigned. The number given to
 * composableLambdaInstance is the group key and is passed unchanged to traceEventStart, so the
 * trace section matches the group.
 */
object `ComposableSingletons$ProfileFeedScreenKt` {

    /**
     * Takes two ignored arguments plus the composer and a changed bitmask. It emits a heading in
     * bwText at 30 sp, medium weight and centered.
     */
    internal val lambda_1: Function4<Any?, Any?, Composer, Int, Any?> = composableLambdaInstance(1119969741, false) { _: Any?, _: Any?, composer: Composer, changed: Int ->
        if ((changed and 0x81) != 128 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(1119969741, changed, -1, "de.quaririx.app.ui.screens.profile.ComposableSingletons${'$'}ProfileFeedScreenKt.lambda-1.<anonymous> (ProfileFeedScreen.kt:1076)")
            Text(text = START_WRITING, color = bwText, fontSize = 30.sp, fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            // When the body is skipped, skipToGroupEnd moves the composer past the group's stored
            // content. Without it, the group from the earlier composition would not be carried
            // over.
            composer.skipToGroupEnd()
        }
    }

    /**
     * This block takes no arguments, so only the two low bits matter. Changed = 2 lets it skip
     * while the composer is skipping. Changed = 3 has the force bit set and always emits the
     * tagline in bwText3 at 18 sp.
     */
    internal val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(-1999008545, false) { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(-1999008545, changed, -1, "de.quaririx.app.ui.screens.profile.ComposableSingletons${'$'}ProfileFeedScreenKt.lambda-2.<anonymous> (ProfileFeedScreen.kt:1080)")
            Text(text = TAGLINE, color = bwText3, fontSize = 18.sp, textAlign = TextAlign.Center)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The single ignored argument moves the tested bits to 0x11. The text uses bwBg so it shows
     * against the button's filled background.
     */
    internal val lambda_3: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(2096282270, false) { _: Any?, composer: Composer, changed: Int ->
        if ((changed and 0x11) != 16 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(2096282270, changed, -1, "de.quaririx.app.ui.screens.profile.ComposableSingletons${'$'}ProfileFeedScreenKt.lambda-3.<anonymous> (ProfileFeedScreen.kt:1084)")
            Text(text = "Schreiben", color = bwBg, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal val lambda_4: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1254797682, false) { _: Any?, composer: Composer, changed: Int ->
        if ((changed and 0x11) != 16 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(1254797682, changed, -1, "de.quaririx.app.ui.screens.profile.ComposableSingletons${'$'}ProfileFeedScreenKt.lambda-4.<anonymous> (ProfileFeedScreen.kt:1106)")
            // The message comes from string resources, so it follows the device language, unlike
            // the fixed German literals in this object.
            Text(text = stringResource(R.string.proffeed_empty_own))
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal val lambda_5: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1094333656, false) { _: Any?, composer: Composer, changed: Int ->
        if ((changed and 0x11) != 16 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(-1094333656, changed, -1, "de.quaririx.app.ui.screens.profile.ComposableSingletons${'$'}ProfileFeedScreenKt.lambda-5.<anonymous> (ProfileFeedScreen.kt:1110)")
            // Same skip rule as the block above. Only the weight differs: medium here, default
            // there.
            Text(text = stringResource(R.string.proffeed_empty_peer), fontWeight = FontWeight.Medium)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal val lambda_6: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1094789140, false) { _: Any?, composer: Composer, changed: Int ->
        if ((changed and 0x11) != 16 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(1094789140, changed, -1, "de.quaririx.app.ui.screens.profile.ComposableSingletons${'$'}ProfileFeedScreenKt.lambda-6.<anonymous> (ProfileFeedScreen.kt:1129)")
            // The message is a fixed string shown in small bwText3 type at 11 sp, and it does not
            // change with the device language.
            Text(text = "Du folgst noch niemandem. Suche nach Anderen in A² oder teile deinen QR-Code!", color = bwText3, fontSize = 11.sp)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal val lambda_7: Function2<Composer, Int, Any?> = composableLambdaInstance(-20055986, false) { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(-20055986, changed, -1, "de.quaririx.app.ui.screens.profile.ComposableSingletons${'$'}ProfileFeedScreenKt.lambda-7.<anonymous> (ProfileFeedScreen.kt:1273)")
            // DELETE_CONFIRM_TEXT is a constant, so this block's output never changes between
            // compositions.
            Text(text = DELETE_CONFIRM_TEXT)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal val lambda_8: Function2<Composer, Int, Any?> = composableLambdaInstance(99952110, false) { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(99952110, changed, -1, "de.quaririx.app.ui.screens.profile.ComposableSingletons${'$'}ProfileFeedScreenKt.lambda-8.<anonymous> (ProfileFeedScreen.kt:1597)")
            // The content description is read from resources so screen readers can announce the
            // button. The white tint keeps the icon the same regardless of theme.
            Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.common_close), tint = Color.White)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal val lambda_9: Function2<Composer, Int, Any?> = composableLambdaInstance(37769851, false) { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(37769851, changed, -1, "de.quaririx.app.ui.screens.profile.ComposableSingletons${'$'}ProfileFeedScreenKt.lambda-9.<anonymous> (ProfileFeedScreen.kt:1610)")
            // The tint is a fixed color literal, not a theme color, so this icon keeps its color
            // under any theme.
            Icon(imageVector = Icons.Filled.Delete, contentDescription = stringResource(R.string.proffeed_delete), tint = Color(0xFFEF4444))
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
