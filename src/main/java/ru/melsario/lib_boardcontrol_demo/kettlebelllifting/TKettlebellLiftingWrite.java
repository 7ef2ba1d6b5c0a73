/*
 * Builds the outgoing packet table for a kettlebell lifting board: 39 packets in writePacket, one
 * in writePacket_MoveStr, and separate time and date sync packets, then calls prepareClear().
 * prepare() blanks the 34-byte buffer except its last byte, and newRead() returns the matching
 * reader. stopAndClear() tears everything down in reverse order.
 */
package ru.melsario.lib_boardcontrol_demo.kettlebelllifting;

import ru.melsario.lib_boardcontrol_demo.TBoardControlGame;
import ru.melsario.lib_boardcontrol_demo.TRead;
import ru.melsario.lib_boardcontrol_demo.TWrite;
import ru.melsario.lib_boardcontrol_demo.TWritePacket;

public class TKettlebellLiftingWrite extends TWrite{

    private TBoardControlGame boardControlGame = null;
    private TWritePacket writePacket_SyncBoardClock = null;
    private TWritePacket writePacket_SyncBoardDate = null;

    private boolean bool_AllowAutoRefresh;

    public TKettlebellLiftingWrite(TBoardControlGame _boardControlGame)
    {
        boardControlGame = _boardControlGame;

        int_BufSize = 34;
        buf = new byte[int_BufSize];
        buf[int_BufSize-1] = 14;

        // Slots 0..2 are set one by one and the three 12-packet loops fill 3..38. No slot is left
        // null when stopAndClear() walks all 39.
        int_WritePacket_Count = 39;
        writePacket = new TWritePacket[int_WritePacket_Count];

        //Инициализация
        writePacket[0] = new TWritePacket(10,(byte)1,(byte)60,(byte)60,(byte)7,true);
        writePacket[0].buf[8] = (byte)(0+48);

        // Packet carrying the sport id
        writePacket[1] = new TWritePacket(10,(byte)3,(byte)(-2),(byte)32,(byte)9,true);
        writePacket[1].buf[2] = (byte)(0+48);
        writePacket[1].buf[3] = (byte)(boardControlGame.int_SportID+48);

        writePacket[2] = new TWritePacket(3,(byte)20, (byte)55,(byte)55,(byte)18,false);

        int i;
        // The three groups differ only in the ones digit of the third byte (2, 0, 1), stepped by
        // 10. Here i=0 gives 2+48=50, and i=11 gives 160, stored as -96 once cast to byte.
        for (i=0;i<12;i++)
            writePacket[3 + i] = new TWritePacket(10,(byte)3,(byte)(2+i*10+48),(byte)32,(byte)9,true);
        for (i=0;i<12;i++)
            writePacket[3 + 12 + i] = new TWritePacket(10,(byte)3,(byte)(0+i*10+48),(byte)32,(byte)9,true);
        for (i=0;i<12;i++)
            writePacket[3 + 12 + 12 + i] = new TWritePacket(10,(byte)3,(byte)(1+i*10+48),(byte)32,(byte)9,true);

        int_CurIdlePacket = 0;
        int_CurMoveStr = -1;
        int_WritePacket_MoveStr_Count = 1;
        writePacket_MoveStr = new TWritePacket[int_WritePacket_MoveStr_Count];

        writePacket_MoveStr[0] = new TWritePacket(1000,(byte)6,(byte)(-116),(byte)32,(byte)12,true);

        // Bytes 2..5 spell TIME here and DATE in the next packet. Both stay outside writePacket,
        // so stopAndClear() nulls them directly rather than in its loops.
        writePacket_SyncBoardClock = new TWritePacket(10,(byte)3,(byte)(-117),(byte)32,(byte)9,false);
        writePacket_SyncBoardClock.buf[2] = (byte)((int)'T');
        writePacket_SyncBoardClock.buf[3] = (byte)((int)'I');
        writePacket_SyncBoardClock.buf[4] = (byte)((int)'M');
        writePacket_SyncBoardClock.buf[5] = (byte)((int)'E');

        writePacket_SyncBoardDate = new TWritePacket(10,(byte)3,(byte)(-116),(byte)32,(byte)9,false);
        writePacket_SyncBoardDate.buf[2] = (byte)((int)'D');
        writePacket_SyncBoardDate.buf[3] = (byte)((int)'A');
        writePacket_SyncBoardDate.buf[4] = (byte)((int)'T');
        writePacket_SyncBoardDate.buf[5] = (byte)((int)'E');

        prepareClear();
    }

    public void stopAndClear()
    {
        // unprepareClear() runs before any packet is cleared, and each packet's own stopAndClear()
        // is called before its slot is set to null. Once buf and boardControlGame are dropped, the
        // object is not to be used again.
        unprepareClear();
        writePacket_SyncBoardDate = null;
        writePacket_SyncBoardClock = null;
        int i;
        for (i=0;i<int_WritePacket_MoveStr_Count;i++)
        {
            writePacket_MoveStr[i].stopAndClear();
            writePacket_MoveStr[i] = null;
        }
        writePacket_MoveStr = null;
        for (i=0;i<int_WritePacket_Count;i++)
        {
            writePacket[i].stopAndClear();
            writePacket[i] = null;
        }
        writePacket = null;
        buf = null;
        boardControlGame = null;
    }

    /**
     * Synchronized on this. With int_CurSize fixed at 0, the loop zeroes indices 0..32 and leaves
     * the 14 that the constructor set at index 33.
     */
    public synchronized void prepare()
    {
        int int_CurSize = 0;
        if ((int_BufSize -1 - int_CurSize) > 0)
        {
            for (int j=0;j<(int_BufSize -1 - int_CurSize);j++)
                buf[int_CurSize + j] = 0;
        }
    }

    /**
     * Each call makes a new reader bound to the same game.
     */
    public TRead newRead()
    {
        return new TKettlebellLiftingRead(boardControlGame);
    }
}
