package de.quaririx.app.share

import androidx.compose.runtime.Composer

// Restarts ShareScreen with the captured arguments; classId picks which restart entry point is used.
class ShareActivityKtExternalSyntheticLambda1(
    val state: ShareUiState,
    val callback: Function1<*, *>,
    val secondCallback: Function1<*, *>,
    val thirdCallback: Function1<*, *>,
    val fourthCallback: Function1<*, *>,
    val action: Function0<*>,
    val secondAction: Function0<*>,
    val thirdAction: Function0<*>,
    val changed: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Both branches cast p1 to Composer and p2 to Int and pass the same captured arguments. Only
     * the target differs: classId 0 restarts through recomposeShareScreen, and every other id goes
     * to recomposeShareScreenEnd.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                // An argument of another type fails here with a ClassCastException.
                val composer = p1 as Composer
                val intValue = p2 as Int
                return recomposeShareScreen(
                    state, callback, secondCallback, thirdCallback, fourthCallback,
                    action, secondAction, thirdAction, changed, composer, intValue
                )
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                return recomposeShareScreenEnd(
                    state, callback, secondCallback, thirdCallback, fourthCallback,
                    action, secondAction, thirdAction, changed, composer, intValue
                )
            }
        }
    }
}
