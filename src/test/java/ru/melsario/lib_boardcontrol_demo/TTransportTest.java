/*
 * Runs the board control transports end to end under Robolectric. The links tested are a loopback
 * socket between the board's server and a remote client, a bare socket against that server, a
 * shadowed USB serial adapter, and the Wi-Fi checker against shadowed connectivity and Wi-Fi
 * managers. setUp builds one shared database, board game and basketball writer. Each test starts
 * only the threads it needs, and tearDown stops them. The links run on their own threads, so the
 * tests poll asynchronous state through waitFor. The last test uses no threads and feeds byte
 * arrays straight into the read codecs.
 */
package ru.melsario.lib_boardcontrol_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import ru.melsario.lib_boardcontrol_demo.basketball.TBasketBallWrite;
import ru.melsario.lib_boardcontrol_demo.kettlebelllifting.TKettlebellLiftingWrite;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerGame;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerWrite;

/**
 * The links as the module joins them: the board side's TWiFiServer and TUSBClient on a sport's
 * game and writer, a remote's TWiFiClient on loopback (never the default 10.10.100.100), and
 * TWiFiCheck. Each side is ticked by its own TSysTimer, as in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TTransportTest {
    /**
     * Shared by every test and stopped last in tearDown, after the threads that use it.
     */
    private TBoardControlDB db;
    private TBoardControlGame board;
    private TBasketBallWrite boardWrite;
    /**
     * Stays null unless startServer or the USB test creates it, so tearDown stops only what a test
     * started.
     */
    private TSysTimer boardTimer;
    private TWiFiServer server;

    @Before
    public void setUp() {
        db = new TBoardControlDB(RuntimeEnvironment.getApplication(), "BoardControl");
        board = new TBoardControlGame(1, db, false, 0);
        boardWrite = new TBasketBallWrite(board);
    }

    @After
    public void tearDown() {
        // Cleared first so the server's client threads end even when a test failed before it
        // called stopBoard.
        board.bool_IsWorking = false;
        if (server != null) {
            server.stopAndClear();
            try {
                server.join(3000);
            } catch (InterruptedException ignored) {
            }
            // A server thread still alive after three seconds fails here rather than running on
            // into the next test.
            assertFalse(server.isAlive());
        }
        if (boardTimer != null) boardTimer.stopAndClear();
        db.stopAndClear();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each call gets its own 20-second limit. The condition is tested before the first sleep,
        // so a condition that is already true returns at once, and one that never becomes true
        // fails with the given label.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    private int startServer() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port. The probe is closed before the server
        // is built so the server can bind that port.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // The port reaches the server through the board's option value, which is set before the
        // server is created and started.
        board.gameInt_Options_Port.setValue(port);
        server = new TWiFiServer(board, boardWrite);
        server.start();
        boardTimer = new TSysTimer(board, boardWrite);
        return port;
    }

    /** Connects once the server thread is listening. */
    private static Socket connect(int port) throws InterruptedException {
        // A one-element array lets the lambda hand the socket out, because a lambda cannot assign
        // a captured local.
        Socket[] socket = {null};
        waitFor("server listening", () -> {
            try {
                // A refused connection means the server thread has not bound yet, so waitFor
                // retries every 20 ms.
                socket[0] = new Socket("127.0.0.1", port);
                return true;
            } catch (java.io.IOException refused) {
                return false;
            }
        });
        return socket[0];
    }

    /** Clears the working flag as the module does; the server's client threads end on the next tick. */
    private void stopBoard() throws InterruptedException {
        board.bool_IsWorking = false;
        // The connected count falling to 0 confirms that each client thread saw the cleared flag.
        waitFor("board clients gone", () -> board.gameInt_WiFiConnected.getValue() == 0);
    }

    @Test
    public void remoteCommandsReachTheBoardOverLoopback() throws Exception {
        int port = startServer();
        db.setOptionsInt("Options_IP1", 127);
        db.setOptionsInt("Options_IP2", 0);
        db.setOptionsInt("Options_IP3", 0);
        db.setOptionsInt("Options_IP4", 1);
        TRemoteTimerGame remote = new TRemoteTimerGame(-1, db);
        remote.gameInt_Options_Port.setValue(port);
        TRemoteTimerWrite remoteWrite = new TRemoteTimerWrite(remote);
        TWiFiClient client = new TWiFiClient(remote, remoteWrite);
        client.start();
        TSysTimer remoteTimer = new TSysTimer(remote, remoteWrite);
        try {
            ArrayList<String> info = new ArrayList<>();
            waitFor("linked and listed", () -> {
                board.getConnectionsInfo(info); // 8 headers, then a row of 8 per link
                // Sixteen entries are the 8 headers plus exactly one link row, and the remote's
                // own counter must also show the link.
                return info.size() == 16 && remote.gameInt_WiFiConnected.getValue() == 1;
            });
            assertEquals(1, board.gameInt_WiFiConnected.getValue());
            // Index 9 is the second column of the first link row, because indices 0 to 7 hold the
            // headers.
            assertEquals("<-", info.get(9));

            remoteWrite.send(65, 0); // game timer resume
            remoteWrite.send(3, 0);  // +3 points, team 0: one pair per frame, so a later frame
            // Polling only the score is enough: the resume is sent first, so it arrives in an
            // earlier frame than the points.
            waitFor("both commands", () -> board.boardControlTeam[0].gameInt_Score.getValue() == 3);
            assertEquals(TGameTimer.const_Running, board.gameTimer_Game.gameInt_State.getValue());
            Thread.sleep(300); // idle frames follow, and they repeat nothing
            // A score still at 3 shows the +3 was applied once and not again on each idle frame.
            assertEquals(3, board.boardControlTeam[0].gameInt_Score.getValue());
        } finally {
            // The remote side is wound down first; stopBoard then waits for the board's count to
            // reach 0.
            remoteTimer.stopAndClear();
            remote.bool_IsWorking = false;
            client.stopAndClear();
            remote.sendToAll();
            client.join(3000);
            stopBoard();
        }
        // Reached only when the body passed, so a stuck client thread is reported without hiding
        // an earlier failure.
        assertFalse(client.isAlive());
    }

    @Test
    public void silentClientIsDroppedAndStopSendsTheClearFrame() throws Exception {
        int port = startServer();
        // A bare socket that never writes stands in for a client that stays silent.
        try (Socket silent = connect(port)) {
            waitFor("client counted", () -> board.gameInt_WiFiConnected.getValue() == 1);
            byte[] frame = new byte[34];
            // readFully blocks until the 34 bytes of one board frame have arrived.
            new java.io.DataInputStream(silent.getInputStream()).readFully(frame);
            assertEquals(14, frame[33]);
            // The board drops the silent client by itself; the test only waits.
            waitFor("silent client dropped", () -> board.gameInt_WiFiConnected.getValue() == 0);
            ArrayList<String> info = new ArrayList<>();
            board.getConnectionsInfo(info);
            // Only the 8 headers remain, so the dropped link's row is gone as well.
            assertEquals(8, info.size());
        }
        // A second connection on the same port shows the server keeps accepting after it drops a
        // client.
        try (Socket live = connect(port)) {
            waitFor("client counted", () -> board.gameInt_WiFiConnected.getValue() == 1);
            stopBoard();
            // readAllBytes returns only once the board closes the socket. For example, 3 frames
            // plus the clear byte give 103 bytes, and 103 % 34 is 1.
            byte[] all = live.getInputStream().readAllBytes();
            assertEquals(1, all.length % 34); // whole frames, then the one-byte clear frame
            assertEquals(14, all[all.length - 1]);
        }
    }

    @Test
    public void usbAdapterGetsFramesAfterPermissionAndTheClearFrameOnStop() throws Exception {
        AppCompatActivity form = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Address 0x81 has the direction bit set, so it is the bulk IN endpoint; 0x01 is bulk OUT.
        // Both use 64-byte packets.
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface uart = new UsbInterface(0, 0, "cp2102", 0xFF, 0, 0);
        uart.setEndpoints(new UsbEndpoint[] {in, out});
        UsbConfiguration configuration = new UsbConfiguration(1, "c", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[] {uart});
        UsbDevice adapter = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x10C4, 0xEA60, 0, 0, 0,
                "Silicon Labs", "CP2102", "1.0", new UsbConfiguration[] {configuration}, "1",
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        UsbManager usbManager = (UsbManager) form.getSystemService(Context.USB_SERVICE);
        // Registers the adapter with the shadowed USB manager as attached, with permission
        // recorded as granted.
        shadowOf(usbManager).addOrUpdateUsbDevice(adapter, true);

        TUSBClient usb = new TUSBClient(board, boardWrite, form);
        usb.start();
        boardTimer = new TSysTimer(board, boardWrite);
        // The broadcast is sent only after the client has started connecting, so the permission
        // result is not sent too early.
        waitFor("permission asked", () -> usb.bool_IsConnecting);
        form.sendBroadcast(new Intent("com.android.example.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, adapter)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // Robolectric does not run the main looper by itself, and broadcast receivers run there,
        // so idling it delivers the permission result.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected string is the adapter's product id, 0xEA60, in lowercase hex.
        assertEquals("ea60", board.gameString_COMConnected.getValue());

        // The connection field is private, so it is read by reflection to reach the shadow's
        // outgoing data stream.
        UsbDeviceConnection connection = ReflectionHelpers.getField(usb, "usbDeviceConnection");
        InputStream pipe = shadowOf(connection).getOutgoingDataStream();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Drains the pipe on its own thread so the test can wait on the collected bytes. The loop
        // ends at end of stream, or on an exception once the writer is gone.
        Thread drain = new Thread(() -> {
            byte[] chunk = new byte[512];
            try {
                for (int n; (n = pipe.read(chunk)) > 0; ) {
                    // received is shared with the test thread, so both threads lock it.
                    synchronized (received) {
                        received.write(chunk, 0, n);
                    }
                }
            } catch (Exception writerEnded) {
                // the USB thread has ended
            }
        });
        drain.start();
        waitFor("a frame", () -> {
            synchronized (received) {
                return received.size() >= 34;
            }
        });
        byte[] start;
        synchronized (received) {
            // Only the first 34 bytes, which make up the first frame, are checked.
            start = Arrays.copyOf(received.toByteArray(), 34);
        }
        assertEquals(14, start[33]);

        boolean[] stopped = {false};
        // The flag records whether the runnable passed in has run, and it is checked only after
        // the main looper is idled.
        usb.stopAndClearWithRunnableOnStop(() -> stopped[0] = true);
        usb.join(3000);
        drain.join(3000);
        assertFalse(usb.isAlive());
        byte[] all = received.toByteArray();
        // the shadow's pipe also takes each 250-byte read, so only the clear frame ends on 14
        assertEquals(14, all[all.length - 1]);
        // An empty string marks the adapter as disconnected again.
        assertEquals("", board.gameString_COMConnected.getValue());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stopped[0]);
    }

    @Test
    public void wiFiCheckPutsTheSsidIntoTheGameAndJoinsTheChosenNetwork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed connectivity manager reports connected Wi-Fi, and the Wi-Fi manager reports
        // a connection to the network named Board.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setSSID("Board");
        shadowOf(wm).setConnectionInfo(connected);
        WifiConfiguration boardNet = new WifiConfiguration();
        // Configured SSIDs carry quotes, as Android stores them, while the scan results below use
        // bare names.
        boardNet.SSID = "\"Board\"";
        wm.addNetwork(boardNet);
        WifiConfiguration otherNet = new WifiConfiguration();
        otherNet.SSID = "\"Other\"";
        int otherId = wm.addNetwork(otherNet);
        shadowOf(wm).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Board", "00:11:22:33:44:55", "", -50, 2412),
                ShadowScanResult.newInstance("Other", "00:11:22:33:44:66", "", -60, 2437)));

        // The chosen network is Other while the device is on Board, so the checker is expected to
        // enable Other.
        board.gameString_Options_Ssid.setValue("\"Other\"");
        TWiFiCheck check = new TWiFiCheck(board, app);
        check.start();
        try {
            // The stored SSID keeps the quotes that WifiInfo puts around a known network's name.
            waitFor("ssid", () -> "\"Board\"".equals(board.gameString_Ssid.getValue()));
            waitFor("chosen network enabled", () -> shadowOf(wm).getLastEnabledNetwork() != null);
            assertEquals(otherId, (int) shadowOf(wm).getLastEnabledNetwork().first);
            assertTrue(shadowOf(wm).getLastEnabledNetwork().second);
        } finally {
            check.stopAndClear();
            check.join(3000);
        }
        assertFalse(check.isAlive());
    }

    @Test
    public void platformScoresPassThroughTheCodecs() {
        // the board decodes [15, a+48, b+48]: 1 is platform +1, 17 ('A') platform -1
        TBoardControlGame kettlebell = new TBoardControlGame(15, db, false, 0);
        // newRead returns the codec's reader, and process takes the buffer and its length. In the
        // packet 15, '1', '9', a is 49 - 48 = 1 (+1) and b is 57 - 48 = 9, which is platform 9 at
        // index 8. 'A' is 65, so a is 17 (-1). Two +1 and one -1 leave a score of 1.
        new TKettlebellLiftingWrite(kettlebell).newRead()
                .process(new byte[] {15, '1', '9', 15, '1', '9', 15, 'A', '9'}, 9);
        assertEquals(1, kettlebell.a_boardControlPlayer[8].gameInt_Score.getValue());

        // the remote decodes platform 9's score packet, code 130, above the signed byte range
        TRemoteTimerGame remote = new TRemoteTimerGame(-6, db);
        // (byte) 130 is stored as -126, so it reads as code 130 only when taken as unsigned. The
        // expected score of 105 lands at index 8, which is platform 9.
        new TRemoteTimerWrite(remote).newRead()
                .process(new byte[] {3, (byte) 130, 32, 32, 32, 32, '1', ' ', '5', 9}, 10);
        assertEquals(105, remote.a_gameInt_Platforms_Score[8].getValue());
    }
}
