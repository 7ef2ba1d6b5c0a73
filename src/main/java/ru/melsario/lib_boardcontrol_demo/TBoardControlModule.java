/*
 * Builds and tears down one control mode for an Android activity, chosen by a single integer: 0
 * for none, a positive sport ID or a negative remote ID. The constructor creates a game model and
 * a writer for it, then network links (a started WiFi server and USB client for sports, a started
 * WiFi client for remotes), a UI fragment and a worker thread. It then puts the fragment in the
 * activity, starts the thread and creates a system timer. Menu building, menu item clicks, button
 * clicks and language changes are routed to the fragment by switches on the same ID, each cast
 * matching the fragment class the constructor built. Static helpers map IDs to translated titles
 * and to list positions and back, and stopAndClear or stopAndClearWithRunnableOnStop ends the
 * mode.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;

import ru.melsario.lib_boardcontrol_demo.basketball.TBasketBallUI;
import ru.melsario.lib_boardcontrol_demo.basketball.TBasketBallWrite;
import ru.melsario.lib_boardcontrol_demo.kettlebelllifting.TKettlebellLiftingUI;
import ru.melsario.lib_boardcontrol_demo.kettlebelllifting.TKettlebellLiftingWrite;
import ru.melsario.lib_boardcontrol_demo.movestr.TMoveStrUI;
import ru.melsario.lib_boardcontrol_demo.remoteplatformscore.TRemotePlatformScoreUI;
import ru.melsario.lib_boardcontrol_demo.remotescore.TRemoteScoreUI;
import ru.melsario.lib_boardcontrol_demo.remoteshot.TRemoteShotUI;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerGame;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerUI;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerWrite;
import ru.melsario.lib_boardcontrol_demo.remotetimershot.TRemoteTimerShotUI;
import ru.melsario.lib_boardcontrol_demo.remoteudal.TRemoteUdalUI;
import ru.melsario.lib_boardcontrol_demo.strscreen.TStrScreenGame;
import ru.melsario.lib_boardcontrol_demo.strscreen.TStrScreenUI;
import ru.melsario.lib_boardcontrol_demo.strscreen.TStrScreenWrite;
import ru.melsario.lib_boardcontrol_demo.timershot.TTimerShotUI;

/**
 * Holds the per-mode objects in public fields that start null; which of them get set depends only
 * on the ID passed to the constructor.
 */
public
class                                TBoardControlModule
  {
    /**
     * Number of positions in the sport list of getSportIDByPos (0 to 12), not the number of sport
     * IDs. There are 15 sport IDs, and RunningTextDisplay and TextScreen have no list position.
     */
    public static final int           const_Sport_Count = 13;
    /**
     * Sport IDs run from 1 to 15 and are all positive, which is how the constructor and
     * getSportOrRemoteTitle tell a sport from a remote.
     */
    public static final int           const_SportID_Basketball = 1;
    public static final int           const_SportID_Futsal = 2;
    public static final int           const_SportID_Handball = 3;
    public static final int           const_SportID_Volleyball = 4;
    public static final int           const_SportID_Football = 5;
    public static final int           const_SportID_Hockey = 6;
    public static final int           const_SportID_WaterPolo = 7;
    public static final int           const_SportID_ShotClock = 8;
    public static final int           const_SportID_RunningTextDisplay = 9;
    public static final int           const_SportID_TextScreen = 10;
    public static final int           const_SportID_CustomSport = 11;
    public static final int           const_SportID_Tennis = 12;
    public static final int           const_SportID_FreestyleWrestling = 13;
    public static final int           const_SportID_Judo = 14;
    public static final int           const_SportID_KettlebellLifting = 15;
    /**
     * Number of positions in getRemoteIDByPos, one for each of the six remote IDs below.
     */
    public static final int           const_Remote_Count = 6;
    /**
     * Remote IDs are negative, from -1 to -6, so they never clash with a sport ID or with 0, which
     * means no mode.
     */
    public static final int           const_RemoteID_RemoteTimer = -1;
    public static final int           const_RemoteID_RemoteShot = -2;
    public static final int           const_RemoteID_RemoteTimerShot = -3;
    public static final int           const_RemoteID_RemoteScore = -4;
    public static final int           const_RemoteID_RemoteUdal = -5;
    public static final int           const_RemoteID_RemotePlatformScore = -6;
    /**
     * Activity that hosts the UI fragment and supplies the fragment manager, the menu inflater and
     * the application context.
     */
    public AppCompatActivity          form = null;
    /**
     * 0 means no mode, a positive value a sport and a negative value a remote; every instance
     * switch in this class dispatches on it.
     */
    public int                        int_SportOrRemoteID;
    /**
     * Given by the caller; each constructor branch casts it to TBoardControlDB, so any other type
     * fails with a ClassCastException there.
     */
    public TDBGame                    dbGame = null;
    /**
     * Game model shared by the writer, the network links, the UI, the thread and the system timer;
     * its concrete class depends on the ID.
     */
    public TGame                      game = null;
    /**
     * Writer built on the game; it goes to the network links and the system timer and, for
     * remotes, to the UI factory as well.
     */
    public TWrite                     write = null;
    /**
     * Set only for sports; remotes leave it null.
     */
    public TWiFiServer                wiFiServer = null;
    /**
     * Set only for remotes; sports leave it null.
     */
    public TWiFiClient                wiFiClient = null;
    /**
     * Set only for sports; whether it is null decides if stopAndClearWithRunnableOnStop defers its
     * callback or runs it at once.
     */
    public TUSBClient                 uSBClient = null;
    /**
     * Fragment for the mode; the dispatch methods cast it back to the concrete UI class that the
     * constructor chose for the same ID.
     */
    public Fragment                   ui = null;
    /**
     * Created in the constructor's switch and started only after the fragment transaction is
     * committed; stopAndClear merely drops the reference.
     */
    public Thread                     thread = null;
    /**
     * Created for every nonzero ID, and stopAndClear calls it with no null check.
     */
    public TSysTimer                  sysTimer = null;
    /**
     * Set only when no global TWiFiCheck existed at construction, so this module stops only a
     * checker it started itself.
     */
    public TWiFiCheck                 wiFiCheck = null;
    
    /**
     * Builds the mode's objects in a fixed order: game, writer, network links (started at once),
     * UI fragment, thread. The shared block at the end then shows the fragment and starts the
     * rest. A nonzero ID has to match one of the cases, because that block uses ui, thread and
     * game.
     */
    public                            TBoardControlModule(final AppCompatActivity _form,final int _int_SportOrRemoteID,final TDBGame _dbGame)
      {
        super();
        form = _form;
        int_SportOrRemoteID = _int_SportOrRemoteID;
        dbGame = _dbGame;
        // Each branch below sets only the links its mode uses, so the others stay null and the
        // null checks in stopAndClear skip them.
        wiFiServer = null;
        wiFiClient = null;
        uSBClient = null;
        wiFiCheck = null;
        // ID 0 builds nothing, and the shared block at the end is skipped too, so such a module
        // holds only form, the ID and dbGame.
        if ( int_SportOrRemoteID == 0 )
          {
          }
        else if ( int_SportOrRemoteID > 0 )
          {
            // Every sport gets a started WiFi server and a started USB client; the cases differ
            // only in game class, writer class and UI class.
            switch ( int_SportOrRemoteID )
              {
                // This set (TBoardControlGame, TBasketBallWrite, TBasketBallUI and its thread) is
                // reused unchanged by Futsal, Handball, Volleyball, Football, Hockey, WaterPolo,
                // Tennis, CustomSport, FreestyleWrestling and Judo.
                case const_SportID_Basketball:
                  /* Баскетбол */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  // The writer is built on the game, and the pair is then handed to both network
                  // links.
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  // Both links are started here, before the fragment has been created or shown.
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  // The fragment factory and the thread receive the same game, so the thread works
                  // with the state this fragment displays.
                  ui = TBasketBallUI.newInstance((TBoardControlGame) game,form);
                  thread = new TBasketBallUI.TThread_BasketBallUI(game,(TBasketBallUI) ui,form);
                  break;
                case const_SportID_Futsal:
                  /* Мини-Футбол */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TBasketBallUI.newInstance((TBoardControlGame) game,form);
                  thread = new TBasketBallUI.TThread_BasketBallUI(game,(TBasketBallUI) ui,form);
                  break;
                case const_SportID_Handball:
                  /* Гандбол */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TBasketBallUI.newInstance((TBoardControlGame) game,form);
                  thread = new TBasketBallUI.TThread_BasketBallUI(game,(TBasketBallUI) ui,form);
                  break;
                case const_SportID_Volleyball:
                  /* Волейбол */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TBasketBallUI.newInstance((TBoardControlGame) game,form);
                  thread = new TBasketBallUI.TThread_BasketBallUI(game,(TBasketBallUI) ui,form);
                  break;
                case const_SportID_Football:
                  /* Футбол */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TBasketBallUI.newInstance((TBoardControlGame) game,form);
                  thread = new TBasketBallUI.TThread_BasketBallUI(game,(TBasketBallUI) ui,form);
                  break;
                case const_SportID_Hockey:
                  /* Хоккей */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TBasketBallUI.newInstance((TBoardControlGame) game,form);
                  thread = new TBasketBallUI.TThread_BasketBallUI(game,(TBasketBallUI) ui,form);
                  break;
                case const_SportID_WaterPolo:
                  /* Водное поло */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TBasketBallUI.newInstance((TBoardControlGame) game,form);
                  thread = new TBasketBallUI.TThread_BasketBallUI(game,(TBasketBallUI) ui,form);
                  break;
                case const_SportID_Tennis:
                  /* Теннис */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TBasketBallUI.newInstance((TBoardControlGame) game,form);
                  thread = new TBasketBallUI.TThread_BasketBallUI(game,(TBasketBallUI) ui,form);
                  break;
                // The shot clock keeps the shared game class and the basketball writer but has its
                // own UI and thread class.
                case const_SportID_ShotClock:
                  /* Таймер атаки */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TTimerShotUI.newInstance((TBoardControlGame) game,form);
                  thread = new TTimerShotUI.TThread_TimerShotUI(game,(TTimerShotUI) ui,form);
                  break;
                // Running text likewise keeps the shared game class and writer, with its own UI
                // and thread.
                case const_SportID_RunningTextDisplay:
                  /* Бегущая строка */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TMoveStrUI.newInstance((TBoardControlGame) game,form);
                  thread = new TMoveStrUI.TThread_MoveStrUI(game,(TMoveStrUI) ui,form);
                  break;
                // Only the text screen uses a different game class; its writer and UI take
                // TStrScreenGame, so the casts here must agree with the object built just above.
                case const_SportID_TextScreen:
                  /* Текстовый экран */
                  game = new TStrScreenGame(int_SportOrRemoteID,(TBoardControlDB) dbGame);
                  write = new TStrScreenWrite((TStrScreenGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TStrScreenUI.newInstance((TStrScreenGame) game,form);
                  thread = new TStrScreenUI.TThread_StrScreenUI(game,(TStrScreenUI) ui,form);
                  break;
                case const_SportID_CustomSport:
                  /* Пользовательский вид спорта */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TBasketBallUI.newInstance((TBoardControlGame) game,form);
                  thread = new TBasketBallUI.TThread_BasketBallUI(game,(TBasketBallUI) ui,form);
                  break;
                case const_SportID_FreestyleWrestling:
                  /* Вольная борьба */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TBasketBallUI.newInstance((TBoardControlGame) game,form);
                  thread = new TBasketBallUI.TThread_BasketBallUI(game,(TBasketBallUI) ui,form);
                  break;
                case const_SportID_Judo:
                  /* Дзюдо */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TBasketBallWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TBasketBallUI.newInstance((TBoardControlGame) game,form);
                  thread = new TBasketBallUI.TThread_BasketBallUI(game,(TBasketBallUI) ui,form);
                  break;
                // Kettlebell lifting keeps TBoardControlGame but pairs it with its own writer and
                // UI.
                case const_SportID_KettlebellLifting:
                  /* Гиревой спорт */
                  game = new TBoardControlGame(int_SportOrRemoteID,(TBoardControlDB) dbGame,false,0);
                  write = new TKettlebellLiftingWrite((TBoardControlGame) game);
                  wiFiServer = new TWiFiServer(game,write);
                  wiFiServer.start();
                  uSBClient = new TUSBClient(game,write,form);
                  uSBClient.start();
                  ui = TKettlebellLiftingUI.newInstance((TBoardControlGame) game,form);
                  thread = new TKettlebellLiftingUI.TThread_KettlebellLiftingUI(game,(TKettlebellLiftingUI) ui,form);
                  break;
              }
          }
        else
          {
            // Remotes get a started WiFi client and no server or USB client. All six share
            // TRemoteTimerGame and TRemoteTimerWrite, and, unlike the sports, their UI factories
            // also receive the writer.
            switch ( int_SportOrRemoteID )
              {
                case const_RemoteID_RemoteTimer:
                  game = new TRemoteTimerGame(int_SportOrRemoteID,(TBoardControlDB) dbGame);
                  write = new TRemoteTimerWrite((TRemoteTimerGame) game);
                  wiFiClient = new TWiFiClient(game,write);
                  wiFiClient.start();
                  ui = TRemoteTimerUI.newInstance((TRemoteTimerGame) game,(TRemoteTimerWrite) write,form);
                  thread = new TRemoteTimerUI.TThread_RemoteTimerUI(game,(TRemoteTimerUI) ui,form);
                  break;
                case const_RemoteID_RemoteShot:
                  // Only the UI and thread classes change between the remote cases; game and
                  // writer are built the same way each time.
                  game = new TRemoteTimerGame(int_SportOrRemoteID,(TBoardControlDB) dbGame);
                  write = new TRemoteTimerWrite((TRemoteTimerGame) game);
                  wiFiClient = new TWiFiClient(game,write);
                  wiFiClient.start();
                  ui = TRemoteShotUI.newInstance((TRemoteTimerGame) game,(TRemoteTimerWrite) write,form);
                  thread = new TRemoteShotUI.TThread_RemoteShotUI(game,(TRemoteShotUI) ui,form);
                  break;
                case const_RemoteID_RemoteTimerShot:
                  game = new TRemoteTimerGame(int_SportOrRemoteID,(TBoardControlDB) dbGame);
                  write = new TRemoteTimerWrite((TRemoteTimerGame) game);
                  wiFiClient = new TWiFiClient(game,write);
                  wiFiClient.start();
                  ui = TRemoteTimerShotUI.newInstance((TRemoteTimerGame) game,(TRemoteTimerWrite) write,form);
                  thread = new TRemoteTimerShotUI.TThread_RemoteTimerShotUI(game,(TRemoteTimerShotUI) ui,form);
                  break;
                case const_RemoteID_RemoteScore:
                  game = new TRemoteTimerGame(int_SportOrRemoteID,(TBoardControlDB) dbGame);
                  write = new TRemoteTimerWrite((TRemoteTimerGame) game);
                  wiFiClient = new TWiFiClient(game,write);
                  wiFiClient.start();
                  ui = TRemoteScoreUI.newInstance((TRemoteTimerGame) game,(TRemoteTimerWrite) write,form);
                  thread = new TRemoteScoreUI.TThread_RemoteScoreUI(game,(TRemoteScoreUI) ui,form);
                  break;
                case const_RemoteID_RemoteUdal:
                  game = new TRemoteTimerGame(int_SportOrRemoteID,(TBoardControlDB) dbGame);
                  write = new TRemoteTimerWrite((TRemoteTimerGame) game);
                  wiFiClient = new TWiFiClient(game,write);
                  wiFiClient.start();
                  ui = TRemoteUdalUI.newInstance((TRemoteTimerGame) game,(TRemoteTimerWrite) write,form);
                  thread = new TRemoteUdalUI.TThread_RemoteUdalUI(game,(TRemoteUdalUI) ui,form);
                  break;
                case const_RemoteID_RemotePlatformScore:
                  game = new TRemoteTimerGame(int_SportOrRemoteID,(TBoardControlDB) dbGame);
                  write = new TRemoteTimerWrite((TRemoteTimerGame) game);
                  wiFiClient = new TWiFiClient(game,write);
                  wiFiClient.start();
                  ui = TRemotePlatformScoreUI.newInstance((TRemoteTimerGame) game,(TRemoteTimerWrite) write,form);
                  thread = new TRemotePlatformScoreUI.TThread_RemotePlatformScoreUI(game,(TRemotePlatformScoreUI) ui,form);
                  break;
              }
          }
        // Shared block for every nonzero ID: show the fragment, start the thread, create the
        // system timer and make sure a WiFi checker runs.
        if ( int_SportOrRemoteID != 0 )
          {
            FragmentManager fragmentManager = form.getSupportFragmentManager();
            // replace() swaps whatever fragment is in R.id.container for this mode's UI; commit()
            // schedules the transaction on the main thread instead of running it at once.
            fragmentManager.beginTransaction().replace(R.id.container, ui).commit();
            // The thread was only constructed inside the switch; it is started here for each mode
            // once its fragment has been passed to the fragment manager.
            thread.start();
            // Gets the same game and writer; stopAndClear relies on this field being non-null for
            // every nonzero ID.
            sysTimer = new TSysTimer(game,write);
            // Only one checker is created across modules: when the global accessor already returns
            // one, this module's wiFiCheck stays null.
            if ( TWiFiCheck.getWiFiCheck_Global() == null )
              {
                // Built on the application context rather than on the activity itself.
                wiFiCheck = new TWiFiCheck(game,form.getApplicationContext());
                wiFiCheck.start();
              }
          }
      }
    
    /**
     * Joins two translated words and a fixed number string, separated by spaces. The text is built
     * anew on each call from TTr.tr lookups, so it reflects whatever those lookups return at that
     * moment.
     */
    public static
    String               getVersion()
      {
        return "" +  TTr.tr(TTr.const_DIAN) + " " + TTr.tr(TTr.const_BoardControl) + " 1.1.0.5";
      }
    
    /**
     * Maps each of the 15 sport IDs to its translated name through TTr. Any other value, including
     * 0 and every remote ID, falls to the default and yields the empty string.
     */
    public static
    String               getSportTitle(final int _int_SportID)
      {
        String           string_Result;
        
        switch ( _int_SportID )
          {
            case const_SportID_Basketball:
              string_Result = TTr.tr(TTr.const_Basketball);
              break;
            case const_SportID_Futsal:
              string_Result = TTr.tr(TTr.const_Futsal);
              break;
            case const_SportID_Handball:
              string_Result = TTr.tr(TTr.const_Handball);
              break;
            case const_SportID_Volleyball:
              string_Result = TTr.tr(TTr.const_Volleyball);
              break;
            case const_SportID_Football:
              string_Result = TTr.tr(TTr.const_Football);
              break;
            case const_SportID_Hockey:
              string_Result = TTr.tr(TTr.const_Hockey);
              break;
            case const_SportID_WaterPolo:
              string_Result = TTr.tr(TTr.const_WaterPolo);
              break;
            case const_SportID_ShotClock:
              string_Result = TTr.tr(TTr.const_ShotClock);
              break;
            case const_SportID_RunningTextDisplay:
              string_Result = TTr.tr(TTr.const_RunningTextDisplay);
              break;
            case const_SportID_TextScreen:
              string_Result = TTr.tr(TTr.const_TextScreen);
              break;
            case const_SportID_CustomSport:
              string_Result = TTr.tr(TTr.const_CustomSport);
              break;
            case const_SportID_Tennis:
              string_Result = TTr.tr(TTr.const_Tennis);
              break;
            case const_SportID_FreestyleWrestling:
              string_Result = TTr.tr(TTr.const_FreestyleWrestling);
              break;
            case const_SportID_Judo:
              string_Result = TTr.tr(TTr.const_Judo);
              break;
            case const_SportID_KettlebellLifting:
              string_Result = TTr.tr(TTr.const_KettlebellLifting);
              break;
            default:
              /* Недопустимый код вида спорта */
              string_Result = "";
              break;
          }
        return string_Result;
      }

    /**
     * Maps the six negative remote IDs to translated names; 0, any positive ID and anything below
     * -6 yield the empty string.
     */
    public static
    String               getRemoteTitle(final int _int_RemoteID)
      {
        String           string_Result;
        
        switch ( _int_RemoteID )
          {
            case const_RemoteID_RemoteTimer:
              string_Result = TTr.tr(TTr.const_RemoteGameTimerControl);
              break;
            case const_RemoteID_RemoteShot:
              string_Result = TTr.tr(TTr.const_RemoteShotClockControl);
              break;
            case const_RemoteID_RemoteTimerShot:
              string_Result = TTr.tr(TTr.const_RemoteGameTimerAndShotClockControl);
              break;
            case const_RemoteID_RemoteScore:
              string_Result = TTr.tr(TTr.const_RemoteScoreControl);
              break;
            case const_RemoteID_RemoteUdal:
              string_Result = TTr.tr(TTr.const_RemotePenaltiesControl);
              break;
            case const_RemoteID_RemotePlatformScore:
              string_Result = TTr.tr(TTr.const_RemotePlatformScore);
              break;
            default:
              /* Недопустимый код пульта */
              string_Result = "";
              break;
          }
        return string_Result;
      }

    /**
     * Turns a position in the sport list (0 to const_Sport_Count - 1) into a sport ID. The order
     * differs from ID order: Tennis sits at position 7 (ID 12), CustomSport at 11 and ShotClock
     * last at 12. RunningTextDisplay and TextScreen have no position, and a negative position or
     * one of 13 and up returns 0.
     */
    public static
    int                  getSportIDByPos(final int _int_Pos)
      {
        int              int_Result;

        switch ( _int_Pos )
          {
            case 0:
              int_Result = const_SportID_Basketball;
              break;
            case 1:
              int_Result = const_SportID_Futsal;
              break;
            case 2:
              int_Result = const_SportID_Handball;
              break;
            case 3:
              int_Result = const_SportID_Volleyball;
              break;
            case 4:
              int_Result = const_SportID_Football;
              break;
            case 5:
              int_Result = const_SportID_Hockey;
              break;
            case 6:
              int_Result = const_SportID_WaterPolo;
              break;
            case 7:
              int_Result = const_SportID_Tennis;
              break;
            case 8:
              int_Result = const_SportID_FreestyleWrestling;
              break;
            case 9:
              int_Result = const_SportID_Judo;
              break;
            case 10:
              int_Result = const_SportID_KettlebellLifting;
              break;
            case 11:
              int_Result = const_SportID_CustomSport;
              break;
            case 12:
              int_Result = const_SportID_ShotClock;
              break;
            default:
              int_Result = 0;
              break;
          }
        return int_Result;
      }

    /**
     * The title of a remote for a negative ID, of a sport otherwise.
     */
    public static
    String               getSportOrRemoteTitle(final int _int_ID)
      {
        // ID 0 is not negative, so it goes to getSportTitle and comes back as the empty string.
        return ( _int_ID < 0 ) ? getRemoteTitle(_int_ID) : getSportTitle(_int_ID);
      }

    /**
     * Positions 0 to 5 map in order to remote IDs -1 to -6, so the result equals -(position + 1);
     * position 3 gives -4, the RemoteScore ID. Any other position returns 0.
     */
    public static
    int                  getRemoteIDByPos(final int _int_Pos)
      {
        int              int_Result;
        
        switch ( _int_Pos )
          {
            case 0:
              int_Result = const_RemoteID_RemoteTimer;
              break;
            case 1:
              int_Result = const_RemoteID_RemoteShot;
              break;
            case 2:
              int_Result = const_RemoteID_RemoteTimerShot;
              break;
            case 3:
              int_Result = const_RemoteID_RemoteScore;
              break;
            case 4:
              int_Result = const_RemoteID_RemoteUdal;
              break;
            case 5:
              int_Result = const_RemoteID_RemotePlatformScore;
              break;
            default:
              int_Result = 0;
              break;
          }
        return int_Result;
      }
    
    /**
     * Inverse of getSportIDByPos, found by a linear scan over the 13 positions that stops at the
     * first match. ShotClock (ID 8) is found at position 12. IDs without a position, such as
     * RunningTextDisplay (9), TextScreen (10), 0 or any remote ID, return -1.
     */
    public static
    int                  getSportPosByID(final int _int_SportID)
      {
        int              int_Result;

        int_Result = -1;
        for ( int int_Pos=0; int_Pos<TBoardControlModule.const_Sport_Count; int_Pos++ )
          {
            if ( getSportIDByPos(int_Pos) == _int_SportID )
              {
                int_Result = int_Pos;
                break;
              }
          }
        return int_Result;
      }
    
    /**
     * Same scan over the six remote positions: -6 returns 5, while 0 or any positive ID returns
     * -1.
     */
    public static
    int                  getRemotePosByID(final int _int_RemoteID)
      {
        int              int_Result;
        
        int_Result = -1;
        for ( int int_Pos=0; int_Pos<TBoardControlModule.const_Remote_Count; int_Pos++ )
          {
            if ( getRemoteIDByPos(int_Pos) == _int_RemoteID )
              {
                int_Result = int_Pos;
                break;
              }
          }
        return int_Result;
      }
    
    /**
     * Counts sport positions whose ID is negative. getSportIDByPos returns only positive sport IDs
     * for positions 0 to 12, so the count comes out 0.
     */
    public static
    int                  getSportRemoteCount()
      {
        int              int_Result;
        
        int_Result = 0;
        for ( int int_Pos=0; int_Pos<TBoardControlModule.const_Sport_Count; int_Pos++ )
          {
            if ( TBoardControlModule.getSportIDByPos(int_Pos) < 0 )
              {
                int_Result = int_Result + 1;
              }
          }
        return int_Result;
      }

    /**
     * Tears down the mode. The game is told to prepare first; then the checker, the timer, the
     * thread and UI references, the network links and the writer go, and the game is cleared last,
     * after everything built on it. Afterwards game, write and sysTimer are null, so it is meant
     * to run once per module.
     */
    public
    void                 stopAndClear()
      {
        // A module with ID 0 built nothing, so there is nothing to stop.
        if ( int_SportOrRemoteID == 0 )
          {
          }
        else
          {
            // Runs before any helper is stopped, so the game is already preparing to stop while
            // they shut down.
            game.prepareStop();
            // Null when another module's global checker was in use at construction; that checker
            // is left running.
            if ( wiFiCheck != null )
              {
                wiFiCheck.stopAndClear();
                wiFiCheck = null;
              }
            sysTimer.stopAndClear();
            sysTimer = null;
            // The thread and the fragment are only dereferenced; this method neither interrupts
            // the thread nor removes the fragment from the container.
            thread = null;
            ui = null;
            // Each link is stopped only if this mode created it: the USB client and server for
            // sports, the client for remotes.
            if ( uSBClient != null )
              {
                uSBClient.stopAndClear();
                uSBClient = null;
              }
            if ( wiFiClient != null )
              {
                wiFiClient.stopAndClear();
                wiFiClient = null;
              }
            if ( wiFiServer != null )
              {
                wiFiServer.stopAndClear();
                wiFiServer = null;
              }
            // The writer and the game go last because every link and the timer were constructed
            // with them.
            write.stopAndClear();
            write = null;
            game.stopAndClear();
            game = null;
          }
      }
    
    /**
     * Clears game.bool_IsWorking. When a USB client exists, it hands the callback to that client
     * and drops the reference; otherwise, as for every remote, the callback runs at once on the
     * calling thread. Only the USB client is stopped here; the other links, the timer and the game
     * stay as they are, and game must be non-null, which rules out ID 0.
     */
    public
    void                 stopAndClearWithRunnableOnStop(final Runnable _runnable_OnStop)
      {
        // Set before the USB client is stopped, so anything reading the flag sees the mode as no
        // longer working during the shutdown.
        game.bool_IsWorking = false;
        if ( uSBClient != null )
          {
            // When the callback actually runs is up to TUSBClient.
            uSBClient.stopAndClearWithRunnableOnStop(_runnable_OnStop);
            uSBClient = null;
          }
        else
          {
            _runnable_OnStop.run();
          }
      }
    

    /**
     * Inflates the menu resource for the current mode, then lets the UI adjust it.
     * RunningTextDisplay reuses the shot clock menu (options, exit, help, language), KettlebellLifting
     * reuses the text screen menu, and all remotes share one menu. ID 0 adds no items.
     */
    public
    void                 updateMenu(final Menu _menu)
      {
        // Each case inflates first and only then calls the fragment's onUpdateMenu, so the
        // fragment sees the inflated items. The cast in each case matches the class the
        // constructor built for that ID.
        switch ( int_SportOrRemoteID )
          {
            // The team and combat sports and CustomSport all use menu_basketball_ui together with
            // TBasketBallUI.
            case const_SportID_Basketball:
              form.getMenuInflater().inflate(R.menu.menu_basketball_ui,_menu);
              ((TBasketBallUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_Futsal:
              form.getMenuInflater().inflate(R.menu.menu_basketball_ui,_menu);
              ((TBasketBallUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_Handball:
              form.getMenuInflater().inflate(R.menu.menu_basketball_ui,_menu);
              ((TBasketBallUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_Volleyball:
              form.getMenuInflater().inflate(R.menu.menu_basketball_ui,_menu);
              ((TBasketBallUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_Football:
              form.getMenuInflater().inflate(R.menu.menu_basketball_ui,_menu);
              ((TBasketBallUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_Hockey:
              form.getMenuInflater().inflate(R.menu.menu_basketball_ui,_menu);
              ((TBasketBallUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_WaterPolo:
              form.getMenuInflater().inflate(R.menu.menu_basketball_ui,_menu);
              ((TBasketBallUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_Tennis:
              form.getMenuInflater().inflate(R.menu.menu_basketball_ui,_menu);
              ((TBasketBallUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_FreestyleWrestling:
              form.getMenuInflater().inflate(R.menu.menu_basketball_ui,_menu);
              ((TBasketBallUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_Judo:
              form.getMenuInflater().inflate(R.menu.menu_basketball_ui,_menu);
              ((TBasketBallUI) ui).onUpdateMenu(_menu);
              break;
            // ShotClock and RunningTextDisplay inflate the same resource but pass the menu to
            // different fragment classes.
            case const_SportID_ShotClock:
              form.getMenuInflater().inflate(R.menu.menu_timershot_ui,_menu);
              ((TTimerShotUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_RunningTextDisplay:
              form.getMenuInflater().inflate(R.menu.menu_timershot_ui,_menu);
              ((TMoveStrUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_TextScreen:
              form.getMenuInflater().inflate(R.menu.menu_strscreen_ui,_menu);
              ((TStrScreenUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_CustomSport:
              form.getMenuInflater().inflate(R.menu.menu_basketball_ui,_menu);
              ((TBasketBallUI) ui).onUpdateMenu(_menu);
              break;
            case const_SportID_KettlebellLifting:
              form.getMenuInflater().inflate(R.menu.menu_strscreen_ui,_menu);
              ((TKettlebellLiftingUI) ui).onUpdateMenu(_menu);
              break;
            // Each remote inflates menu_remotetimer_ui and hands it to its own fragment class.
            case const_RemoteID_RemoteTimer:
              form.getMenuInflater().inflate(R.menu.menu_remotetimer_ui,_menu);
              ((TRemoteTimerUI) ui).onUpdateMenu(_menu);
              break;
            case const_RemoteID_RemoteShot:
              form.getMenuInflater().inflate(R.menu.menu_remotetimer_ui,_menu);
              ((TRemoteShotUI) ui).onUpdateMenu(_menu);
              break;
            case const_RemoteID_RemoteTimerShot:
              form.getMenuInflater().inflate(R.menu.menu_remotetimer_ui,_menu);
              ((TRemoteTimerShotUI) ui).onUpdateMenu(_menu);
              break;
            case const_RemoteID_RemoteScore:
              form.getMenuInflater().inflate(R.menu.menu_remotetimer_ui,_menu);
              ((TRemoteScoreUI) ui).onUpdateMenu(_menu);
              break;
            case const_RemoteID_RemoteUdal:
              form.getMenuInflater().inflate(R.menu.menu_remotetimer_ui,_menu);
              ((TRemoteUdalUI) ui).onUpdateMenu(_menu);
              break;
            case const_RemoteID_RemotePlatformScore:
              form.getMenuInflater().inflate(R.menu.menu_remotetimer_ui,_menu);
              ((TRemotePlatformScoreUI) ui).onUpdateMenu(_menu);
              break;
          }
      }
    
    /**
     * Forwards a menu item ID to the current fragment's action_click, picking the cast from the
     * mode ID just as the constructor picked the fragment; an ID with no case, such as 0, does
     * nothing.
     */
    public
    void                 action_Click(final int _id)
      {
        switch ( int_SportOrRemoteID )
          {
            // Eleven sports share TBasketBallUI, so these cases differ only in their label.
            case const_SportID_Basketball:
              ((TBasketBallUI) ui).action_click(_id);
              break;
            case const_SportID_Futsal:
              ((TBasketBallUI) ui).action_click(_id);
              break;
            case const_SportID_Handball:
              ((TBasketBallUI) ui).action_click(_id);
              break;
            case const_SportID_Volleyball:
              ((TBasketBallUI) ui).action_click(_id);
              break;
            case const_SportID_Football:
              ((TBasketBallUI) ui).action_click(_id);
              break;
            case const_SportID_Hockey:
              ((TBasketBallUI) ui).action_click(_id);
              break;
            case const_SportID_WaterPolo:
              ((TBasketBallUI) ui).action_click(_id);
              break;
            case const_SportID_Tennis:
              ((TBasketBallUI) ui).action_click(_id);
              break;
            case const_SportID_FreestyleWrestling:
              ((TBasketBallUI) ui).action_click(_id);
              break;
            case const_SportID_Judo:
              ((TBasketBallUI) ui).action_click(_id);
              break;
            // The remaining sports and every remote each go to their own fragment class.
            case const_SportID_ShotClock:
              ((TTimerShotUI) ui).action_click(_id);
              break;
            case const_SportID_RunningTextDisplay:
              ((TMoveStrUI) ui).action_click(_id);
              break;
            case const_SportID_TextScreen:
              ((TStrScreenUI) ui).action_click(_id);
              break;
            case const_SportID_CustomSport:
              ((TBasketBallUI) ui).action_click(_id);
              break;
            case const_SportID_KettlebellLifting:
              ((TKettlebellLiftingUI) ui).action_click(_id);
              break;
            case const_RemoteID_RemoteTimer:
              ((TRemoteTimerUI) ui).action_click(_id);
              break;
            case const_RemoteID_RemoteShot:
              ((TRemoteShotUI) ui).action_click(_id);
              break;
            case const_RemoteID_RemoteTimerShot:
              ((TRemoteTimerShotUI) ui).action_click(_id);
              break;
            case const_RemoteID_RemoteScore:
              ((TRemoteScoreUI) ui).action_click(_id);
              break;
            case const_RemoteID_RemoteUdal:
              ((TRemoteUdalUI) ui).action_click(_id);
              break;
            case const_RemoteID_RemotePlatformScore:
              ((TRemotePlatformScoreUI) ui).action_click(_id);
              break;
          }
      }
   
    /**
     * Forwards a clicked view to the fragment's button_click, using the same ID-to-class mapping
     * as action_Click. ID 0 and unmatched IDs are ignored, so a click before a mode is built has
     * no effect.
     */
    public
    void                 button_Click(final View _button)
      {
        switch ( int_SportOrRemoteID )
          {
            // For the eleven TBasketBallUI modes the view is passed on unchanged, and the fragment
            // decides what the button does.
            case const_SportID_Basketball:
              ((TBasketBallUI) ui).button_click(_button);
              break;
            case const_SportID_Futsal:
              ((TBasketBallUI) ui).button_click(_button);
              break;
            case const_SportID_Handball:
              ((TBasketBallUI) ui).button_click(_button);
              break;
            case const_SportID_Volleyball:
              ((TBasketBallUI) ui).button_click(_button);
              break;
            case const_SportID_Football:
              ((TBasketBallUI) ui).button_click(_button);
              break;
            case const_SportID_Hockey:
              ((TBasketBallUI) ui).button_click(_button);
              break;
            case const_SportID_WaterPolo:
              ((TBasketBallUI) ui).button_click(_button);
              break;
            case const_SportID_Tennis:
              ((TBasketBallUI) ui).button_click(_button);
              break;
            case const_SportID_FreestyleWrestling:
              ((TBasketBallUI) ui).button_click(_button);
              break;
            case const_SportID_Judo:
              ((TBasketBallUI) ui).button_click(_button);
              break;
            // ShotClock and RunningTextDisplay each have their own handler class here, even though
            // they share one menu resource in updateMenu.
            case const_SportID_ShotClock:
              ((TTimerShotUI) ui).button_click(_button);
              break;
            case const_SportID_RunningTextDisplay:
              ((TMoveStrUI) ui).button_click(_button);
              break;
            case const_SportID_TextScreen:
              ((TStrScreenUI) ui).button_click(_button);
              break;
            case const_SportID_CustomSport:
              ((TBasketBallUI) ui).button_click(_button);
              break;
            case const_SportID_KettlebellLifting:
              ((TKettlebellLiftingUI) ui).button_click(_button);
              break;
            // Each remote fragment receives the view through its own class, matching the UI built
            // in the remote branch of the constructor.
            case const_RemoteID_RemoteTimer:
              ((TRemoteTimerUI) ui).button_click(_button);
              break;
            case const_RemoteID_RemoteShot:
              ((TRemoteShotUI) ui).button_click(_button);
              break;
            case const_RemoteID_RemoteTimerShot:
              ((TRemoteTimerShotUI) ui).button_click(_button);
              break;
            case const_RemoteID_RemoteScore:
              ((TRemoteScoreUI) ui).button_click(_button);
              break;
            case const_RemoteID_RemoteUdal:
              ((TRemoteUdalUI) ui).button_click(_button);
              break;
            case const_RemoteID_RemotePlatformScore:
              ((TRemotePlatformScoreUI) ui).button_click(_button);
              break;
          }
      }
    
    /**
     * Asks the current fragment to refresh itself for a language change, using the same
     * ID-to-class mapping; it has no effect for ID 0. The static title helpers need no refresh,
     * since they call TTr.tr each time they run.
     */
    public
    void                 changeLang()
      {
        switch ( int_SportOrRemoteID )
          {
            // Every TBasketBallUI mode refreshes through the same method; only the case label
            // differs.
            case const_SportID_Basketball:
              ((TBasketBallUI) ui).changeLang();
              break;
            case const_SportID_Futsal:
              ((TBasketBallUI) ui).changeLang();
              break;
            case const_SportID_Handball:
              ((TBasketBallUI) ui).changeLang();
              break;
            case const_SportID_Volleyball:
              ((TBasketBallUI) ui).changeLang();
              break;
            case const_SportID_Football:
              ((TBasketBallUI) ui).changeLang();
              break;
            case const_SportID_Hockey:
              ((TBasketBallUI) ui).changeLang();
              break;
            case const_SportID_WaterPolo:
              ((TBasketBallUI) ui).changeLang();
              break;
            case const_SportID_Tennis:
              ((TBasketBallUI) ui).changeLang();
              break;
            case const_SportID_FreestyleWrestling:
              ((TBasketBallUI) ui).changeLang();
              break;
            case const_SportID_Judo:
              ((TBasketBallUI) ui).changeLang();
              break;
            case const_SportID_ShotClock:
              ((TTimerShotUI) ui).changeLang();
              break;
            case const_SportID_RunningTextDisplay:
              ((TMoveStrUI) ui).changeLang();
              break;
            // The text screen and kettlebell fragments are separate classes, even though both
            // modes inflate the same menu resource.
            case const_SportID_TextScreen:
              ((TStrScreenUI) ui).changeLang();
              break;
            case const_SportID_CustomSport:
              ((TBasketBallUI) ui).changeLang();
              break;
            case const_SportID_KettlebellLifting:
              ((TKettlebellLiftingUI) ui).changeLang();
              break;
            // Each remote fragment refreshes its own texts; the writer and WiFi client are not
            // touched.
            case const_RemoteID_RemoteTimer:
              ((TRemoteTimerUI) ui).changeLang();
              break;
            case const_RemoteID_RemoteShot:
              ((TRemoteShotUI) ui).changeLang();
              break;
            case const_RemoteID_RemoteTimerShot:
              ((TRemoteTimerShotUI) ui).changeLang();
              break;
            case const_RemoteID_RemoteScore:
              ((TRemoteScoreUI) ui).changeLang();
              break;
            case const_RemoteID_RemoteUdal:
              ((TRemoteUdalUI) ui).changeLang();
              break;
            case const_RemoteID_RemotePlatformScore:
              ((TRemotePlatformScoreUI) ui).changeLang();
              break;
          }
      }
  }
