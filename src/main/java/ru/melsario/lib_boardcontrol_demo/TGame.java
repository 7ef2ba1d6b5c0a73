/*
 * Holds the shared state of the demo: address octets, port and SSID options, an array of thirteen
 * option integers that each start at 1, link status values, and a list of live connection records.
 * Each value sits in a TGameInt or TGameString, so a change raises flags that display and storage
 * code can pick up. The connection list has its own lock, separate from the object monitor that
 * prepareStop and sendToAll use for the shutdown handshake. stopAndClear nulls the option and
 * status references, so it must only run once nothing reads them.
 */
package ru.melsario.lib_boardcontrol_demo;

import java.util.ArrayList;
import java.util.Calendar;

public class TGame
{
  public int int_SportID;
  public TGameInt gameInt_Options_IP1 = null, gameInt_Options_IP2 = null, gameInt_Options_IP3 = null, gameInt_Options_IP4 = null, gameInt_Options_Port = null;
  public TGameString gameString_Options_Ssid = null;
  public TGameInt[] a_gameInt_Options_Sports = null;
  public TGameString gameString_COMConnected = null;
  public TGameInt gameInt_WiFiConnected = null;
  public TGameString gameString_Ssid = null;
  private final ArrayList<TConnectionInfo> list_ConnectionsInfo;
  /**
   * Set to false only by prepareStop within this class.
   */
  public boolean bool_IsWorking  = true;
  public boolean bool_IsWriteClearOnExit  = true;
  public long long_NextCheckWiFi;

  public TGame()
  {
    // The initial options are address octets 10, 10, 100, 100 and port 20097; every new holder
    // starts with both of its flags raised.
    gameInt_Options_IP1 = new TGameInt(10);
    gameInt_Options_IP2 = new TGameInt(10);
    gameInt_Options_IP3 = new TGameInt(100);
    gameInt_Options_IP4 = new TGameInt(100);
    gameInt_Options_Port = new TGameInt(20097);
    gameString_Options_Ssid = new TGameString("");
    a_gameInt_Options_Sports = new TGameInt[13];
    for(int int_I = 0; int_I < 13; int_I++) a_gameInt_Options_Sports[int_I] = new TGameInt(1);
    long_NextCheckWiFi = 0;
    gameString_COMConnected = new TGameString("");
    gameInt_WiFiConnected = new TGameInt(0);
    gameString_Ssid = new TGameString("");
    list_ConnectionsInfo = new ArrayList<>();
  }

  /**
   * Only drops references; the connection list and the plain fields are left as they are, and any
   * later access through a nulled field throws.
   */
  public void stopAndClear()
  {
    gameString_Ssid = null; gameInt_WiFiConnected = null; gameString_COMConnected = null;
    for(int int_I = 0; int_I < 13; int_I++) a_gameInt_Options_Sports[int_I] = null;
    a_gameInt_Options_Sports = null;
    gameString_Options_Ssid = null; gameInt_Options_Port = null; gameInt_Options_IP4 = null; gameInt_Options_IP3 = null; gameInt_Options_IP2 = null; gameInt_Options_IP1 = null;
  }

  // Ждёт два оповещения через sendToAll
  public void prepareStop()
  {
    bool_IsWorking = false;
    // Each pass blocks on this object's monitor until sendToAll or an interrupt ends it, so two
    // wake-ups in any mix let the method return. A notifyAll that comes before a pass starts
    // waiting is not counted.
    for(int int_I = 0; int_I < 2; int_I++) synchronized(this)
    {
      // The interrupt is swallowed; wait has already cleared the thread's interrupt status.
      try { wait(); } catch(InterruptedException IE)
      {
        // ничего не делать
      };
    }
  }

  public void tick(long _long_Delta)
  {
    // ничего не делать
  }

  /**
   * Wakes every thread blocked in prepareStop; notifyAll needs the monitor, hence the synchronized
   * modifier.
   */
  synchronized public void sendToAll()
  {
    notifyAll();
  }

  // Для ConnectionsInfo
  public void addConnectionInfo(TConnectionInfo _connectionInfo)
  {
    synchronized(list_ConnectionsInfo)
    {
      list_ConnectionsInfo.add(_connectionInfo);
    }
  }
  /**
   * Matches by reference, not equals, and removes only the first match; an unknown record leaves
   * the list unchanged.
   */
  public void removeConnectionInfo(TConnectionInfo _connectionInfo)
  {
    synchronized(list_ConnectionsInfo)
    {
      for(int int_I = 0; int_I < list_ConnectionsInfo.size(); int_I++)
      {
        if(list_ConnectionsInfo.get(int_I) == _connectionInfo)
        {
          list_ConnectionsInfo.remove(int_I);
          break;
        }
      }
    }
  }

  /**
   * Fills the caller's list as a flat table with eight columns: first eight header strings, then
   * eight cells per record in the same order, so readers must step through it in groups of eight.
   * Earlier contents are cleared first.
   */
  public void getConnectionsInfo(ArrayList<String> _stringList_ConnectionsInfo)
  {
    _stringList_ConnectionsInfo.clear();
    _stringList_ConnectionsInfo.add(TTr.tr(TTr.const_LocalIP));
    _stringList_ConnectionsInfo.add(TTr.tr(TTr.const_ConnectType));
    _stringList_ConnectionsInfo.add(TTr.tr(TTr.const_RemoteIP));
    _stringList_ConnectionsInfo.add(TTr.tr(TTr.const_ConnectBegin));
    _stringList_ConnectionsInfo.add(TTr.tr(TTr.const_TotalTime));
    _stringList_ConnectionsInfo.add(TTr.tr(TTr.const_Received));
    _stringList_ConnectionsInfo.add(TTr.tr(TTr.const_MaxDelay));
    _stringList_ConnectionsInfo.add(TTr.tr(TTr.const_Send));
    // The lock is held for the whole walk so that adds and removes from other threads cannot shift
    // the indices mid-loop.
    synchronized(list_ConnectionsInfo)
    {
      for(int int_I = 0; int_I < list_ConnectionsInfo.size(); int_I++)
      {
        TConnectionInfo connectionInfo = list_ConnectionsInfo.get(int_I);
        // Elapsed whole seconds since connect. For example, 3725 s gives 5 seconds, then 62
        // minutes split into 1 hour and 2 minutes, so the parts read 1, 2, 5 as
        // hours:minutes:seconds; hours are not wrapped.
        int int_Time = (int)((Calendar.getInstance().getTime().getTime() - connectionInfo.dateTime_Connect.getTime()) / 1000);
        String string_Time = TCommonLib.intToStr(int_Time % 60, 2);
        int_Time /= 60;
        string_Time = TCommonLib.intToStr(int_Time / 60, 2) + ":" + TCommonLib.intToStr(int_Time % 60, 2) + ":" + string_Time;

        _stringList_ConnectionsInfo.add(connectionInfo.string_LocalIP);
        _stringList_ConnectionsInfo.add(connectionInfo.bool_IsServer ? "<-" : "->");
        _stringList_ConnectionsInfo.add(connectionInfo.string_RemoteIP);
        _stringList_ConnectionsInfo.add(TCommonLib.timeToStr(connectionInfo.dateTime_Connect));
        _stringList_ConnectionsInfo.add(string_Time);
        _stringList_ConnectionsInfo.add(TCommonLib.intToStr(connectionInfo.int_Read, 0));
        _stringList_ConnectionsInfo.add(TCommonLib.intToStr(connectionInfo.int_MaxPauseBetweenReads, 0));
        _stringList_ConnectionsInfo.add(TCommonLib.intToStr(connectionInfo.int_Write, 0));
      }
    }
  }

}
