/*
 * Routes a single argument to one of thirteen handlers chosen by a selector given at construction.
 * Cases 0 to 8 call functions referenced without a qualifier. Cases 9 to 12 call WatchViewModel
 * functions that take a Room or an Int. Apart from the selector, nothing is captured, so the
 * result depends only on the selector and the argument.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.gifts.GiftComboEvent

/** Shared single-argument callback; the class id selects which lambda body runs. */
class `WatchScreenKt$$ExternalSyntheticLambda45` : Function1<Any?, Any?> {
    /**
     * Values 0 to 11 pick a case; any other value reaches the else branch, which casts the
     * argument to Int.
     */
    @JvmField val `$r8$classId`: Int

    override fun invoke(argument: Any?): Any? {
        // An argument of the wrong type for the chosen case fails with ClassCastException when the
        // handler is called.
        return when (this.`$r8$classId`) {
            0 ->
                `$r8$lambda$Sg0aL1zevlaE7mQfQTli96mrbwU`(argument as String)
            1 ->
                `$r8$lambda$NuT97LC2lRzoLTpky1xgbOGjlgA`(argument as GiftComboEvent)
            2 ->
                `$r8$lambda$rINjurmYysRj7g000e7I5ThtFaQ`(argument as Pair<*, *>)
            3 ->
                `$r8$lambda$s6AdWIKjdb3g_7x2V55RznYb8EI`(argument as Int)
            4 ->
                `$r8$lambda$MCWPYEWxztlqlIv9g_4uWkP4raw`(argument as Int)
            5 ->
                `$r8$lambda$3sNa_64_uJdFLxsFdvbdTHXkn70`(argument as String)
            6 ->
                `$r8$lambda$rO7RoepTBrgPxiPb7HEfnXo805w`(argument as GiftItem)
            7 ->
                `$r8$lambda$9UFMazOU2kE4wJfnhG8dc1B1ThY`(argument as String)
            8 ->
                `$r8$lambda$c_3p0pNP7t6tz4s5ThVLRZs3Y3o`(argument as Int)
            // Cases 9 to 11 all cast the argument to Room but call three different WatchViewModel
            // functions.
            9 ->
                WatchViewModel.`$r8$lambda$HmOdnvY4JKX6LjRLRtiNHvHfhqc`(argument as Room)
            10 ->
                WatchViewModel.`$r8$lambda$LyNmKm_TOYcvnL2MMEiX1sBhbE4`(argument as Room)
            11 ->
                WatchViewModel.`$r8$lambda$b4fJp85OOiYzpd9sOjN6InVIWyI`(argument as Room)
            else ->
                WatchViewModel.`$r8$lambda$AHpYpUXehLBOeGb5wb7hoQeuSVQ`(argument as Int)
        }
    }

    constructor(classId: Int) {
        this.`$r8$classId` = classId
    }
}
