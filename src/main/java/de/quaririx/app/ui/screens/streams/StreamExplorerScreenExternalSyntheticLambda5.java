/*
 * Holds two untyped captured values and runs one of two no-argument bodies chosen by classId. It
 * returns the Unit that the chosen body produces.
 */
package de.quaririx.app.ui.screens.streams;

import de.quaririx.app.data.model.Room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StreamExplorerScreenExternalSyntheticLambda5 implements Function0 {
    // Selects which lambda body this instance runs.
    public final int classId;
    public final Object first;
    public final Object second;

    public StreamExplorerScreenExternalSyntheticLambda5(int i, Object obj, Object obj2) {
        this.classId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit;
        switch (this.classId) {
            case 0:
                // For 0, the values are cast to a Context and a Room only when invoked. A wrongly
                // typed capture therefore fails here, not in the constructor.
                unit = StreamExplorerScreenKt.openRoom$lambda$29$lambda$28$lambda$27((android.content.Context) this.first, (Room) this.second);
                return unit;
            default:
                // Any other classId treats both captured values as MutableState and passes them,
                // in their stored order, to the streams screen body.
                unit = StreamsScreenKt$StreamsScreen$15$11$2$2$1$1$2.StreamsScreen$lambda$18$lambda$17$lambda$16((androidx.compose.runtime.MutableState) this.first, (androidx.compose.runtime.MutableState) this.second);
                return unit;
        }
    }
}
