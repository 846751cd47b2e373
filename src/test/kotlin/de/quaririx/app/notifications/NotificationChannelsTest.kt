/*
 * Creates the app's notification channels under Robolectric and reads them back from
 * NotificationManager to check their importance, the vibration of one channel and how many there
 * are.
 */
package de.quaririx.app.notifications

import android.app.Application
import android.app.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's notification channels are created at start, each with its own importance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationChannelsTest {

    @Test
    fun channelsExistWithTheirImportance() {
        val ctx = RuntimeEnvironment.getApplication()
        // createAll runs twice, and the count of five below shows that the second run adds no
        // channels.
        NotificationChannels.createAll(ctx)
        NotificationChannels.createAll(ctx)
        val nm = ctx.getSystemService(NotificationManager::class.java)!!
        // Importance is read in this id order and compared with the expected levels in the same
        // order.
        val wichtig = listOf("streams", "messages", "wallet", "quaririx_vela", "system").map { nm.getNotificationChannel(it).importance }
        assertEquals(listOf(NotificationManager.IMPORTANCE_DEFAULT, NotificationManager.IMPORTANCE_HIGH, NotificationManager.IMPORTANCE_LOW,
            NotificationManager.IMPORTANCE_DEFAULT, NotificationManager.IMPORTANCE_MIN), wichtig)
        // The quaririx_vela channel must not vibrate.
        assertFalse(nm.getNotificationChannel("quaririx_vela").shouldVibrate())
        assertEquals(5, nm.notificationChannels.size)
    }
}
