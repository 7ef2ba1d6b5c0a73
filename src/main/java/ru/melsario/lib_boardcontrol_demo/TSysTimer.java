/*
 * Runs a daemon timer that fires every 50 ms after a first 50 ms delay. On each tick it measures
 * the nanoseconds since the previous tick, advances the game by that delta, prepares the writer
 * and has the game send to all. stopAndClear cancels the timer and drops both references.
 */
package ru.melsario.lib_boardcontrol_demo;

import java.util.Timer;
import java.util.TimerTask;

public class TSysTimer
{
  private TGame game = null;
  private TWrite write = null;

  private Timer timer = null;
  private TimerTask timerTask = null;

  private long long_Counter;
  private long long_PrevCounter = 0;

  private long long_Delta;


  public TSysTimer(TGame _game, TWrite _write)
  {
    game = _game;
    write = _write;

    timer = new Timer(true);
    timerTask = new TimerTask()
    {
      @Override
      public void run()
      {
        long_Counter = System.nanoTime();

        // The first tick reports a delta of 0. Example: previous 1,000,000,000 and now
        // 1,050,000,000 gives 50,000,000 ns.
        if(long_PrevCounter != 0)
        {
          long_Delta = long_Counter - long_PrevCounter;
        }
        else
        {
          long_Delta = 0;
        }
        long_PrevCounter = long_Counter;

        // Local copies keep a concurrent stopAndClear from nulling the fields between this check
        // and their use.
        TGame _game = game;
        TWrite _write = write;
        if(_game == null || _write == null)
        {
          return;
        }

        _game.tick(long_Delta);

        _write.prepare();
        _game.sendToAll();
      } /* run */
    };
    timer.scheduleAtFixedRate(timerTask, 50, 50);
  } /* TSysTimer */


  public void stopAndClear()
  {
    timer.cancel();

    timer = null;
    timerTask = null;

    write = null;
    game = null;
  } /* stopAndClear */

} /* TSysTimer */
