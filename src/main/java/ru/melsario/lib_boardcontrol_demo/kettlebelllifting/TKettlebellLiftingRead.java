/*
 * Parses incoming bytes into 3-byte packets that start with 15 and dispatches each one to the
 * game. int_CurSize survives between process() calls, so a packet split across two chunks still
 * completes. Bytes that arrive before a 15, or after a packet is done, are dropped because
 * int_CurSize is then 0 or 3.
 */
package ru.melsario.lib_boardcontrol_demo.kettlebelllifting;

import ru.melsario.lib_boardcontrol_demo.TBoardControlGame;
import ru.melsario.lib_boardcontrol_demo.TRead;

public class TKettlebellLiftingRead extends TRead {
    private TBoardControlGame boardControlGame = null;
    private int int_CurSize;

    public TKettlebellLiftingRead(TBoardControlGame _boardControlGame)
    {
        boardControlGame = _boardControlGame;
        int_BufSize = 3;
        buf = new byte[int_BufSize];
        int_CurSize = 0;
    }

    public void stopAndClear()
    {
        buf = null;
        boardControlGame = null;
    }

    public void process(byte [] _buf, int _int_BufSize)
    {
        int int_Byte1;
        int int_Byte2;
        for (int i = 0; i < _int_BufSize; i++)
        {
            // A 15 always restarts the packet, even when it arrives as the second or third byte.
            if (_buf[i] == 15)
            {
                // start byte of a new 3-byte packet
                int_CurSize = 0;
                buf[int_CurSize] = _buf[i];
                int_CurSize++;
            }
            else if (int_CurSize == 1)
            {
                // выбор действия
                buf[int_CurSize] = _buf[i];
                int_CurSize++;
            }
            else if (int_CurSize == 2)
            {
                buf[int_CurSize] = _buf[i];

                int_CurSize++;

                // & 0xff makes the byte 0..255 before the 48 offset comes off. Bytes 15, 49, 52
                // give 1 and 4, which calls platform_Score_Plus(4). Sending 65 in place of 49
                // gives 17, the minus case.
                int_Byte1 = buf[1] & 0xff;
                int_Byte1 -= 48;
                int_Byte2 = buf[2] & 0xff;
                int_Byte2 -= 48;

                switch (int_Byte1) {
                    case 1:
                        boardControlGame.platform_Score_Plus(int_Byte2);
                        break;
                    case 17:
                        boardControlGame.platform_Score_Minus(int_Byte2);
                        break;
                    case 2:
                        boardControlGame.platform_Score_Reset(int_Byte2);
                        break;
                    default:
                        boardControlGame.receive(int_Byte1, int_Byte2);
                        break;

                }
            }
        }
    }
}
