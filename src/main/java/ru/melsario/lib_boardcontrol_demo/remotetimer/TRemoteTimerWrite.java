/*
 * Queues command pairs from the UI and releases them one per call to prepare into a three-byte
 * outgoing frame. send and prepare share the two parallel queues under the object lock, and
 * newRead creates the matching reader bound to the same game.
 */
package ru.melsario.lib_boardcontrol_demo.remotetimer;

import ru.melsario.lib_boardcontrol_demo.TRead;
import ru.melsario.lib_boardcontrol_demo.TWrite;

public class TRemoteTimerWrite extends TWrite {
    private TRemoteTimerGame gameUniversalRemoteControl = null;

    public byte[] bufTmp1 = null;
    public byte[] bufTmp2 = null;
    public int int_BufTmpSize;
    public int int_CurBufTmpSize;

    public TRemoteTimerWrite(TRemoteTimerGame _gameUniversalRemoteControl) {
        super();

        this.gameUniversalRemoteControl = _gameUniversalRemoteControl;

        int_BufSize = 3;
        buf = new byte[int_BufSize];

        // The first byte stays fixed; bytes 1 and 2 start at the idle value 48, which are the same
        // bytes send(0, 0) would queue.
        buf[0] = 15;
        buf[1] = 48;
        buf[2] = 48;

        int_BufTmpSize = 25;
        bufTmp1 = new byte[int_BufTmpSize];
        bufTmp2 = new byte[int_BufTmpSize];
        int_CurBufTmpSize = 0;
    }

    @Override
    public void stopAndClear() {
        bufTmp2 = null;
        bufTmp1 = null;
        buf = null;
        gameUniversalRemoteControl = null;
    }

    @Override
    public synchronized void prepare() {
        // One queued pair goes out per frame, oldest first; with none queued the frame is idle.
        if (int_CurBufTmpSize > 0) {
            buf[1] = bufTmp1[0];
            buf[2] = bufTmp2[0];
            int_CurBufTmpSize -= 1;
            System.arraycopy(bufTmp1, 1, bufTmp1, 0, int_CurBufTmpSize);
            System.arraycopy(bufTmp2, 1, bufTmp2, 0, int_CurBufTmpSize);
        } else {
            buf[1] = 48;
            buf[2] = 48;
        }
    }

    @Override
    public TRead newRead() {
        return new TRemoteTimerRead(this.gameUniversalRemoteControl);
    }

    public synchronized void send(int _Byte1, int _Byte2) {
        // Up to 25 pairs are held, and any further send is dropped without notice. Each value is
        // offset by 48, so send(8, 91) stores 56 and 139, which wraps to -117 as a byte.
        if (int_CurBufTmpSize < int_BufTmpSize) {
            bufTmp1[int_CurBufTmpSize] = (byte) (_Byte1 + 48);
            bufTmp2[int_CurBufTmpSize] = (byte) (_Byte2 + 48);
            int_CurBufTmpSize += 1;
        }
    }
}
