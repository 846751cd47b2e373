/*
 * Adapts a function of a Composer and an Integer to one of three composable bodies chosen by
 * classId: 0 runs the stream explorer content, 1 the globe explorer content, and any other value
 * the stream explorer item. Every body gets the same captured list, two callbacks and changed
 * value, followed by the composer and the received integer.
 */
package de.quaririx.app.ui.screens.streams;

import androidx.compose.runtime.Composer;

import de.quaririx.app.ui.screens.community.GlobeExplorerScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StreamExplorerScreenExternalSyntheticLambda0 implements Function2 {
    // Selects which composable lambda body this instance runs.
    public final int classId;
    public final List list;
    public final Function1 function;
    public final Function0 function1;
    public final int changed;

    public StreamExplorerScreenExternalSyntheticLambda0(List list, Function1 function, Function0 function1, int changed,
            int classId) {
        this.classId = classId;
        this.list = list;
        this.function = function;
        this.function1 = function1;
        this.changed = changed;
    }

    public final Object invoke(Composer composer, Integer i) {
        switch (this.classId) {
            case 0:
                return StreamExplorerScreenKt.streamExplorerContent$lambda$5(this.list, this.function, this.function1, this.changed, composer, i.intValue());
            case 1:
                return GlobeExplorerScreenKt.globeExplorerContent$lambda$7(this.list, this.function, this.function1, this.changed, composer, i.intValue());
            default:
                // Any classId other than 0 or 1, negative values included, ends up in this body.
                return StreamExplorerScreenKt.streamExplorerItem$lambda$13(this.list, this.function, this.function1, this.changed, composer, i.intValue());
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The generic entry point casts its arguments, so a wrong type throws ClassCastException.
        // A null Integer throws NullPointerException when the typed overload unboxes it.
        return invoke((Composer) obj, (Integer) obj2);
    }
}
