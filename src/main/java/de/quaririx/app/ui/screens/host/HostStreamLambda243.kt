/*
 * Defers one of six host-stream actions until it is invoked without arguments; each action
 * receives the same HostPackZusatzZustand and action function.
 */
package de.quaririx.app.ui.screens.host

class HostStreamLambda243 private constructor(
    val classId: Int,
    val action: kotlin.Function0<kotlin.Any?>?,
    val zustand: HostPackZusatzZustand?,
) : kotlin.Function0<kotlin.Any?> {
    /**
     * Both constructors take the same values in opposite order and use the trailing int as
     * classId. Any value other than 0 to 4 selects hostStreamAction5.
     */
    constructor(p0: HostPackZusatzZustand?, p1: kotlin.Function0<kotlin.Any?>?, p2: kotlin.Int) : this(p2, p1, p0)

    constructor(p0: kotlin.Function0<kotlin.Any?>?, p1: HostPackZusatzZustand?, p2: kotlin.Int) : this(p2, p0, p1)

    override fun invoke(): kotlin.Any? {
        when (classId) {
            0 -> return hostStreamAction0(zustand, action)
            1 -> return hostStreamAction1(zustand, action)
            2 -> return hostStreamAction2(zustand, action)
            3 -> return hostStreamAction3(zustand, action)
            4 -> return hostStreamAction4(zustand, action)
            else -> return hostStreamAction5(zustand, action)
        }
    }
}
