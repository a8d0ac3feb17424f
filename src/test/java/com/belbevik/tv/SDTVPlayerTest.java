/*
 * Binds a UDP receiver to the configured heartbeat host and port, starts the player's heartbeat,
 * and checks the first datagram that arrives.
 */
package com.belbevik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/** The live TV heartbeat goes over UDP to the host and port of the app's config, on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SDTVPlayerTest {

    @Test
    public void udpHeartbeatReachesTheConfiguredHostOnly() throws Exception {
        StubServer.start();
        InetAddress host = InetAddress.getByName(ApiConstance.TV_HEART_UDP_HOST);
        // Requiring a loopback address keeps the test's packets on this machine, whatever the
        // config holds.
        assertTrue("configured heartbeat host " + host, host.isLoopbackAddress());
        // Parsing throws NumberFormatException if the configured port is not numeric.
        int port = Integer.parseInt(ApiConstance.TV_HEART_UDP_PORT);
        // The receiver is bound before the heartbeat starts, so the first packet cannot arrive
        // before anyone listens.
        try (DatagramSocket receiver = new DatagramSocket(port, host)) {
            // With the timeout set, receive throws SocketTimeoutException after 5 seconds instead
            // of blocking the test forever.
            receiver.setSoTimeout(5000);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SDTVPlayer player = new SDTVPlayer(activity);
            player.startHeartRequest();
            // A 512-byte buffer; any longer datagram is cut to 512 bytes.
            DatagramPacket packet = new DatagramPacket(new byte[512], 512);
            receiver.receive(packet);
            // The heartbeat is stopped once one packet has arrived, so it does not keep sending
            // after the test.
            player.stopHeartRequest();
            // key, seconds and a random number, one a line
            String[] lines = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split("\n");
            // split drops trailing empty strings, so a final newline still gives 3 lines.
            assertEquals(3, lines.length);
            assertTrue(packet.getAddress().isLoopbackAddress());
        }
    }
}
