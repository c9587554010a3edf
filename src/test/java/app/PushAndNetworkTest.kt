/*
 * Checks two bridges. FirebaseTokenListener hands a new token to PushEventDispatcher.handler as a
 * PushTokenEvent marked FCM. OkHttpEventListenerFactory gives every call of a client the same
 * EventListener.
 */
package app

import app.network.OkHttpEventListenerFactory
import app.push.plugin.FirebaseTokenListener
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pluginbridge.PushEventDispatcher
import pushmodel.PushPlatform
import pushmodel.PushToken
import pushmodel.PushTokenEvent
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class PushAndNetworkTest {

    @Test
    fun firebaseTokenReachesTheHybridLayer() {
        val received = mutableListOf<PushTokenEvent>()
        // Replaces the handler to capture the events that reach the hybrid layer.
        PushEventDispatcher.handler = { received.add(it) }
        FirebaseTokenListener().onTokenAvailable("token-1")
        assertEquals(listOf(PushTokenEvent(PushToken("token-1", PushPlatform.FCM))), received)
    }

    @Test
    fun everyCallReportsToTheOneListener() {
        val starts = AtomicInteger()
        val listener = object : EventListener() {
            override fun callStart(call: Call) {
                starts.incrementAndGet()
            }
        }
        MockWebServer().use { server ->
            repeat(2) { server.enqueue(MockResponse()) }
            // Two mock responses are queued for the two calls below.
            val client = OkHttpClient.Builder().eventListenerFactory(OkHttpEventListenerFactory(listener)).build()
            // Each response is closed at once, releasing its connection.
            repeat(2) { client.newCall(Request.Builder().url(server.url("/")).build()).execute().close() }
        }
        // Both calls reach callStart on the one listener, giving 2.
        assertEquals(2, starts.get())
    }
}
