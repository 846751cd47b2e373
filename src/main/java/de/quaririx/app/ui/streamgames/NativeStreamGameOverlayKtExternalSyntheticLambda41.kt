package de.quaririx.app.ui.streamgames

class NativeStreamGameOverlayKtExternalSyntheticLambda41 : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // Any argument other than a LiveStroke makes this cast throw.
        return NativeStreamGameOverlayKt.`NativeStreamGameOverlay$lambda$17`(arg as LiveStroke)
    }
}
