package de.quaririx.app.ui.screens.call

/**
 * Shared `Function0` for several parameterless lambdas. [classId] picks the lambda
 * that runs, and its result is returned.
 */
class LambdaDispatch(val classId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any classId outside 0..21, negatives included, falls to the else branch, so an unknown
        // id yields the JsonArray descriptor instead of failing.
        return when (classId) {
            // An instance holds nothing but the id, so each number must keep mapping to the same
            // function.
            0 -> de.quaririx.app.ui.screens.call.callScreenLambda0()
            1 -> de.quaririx.app.ui.screens.call.callScreenLambda1()
            2 -> de.quaririx.app.ui.screens.call.callScreenLambda2()
            3 -> de.quaririx.app.ui.screens.eintritt.eintrittKarteLambda0()
            4 -> de.quaririx.app.ui.screens.eintritt.eintrittKarteLambda1()
            5 -> de.quaririx.app.ui.screens.eintritt.eintrittKarteLambda2()
            6 -> de.quaririx.app.ui.screens.feed.feedScreenLambda0()
            7 -> de.quaririx.app.ui.screens.feed.feedScreenLambda1()
            8 -> de.quaririx.app.ui.screens.gaming.gamingWeekScreenLambda0()
            9 -> de.quaririx.app.ui.screens.parental.parentalControlsScreenLambda0()
            10 -> de.quaririx.app.ui.screens.quest.questCreatorScreenLambda0()
            11 -> de.quaririx.app.ui.screens.shared.gastChipLambda0()
            12 -> de.quaririx.app.ui.screens.stitch.stitchScreenLambda0()
            13 -> de.quaririx.app.ui.screens.universe.universeScreenLambda0()
            14 -> de.quaririx.app.ui.screens.universe.universeScreenLambda1()
            15 -> de.quaririx.app.ui.screens.universe.universeScreenLambda2()
            16 -> de.quaririx.app.ui.screens.wavestream.waveStreamScreenLambda0()
            17 -> kotlinx.coroutines.debug.internal.DebugProbesImpl.`$r8$lambda$duymoBfsiMRX5pED06PqdahWM3c`()
            // From here on the result is a descriptor property read on each call, not a lambda
            // run.
            18 -> kotlinx.serialization.json.JsonPrimitiveSerializer.descriptor
            19 -> kotlinx.serialization.json.JsonNullSerializer.descriptor
            20 -> kotlinx.serialization.json.JsonLiteralSerializer.descriptor
            21 -> kotlinx.serialization.json.JsonObjectSerializer.descriptor
            else -> kotlinx.serialization.json.JsonArraySerializer.descriptor
        }
    }
}
