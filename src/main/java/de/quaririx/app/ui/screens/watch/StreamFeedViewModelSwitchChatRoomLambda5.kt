package de.quaririx.app.ui.screens.watch

import io.socket.emitter.Emitter

/**
 * Every handler receives the same model and s.
 */
class StreamFeedViewModelSwitchChatRoomLambda5(
    val model: StreamFeedViewModel,
    val s: String,
    val classId: Int,
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // classId 0 through 28 maps to chatRoomLambda7 through chatRoomLambda35, so the handler
        // number is classId plus 7. For example, 12 gives chatRoomLambda19. Any other value,
        // including 29 and negatives, goes to chatRoomLambda36.
        when (classId) {
            0 -> chatRoomLambda7(model, s, args)
            1 -> chatRoomLambda8(model, s, args)
            2 -> chatRoomLambda9(model, s, args)
            3 -> chatRoomLambda10(model, s, args)
            4 -> chatRoomLambda11(model, s, args)
            5 -> chatRoomLambda12(model, s, args)
            6 -> chatRoomLambda13(model, s, args)
            7 -> chatRoomLambda14(model, s, args)
            8 -> chatRoomLambda15(model, s, args)
            9 -> chatRoomLambda16(model, s, args)
            10 -> chatRoomLambda17(model, s, args)
            11 -> chatRoomLambda18(model, s, args)
            12 -> chatRoomLambda19(model, s, args)
            13 -> chatRoomLambda20(model, s, args)
            14 -> chatRoomLambda21(model, s, args)
            15 -> chatRoomLambda22(model, s, args)
            16 -> chatRoomLambda23(model, s, args)
            17 -> chatRoomLambda24(model, s, args)
            18 -> chatRoomLambda25(model, s, args)
            19 -> chatRoomLambda26(model, s, args)
            20 -> chatRoomLambda27(model, s, args)
            21 -> chatRoomLambda28(model, s, args)
            22 -> chatRoomLambda29(model, s, args)
            23 -> chatRoomLambda30(model, s, args)
            24 -> chatRoomLambda31(model, s, args)
            25 -> chatRoomLambda32(model, s, args)
            26 -> chatRoomLambda33(model, s, args)
            27 -> chatRoomLambda34(model, s, args)
            28 -> chatRoomLambda35(model, s, args)
            else -> chatRoomLambda36(model, s, args)
        }
    }
}
