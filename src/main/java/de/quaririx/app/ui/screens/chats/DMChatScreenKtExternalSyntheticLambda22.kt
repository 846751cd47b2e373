package de.quaririx.app.ui.screens.chats

import android.graphics.Bitmap
import de.quaririx.app.data.model.DMMessage

class DMChatScreenKtExternalSyntheticLambda22(dMChatViewModel: DMChatViewModel?, i: Int) : Function1<Any?, Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: DMChatViewModel? = dMChatViewModel

    /**
     * The argument's type depends on the selector: Bitmap for 0, DMMessage for 1 and String
     * otherwise. A mismatch throws ClassCastException here.
     */
    override fun invoke(obj: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> DMChatScreenKt.`$r8$lambda$i74gKo5rL2O6rNeeMlzj2sj5Sac`(`f$0`, obj as Bitmap?)
            1 -> `DMChatScreenKt$DMChatScreen$16`.`$r8$lambda$XpzoS8sthYn_aYdtA0PdZxLMgaM`(`f$0`, obj as DMMessage?)
            else -> `DMChatScreenKt$DMChatScreen$16`.`$r8$lambda$ZWUV1Fvc3TwUgRfXxVxdXp2Q9k0`(`f$0`, obj as String?)
        }
    }
}
