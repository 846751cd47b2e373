package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.chats.einstellungen.ChatEinstellungenScreenKt
import de.quaririx.app.ui.screens.chats.DmNachrichtAktionenKt
import de.quaririx.app.ui.screens.community.posts.CommunityPostsScreenKt
import de.quaririx.app.ui.screens.host.AdminPanelKt

/** Shared composable lambda; `$r8$classId` selects the body the call is forwarded to. */
class `BeitragMedienKt$$ExternalSyntheticLambda0` : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Ids 0 to 3 have their own branch, and any other value falls to
     * the AdminPanelKt call, so an unknown id never throws.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: ImageVector?
    @JvmField val `f$1`: String?
    @JvmField val `f$2`: Long
    @JvmField val `f$3`: Function0<*>?
    @JvmField val `f$4`: Int
    @JvmField val `f$5`: Int

    /**
     * This is the only constructor that takes the id from the caller. The other two fix it at 3
     * and 2.
     */
    constructor(
        number: Int,
        secondNumber: Int,
        classId: Int,
        longValue: Long,
        vector: ImageVector?,
        text: String?,
        function: Function0<*>?
    ) {
        `$r8$classId` = classId
        `f$0` = vector
        `f$1` = text
        `f$2` = longValue
        `f$3` = function
        // The parameter order differs from the field order: number goes to f$4 and secondNumber to
        // f$5. Every branch passes them in that order.
        `f$4` = number
        `f$5` = secondNumber
    }

    constructor(
        vector: ImageVector?,
        longValue: Long,
        number: Int,
        text: String?,
        function: Function0<*>?,
        secondNumber: Int
    ) {
        // The fixed id 3 always routes to CommunityPostsScreenKt, whatever order the arguments
        // arrive in.
        `$r8$classId` = 3
        `f$0` = vector
        `f$2` = longValue
        `f$4` = number
        `f$1` = text
        `f$3` = function
        `f$5` = secondNumber
    }

    constructor(
        vector: ImageVector?,
        text: String?,
        function: Function0<*>?,
        longValue: Long,
        number: Int,
        secondNumber: Int
    ) {
        // The fixed id 2 always routes to DmNachrichtAktionenKt.
        `$r8$classId` = 2
        `f$0` = vector
        `f$1` = text
        `f$3` = function
        `f$2` = longValue
        `f$4` = number
        `f$5` = secondNumber
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                // The caller must pass a Composer and a non-null Int. Any other second argument
                // throws at this cast.
                val composer = first as Composer?
                val intValue = second as Int
                val number = `f$4`
                val secondNumber = `f$5`
                val vector = `f$0`
                val text = `f$1`
                BeitragMedienKt.`$r8$lambda$2g5TNVxt3QtGRaL6bvJjPkQ5i_I`(vector, `f$2`, number, text, `f$3`, secondNumber, composer,
                    intValue)
            }
            1 -> {
                val composer = first as Composer?
                val intValue = second as Int
                val number = `f$4`
                val secondNumber = `f$5`
                val vector = `f$0`
                val text = `f$1`
                ChatEinstellungenScreenKt.`$r8$lambda$2NP7rM32jXSej4b3Q5CXzlg7wCE`(vector, `f$2`, number, text, `f$3`, secondNumber,
                    composer, intValue)
            }
            2 -> {
                val composer = first as Composer?
                val intValue = second as Int
                val number = `f$4`
                val secondNumber = `f$5`
                val vector = `f$0`
                val text = `f$1`
                val function = `f$3`
                DmNachrichtAktionenKt.`$r8$lambda$1zlRGbuTlM4BkrXdMW7ZhgZMcfA`(vector, `f$2`, number, text, function, secondNumber,
                    composer, intValue)
            }
            // This branch passes the fields in the same order as the others: f$0, f$2, f$4, f$1,
            // f$3, f$5. Only the local names differ.
            3 -> {
                val composer = first as Composer?
                val intValue = second as Int
                val function = `f$3`
                val number = `f$5`
                CommunityPostsScreenKt.`$r8$lambda$hMKfHYTETKru8168kVJz0vA8roc`(`f$0`, `f$2`, `f$4`, `f$1`, function,
                    number, composer, intValue)
            }
            else -> {
                // Reached for every id outside 0 to 3, including negative values.
                val composer = first as Composer?
                val intValue = second as Int
                val number = `f$4`
                val secondNumber = `f$5`
                val vector = `f$0`
                val text = `f$1`
                AdminPanelKt.`$r8$lambda$zVCaNP4yOPqvDxsz9rxH9altcwo`(vector, `f$2`, number, text, `f$3`, secondNumber, composer,
                    intValue)
            }
        }
    }
}
