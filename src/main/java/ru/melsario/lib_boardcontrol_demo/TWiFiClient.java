/*
 * Keeps one TCP link open to a board at a configurable IPv4 address and port, and exchanges data
 * with it once each time another thread notifies the shared game object. Each wake-up first checks
 * whether the address or port options changed or the link is down; if so, it tears down the old
 * socket and dials again. On a live link it sends the full TWrite snapshot, then reads whatever
 * bytes are already waiting and passes them to the TRead parser. The link is treated as lost after
 * an error or a quiet input stream, and the next wake-up reconnects.
 */
package ru.melsario.lib_boardcontrol_demo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TWiFiClient extends Thread {
    private final TGame game;
    private TWrite write = null;
    private Socket tcpClient = null;
    /**
     * Cleared by stopAndClear but tested only at the top of the loop, so the thread exits after
     * the wait in progress returns and that pass finishes.
     */
    private boolean bool_IsThreadWorking;

    public TWiFiClient(TGame _game, TWrite _write) {
        game = _game;
        write = _write;
    }

    public void run() {
        bool_IsThreadWorking = true;

        byte[] bufWrite;
        int int_WriteBufSize = write.int_BufSize;
        bufWrite = new byte[int_WriteBufSize];
        byte[] bufRead;
        // At most 250 bytes are taken per pass; anything beyond that stays in the socket and is
        // read on later passes.
        int int_ReadBufSize = 250;
        bufRead = new byte[int_ReadBufSize];

        boolean bool_IsWait;
        boolean bool_IsConnected = false;

        TRead read = write.newRead();

        OutputStream outputStream = null;
        InputStream inputStream = null;

        // Zero means no silence deadline is armed; otherwise it holds an absolute
        // System.currentTimeMillis() deadline.
        long long_Read0Tick = 0;
        TConnectionInfo connectionInfo = null;

        while (bool_IsThreadWorking && game.bool_IsWorking) {
            bool_IsWait = false;
            // Blocking on the game monitor paces the loop to one exchange per notify. If the wait
            // is interrupted, bool_IsWait stays false: the reconnect check still runs, but no data
            // is sent on that pass.
            synchronized (game) {
                try {
                    game.wait();
                    bool_IsWait = true;
                } catch (InterruptedException e) {
                }
            }

            // (Re)connect when the address or port changed or the link is down
            if (game.gameInt_Options_IP1.getFlagWrite() || game.gameInt_Options_IP2.getFlagWrite()
                    || game.gameInt_Options_IP3.getFlagWrite() || game.gameInt_Options_IP4.getFlagWrite()
                    || game.gameInt_Options_Port.getFlagWrite() || !bool_IsConnected) {
                // Everything from the previous link is closed before dialing. A failed connect
                // leaves tcpClient holding the unconnected socket, so the next pass reaches this
                // block and closes it too.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                    }
                    outputStream = null;
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                    inputStream = null;
                }
                if (tcpClient != null) {
                    try {
                        tcpClient.close();
                    } catch (Exception e) {
                    }
                    tcpClient = null;
                    if (connectionInfo != null) {
                        game.removeConnectionInfo(connectionInfo);
                        connectionInfo = null;
                    }
                    game.gameInt_WiFiConnected.setValue(0);
                }

                try {
                    tcpClient = new Socket();
                    // The four octets are joined into a dotted address with a 1000 ms connect
                    // timeout. Reading the values through getValueAndClearFlagWrite consumes the
                    // change flags tested above, so a change already applied does not cause
                    // another reconnect.
                    tcpClient.connect(
                            new InetSocketAddress(
                                    TCommonLib.intToStr(game.gameInt_Options_IP1.getValueAndClearFlagWrite(), 0)
                                            + "."
                                            + TCommonLib.intToStr(game.gameInt_Options_IP2.getValueAndClearFlagWrite(), 0) + "."
                                            + TCommonLib.intToStr(game.gameInt_Options_IP3.getValueAndClearFlagWrite(), 0) + "."
                                            + TCommonLib.intToStr(game.gameInt_Options_IP4.getValueAndClearFlagWrite(), 0),
                                    game.gameInt_Options_Port.getValueAndClearFlagWrite()
                            ),
                            1000);
                    tcpClient.setTcpNoDelay(true);
                    outputStream = tcpClient.getOutputStream();
                    inputStream = tcpClient.getInputStream();
                    bool_IsConnected = true;
                    game.gameInt_WiFiConnected.setValue(1);
                    // The link is registered with the game only after the socket and both streams
                    // were obtained.
                    connectionInfo = new TConnectionInfo(null, tcpClient);
                    game.addConnectionInfo(connectionInfo);
                } catch (Exception e) {
                    // With bool_IsConnected false, the next wake-up takes the reconnect branch
                    // again.
                    bool_IsConnected = false;
                }
            }

            if (bool_IsWait && bool_IsConnected) {
                try {
                    write.get(bufWrite);
                    // The whole snapshot is sent on every pass, whether or not it changed.
                    outputStream.write(bufWrite);
                    outputStream.flush();
                    connectionInfo.int_Write += int_WriteBufSize;

                    // Checking available() first keeps read from blocking the loop. read may still
                    // return fewer bytes than requested, so the actual count is what gets counted
                    // and parsed.
                    int int_InputBufSize = inputStream.available();
                    if (int_InputBufSize > int_ReadBufSize) {
                        int_InputBufSize = int_ReadBufSize;
                    }
                    if (int_InputBufSize > 0) {
                        int_InputBufSize = inputStream.read(bufRead, 0, int_InputBufSize);
                        connectionInfo.incRead(int_InputBufSize);
                        read.process(bufRead, int_InputBufSize);
                        long_Read0Tick = 0;
                    } else {
                        // Drop the connection after 2 seconds without incoming data
                        if (long_Read0Tick == 0) {
                            // For example, the first empty poll at t=5000 sets the deadline to
                            // 7000. An empty poll after 7000 drops the link, while any received
                            // byte resets the deadline to 0.
                            long_Read0Tick = System.currentTimeMillis() + 2000;
                        } else {
                            if (System.currentTimeMillis() > long_Read0Tick) {
                                long_Read0Tick = 0;
                                bool_IsConnected = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any I/O or parsing failure marks the link down, and the next pass closes it
                    // and dials again.
                    bool_IsConnected = false;
                }
            }
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        try {
            if (tcpClient != null) {
                tcpClient.close();
            }
        } catch (IOException e) {
        }
        tcpClient = null;
        // The connected indicator is cleared here only if a link was registered.
        if (connectionInfo != null) {
            game.removeConnectionInfo(connectionInfo);
            connectionInfo = null;
            game.gameInt_WiFiConnected.setValue(0);
        }

        write = null;
    }

    /**
     * Stops the loop without closing the socket; run() closes it on its way out.
     */
    public void stopAndClear() {
        bool_IsThreadWorking = false;
    }
}
