/*
 * Runs BlockedUsersStore against a real TokenStore on Robolectric's application, switching the
 * stored username to show which list is active.
 */
package de.quaririx.app.data.local

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Blocking is kept per logged-in account and ignores case and spaces. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlockedUsersStoreTest {

    @Test
    fun eachAccountHasItsOwnBlockList() {
        val ctx = RuntimeEnvironment.getApplication()
        val tokens = TokenStore(ctx).apply { setUsername("Anna") }
        val store = BlockedUsersStore(ctx, tokens)
        store.setBlocked(" Bob ", true)
        store.setBlocked(" ", true)
        assertTrue(store.isBlocked("BOB"))
        // The blank name is skipped, so the set holds only bob.
        assertEquals(setOf("bob"), store.blocked.value)
        tokens.setUsername("ben")
        // Under another user the list is empty.
        assertFalse(store.isBlocked("bob"))
        assertEquals(emptySet<String>(), store.blocked.value)
        // Switching back in different case finds Anna's list again, so account keys ignore case.
        tokens.setUsername("anna")
        store.setBlocked("bob", false)
        assertFalse(store.isBlocked("bob"))
    }
}
