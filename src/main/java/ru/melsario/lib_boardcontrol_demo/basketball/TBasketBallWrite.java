/*
 * Builds the fixed table of outgoing packets for a basketball board and hands out the matching
 * reader. The constructor sizes the shared 34-byte buffer, fills all 107 slots of writePacket,
 * three writePacket_MoveStr packets and three sync packets kept apart, then calls prepareClear()
 * and patches bytes of packets 4 and 5. prepare() blanks the buffer between uses. stopAndClear()
 * releases everything, so it must be the last call.
 */
package ru.melsario.lib_boardcontrol_demo.basketball;

import ru.melsario.lib_boardcontrol_demo.TBoardControlGame;
import ru.melsario.lib_boardcontrol_demo.TRead;
import ru.melsario.lib_boardcontrol_demo.TWrite;
import ru.melsario.lib_boardcontrol_demo.TWritePacket;

public class TBasketBallWrite extends TWrite{
    private TBoardControlGame boardControlGame = null;
    private TWritePacket writePacket_SyncBoardClock = null;
    private TWritePacket writePacket_SyncBoardDate = null;
    private TWritePacket writePacket_SyncBoardClockTemp = null;

    public TBasketBallWrite(TBoardControlGame _boardControlGame)
    {
        boardControlGame = _boardControlGame;

        // The last of the 34 bytes holds 14, and prepare() never touches it because it only zeroes
        // indices 0..32.
        int_BufSize = 34;
        buf = new byte[int_BufSize];
        buf[int_BufSize-1] = 14;

        // Every index from 0 to 106 gets a packet below (0, 1, 2..5, 6..29, 30, 31, 32..49,
        // 50..97, 98..106). stopAndClear() relies on this when it calls stopAndClear() on each
        // slot.
        int_WritePacket_Count = 107;
        writePacket = new TWritePacket[int_WritePacket_Count];

        //Инициализация
        writePacket[0] = new TWritePacket(10,(byte)1,(byte)60,(byte)60,(byte)7,true);
        writePacket[0].buf[8] = (byte)(0+48);

        writePacket[1] = new TWritePacket(11,(byte)2,(byte)60,(byte)60,(byte)8,true);


        int i;
        writePacket[2] = new TWritePacket(10,(byte)3,(byte)(91),(byte)32,(byte)9,true);
        writePacket[3] = new TWritePacket(10,(byte)3,(byte)(86),(byte)32,(byte)9,true);
        writePacket[4] = new TWritePacket(10,(byte)3,(byte)(98),(byte)32,(byte)9,true);
        writePacket[5] = new TWritePacket(10,(byte)3,(byte)(92),(byte)32,(byte)9,true);

        // The third byte is offset by 48: i=6 gives 25+48=73, and i=17 gives 84.
        for (i=6;i<6+12;i++)
            writePacket[i] = new TWritePacket(10,(byte)3,(byte)(25+i-6 + 48),(byte)32,(byte)9,true);
        for (i=18;i<18+12;i++)
            writePacket[i] = new TWritePacket(10,(byte)3,(byte)(55+i-18 + 48),(byte)32,(byte)9,true);

        writePacket[30] = new TWritePacket(3,(byte)20, (byte)55,(byte)55,(byte)18,false);

        // Packet carrying the sport id
        writePacket[31] = new TWritePacket(10,(byte)3,(byte)(-2),(byte)32,(byte)9,true);
        writePacket[31].buf[2] = (byte)(0+48);
        writePacket[31].buf[3] = (byte)(boardControlGame.int_SportID+48);

        // Sums above 127 wrap when cast to byte: i=0 gives 101+48=149, which is stored as -107.
        for (i=0;i<3;i++)
            writePacket[32 + i] = new TWritePacket(10,(byte)3,(byte)(101 + i + 48),(byte)32,(byte)9,true);
        for (i=0;i<3;i++)
            writePacket[35+ i] = new TWritePacket(10,(byte)3,(byte)(107 + i + 48),(byte)32,(byte)9,true);

        for (i=0;i<4;i++)
        {
            writePacket[38 + i] = new TWritePacket(10,(byte)3,(byte)(39 + i + 48),(byte)32,(byte)9,true);
            writePacket[42 + i] = new TWritePacket(10,(byte)3,(byte)(45 + i + 48),(byte)32,(byte)9,true);
            writePacket[46 + i] = new TWritePacket(10,(byte)3,(byte)(51 + i + 48),(byte)32,(byte)9,true);
        }

        // Each pass fills four slots, so 12 passes cover 50..97: i=0 writes slots 50, 62, 74 and
        // 86.
        for (i=0;i<12;i++)
        {
            writePacket[50 + i] = new TWritePacket(10,(byte)3,(byte)(1 + i + 48),(byte)32,(byte)9,true);
            writePacket[50 + 12 + i] = new TWritePacket(10,(byte)3,(byte)(1 + 12 + i + 48),(byte)32,(byte)9,true);
            writePacket[74 + i] = new TWritePacket(10,(byte)3,(byte)(67 + i + 48),(byte)32,(byte)9,true);
            writePacket[74+ 12 + i] = new TWritePacket(10,(byte)3,(byte)(67 + 12 + i + 48),(byte)32,(byte)9,true);
        }
        // The last nine slots, 98..106, close the table at int_WritePacket_Count.
        for (i=0;i<9;i++)
            writePacket[98 + i] = new TWritePacket(10,(byte)3,(byte)(110 + i + 48),(byte)32,(byte)9,true);

        int_CurIdlePacket = 0;
        int_CurMoveStr = -1;
        int_WritePacket_MoveStr_Count = 3;
        writePacket_MoveStr = new TWritePacket[int_WritePacket_MoveStr_Count];

        writePacket_MoveStr[0] = new TWritePacket(1000,(byte)4,(byte)(-116),(byte)32,(byte)10,true);
        writePacket_MoveStr[1] = new TWritePacket(1000,(byte)5,(byte)(-116),(byte)32,(byte)11,true);
        writePacket_MoveStr[2] = new TWritePacket(1000,(byte)6,(byte)(-116),(byte)32,(byte)12,true);

        // The sync packets are kept out of writePacket, so the loops in stopAndClear() skip them
        // and they are nulled one by one instead. Bytes 2..5 hold the letters TIME here and DATE
        // in the next packet.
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

        writePacket_SyncBoardClockTemp = new TWritePacket(10,(byte)3,(byte)(-115),(byte)48,(byte)9,false);

        prepareClear();

        // These overwrites come after prepareClear() and after the packets exist. -48-1 is -49,
        // which reads as 207 unsigned, and -48+11 is -37, the same value put in packet 4.
        writePacket[4].buf[2] = -37;
        writePacket[5].buf[2] = -48 - 1;
        writePacket[5].buf[3] = -48 - 11;
        writePacket[5].buf[4] = -48;
        writePacket[5].buf[5] = -48 - 11;
        writePacket[5].buf[6] = -48;
        writePacket[5].buf[7] = -48 + 11;
        writePacket[5].buf[8] = -48 - 14;

    }

    public void stopAndClear()
    {
        // Teardown runs unprepareClear() first, then each packet's own stopAndClear() before its
        // reference is dropped. Afterwards buf and boardControlGame are null, so the object is not
        // to be used again.
        unprepareClear();
        writePacket_SyncBoardClockTemp = null;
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
     * Synchronized on this. int_CurSize stays 0, so the loop zeroes bytes 0..32 and keeps the
     * trailing 14.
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
     * Each call builds a new reader tied to the same game object.
     */
    public TRead newRead()
    {
        return new TBasketBallRead(boardControlGame);
    }
}
