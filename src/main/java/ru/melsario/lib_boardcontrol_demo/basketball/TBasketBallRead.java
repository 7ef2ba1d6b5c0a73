/*
 * Turns an incoming byte stream into calls to the game's receive method, with two digit values per
 * packet. Bytes are collected in the inherited three-byte buffer, and the fill level is kept
 * between process calls, so a packet split across reads is still completed.
 */
package ru.melsario.lib_boardcontrol_demo.basketball;

import ru.melsario.lib_boardcontrol_demo.TBoardControlGame;
import ru.melsario.lib_boardcontrol_demo.TRead;

public class TBasketBallRead extends TRead
{
    private TBoardControlGame boardControlGame = null;

    private int int_CurSize;

    public TBasketBallRead(TBoardControlGame _boardControlGame)
    {
        boardControlGame = _boardControlGame;

        int_BufSize = 3;
        buf = new byte[int_BufSize];
        int_CurSize = 0;
    }

    public void  stopAndClear()
    {
        buf = null;

        boardControlGame = null;
    }

    @Override
    public void process(byte[] _buf, int _int_BufSize)
    {
        // A marker byte restarts the packet even in mid-packet, so a partial packet is dropped.
        for (int i=0; i<_int_BufSize; i++)
        {
            // a packet starts with byte 15 and carries two ASCII digits
            if (_buf[i] == 15)
            {
                int_CurSize = 0;

                buf[int_CurSize] = _buf[i];
                int_CurSize++;
            }
            else
            {
                // Bytes before any marker, or after a complete packet (level 3), are ignored until
                // the next 15.
                if (int_CurSize == 1)
                {
                    buf[int_CurSize] = _buf[i];
                    int_CurSize++;
                }
                else if (int_CurSize == 2)
                {
                    buf[int_CurSize] = _buf[i];
                    int_CurSize++;

                    // Subtracting 48 turns ASCII '0'..'9' into 0..9; for example, bytes 15, 52, 55
                    // give receive(4, 7).
                    int int_Byte1 = (buf[1]&0xff) - 48;
                    int int_Byte2 = (buf[2]&0xff) - 48;

                    boardControlGame.receive(int_Byte1, int_Byte2);
                }
            }
        }
    }
}
