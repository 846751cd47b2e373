/*
 * Defers one of five calls on a stored HostPackZusatzZustand until invoked, with the trailing
 * constructor int choosing which call runs.
 */
package de.quaririx.app.ui.screens.host

class HostStreamLambda253 private constructor(
    val classId: Int,
    val zustand: HostPackZusatzZustand,
) : kotlin.Function0<kotlin.Any?> {
    constructor(p0: HostPackZusatzZustand, p1: kotlin.Int) : this(p1, p0)

    override fun invoke(): kotlin.Any? {
        // classId 0 to 3 pick calls 0 to 3, and every other value, negative ones included, runs
        // hostStreamZustand4.
        when (classId) {
            0 -> return hostStreamZustand0(zustand)
            1 -> return hostStreamZustand1(zustand)
            2 -> return hostStreamZustand2(zustand)
            3 -> return hostStreamZustand3(zustand)
            else -> return hostStreamZustand4(zustand)
        }
    }
}
