/*
 * Records one connection: which side it is on, its local and remote addresses, its connect time,
 * read and write counters, and the longest gap between successive reads, which incRead tracks with
 * a private timestamp.
 */
package ru.melsario.lib_boardcontrol_demo;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Calendar;
import java.util.Date;

public class TConnectionInfo {
    public boolean bool_IsServer;
    public String string_LocalIP;
    public String string_RemoteIP;
    public Date dateTime_Connect;
    public int int_Write;
    public int int_Read;
    public int int_MaxPauseBetweenReads;
    private long long_LastRead;

    /**
     * The server socket wins when both are given; with neither, the addresses stay null. Any
     * exception while reading addresses is swallowed and leaves them null. InetAddress.toString
     * gives the "hostname/literal" form.
     */
    public TConnectionInfo(Socket _socket_Server, Socket _socket_Client) {
        try {
            if (_socket_Server != null) {
                bool_IsServer = true;
                string_LocalIP = ((InetSocketAddress) _socket_Server.getLocalSocketAddress()).getAddress().toString();
                string_RemoteIP = ((InetSocketAddress) _socket_Server.getRemoteSocketAddress()).getAddress().toString();
            } else {
                if (_socket_Client != null) {
                    bool_IsServer = false;
                    string_LocalIP = ((InetSocketAddress) _socket_Client.getLocalSocketAddress()).getAddress().toString();
                    string_RemoteIP = ((InetSocketAddress) _socket_Client.getRemoteSocketAddress()).getAddress().toString();
                }
            }
        } catch (Exception ex) {
        }

        dateTime_Connect = Calendar.getInstance().getTime();
        int_Write = 0;
        int_Read = 0;
        int_MaxPauseBetweenReads = 0;
        long_LastRead = 0;
    } // TConnectionInfo.Create

    public void stopAndClear() {
        dateTime_Connect = null;
    }

    /**
     * The first call only records the time, because long_LastRead starts at 0. Two reads 250 ms
     * apart then raise the maximum to 250 if it was lower.
     */
    public void incRead(int _int_Read) {
        long long_Now;
        int int_PauseBetweenReads;

        int_Read += _int_Read;
        long_Now = System.currentTimeMillis();
        int_PauseBetweenReads = (int) (long_Now - long_LastRead);
        if ((long_LastRead > 0) && (int_PauseBetweenReads > int_MaxPauseBetweenReads)) {
            int_MaxPauseBetweenReads = int_PauseBetweenReads;
        }
        long_LastRead = long_Now;
    } // TConnectionInfo.incRead
}
