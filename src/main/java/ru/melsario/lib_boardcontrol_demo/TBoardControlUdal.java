/*
 * Holds one Udal entry: a number, which is -1 when empty, a timer, and suspended Udals packed as
 * decimal digits. Each digit is a type 1, 2 or 3. extractSuspendedUdal takes the highest digit off
 * that queue. The static helpers render the digits as letters or add their durations to a seconds
 * count.
 */
package ru.melsario.lib_boardcontrol_demo;

public class TBoardControlUdal {
 public TGameInt gameInt_Num = null;
 public TGameTimer gameTimer_Udal = null;
 public TGameInt gameInt_SuspendedUdals = null;
 public int int_MSecToDec = 0;

 public TBoardControlUdal()
 {
  gameInt_Num = new TGameInt(-1);
  gameTimer_Udal = new TGameTimer(1);
  gameInt_SuspendedUdals = new TGameInt(0);
  int_MSecToDec = 0;
 }

 // TBoardControlUdal::stopAndClear()
 public void stopAndClear()
 {
  // After this, every method but the statics fails on the nulled fields.
  gameInt_SuspendedUdals = null;
  gameTimer_Udal = null;
  gameInt_Num = null;
 }

 /**
  * Example: 213 leaves 13 and returns 2, and 3 clears the queue and returns 3. 0 returns 0, as do
  * values of 10000 or more, which leave the queue unchanged.
  */
 int extractSuspendedUdal()
 {
  int int_Value = gameInt_SuspendedUdals.getValue();

  if (int_Value == 0)
   int_Value = 0;
  else if (int_Value < 10)
  {
   gameInt_SuspendedUdals.setValue(0);
  }
  else if (int_Value < 100)
  {
   gameInt_SuspendedUdals.setValue(int_Value%10);
   int_Value /= 10;;
  }
  else if (int_Value < 1000)
  {
   gameInt_SuspendedUdals.setValue(int_Value%100);
   int_Value /= 100;;
  }
  else if (int_Value < 10000)
  {
   gameInt_SuspendedUdals.setValue(int_Value%1000);
   int_Value /= 1000;;
  }
  else
   int_Value = 0;

  return int_Value;
 }

 public void copyFrom (TBoardControlUdal _boardControlUdal)
 {
  gameInt_Num.setValue(_boardControlUdal.gameInt_Num.getValue());
  gameTimer_Udal.setLong(_boardControlUdal.gameTimer_Udal.getLong(), _boardControlUdal.gameTimer_Udal.gameInt_State.getValue());
  gameInt_SuspendedUdals.setValue(_boardControlUdal.gameInt_SuspendedUdals.getValue());
  int_MSecToDec = _boardControlUdal.int_MSecToDec;
 }

 public void clearUdal()
 {
  gameInt_Num.setValue(-1);
  gameTimer_Udal.setMSec(0, -1);
  gameInt_SuspendedUdals.setValue(0);
  int_MSecToDec = 0;
 }

 public static String getSuspendedUdalsAsString(int _int_SuspendedUdals)
 {
  // Zero digits are dropped, and each of 1, 2 and 3 becomes its own letter.
  return TCommonLib.intToStr(_int_SuspendedUdals, 0).replaceAll("0", "").replaceAll("1", "М").replaceAll("2", "Б").replaceAll("3", "Д");
 }

 /**
  * Reads at most three digits from the lowest up; digit 3 adds nothing. Example: sec 60, suspended
  * 12, Udal0 120, Udal1 300 gives 60 + 300 + 120 = 480.
  */
 public static int getSecWithSuspendedUdals(int _int_Sec, int _int_SuspendedUdals, int _int_Udal0, int _int_Udal1) // возвращает секунды с учетом отложенных удалений
 {
  int i, int_Res, int_SuspendedUdal;

  int_Res = _int_Sec;
  for (i = 0; i < 3; i++)
  {
   if (_int_SuspendedUdals <= 0)
    break;
   int_SuspendedUdal = (_int_SuspendedUdals % 10);
   if (int_SuspendedUdal == 1)
    int_Res += _int_Udal0;
   else if (int_SuspendedUdal == 2)
    int_Res += _int_Udal1;
   _int_SuspendedUdals /= 10;
  }

  return int_Res;
 } // end of getSecWithSuspendedUdals()


} // end of TBoardControlUdal
