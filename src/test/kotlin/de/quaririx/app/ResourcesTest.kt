package de.quaririx.app

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The packaged resources: an app string and a library string resolve by the ids their R classes hold. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    @Test
    fun appAndLibraryStringsResolve() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Abbrechen", context.getString(R.string.common_cancel))
        assertEquals("Close navigation menu", context.getString(androidx.compose.ui.R.string.close_drawer))
    }
}
