package ru.melsario.lib_boardcontrol_demo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class TBoardControlGame extends TGame
  {
   //Опции UI
   public TGameInt gameInt_Options_ScorePlusCount     =null; //Кол-во очков за один тык
   public TGameInt gameInt_Options_UIParam1           =null; //Параметры, показываемые на экране (программный режим)
   public TGameInt gameInt_Options_UIParam2           =null;
   public TGameInt gameInt_Options_UIParam3           =null;
   public TGameInt gameInt_Options_PeriodTitle        =null;
   public TGameInt gameInt_Options_FolsTitle          =null;
   public TGameInt gameInt_Options_ActiveUdalCount    =null; //Если 0, то удаления не используются
   public TGameString gameString_Options_SirenMainWav =null;
   public TGameString gameString_Options_SirenShotWav =null;
   // Опции протокола ------------------------
   public TGameInt gameInt_Options_MoveStrColCount         =null; //Ширина бегущей строки (символов = значение/6)
   public TGameInt gameInt_Options_MoveStrTeamsColCount    =null; //если 0, то добавлять в конец имена команд
   public TGameInt[] a_gameInt_Options_MsgFlag             =null; //Включены ли сообщения
   public TGameString[] a_gameString_Options_Msg           =null; //Сообщения для протокола
   /**
    * Turns the message on and sets its text. The index must fit both option arrays.
    */
   public void setMsg(int _int_MsgNum,String _string_Msg)
     {a_gameInt_Options_MsgFlag[_int_MsgNum].setInOptionsAndValue(1);
      a_gameString_Options_Msg[_int_MsgNum].setValue(_string_Msg);
     }
   // Игровые значения -----------------------------
   public TBoardControlTeam[] boardControlTeam=null; //Команды
   public TGameInt gameInt_Period=null;              //Период

   // =========================== РЕАЛЬНОЕ ВРЕМЯ =================================
   public TGameTimer gameTimer_Game=null; //Время в человеческом формате
   /**
    * Start point used by addUdal to measure how much time has passed since the timer was started.
    */
   private long long_LastTimerStartTick=0L; //Момент последнего запуска таймера (мс)

   // Протокол ------------------------------------------
   public TBoardControlProtocol boardControlProtocol; //Сам протокол
   public TGameString gameString_MoveStr=null;        //Бегущая строка с ходом борьбы
    /**
     * Writes every event to the protocol, stamped with the current timer value and period. The
     * running-string text is rebuilt only when the message flag for this event number is 1. Both
     * option arrays must have an entry for every event number passed in, including 6 and 21.
     */
    private void protocolAdd(int _int_EventNum, int _int_EventParam1, int _int_EventParam2, int _int_EventParam3)
      {boardControlProtocol.add(_int_EventNum,_int_EventParam1,_int_EventParam2,_int_EventParam3,-1,-1,gameTimer_Game.gameInt_Hour.getValue(),gameTimer_Game.gameInt_Min.getValue(),gameTimer_Game.gameInt_Sec.getValue(),gameTimer_Game.gameInt_DSec.getValue(),gameInt_Period.getValue());
        //Если включена опция на эту тему...
        if (a_gameInt_Options_MsgFlag[_int_EventNum].getValue()==1)
          {String string_Value=a_gameString_Options_Msg[_int_EventNum].getValue();
            //Замена слов
            if  ( (_int_EventNum==4) || (_int_EventNum==7) || (_int_EventNum==5) || (_int_EventNum==8) || (_int_EventNum==9) || (_int_EventNum==10)||(_int_EventNum==6)||(_int_EventNum==21)) //События по игроку команды
               {string_Value=TCommonLib.stringReplace(string_Value,"\\\\к" ,boardControlTeam[_int_EventParam1].gameString_Name .getValue());
                // Inserts nothing for a male player and "а" otherwise.
                string_Value=TCommonLib.stringReplace(string_Value,"\\\\а" ,TCommonLib.ifThen(boardControlTeam[_int_EventParam1].getIsPlayerMaleByNum(_int_EventParam2),"","а"));
                string_Value=TCommonLib.stringReplace(string_Value,"\\\\и" ,boardControlTeam[_int_EventParam1].getPlayerFIOByNum(_int_EventParam2));
                // Player number 100 is shown as "00". Any other number is printed as is.
                string_Value=TCommonLib.stringReplace(string_Value,"\\\\ю" ,TCommonLib.ifThen(_int_EventParam2==100, "00", TCommonLib.intToStr(_int_EventParam2,0)));
               }
            // A team event needs only the team index.
            if  ((_int_EventNum==22)) //Событие команды
               {string_Value=TCommonLib.stringReplace(string_Value,"\\\\к" ,boardControlTeam[_int_EventParam1].gameString_Name.getValue());
               }

            //Отступы и, при необходимости, имена команд
            string_Value="\\б"+TCommonLib.stringOfChar(' ',(gameInt_Options_MoveStrColCount.getValue()/6)+1)+string_Value+TCommonLib.stringOfChar(' ',(gameInt_Options_MoveStrColCount.getValue()/6)+1)+TCommonLib.ifThen(gameInt_Options_MoveStrTeamsColCount.getValue()==0, getTeamsNamesForMoveStr(), "\\п");

            //Апдейтим строку-ход
            gameString_MoveStr.setValueAndForceSetFlags(string_Value);
          }
      }
    //Удаление
    public void addUdal(int _int_TeamNum, int _int_UdalNum, int _int_UdalTime)
      {if      (gameInt_Options_ActiveUdalCount.getValue()<=0) //Если не используется
         { }
       else if (_int_UdalTime==3)
         { protocolAdd(6,_int_TeamNum,_int_UdalNum,_int_UdalTime);  //Добавлем событие протокола
         }
       else //Удаляем игрока с поправкой на время, прошедшее с запуска таймера
         { if (boardControlTeam[_int_TeamNum].
               addUdal(_int_UdalNum,_int_UdalTime,(gameTimer_Game.gameInt_State.getValue()==1)?(int)(System.currentTimeMillis()-long_LastTimerStartTick):0))
             { protocolAdd(6,_int_TeamNum,_int_UdalNum,_int_UdalTime);  //Добавлем событие протокола
             }
         }
      }
    //Окончание удаления
    public void endUdal(int _int_TeamNum, int _int_UdalNum)
      {if (boardControlTeam[_int_TeamNum].endUdalByNum(_int_UdalNum))
         {protocolAdd(21,_int_TeamNum,_int_UdalNum,-1);
         }
      }

    //Вернет имена команд, разделенные пробелами
    public String getTeamsNamesForMoveStr()
       {String string_Team0_Name=boardControlTeam[0].gameString_Name.getValue();
        String string_Team1_Name=boardControlTeam[1].gameString_Name.getValue();
        int int_CharsCount       =gameInt_Options_MoveStrColCount.getValue()/6;
        int int_TeamCharsCount=int_CharsCount/2;
        if (string_Team0_Name.length()>int_TeamCharsCount) string_Team0_Name=TCommonLib.stringSubString(string_Team0_Name,1,int_TeamCharsCount);
        if (string_Team1_Name.length()>int_TeamCharsCount) string_Team1_Name=TCommonLib.stringSubString(string_Team1_Name,1,int_TeamCharsCount);
        // Each name is at most CharsCount/2 characters, so this padding is never negative. With 96
        // there are 16 chars, so each name is cut to 8. With an odd count such as 17, two 8-char
        // names still leave 1 space.
        int int_EmptyCharsCount=int_CharsCount-string_Team0_Name.length()-string_Team1_Name.length();
        return "\\б"+boardControlTeam[0].getMoveStrColorString()+string_Team0_Name+TCommonLib.stringOfChar(' ',int_EmptyCharsCount)+boardControlTeam[1].getMoveStrColorString()+string_Team1_Name+"\\п";
       }

    //Звук -------------------------------------------------------------------------------------------------------
    //   Основная сирена
    private MediaPlayer mediaPlayer_SirenMain=null;
    public void unloadSirenMainWav()
      {try
          {
           if (mediaPlayer_SirenMain!=null) {mediaPlayer_SirenMain.stop(); mediaPlayer_SirenMain.release(); mediaPlayer_SirenMain=null;}
          }
       catch(Exception e) { }
      }
    public void loadSirenMainWav(Context context)
      {unloadSirenMainWav();
       try
         {String string_Value=gameString_Options_SirenMainWav.getValue();
          // An empty option leaves the player null, and then play and stop do nothing.
          if (!TCommonLib.stringIsEmpty(string_Value))
            {mediaPlayer_SirenMain= new MediaPlayer();
             mediaPlayer_SirenMain.setAudioStreamType(AudioManager.STREAM_MUSIC);
             mediaPlayer_SirenMain.setDataSource(context,Uri.parse(string_Value));
             mediaPlayer_SirenMain.prepare();
            }
         }
       catch(Exception e) { }
      }
    public void playSirenMainWav()
      {try
          {
           if (mediaPlayer_SirenMain!=null) {mediaPlayer_SirenMain.start();}
          }
       catch(Exception e) { }
      }
    public void stopSirenMainWav()
      {try
          {
           // Pause and seek to the start instead of stop(). A stopped MediaPlayer must be prepared
           // again before start(), but a paused one can be restarted right away.
           if ((mediaPlayer_SirenMain!=null) && (mediaPlayer_SirenMain.isPlaying())) {mediaPlayer_SirenMain.pause(); mediaPlayer_SirenMain.seekTo(0);}
          }
       catch(Exception e) { }
      }
    //   Сирена Shot
    private MediaPlayer mediaPlayer_SirenShot=null;
    public void unloadSirenShotWav()
      {try
          {
           if (mediaPlayer_SirenShot!=null) {mediaPlayer_SirenShot.stop(); mediaPlayer_SirenShot.release(); mediaPlayer_SirenShot=null;}
          }
       catch(Exception e) { }
      }
    public void loadSirenShotWav(Context context)
      {unloadSirenShotWav();
       try
          {String string_Value=gameString_Options_SirenShotWav.getValue();
           // An empty option leaves the player null, and then play and stop do nothing.
           if (!TCommonLib.stringIsEmpty(string_Value))
             {mediaPlayer_SirenShot= new MediaPlayer();
              mediaPlayer_SirenShot.setAudioStreamType(AudioManager.STREAM_MUSIC);
              mediaPlayer_SirenShot.setDataSource(context,Uri.parse(string_Value));
              mediaPlayer_SirenShot.prepare();
             }
          }
       catch(Exception e) { }
      }
    public void playSirenShotWav()
      {try
          {
           if (mediaPlayer_SirenShot!=null) {mediaPlayer_SirenShot.start();}
          }
       catch(Exception e) { }
      }
    public void stopSirenShotWav()
      {try
          {
           // Pause and seek to the start instead of stop(), so the player stays prepared for the
           // next start().
           if ((mediaPlayer_SirenShot!=null) && (mediaPlayer_SirenShot.isPlaying())) {mediaPlayer_SirenShot.pause(); mediaPlayer_SirenShot.seekTo(0);}
          }
       catch(Exception e) { }
      }


    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    //   Для режима программного управления
    // Конфигурация UI-элементов экрана
    //      _int_UIParam - 0 - значит выключить элемент
    //                     1 - таймауты
    //                     2 - фолы
    //                     3 - очки (1 тык - _int_ScorePlusCount очков)
    //                     4 - периоды  ( в частности партии)
    //                     5 - очки  (1 тык, обязательно +1)
    //                     6 - замены
    //                     7..10 - Shido, Yuko, Waza-ari, Ippon
    public void updateUIParamCfg(int _int_UIParam,
                                 int _int_PeriodTitle,
                                 int _int_ScorePlusCount,
                                 android.widget.Button button_UIParam_Plus,
                                 android.widget.TextView textView_UIParam_Param)
      {switch(_int_UIParam)
         {case 1:  TCommonLib.setText(button_UIParam_Plus,TTr.tr(39)+"\n+"); break;
          case 2:  TCommonLib.setText(button_UIParam_Plus,TTr.tr(gameInt_Options_FolsTitle.getValue())+"\n+"); break;
          // The count is shown on the button only when one tap adds more than 1.
          case 3:  if (_int_ScorePlusCount>1) TCommonLib.setText(button_UIParam_Plus,TTr.tr(40)+"\n+"+TCommonLib.intToStr(_int_ScorePlusCount,0)); else TCommonLib.setText(button_UIParam_Plus,TTr.tr(40)+"\n+"); break;
          case 4:  TCommonLib.setText(button_UIParam_Plus,getPeriodsTitle(_int_PeriodTitle,0)+"\n+"); break;
          case 5:  TCommonLib.setText(button_UIParam_Plus,TTr.tr(41)+"\n+"); break;
          case 6:  TCommonLib.setText(button_UIParam_Plus,TTr.tr(73)+"\n+"); break;
          case 7:  TCommonLib.setText(button_UIParam_Plus,"Shido"+"\n+"); break;
          case 8:  TCommonLib.setText(button_UIParam_Plus,"Yuko"+"\n+"); break;
          case 9:  TCommonLib.setText(button_UIParam_Plus,"Waza-ari"+"\n+"); break;
          case 10: TCommonLib.setText(button_UIParam_Plus,"Ippon"+"\n+"); break;
          default: TCommonLib.setText(button_UIParam_Plus,""); break;
         }
       // Parameter 0 hides both the button and its value field.
       TCommonLib.setVisible(button_UIParam_Plus,_int_UIParam!=0);
       TCommonLib.setVisible(textView_UIParam_Param,_int_UIParam!=0);
      }
   //Показать значение параметра в TextView, где этот параметр выводится
   public void updateUIParamValue(int _int_UIParam, int _int_Value, int _int_Team,
                                   android.widget.TextView textView_Team0_Param1,
                                   android.widget.TextView textView_Team1_Param1,
                                   android.widget.TextView textView_Team0_Param2,
                                   android.widget.TextView textView_Team1_Param2,
                                   android.widget.TextView textView_Team0_Param3,
                                   android.widget.TextView textView_Team1_Param3)
     {TextView textView_Param=null;
       // Slots are checked in order 1, 2, 3, so if one parameter is assigned to several slots,
       // only the first is updated. No match updates nothing.
       if  (gameInt_Options_UIParam1.getValue()==_int_UIParam)
          {if (_int_Team==0) textView_Param=textView_Team0_Param1; else textView_Param=textView_Team1_Param1;
          }
       else
       if  (gameInt_Options_UIParam2.getValue()==_int_UIParam)
          {if (_int_Team==0) textView_Param=textView_Team0_Param2; else textView_Param=textView_Team1_Param2;
          }
       else
       if  (gameInt_Options_UIParam3.getValue()==_int_UIParam)
          {if (_int_Team==0) textView_Param=textView_Team0_Param3; else textView_Param=textView_Team1_Param3;
          }
       // A negative value is shown as "Ad".
       if (textView_Param!=null) if (_int_Value<0) TCommonLib.setText(textView_Param,"Ad"); else TCommonLib.setText(textView_Param,TCommonLib.intToStr(_int_Value,0));
     }
   //Плюс для _int_Team-команды по _int_UIParamNum-номеру параметра UIParam
   public void team_UIParam_Plus(int _int_Team,int _int_UIParamNum)
     {int int_UIParam;
      // A slot number outside 1..3 maps to 0, and nothing is changed.
      if      (_int_UIParamNum==1) {int_UIParam=gameInt_Options_UIParam1.getValue();}
      else if (_int_UIParamNum==2) {int_UIParam=gameInt_Options_UIParam2.getValue();}
      else if (_int_UIParamNum==3) {int_UIParam=gameInt_Options_UIParam3.getValue();}
      else                         {int_UIParam=0;}
      if      (int_UIParam==1) {team_TimeOuts_Plus(_int_Team);}
      else if (int_UIParam==2) {team_Fols_Plus(_int_Team);}
      else if (int_UIParam==3) {team_Score_Plus(_int_Team,gameInt_Options_ScorePlusCount.getValue());}
      else if (int_UIParam==4) {team_PeriodsScore_Plus(_int_Team);}
      else if (int_UIParam==5) {team_Points_Plus(_int_Team);}
      else if (int_UIParam==6) {team_Replaces_Plus(_int_Team);}
      else if (int_UIParam==7) {team_Shido_Plus(_int_Team);}
      else if (int_UIParam==8) {team_Yuko_Plus(_int_Team);}
      else if (int_UIParam==9) {team_WazaAri_Plus(_int_Team);}
      else if (int_UIParam==10){team_Ippon_Plus(_int_Team);}
     }
   //Редактор для _int_Team-команды по _int_UIParamNum-номеру параметра UIParam
   public void team_UIParam_Edit(AppCompatActivity _form, int _int_Team, int _int_UIParamNum)
     {int int_UIParam;
      // A slot number outside 1..3 maps to 0, and no editor opens.
      if      (_int_UIParamNum==1) {int_UIParam=gameInt_Options_UIParam1.getValue();}
      else if (_int_UIParamNum==2) {int_UIParam=gameInt_Options_UIParam2.getValue();}
      else if (_int_UIParamNum==3) {int_UIParam=gameInt_Options_UIParam3.getValue();}
      else                         {int_UIParam=0;}
      // Each editor is limited to its own range: 0..9, 0..199 for score, or 0..255 for points and
      // replaces.
      if      (int_UIParam==1) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_TimeOuts,      0,9,          TTr.tr(39)+" ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==2) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Fols,          0,9,          TTr.tr(29)+" ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==3) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Score,         0,199,        TTr.tr(40)+" ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==4) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_PeriodsScore,  0,9,          getPeriodsTitle(gameInt_Options_PeriodTitle.getValue(),0)+" ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==5) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Points,        0,255,        TTr.tr(41)+" ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==6) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Replaces,      0,255,        TTr.tr(73)+" ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==7) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Shido,         0,9,                       "Shido ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==8) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Yuko,          0,9,                       "Yuko ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==9) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_WazaAri,       0,9,                       "Waza-ari ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==10){TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Ippon,         0,9,                       "Ippon ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
     }
   /**
    * Titles 26..28 have their own texts, and every other title shares tr(31)/tr(35). Param selects
    * between the two: 0 or 1.
    */
   public static String getPeriodsTitle(int _int_PeriodTitle, int _int_Param)
     {switch (_int_PeriodTitle)
        { case 26: switch (_int_Param)
                     { case 0: return TTr.tr(32); case 1: return TTr.tr(36);}
                   break;
          case 27: switch (_int_Param)
                     { case 0: return TTr.tr(33); case 1: return TTr.tr(37);}
                   break;
          case 28: switch (_int_Param)
                     { case 0: return TTr.tr(34); case 1: return TTr.tr(38);}
                   break;
          default: switch (_int_Param)
                     { case 0: return TTr.tr(31); case 1: return TTr.tr(35);}
                   break;
        }
      // Reached only when Param is neither 0 nor 1. It returns the translation of the title number
      // itself.
      return TTr.tr(_int_PeriodTitle);
     }

 }
