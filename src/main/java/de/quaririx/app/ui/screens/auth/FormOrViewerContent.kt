package de.quaririx.app.ui.screens.auth

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import de.quaririx.app.ui.screens.watch.recomposeNativeViewer

/** Recomposes either the login form (classId 0) or the native LiveKit viewer (classId 1). */
@Suppress("UNCHECKED_CAST")
class FormOrViewerContent : (Any?, Any?) -> Any? {
    val classId: Int
    val firstText: String
    val secondText: String
    val modifierOrAction: Any?
    val thirdText: String
    val firstFlag: Boolean
    val fourthText: String
    val secondFlag: Boolean
    val onFirstChange: (String) -> Unit
    val onAction: () -> Unit
    val onSecondChange: (String) -> Unit
    /**
     * The handler slots are typed Function<*> so they can hold both the login form's () -> Unit
     * actions and the viewer's Function1 and Function2 callbacks.
     */
    val extraCallback: Function<*>
    val onToggle: (Boolean) -> Unit
    val firstHandler: Function<*>
    val secondHandler: Function<*>
    val thirdHandler: Function<*>
    val fourthHandler: Function<*>
    val fifthHandler: Function<*>
    val thirdFlag: Boolean
    val fourthFlag: Boolean
    val focusOrContent: Any?
    val changed: Int
    val changedHigh: Int
    val defaults: Int

    /**
     * Viewer variant (classId 1). modifierOrAction holds the Modifier and focusOrContent holds the
     * content lambda, while the handlers keep their one- or two-argument shapes.
     */
    constructor(firstText: String, secondText: String, modifier: Modifier, thirdText: String, firstFlag: Boolean,
            fourthText: String, secondFlag: Boolean, onFirstChange: (String) -> Unit, onAction: () -> Unit,
            onSecondChange: (String) -> Unit, extraCallback: Function2<*, *, *>, onToggle: (Boolean) -> Unit,
            firstHandler: Function1<*, *>, secondHandler: Function1<*, *>, thirdHandler: Function1<*, *>,
            fourthHandler: Function2<*, *, *>, fifthHandler: Function1<*, *>, thirdFlag: Boolean,
            fourthFlag: Boolean, content: Function2<*, *, *>, changed: Int, changedHigh: Int, defaults: Int) {
        this.classId = 1
        this.firstText = firstText
        this.secondText = secondText
        this.modifierOrAction = modifier
        this.thirdText = thirdText
        this.firstFlag = firstFlag
        this.fourthText = fourthText
        this.secondFlag = secondFlag
        this.onFirstChange = onFirstChange
        this.onAction = onAction
        this.onSecondChange = onSecondChange
        this.extraCallback = extraCallback
        this.onToggle = onToggle
        this.firstHandler = firstHandler
        this.secondHandler = secondHandler
        this.thirdHandler = thirdHandler
        this.fourthHandler = fourthHandler
        this.fifthHandler = fifthHandler
        this.thirdFlag = thirdFlag
        this.fourthFlag = fourthFlag
        this.focusOrContent = content
        this.changed = changed
        this.changedHigh = changedHigh
        this.defaults = defaults
    }

    /**
     * Login form variant (classId 0). Parameters arrive in a different order from the fields:
     * secondaryAction is stored in modifierOrAction and focusManager in focusOrContent.
     * recomposeLoginForm receives them back in this parameter order.
     */
    constructor(firstText: String, onFirstChange: (String) -> Unit, secondText: String,
            onSecondChange: (String) -> Unit, thirdText: String, firstFlag: Boolean, onAction: () -> Unit,
            secondFlag: Boolean, fourthText: String, secondaryAction: () -> Unit, extraCallback: () -> Unit,
            firstHandler: () -> Unit, secondHandler: () -> Unit, thirdHandler: () -> Unit,
            fourthHandler: () -> Unit, fifthHandler: () -> Unit, thirdFlag: Boolean, onToggle: (Boolean) -> Unit,
            fourthFlag: Boolean, focusManager: FocusManager, changed: Int, changedHigh: Int, defaults: Int) {
        this.classId = 0
        this.firstText = firstText
        this.onFirstChange = onFirstChange
        this.secondText = secondText
        this.onSecondChange = onSecondChange
        this.thirdText = thirdText
        this.firstFlag = firstFlag
        this.onAction = onAction
        this.secondFlag = secondFlag
        this.fourthText = fourthText
        this.modifierOrAction = secondaryAction
        this.extraCallback = extraCallback
        this.firstHandler = firstHandler
        this.secondHandler = secondHandler
        this.thirdHandler = thirdHandler
        this.fourthHandler = fourthHandler
        this.fifthHandler = fifthHandler
        this.thirdFlag = thirdFlag
        this.onToggle = onToggle
        this.fourthFlag = fourthFlag
        this.focusOrContent = focusManager
        this.changed = changed
        this.changedHigh = changedHigh
        this.defaults = defaults
    }

    /**
     * classId is fixed by the constructor, so each branch casts the shared slots back to the types
     * its own constructor stored. Function casts check only the interface, not the erased type
     * arguments, so mismatched parameter types fail only when the lambda runs.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (classId) {
            // obj must be the Composer and obj2 the Int in both branches, or the cast throws
            // ClassCastException.
            0 -> recomposeLoginForm(firstText, onFirstChange, secondText, onSecondChange, thirdText, firstFlag,
                    onAction, secondFlag, fourthText, modifierOrAction as () -> Unit, extraCallback as () -> Unit,
                    firstHandler as () -> Unit, secondHandler as () -> Unit, thirdHandler as () -> Unit,
                    fourthHandler as () -> Unit, fifthHandler as () -> Unit, thirdFlag, onToggle, fourthFlag,
                    focusOrContent as FocusManager, changed, changedHigh, defaults, obj as Composer, obj2 as Int)
            else -> recomposeNativeViewer(firstText, secondText, modifierOrAction as Modifier, thirdText, firstFlag,
                    fourthText, secondFlag, onFirstChange, onAction, onSecondChange,
                    extraCallback as Function2<Any?, Any?, Unit>, onToggle, firstHandler as Function1<Any?, Unit>,
                    secondHandler as Function1<Any?, Unit>, thirdHandler as Function1<Any?, Unit>,
                    fourthHandler as Function2<Any?, Any?, Unit>, fifthHandler as Function1<Any?, Unit>, thirdFlag,
                    fourthFlag, focusOrContent as Function2<Any?, Any?, Unit>, changed, changedHigh, defaults,
                    obj as Composer, obj2 as Int)
        }
    }
}
