/*
 * Binds a NavController and a callback together so that a no-argument call can reach one of twelve
 * BottomNavBarKt targets with both. Both captures are passed in the same order to every target and
 * nothing is cast. The id alone decides which target runs.
 */
package de.quaririx.app.ui.navigation

import androidx.navigation.NavController

/** No-argument lambda over a captured controller and callback; the class id selects the body. */
class `BottomNavBarKt$$ExternalSyntheticLambda46` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: NavController?
    @JvmField val `f$1`: Function0<*>?

    constructor(controller: NavController?, function: Function0<*>?, classId: Int) {
        // Ids 0 to 10 each pick their own target; 11 and any other value, negative ones included,
        // select the last.
        `$r8$classId` = classId
        `f$0` = controller
        `f$1` = function
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            // Both captures are forwarded as stored, null included, because the fields are
            // nullable and invoke adds no checks.
            0 -> BottomNavBarKt.`$r8$lambda$MMcMaTZYSIi6FTuTYiTNTbc4JU0`(`f$0`, `f$1`)
            1 -> BottomNavBarKt.`$r8$lambda$rsmIxZ6antwh_gRQGVueX5c7_XA`(`f$0`, `f$1`)
            2 -> BottomNavBarKt.`$r8$lambda$PabvaGFUXjCfBCXlocaLWxvfwAQ`(`f$0`, `f$1`)
            3 -> BottomNavBarKt.`$r8$lambda$swunmAqufW8O7LLIYsGrjRByoVE`(`f$0`, `f$1`)
            4 -> BottomNavBarKt.`$r8$lambda$RwGtqnppWtbtg98WXMukyRNHNVQ`(`f$0`, `f$1`)
            5 -> BottomNavBarKt.`$r8$lambda$zP7qcUnxC7Z1enLigJBE2DnrpIc`(`f$0`, `f$1`)
            6 -> BottomNavBarKt.`$r8$lambda$CJOuR3ssMO_bwsAJJzCPfbnpR04`(`f$0`, `f$1`)
            7 -> BottomNavBarKt.`$r8$lambda$a7UKAq7mPRPIjGu68MbeqC5lZWA`(`f$0`, `f$1`)
            8 -> BottomNavBarKt.`$r8$lambda$mAGaqYVALNgEdy0pflCVXQ24YbY`(`f$0`, `f$1`)
            9 -> BottomNavBarKt.`$r8$lambda$XSWLwIH4PUH6_9iI_KJOsASKR64`(`f$0`, `f$1`)
            10 -> BottomNavBarKt.`$r8$lambda$9R5BQOaYe61x13YtsZb3WlxASB4`(`f$0`, `f$1`)
            else -> BottomNavBarKt.`$r8$lambda$seoFuE2RBr9CE6bS5WxVnbp3qJU`(`f$0`, `f$1`)
        }
    }
}
