/*
 * Wraps one Function0 and runs one of two bodies chosen by classId. The value 0 hands it to the
 * stream explorer action body, and any other value hands it to the stream preview sheet body.
 * Whatever that body returns is returned unchanged.
 */
package de.quaririx.app.ui.screens.streams;

import kotlin.jvm.functions.Function0;

public final class StreamExplorerScreenExternalSyntheticLambda4 implements Function0 {
    // Selects which lambda body this instance runs.
    public final int classId;
    public final Function0 function;

    public StreamExplorerScreenExternalSyntheticLambda4(int i, Function0 function0) {
        this.classId = i;
        this.function = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return StreamExplorerScreenKt.streamExplorerAction$lambda$25$lambda$24(this.function);
            default:
                return StreamPreviewSheetKt$StreamPreviewSheet$1.StreamPreviewSheet$lambda$19$lambda$18(this.function);
        }
    }
}
