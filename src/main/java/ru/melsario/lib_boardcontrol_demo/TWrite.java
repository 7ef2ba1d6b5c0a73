/*
 * Holds the byte snapshot that the network threads send. get and getClear copy it under the
 * object's lock, so a copy never interleaves with the other synchronized methods of the same
 * instance.
 */
package ru.melsario.lib_boardcontrol_demo;

public class TWrite {
    public int int_BufSize;
    public int int_BufClearSize;
    public int int_WritePacket_Count;
    public byte[] buf = null;
    public byte[] bufClear = null;
    public TWritePacket[] writePacket = null;

    public int int_WritePacket_MoveStr_Count;
    public TWritePacket[] writePacket_MoveStr = null;

    public int int_CurIdlePacket;
    public int int_CurMoveStr;

    public synchronized void prepare() {
    }

    public synchronized void get(byte[] _buf) {
        // Copies exactly int_BufSize bytes, so the caller's array must be at least that long.
        System.arraycopy(buf, 0, _buf, 0, int_BufSize);
    }

    public synchronized void getClear(byte[] _buf) {
        System.arraycopy(bufClear, 0, _buf, 0, int_BufClearSize);
    }

    public TRead newRead() {
        return null;
    }

    public void stopAndClear() {

    }

    /**
     * Builds the one-byte buffer that getClear copies. It must run before getClear, which copies
     * int_BufClearSize bytes from bufClear.
     */
    public void prepareClear() {
        int_BufClearSize = 1;
        bufClear = new byte[int_BufClearSize];
        bufClear[0] = 0x0E;
    }

    public void unprepareClear() {
        bufClear = null;
    }
}
