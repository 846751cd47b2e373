/*
 * Binds two untyped captures and two ints into a call that takes a Composer and an Int, then
 * forwards all six values to one of 24 static targets across many screen files. The general
 * constructors fill the same fields from different argument orders, so a caller can follow its
 * target's order, and the stored classId decides which cast pattern invoke applies. A capture's
 * type is checked only when invoke casts it, so a mismatch between what was stored and the classId
 * shows up at call time, not at construction.
 */
package de.quaririx.app.konten

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.AppNotification
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.ui.components.WBDesignSystemKt
import de.quaririx.app.ui.components.wellemachen.WelleMachenHinweis
import de.quaririx.app.ui.components.wellemachen.WelleMachenKt
import de.quaririx.app.ui.erstellen.ErstellenFlowKt
import de.quaririx.app.ui.kamera.FertigeDatei
import de.quaririx.app.ui.planer.PlanerAktionenKt
import de.quaririx.app.ui.planer.PlanerScreenKt
import de.quaririx.app.ui.screens.ageverification.AgeVerificationFeatureKt
import de.quaririx.app.ui.screens.ageverification.AgeVerificationViewModel
import de.quaririx.app.ui.screens.ageverification.AusweisFotoScreenKt
import de.quaririx.app.ui.screens.ageverification.AusweisFotoViewModel
import de.quaririx.app.ui.screens.auth.AgeGateKt
import de.quaririx.app.ui.screens.auth.AgeGateViewModel
import de.quaririx.app.ui.screens.chats.ChatsTwoPaneScreenKt
import de.quaririx.app.ui.screens.chats.ChatsViewModel
import de.quaririx.app.ui.screens.community.CommunityScreenKt
import de.quaririx.app.ui.screens.community.CommunityTableScreenKt
import de.quaririx.app.ui.screens.community.GuestInfo
import de.quaririx.app.ui.screens.community.posts.CommunityPostsScreenKt
import de.quaririx.app.ui.screens.community.posts.CpActions
import de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumScreenKt
import de.quaririx.app.ui.screens.gaming.GamingWeekScreenKt
import de.quaririx.app.ui.screens.gaming.GamingWeekViewModel
import de.quaririx.app.ui.screens.gaming.Prize
import de.quaririx.app.ui.screens.host.FollowerEinladenKt
import de.quaririx.app.ui.screens.host.HostStreamScreenKt
import de.quaririx.app.ui.screens.host.StreamEinladungViewModel
import de.quaririx.app.ui.screens.notifications.NotificationsScreenKt
import de.quaririx.app.ui.screens.parental.ParentalControlsScreenKt
import de.quaririx.app.ui.screens.parental.ParentalControlsViewModel
import de.quaririx.app.ui.screens.premium.PremiumLiveScreenKt
import de.quaririx.app.ui.screens.stories.StoriesFeatureKt
import de.quaririx.app.ui.screens.stories.StoriesViewModel
import de.quaririx.app.ui.screens.wallet.PlayCreditsKaufKt
import de.quaririx.app.ui.screens.wallet.PlayCreditsViewModel
import de.quaririx.app.ui.screens.wallet.PurchaseState
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisBlaetterKt

/** Gebündelte Composable-Lambda-Klasse; [classId] wählt das aufgerufene Ziel. */
class KontenUiLambda7 : Function2<Any?, Any?, Any?> {
    /**
     * Set once in a constructor and never changed, so an instance always calls the same target;
     * values above 22 or below 0 all take the final else branch.
     */
    @JvmField val classId: Int
    @JvmField val firstInt: Int
    /**
     * Holds a function, a view model, a Modifier, a String or a model object depending on classId;
     * invoke casts it to what its target expects, and a non-null value of another type throws
     * ClassCastException.
     */
    @JvmField val firstCapture: Any?
    @JvmField val secondCapture: Any?
    @JvmField val secondInt: Int

    /**
     * Sets classId 4, whose target is the only one taking an int first and then two functions, so
     * this overload needs no id from the caller.
     */
    constructor(firstInt: Int, secondInt: Int, firstFunction: Function0<*>?, secondFunction: Function0<*>?) {
        classId = 4
        this.firstInt = firstInt
        firstCapture = firstFunction
        secondCapture = secondFunction
        this.secondInt = secondInt
    }

    /**
     * Puts the int between the two captures, the order used by target 12 and the final else
     * branch; the id still comes from the caller.
     */
    constructor(firstCapture: Any?, firstInt: Int, secondCapture: Any?, secondInt: Int, classId: Int) {
        this.classId = classId
        this.firstCapture = firstCapture
        this.firstInt = firstInt
        this.secondCapture = secondCapture
        this.secondInt = secondInt
    }

    /**
     * Example: KontenUiLambda7(onBack, viewModel, 3, 0, 0) stores onBack first and viewModel
     * second, and invoke then calls the KontenUiKt target with (onBack, viewModel, 3, 0, composer,
     * changed).
     */
    constructor(firstCapture: Any?, secondCapture: Any?, firstInt: Int, secondInt: Int, classId: Int) {
        this.classId = classId
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.firstInt = firstInt
        this.secondInt = secondInt
    }

    /**
     * Stores its first argument as secondCapture and the function as firstCapture, the reverse of
     * the overload above. Because a Function0 parameter is more specific than Any?, Kotlin picks
     * this overload for any call whose second argument is statically a Function0, so such a caller
     * gets its two captures swapped; target 18, which takes the second capture first, fits this
     * order.
     */
    constructor(secondCapture: Any?, function: Function0<*>?, firstInt: Int, secondInt: Int, classId: Int) {
        this.classId = classId
        this.secondCapture = secondCapture
        firstCapture = function
        this.firstInt = firstInt
        this.secondInt = secondInt
    }

    /**
     * p1 must be a Composer and p2 a non-null Int, or the casts throw before any target runs; the
     * target's return value is handed back unchanged.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = p2 as Int
        return when (classId) {
            // Star-projected casts such as Function0<*> check only the class, not the type
            // arguments, so any function of the right arity passes here.
            0 -> KontenUiKt.`$r8$lambda$4XbZA0yv5aI0kDqV85iFJpdSTW0`(
                firstCapture as Function0<*>?, secondCapture as KontenViewModel?, firstInt, secondInt, composer, changed,
            )
            1 -> WBDesignSystemKt.`$r8$lambda$LytOUsBq3o1BpS2eZ06PeUJVZaE`(
                firstCapture as Modifier?, secondCapture as Function3<*, *, *, *>?, firstInt, secondInt, composer, changed,
            )
            2 -> WelleMachenKt.`$r8$lambda$O_LqgTFL7cvrrP53Jm_pbe8huxM`(
                firstCapture as WelleMachenHinweis?, secondCapture as Modifier?, firstInt, secondInt, composer, changed,
            )
            3 -> ErstellenFlowKt.`$r8$lambda$OBCvwJkQpXlgQT27Wmqo1g4bMZY`(
                firstCapture as FertigeDatei?, secondCapture as Modifier?, firstInt, secondInt, composer, changed,
            )
            // Unlike most branches, the int comes first and both captures are functions, matching
            // the argument order of the classId 4 constructor.
            4 -> PlanerAktionenKt.`$r8$lambda$LWhvxmAtr8x8gEv70yxUzVPsIGg`(
                firstInt, firstCapture as Function0<*>?, secondCapture as Function0<*>?, secondInt, composer, changed,
            )
            // The captures swap roles here: secondCapture must hold the String and firstCapture
            // the function, and firstInt again leads.
            5 -> PlanerScreenKt.`$r8$lambda$m2XoEQ0hChEhrQRJN2xsdyNns84`(
                firstInt, secondCapture as String?, firstCapture as Function0<*>?, secondInt, composer, changed,
            )
            6 -> AgeVerificationFeatureKt.`$r8$lambda$FefTCohHEfjmG15NhT_GYahq8ko`(
                firstCapture as Function0<*>?, secondCapture as AgeVerificationViewModel?, firstInt, secondInt, composer, changed,
            )
            7 -> AusweisFotoScreenKt.`$r8$lambda$4EEqk0ZTMfnClBn4oThLspRU8_Y`(
                firstCapture as Function0<*>?, secondCapture as AusweisFotoViewModel?, firstInt, secondInt, composer, changed,
            )
            8 -> AgeGateKt.`$r8$lambda$6qUcfYHlQmAZID68pM_7A4XZauM`(
                firstCapture as Function0<*>?, secondCapture as AgeGateViewModel?, firstInt, secondInt, composer, changed,
            )
            9 -> ChatsTwoPaneScreenKt.`$r8$lambda$GSLjQ7N6mz5V1IrRfoeWKgiJLGs`(
                firstCapture as Function1<*, *>?, secondCapture as ChatsViewModel?, firstInt, secondInt, composer, changed,
            )
            10 -> CommunityScreenKt.`$r8$lambda$10NP48FV1Zn2iW_TVAhm2u3b8VY`(
                firstCapture as String?, secondCapture as Function1<*, *>?, firstInt, secondInt, composer, changed,
            )
            11 -> CommunityTableScreenKt.`$r8$lambda$iQ3zwoOq5vja88OgmBAIDFcLKJI`(
                firstCapture as GuestInfo?, secondCapture as Modifier?, firstInt, secondInt, composer, changed,
            )
            // The int sits between the captures, the layout the (Any?, Int, Any?, Int, Int)
            // constructor fills directly.
            12 -> CommunityPostsScreenKt.`$r8$lambda$nj_wele3km3TWiuK_rz2pQN2Rfw`(
                firstCapture as CpPost?, firstInt, secondCapture as CpActions?, secondInt, composer, changed,
            )
            13 -> CommunitiesTiefraumScreenKt.`$r8$lambda$iR_Tf3tPOFocm_8j8ETtOb4BMkU`(
                firstCapture as String?, secondCapture as Function2<*, *, *>?, firstInt, secondInt, composer, changed,
            )
            14 -> GamingWeekScreenKt.`$r8$lambda$sIXABcjrBsQKNDNriOWpGvl9OCI`(
                firstCapture as Prize?, secondCapture as Modifier?, firstInt, secondInt, composer, changed,
            )
            15 -> GamingWeekScreenKt.`$r8$lambda$Pia9eFW5VsYK6538kwpL6pDZ7TE`(
                firstCapture as Function0<*>?, secondCapture as GamingWeekViewModel?, firstInt, secondInt, composer, changed,
            )
            16 -> FollowerEinladenKt.`$r8$lambda$_cQLO0zfUzD0Ffk0moXm98_9DHs`(
                firstCapture as Function0<*>?, secondCapture as StreamEinladungViewModel?, firstInt, secondInt, composer, changed,
            )
            // secondCapture holds a boxed Int here; a null stays null through the Int? cast.
            17 -> HostStreamScreenKt.`$r8$lambda$9CpIMt8oaRG9S4QFD3iG_wiHMC4`(
                firstCapture as String?, secondCapture as Int?, firstInt, secondInt, composer, changed,
            )
            // The second capture is passed first, the layout the function-typed constructor gives
            // when called with the notification and then the callback.
            18 -> NotificationsScreenKt.`$r8$lambda$IYhaW_BA7hB_jiUkMNdDk6cwos4`(
                secondCapture as AppNotification?, firstCapture as Function0<*>?, firstInt, secondInt, composer, changed,
            )
            19 -> ParentalControlsScreenKt.`$r8$lambda$KPv8vIITAi_gQ0VMM711_3FG4Hk`(
                firstCapture as Function0<*>?, secondCapture as ParentalControlsViewModel?, firstInt, secondInt, composer, changed,
            )
            20 -> PremiumLiveScreenKt.`$r8$lambda$1mdZ65mt1bTvsQ_ZwVMLqt4AKcA`(
                firstCapture as PurchaseState?, secondCapture as Modifier?, firstInt, secondInt, composer, changed,
            )
            21 -> StoriesFeatureKt.`$r8$lambda$EMkDxg4c1r4oGXOC1zLgrKLPJYA`(
                firstCapture as Modifier?, secondCapture as StoriesViewModel?, firstInt, secondInt, composer, changed,
            )
            // Id 23 and every id outside 0 to 22 fall past this branch to the last one, which
            // expects a List in firstCapture and a Function1 in secondCapture, with firstInt
            // between them.
            22 -> PlayCreditsKaufKt.`$r8$lambda$0t81E2hUNtaw_WDQo12NwCbKVHE`(
                firstCapture as Function0<*>?, secondCapture as PlayCreditsViewModel?, firstInt, secondInt, composer, changed,
            )
            else -> LiveErlebnisBlaetterKt.`$r8$lambda$IaKL6fPyknGhtzTymB8Ovc_6rSw`(
                firstCapture as List<*>?, firstInt, secondCapture as Function1<*, *>?, secondInt, composer, changed,
            )
        }
    }
}
