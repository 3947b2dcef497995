/*
 * Tests CredentialsPreferences against Robolectric's shared preferences. Each test starts signed
 * out through clearAll in @Before, and Koin is stopped after each one. A test writes or plants a
 * token under "session_key" in the "credentials" file, then reads it back through fresh store
 * instances. The stored form must keep the token's first dot-separated part unchanged and its
 * second part different from the given one. Reading also depends on the device id kept in a
 * separate preferences file.
 */
package app.user

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The saved session token: encrypted at rest, readable only on the device that stored it. */
@RunWith(RobolectricTestRunner::class)
class SessionTokenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val header = "eyJhbGciOiJIUzI1NiJ9"
    private val payload = "eyJzdWIiOiJ1c2VyLTQyIn0"
    private val token = "$header.$payload.c2lnbmF0dXJl"

    /**
     * Reads the raw stored string directly, past the store, so the tests can inspect its encrypted
     * form.
     */
    private fun storedSession() =
        context.getSharedPreferences("credentials", Context.MODE_PRIVATE).getString("session_key", "")!!

    @Before
    fun signedOut() = CredentialsPreferences(context).clearAll()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun tokenIsStoredEncryptedAndReadBackWithItsUser() {
        CredentialsPreferences(context).setAuthToken(token)

        val parts = storedSession().split(".")
        assertEquals(header, parts[0])
        assertNotEquals(payload, parts[1])
        val store = CredentialsPreferences(context)
        assertEquals(token, store.getAuthToken())
        assertEquals("user-42", store.userId)
    }

    @Test
    fun plainTokenOfAnOlderVersionIsEncryptedOnFirstRead() {
        // Plants the token unencrypted and commits it synchronously, so it is on disk before the
        // store's first read.
        context.getSharedPreferences("credentials", Context.MODE_PRIVATE).edit().putString("session_key", token).commit()

        assertEquals(token, CredentialsPreferences(context).getAuthToken())
        // The first read has rewritten the stored value: its second part no longer equals the
        // plain payload.
        assertNotEquals(payload, storedSession().split(".")[1])
        // A second read, now of the rewritten value, must still return the original token.
        assertEquals(token, CredentialsPreferences(context).getAuthToken())
    }

    @Test
    fun tokenStoredUnderAnotherDeviceIdCannotBeRead() {
        CredentialsPreferences(context).setAuthToken(token)
        // Changing the stored device id after saving makes the next read return an empty string
        // instead of the token.
        context.getSharedPreferences("permanent_device_uuid_preference", Context.MODE_PRIVATE).edit()
            .putString("device_uuid", "another-device").commit()

        assertEquals("", CredentialsPreferences(context).getAuthToken())
    }

    @Test
    fun noEncryptedTokenIsMistakenForAPlainOne() {
        val store = CredentialsPreferences(context)
        // Runs set and get 20000 times, so any encrypted form that the reader would take for a
        // plain token shows up as a mismatch.
        repeat(20000) {
            store.setAuthToken(token)
            assertEquals(token, store.getAuthToken())
        }
    }
}
