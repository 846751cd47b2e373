/*
 * Passes the captured view model and guest to one of five helpers: ids 0 to 3 each pick one, and
 * any other id, negative included, picks updateTableGuestInfo.
 */
package de.quaririx.app.ui.screens.community

// Routes invoke() to the lambda body chosen by classId.
class GuestInfoAction(
    val model: CommunityViewModel,
    val info: GuestInfo,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> handleGuestInfo(model, info)
            1 -> handleTableGuestInfo(model, info)
            2 -> processTableGuestInfo(model, info)
            3 -> applyTableGuestInfo(model, info)
            else -> updateTableGuestInfo(model, info)
        }
    }
}
