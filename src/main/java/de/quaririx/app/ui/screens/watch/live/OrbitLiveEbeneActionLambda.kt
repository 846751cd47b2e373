package de.quaririx.app.ui.screens.watch.live

// Dispatches to the lambda body selected by classId.
class OrbitLiveEbeneActionLambda(
    private val classId: Int,
    private val action: () -> Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val function = action
        // Ids 0 and 1 are fixed. Every other id runs the secondary profile action with the same
        // function.
        return when (classId) {
            0 -> orbitLiveForwardAction(function)
            1 -> de.quaririx.app.ui.screens.watch.live.miniProfilPrimaryAction(function)
            else -> de.quaririx.app.ui.screens.watch.live.miniProfilSecondaryAction(function)
        }
    }
}

/** Knopf der Orbit-Ebene: reicht den Klick an die gebundene Aktion weiter. */
internal fun orbitLiveForwardAction(function: () -> Any?): Any? = function()

/** Erste Aktion des Mini-Profils (Profil öffnen): ruft die gebundene Aktion auf. */
internal fun miniProfilPrimaryAction(function: () -> Any?): Any? = function()

/** Zweite Aktion des Mini-Profils (Erwähnen): ruft die gebundene Aktion auf. */
internal fun miniProfilSecondaryAction(function: () -> Any?): Any? = function()
