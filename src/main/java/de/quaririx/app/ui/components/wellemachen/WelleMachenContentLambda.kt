package de.quaririx.app.ui.components.wellemachen

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

private class WelleMachenContentLambda(
        private val zustand: WelleMachenZustand,
        private val modifier: Modifier,
        private val arg2: Int,
        private val arg3: Int,
        private val classId: Int,
    ) : (Composer, Int) -> Unit {
        /**
         * classId 0 selects welleMachenFirst. Every other value selects welleMachenSecond, with
         * the same captured arguments.
         */
        override fun invoke(p1: Composer, p2: Int) { when (classId) { 0 -> welleMachenFirst(zustand, modifier, arg2, arg3, p1, p2) else -> welleMachenSecond(zustand, modifier, arg2, arg3, p1, p2) } }
    }
