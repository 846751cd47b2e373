/*
 * Runs one of three HerzleisteZustand actions when invoked, picked by classId: 0 the first, 1 the
 * second, and any other value the reset.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand

class StreamFeedScreenLambda84(private val zustand: HerzleisteZustand, private val classId: Int) : Function0<Unit> {
    override fun invoke() = if (classId == 0) herzleisteActionA(zustand) else if (classId == 1) watchScreen40Herzleiste(zustand) else watchScreen40HerzleisteReset(zustand)
}
