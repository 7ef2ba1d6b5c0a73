/*
 * Listens on the configured port and serves every accepted client on its own thread. Each client
 * thread follows the same cycle: wait for a notify on the shared game object, send the full TWrite
 * snapshot, then read and parse whatever input is already waiting. All client threads share one
 * TWrite and one game object, and each adds itself to the game's connection list and connection
 * counter while it runs. Closing the server socket through stopAndClear ends the accept loop, but
 * already running client threads keep going until the game stops or their link fails.
 */
package ru.melsario.lib_boardcontrol_demo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class TWiFiServer extends Thread {
    private final TGame game;
    private TWrite write = null;
    private ServerSocket myServerSocket;

    public TWiFiServer(TGame _game, TWrite _write) {
        game = _game;
        write = _write;
    }

    public void run() {
        try {
            // If the port cannot be bound, the thread ends at once and no client is ever served.
            myServerSocket = new ServerSocket(game.gameInt_Options_Port.getValueAndClearFlagUI());
        } catch (IOException ioe) {
            return;
        }

        while (game.bool_IsWorking) {
            try {
                Socket clientSocket = myServerSocket.accept();
                ClientServiceThread cliThread = new ClientServiceThread(clientSocket);
                cliThread.start();
            } catch (IOException ioe) {
                // stopAndClear closes the socket, which makes accept throw; isClosed tells that
                // case apart from a failure on a single accept, which keeps the loop listening.
                if (myServerSocket.isClosed()) {
                    break;
                }
            }
        }
    }

    public void stopAndClear() {
        try {
            if (myServerSocket != null) {
                myServerSocket.close();
            }
        } catch (IOException ioe) {
        }

    }

    /**
     * One instance exists per accepted socket and owns that socket until it closes it at the end
     * of run().
     */
    class ClientServiceThread extends Thread {
        private final Socket myClientSocket;

        ClientServiceThread(Socket s) {
            myClientSocket = s;
        }

        public void run() {
            byte[] bufWrite;
            int int_WriteBufSize = write.int_BufSize;
            bufWrite = new byte[int_WriteBufSize];
            byte[] bufClearWrite;
            int int_ClearWriteBufSize = write.int_BufClearSize;
            // Sized once at thread start from int_BufClearSize, so the clear buffer must be
            // prepared before clients connect.
            bufClearWrite = new byte[int_ClearWriteBufSize];
            byte[] bufRead;
            int int_ReadBufSize = 250;
            bufRead = new byte[int_ReadBufSize];

            boolean bool_IsAppWorking;
            boolean bool_IsConnected;

            TRead read = write.newRead();

            OutputStream outputStream = null;
            InputStream inputStream = null;

            // Here the connected value counts live clients, and every thread that reaches this
            // line decrements it once on exit.
            game.gameInt_WiFiConnected.incValue(1);
            TConnectionInfo connectionInfo = new TConnectionInfo(myClientSocket, null);
            game.addConnectionInfo(connectionInfo);
            long long_Read0Tick = 0;
            bool_IsAppWorking = true;
            bool_IsConnected = true;
            try {
                myClientSocket.setTcpNoDelay(true);
                outputStream = myClientSocket.getOutputStream();
                inputStream = myClientSocket.getInputStream();
                while (bool_IsAppWorking && bool_IsConnected) {
                    synchronized (game) {
                        // Set to false before waiting, so an interrupted wait ends the loop. After
                        // a normal wake-up it follows game.bool_IsWorking.
                        bool_IsAppWorking = false;
                        try {
                            game.wait();
                            bool_IsAppWorking = game.bool_IsWorking;
                        } catch (InterruptedException e) {
                        }
                    }
                    if (bool_IsAppWorking) {
                        write.get(bufWrite);
                        outputStream.write(bufWrite);
                        outputStream.flush();
                        connectionInfo.int_Write += int_WriteBufSize;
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
                            // Drop the client after 10 seconds without incoming data
                            if (long_Read0Tick == 0) {
                                // For example, the first empty poll at t=1000 arms a deadline of
                                // 11000. Only an empty poll after 11000 closes the client, and any
                                // incoming byte resets the deadline.
                                long_Read0Tick = System.currentTimeMillis() + 10000;
                            } else {
                                if (System.currentTimeMillis() > long_Read0Tick) {
                                    long_Read0Tick = 0;
                                    bool_IsConnected = false;
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // An I/O failure skips the final clear write below.
                bool_IsConnected = false;
            }
            game.removeConnectionInfo(connectionInfo);
            game.gameInt_WiFiConnected.decValue(1);
            // bool_IsConnected is still true only when the loop ended because the game stopped or
            // the wait was interrupted, not because of a timeout or error. Only in that case is
            // the clear buffer sent, and only if bool_IsWriteClearOnExit is set.
            if (bool_IsConnected && game.bool_IsWriteClearOnExit) {
                write.getClear(bufClearWrite);
                try {
                    outputStream.write(bufClearWrite);
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Both directions are shut down before the streams and socket are closed, and
                // failures are ignored so the close still runs.
                myClientSocket.shutdownOutput();
                myClientSocket.shutdownInput();
            } catch (IOException ioe) {
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                myClientSocket.close();
            } catch (IOException ioe) {
            }
        }
    }
}
