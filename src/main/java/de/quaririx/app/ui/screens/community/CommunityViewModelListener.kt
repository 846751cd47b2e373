package de.quaririx.app.ui.screens.community

import io.socket.emitter.Emitter

class CommunityViewModelListener(
    private val model: CommunityViewModel,
    private val classId: Int,
) : Emitter.Listener {

    /**
     * One listener type serves many socket events. classId picks the handler, and os is passed on
     * unchanged. Ids 0 to 17 go to the matching onSocketEventN, and any other id goes to
     * onSocketEventOther, so a new handler needs its own branch here.
     */
    override fun call(vararg os: Any?) {
        when (classId) {
            0 -> CommunityViewModel.onSocketEvent0(model, os)
            1 -> CommunityViewModel.onSocketEvent1(model, os)
            2 -> CommunityViewModel.onSocketEvent2(model, os)
            3 -> CommunityViewModel.onSocketEvent3(model, os)
            4 -> CommunityViewModel.onSocketEvent4(model, os)
            5 -> CommunityViewModel.onSocketEvent5(model, os)
            6 -> CommunityViewModel.onSocketEvent6(model, os)
            7 -> CommunityViewModel.onSocketEvent7(model, os)
            8 -> CommunityViewModel.onSocketEvent8(model, os)
            9 -> CommunityViewModel.onSocketEvent9(model, os)
            10 -> CommunityViewModel.onSocketEvent10(model, os)
            11 -> CommunityViewModel.onSocketEvent11(model, os)
            12 -> CommunityViewModel.onSocketEvent12(model, os)
            13 -> CommunityViewModel.onSocketEvent13(model, os)
            14 -> CommunityViewModel.onSocketEvent14(model, os)
            15 -> CommunityViewModel.onSocketEvent15(model, os)
            16 -> CommunityViewModel.onSocketEvent16(model, os)
            17 -> CommunityViewModel.onSocketEvent17(model, os)
            else -> CommunityViewModel.onSocketEventOther(model, os)
        }
    }
}
