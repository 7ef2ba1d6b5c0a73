/*
 * Builds the fixed table of output packets for the text-screen board: one packet for every 7
 * columns of the largest screen, 200 in all, two further packets, one moving-string packet and two
 * clock-sync packets with text headers. The constructor creates all of them and ends with
 * prepareClear. stopAndClear reverses this, calling unprepareClear before it releases each packet.
 * prepare zeroes the shared buffer except its last byte, and newRead supplies the matching reader.
 */
package ru.melsario.lib_boardcontrol_demo.strscreen;

import ru.melsario.lib_boardcontrol_demo.TRead;
import ru.melsario.lib_boardcontrol_demo.TWrite;
import ru.melsario.lib_boardcontrol_demo.TWritePacket;

//------------------------------------------------------------------------------

public class TStrScreenWrite extends TWrite
{
  //-------------------------------------------------------------------------------

  private TStrScreenGame strScreenGame = null;

  private boolean bool_AllowAutoRefresh;

  private TWritePacket writePacket_SyncBoardClock = null;
  private TWritePacket writePacket_SyncBoardDate = null;

  //-------------------------------------------------------------------------------

  public TStrScreenWrite(final TStrScreenGame _strScreenGame)
  {
    strScreenGame = _strScreenGame;

    bool_AllowAutoRefresh = false;

    // 30 data bytes plus 4; the final byte is set once here, and prepare never overwrites it.
    int_BufSize = 30 + 4;

    buf = new byte[int_BufSize];
    buf[int_BufSize - 1] = 14;

    int_WritePacket_Count = 200 + 2; //0..199 + 200 + 201
    writePacket = new TWritePacket[int_WritePacket_Count];
    // Each screen packet's third byte is offset by its index, so packet 5 gets 53.
    for (int i = 0; i < TStrScreenGame.const_MaxRowCount * TStrScreenGame.const_MaxColCount / 7; i++) //200
      writePacket[i] = new TWritePacket(10, (byte)3, (byte)(i + 48), (byte)(32), (byte)9, true);

    writePacket[TStrScreenGame.const_MaxRowCount * TStrScreenGame.const_MaxColCount / 7] = new TWritePacket(3, (byte)20, (byte)55, (byte)55, (byte)18, false); //200
    writePacket[TStrScreenGame.const_MaxRowCount * TStrScreenGame.const_MaxColCount / 7 + 1] = new TWritePacket(10, (byte)3, (byte)254, (byte)32, (byte)9, true); //201

    // Two payload bytes are overwritten after construction; byte 3 includes the sport ID, so sport
    // 2 gives 50.
    writePacket[TStrScreenGame.const_MaxRowCount * TStrScreenGame.const_MaxColCount / 7 + 1].buf[2] = (byte)48;
    writePacket[TStrScreenGame.const_MaxRowCount * TStrScreenGame.const_MaxColCount / 7 + 1].buf[3] = (byte)(48 + strScreenGame.int_SportID);

    int_CurIdlePacket = 0;

    int_CurMoveStr = -1;
    int_WritePacket_MoveStr_Count = 1;
    writePacket_MoveStr = new TWritePacket[int_WritePacket_MoveStr_Count];
    writePacket_MoveStr[0] = new TWritePacket(1000, (byte)6, (byte)140, (byte)32, (byte)12, true);

    writePacket_SyncBoardClock = new TWritePacket(10, (byte)3, (byte)139, (byte)32, (byte)9, false);
    writePacket_SyncBoardClock.buf[2] = 84; //#TIME
    writePacket_SyncBoardClock.buf[3] = 73;
    writePacket_SyncBoardClock.buf[4] = 77;
    writePacket_SyncBoardClock.buf[5] = 69;

    writePacket_SyncBoardDate = new TWritePacket(10, (byte)3, (byte)140, (byte)32, (byte)9, false);
    writePacket_SyncBoardDate.buf[2] = 68; //#DATE
    writePacket_SyncBoardDate.buf[3] = 65;
    writePacket_SyncBoardDate.buf[4] = 84;
    writePacket_SyncBoardDate.buf[5] = 69;

    // Called last, once every packet referenced by the tables exists.
    prepareClear();
  }

  //-------------------------------------------------------------------------------

  @Override public void stopAndClear()
  {
    // Runs first, while the packets still exist, reversing the constructor's order.
    unprepareClear();

    writePacket_SyncBoardDate = null;
    writePacket_SyncBoardClock = null;
    int i;
    for (i = 0; i < int_WritePacket_MoveStr_Count; i++)
    {
      writePacket_MoveStr[i].stopAndClear();
      writePacket_MoveStr[i] = null;
    }
    writePacket_MoveStr = null;
    for (i = 0; i < int_WritePacket_Count; i++)
    {
      writePacket[i].stopAndClear();
      writePacket[i] = null;
    }
    writePacket = null;

    buf = null;
    strScreenGame = null;
  }

  //-------------------------------------------------------------------------------

  @Override public synchronized void prepare()
  {
    // With int_CurSize at 0, the loop clears bytes 0 to int_BufSize - 2, which is 33 bytes here,
    // and leaves the last byte set by the constructor.
    int int_CurSize = 0;
    if (int_BufSize - 1 - int_CurSize > 0)
      for (int j = 0; j < int_BufSize - 1 - int_CurSize; j++)
        buf[int_CurSize + j] = (byte)0;
  }

  //-------------------------------------------------------------------------------

  @Override public TRead newRead()
  {
    // Each call creates a new reader bound to the same game.
    return new TStrScreenRead(strScreenGame);
  }
}
