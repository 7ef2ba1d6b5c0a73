/*
 * Reader for the text-screen board, created by TStrScreenWrite.newRead. It holds a 3-byte buffer
 * and the game it was created for, and stopAndClear drops both.
 */
package ru.melsario.lib_boardcontrol_demo.strscreen;

import ru.melsario.lib_boardcontrol_demo.TRead;

//------------------------------------------------------------------------------

public class TStrScreenRead extends TRead
{
  //-------------------------------------------------------------------------------

  private TStrScreenGame strScreenGame = null;

  private int int_CurSize;

  //-------------------------------------------------------------------------------

  public TStrScreenRead(final TStrScreenGame _strScreenGame)
  {
    // Size and buffer are set together, so int_BufSize matches buf.length.
    strScreenGame = _strScreenGame;
    int_BufSize = 3;
    buf = new byte[int_BufSize];
    int_CurSize = 0;
  }

  //-------------------------------------------------------------------------------

  public void stopAndClear()
  {
    buf = null;
    strScreenGame = null;
  }

  //-------------------------------------------------------------------------------

  @Override public void process(final byte[] _buf, final int _int_BufSize)
  {
  }
}
