package de.quaririx.app.ui.components.wellemachen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

private class WelleMachenMeasureLambda : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    /**
     * Holds no state. Every call forwards the scope, measurable and constraints unchanged to
     * welleMachenMeasure.
     */
    override fun invoke(p1: MeasureScope, p2: Measurable, p3: Constraints): MeasureResult = welleMachenMeasure(p1, p2, p3) }
