/*
 * Holds only a StreamFeedViewModel and passes it as the sole argument to one of four targets: id 1
 * goes to `StreamFeedViewModel$switchChatRoom$2`, while ids 0, 2 and any other id go to
 * StreamFeedScreenKt.
 */
package de.quaririx.app.ui.screens.watch

// Shared lambda class; `$r8$classId` selects which body runs.
class `StreamFeedScreenKt$$ExternalSyntheticLambda130` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: StreamFeedViewModel

    constructor(model: StreamFeedViewModel, classId: Int) {
        `$r8$classId` = classId
        `f$0` = model
    }

    override fun invoke(): Any? {
        // The field is read once, so whichever branch runs receives the same reference.
        val model = `f$0`
        return when (`$r8$classId`) {
            0 -> StreamFeedScreenKt.`$r8$lambda$01zD2USE2mznH7Y9XoQCOuWljHc`(model)
            1 -> `StreamFeedViewModel$switchChatRoom$2`.`$r8$lambda$JnQJ1he7WVxcVTCbzKpwt5qIHIc`(model)
            2 -> StreamFeedScreenKt.`$r8$lambda$O_BcwE_kOl2OmIJgKqGyIU5oYAI`(model)
            else -> StreamFeedScreenKt.`$r8$lambda$EXNITs90pjC572nJL9Ge2cifOxw`(model)
        }
    }
}
