/*
 * A fixed-size byte frame with a change flag: the constructor lays out the frame bytes, set edits
 * a single byte and raises the flag on a real change, and the owner clears the flag with
 * resetFlag.
 */
package ru.melsario.lib_boardcontrol_demo;

public class TWritePacket {
    public byte[] buf = null;
    public int int_BufSize;
    public int int_CurPos;
    public boolean bool_UseInClear;
    public boolean bool_Flag;

    public TWritePacket(int _int_BufSize, byte _byte_First, byte _byte_Second, byte _byte_Rest, byte _byte_Last, boolean _bool_UseInClear) {
        int_BufSize = _int_BufSize;
        buf = new byte[int_BufSize];
        buf[0] = _byte_First;
        buf[1] = _byte_Second;
        // For size 5 the frame is [first, second, rest, rest, last]. For size 2, last overwrites
        // second, and sizes below 2 throw.
        for (int i = 2; i < int_BufSize - 1; i++) {
            buf[i] = _byte_Rest;
        }
        buf[int_BufSize - 1] = _byte_Last;
        int_CurPos = 0;
        bool_Flag = false;

        bool_UseInClear = _bool_UseInClear;
    }

    public void stopAndClear() {
        buf = null;
    }

    public boolean getFlag() {
        return bool_Flag;
    }

    public void setFlag() {
        bool_Flag = true;
    }

    public void resetFlag() {
        bool_Flag = false;
    }

    /**
     * Only the low 8 bits are stored; for example, 0x1FF stores -1. The flag is raised only when
     * the stored byte actually changes.
     */
    public void set(int _int_Index, int _int_Value) {
        byte byte_Value = (byte) (_int_Value);
        if (buf[_int_Index] != byte_Value) {
            buf[_int_Index] = byte_Value;
            setFlag();
        }
    }
}
