/*
 * Forwards an activity result and window-inset callbacks to the top-level handlers.
 */
package de.quaririx.app

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class MainActivityLambda0 : ActivityResultCallback<Any>, OnApplyWindowInsetsListener {
    /**
     * The unchecked cast to Boolean means a result of any other type throws ClassCastException.
     */
    override fun onActivityResult(result: Any) { handlePermissionResult(result as Boolean) }

    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat) = applyWindowInsets(view, compat)
}
