/*
 * Holds a public byte buffer together with a separate size count.
 */
package ru.melsario.lib_boardcontrol_demo;

public class TRead
{
  public byte[] buf = null;
  public int int_BufSize;

  public void process(byte[] _buf, int _int_BufSize)
  {
  } /* process */

} /* TRead */
