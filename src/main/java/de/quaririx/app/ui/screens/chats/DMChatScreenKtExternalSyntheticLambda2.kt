package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.ui.kamera.KameraViewModel

class DMChatScreenKtExternalSyntheticLambda2(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?, i: Int) : Function0<Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: Any? = obj
    @JvmField val `f$1`: Any? = obj2
    @JvmField val `f$2`: Any? = obj3
    @JvmField val `f$3`: Any? = obj4

    override fun invoke(): Any? {
        // Any nonzero selector casts the four captures as voice-recorder inputs. Only 0 casts them
        // to KameraViewModel, DMMessage and two states, so captures in the wrong order fail here.
        if (`$r8$classId` != 0) {
            return `DMChatScreenKt$ChatInputBar$1`.`$r8$lambda$2ffgJQbJCboqPW9DgLKkexGNVCg`(`f$0` as VoiceRecorderHolder?, `f$1` as VoiceUiState?, `f$2` as Function2<*, *, *>?, `f$3` as Function1<*, *>?)
        }
        return DMChatScreenKt.`$r8$lambda$duTYXe3yZvxCzc9HU15DEpIgq0g`(`f$0` as KameraViewModel?, `f$1` as DMMessage?, `f$2` as MutableState<*>?, `f$3` as MutableState<*>?)
    }
}
