package de.quaririx.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class WBDesignSystemLambda7(
    private val arg0: String,
    private val arg1: Modifier,
    private val arg3: Boolean,
    private val arg2: Int,
    private val arg4: Int,
    private val arg5: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Arguments go out as arg0 to arg5 in order, while the constructor takes arg3 before arg2.
        wbDesignSystemLambdaD(arg0, arg1, arg2, arg3, arg4, arg5, p1, p2)
    }
}
