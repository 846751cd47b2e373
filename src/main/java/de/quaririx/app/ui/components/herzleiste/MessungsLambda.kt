/*
 * Stateless measure block that hands scope, measurable and constraints unchanged to
 * herzleisteMessen; its shape fits a Modifier.layout lambda, receiver first.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class MessungsLambda : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(p1: MeasureScope, p2: Measurable, p3: Constraints): MeasureResult {
        return herzleisteMessen(p1, p2, p3)
    }
}
