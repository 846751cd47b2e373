package de.quaririx.app.ui.screens.host

import android.view.MotionEvent
import android.view.View

/**
 * The handler's return value tells the view whether the touch was consumed.
 */
class StreamSetupScreenExternalSyntheticLambda33 : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // qualified so the top-level handler is called, not this member
        return de.quaririx.app.ui.screens.host.onTouch(view, motionEvent)
    }
}
