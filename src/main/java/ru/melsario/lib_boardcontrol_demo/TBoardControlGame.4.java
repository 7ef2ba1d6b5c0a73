package ru.melsario.lib_boardcontrol_demo;

import java.util.Calendar;

public class TBoardControlGame extends TGame {
    //Работа типа "Игра"
    public TGameInt             gameInt_Options_IsScoreResetOnPeriodPlus = null;//0. Сбрасывать счет при переходе к следующей позиции цикла (0 - нет; 1 - да)
    public TGameInt             gameInt_Options_IsIsShotOnScorePlus = null;//1. Подача (очередность) в поединке.
                                                                                           //0 - без очередности;
                                                                                           //1 - подача команде, получившей очки;
                                                                                           //2 - чередовать при каждом прибавлении очков
    public TGameInt             gameInt_Options_IsTimerShotIndependent = null;            //Таймер подачи идёт независимо от состояния основного таймера
    public TGameInt             gameInt_Options_IsSetResetShotTimerOnIsShot = null;       //При изменении подачи таймер подачи устанавливать на Время 1 (при снятии подачи - сбрасывать)
    public TGameInt             gameInt_Options_IsClock = null;                           //Работа часов
    public TGameInt             gameInt_Options_SirenMainOpt = null;                      //Работа сирены главного таймера (0 - не звенит)
    public TGameTimerOptions    gameTimerOptions_Shot0 = null;                   //Установки Времени 1 таймера подачи
    public TGameTimerOptions    gameTimerOptions_Shot1 = null;                   //Установки Времени 2 таймера подачи
    public TGameInt             gameInt_Options_YukoIncOnShotSec = null;                  //Секунда таймера подачи, на которой начисляется юко
    public TGameInt             gameInt_Options_WazaAriIncOnShotSec = null;               //См. gameInt_Options_YukoIncOnShotSec
    public TGameInt             gameInt_Options_IpponIncOnShotSec = null;                 //См. gameInt_Options_YukoIncOnShotSec
    public TGameInt             gameInt_Options_SirenShotOpt = null;                      //Работа сирены подачи: См. gameInt_Options_SirenMainOpt
    
    public TBoardControlPeriod                      [] boardControlPeriods = null; //Периоды
    public TBoardControlTeam                        [] boardControlTeam = null;         //Команды
    
    public TGameInt             gameInt_Period = null;                              //Позиция цикла
    public TGameInt             gameInt_IsTieBreak = null;                          //0 - нет тайбрейка, 1 - тайбрейк
    public TGameTimer           gameTimer_Game = null;                              //тайм игры
    public TGameTimer           gameTimer_TimeOut = null;                           //Тайм-аут
    public TGameTimer           gameTimer_Interval = null;                          //Минутка
    public TGameTimer gameTimer_Shot = null;                            //Время подачи
    public TGameTimer gameTimer_SirenMain = null;                              //Время сирены основного таймера
    public TGameTimer gameTimer_SirenTeams = null;                            //Время сирены тренеров
    public TGameTimer gameTimer_SirenReferee = null;                              //Время сирены судьи
    public TGameTimer gameTimer_SirenShot = null;                //Время сирены таймера подачи
    public TGameInt gameInt_TimeOutTeamFlag = null;        //Номер команды, запросившей тайм-аут
    
    public TGameInt             gameInt_ClockHour = null;                 //Часы ЧЧ
    public TGameInt             gameInt_ClockMin = null;                  //Часы ММ
  
    public int     int_MaxFols;             //Максимальное число фолов
    
    @Override
    public void tick(final long _long_Delta)
    {
        int int_State;
        // The period is read once before any timer runs, so both period flags below use the period
        // in effect at the start of this tick, even if period_Plus runs in between.
        int int_Period = gameInt_Period.getValue();
        
        //Перебираем игровые таймеры и срабатываем если в самый раз
        int_State = gameTimer_Game.tick(_long_Delta);
        // Bit 1 of the tick result marks that the timer has just ended; any result above 1 is
        // passed on to siren().
        if ((int_State & 1) == 1)
        {
            protocolAdd(3, -1, -1, -1);//Завершился программный таймер игры
            
            if(boardControlPeriods[int_Period].bool_IsIntervalInitAndStartOnTimerGameEnds)
            {
                runnableTimerIntervalInitAndStart.run();
            }
        }
        if (int_State > 1) gameTimer_Game.siren(gameTimer_SirenMain, gameTimer_SirenTeams, gameTimer_SirenReferee, gameTimer_SirenShot,int_State);
        
        int_State = gameTimer_TimeOut.tick(_long_Delta);
        if (int_State > 1) gameTimer_TimeOut.siren(gameTimer_SirenMain, gameTimer_SirenTeams, gameTimer_SirenReferee, gameTimer_SirenShot,int_State);
        
        int_State = gameTimer_Interval.tick(_long_Delta);
        if ((int_State & 1) == 1)
        {
            if(boardControlPeriods[int_Period].bool_IsPeriodPlusOnIntervalEnds)
            {
                period_Plus();
            }
        }
        if (int_State > 1) gameTimer_Interval.siren(gameTimer_SirenMain, gameTimer_SirenTeams, gameTimer_SirenReferee, gameTimer_SirenShot,int_State);
         
        //Таймер подачи (секундомер)
        if (gameTimer_Game.gameInt_State.getValue() == 1 || gameInt_Options_IsTimerShotIndependent.getValue() == 1)
        {
            int int_SecPrev;
            int int_SecCur;

            int_SecPrev = gameTimer_Shot.gameInt_Sec.getValue();
            int_State = gameTimer_Shot.tick(_long_Delta);
            int_SecCur = gameTimer_Shot.gameInt_Sec.getValue();
            if ((int_State & 1) == 1)
            {
               protocolAdd(18, -1, -1, -1);//Завершился таймер подачи
               gameTimer_SirenShot_Begin();
            }
            //0 - юко, 1 - вазаари, 2 - иппон
            if (int_SecPrev != int_SecCur && int_SecCur > 0) {
                if (gameInt_Options_YukoIncOnShotSec.getValue() == int_SecCur) inc_YukoWazaAriIppon(0);
                else if (gameInt_Options_WazaAriIncOnShotSec.getValue() == int_SecCur) inc_YukoWazaAriIppon(1);
                else if (gameInt_Options_IpponIncOnShotSec.getValue() == int_SecCur) inc_YukoWazaAriIppon(2);
            }
        }
                
        //Перебираем команды
        if (gameTimer_Game.gameInt_State.getValue() == 1) {
            // Team removal timers advance only while the main timer is in state 1. Exactly two
            // teams are assumed here and in every team loop below.
            for (int int_Team = 0; int_Team < 2; int_Team++) {
                boardControlTeam[int_Team].tickUdal(_long_Delta);
            }
        }
                
        //Перебираем остальные ПРОГРАММНЫЕ таймеры (и их вспомогательные)
        gameTimer_SirenMain.tick(_long_Delta);
        gameTimer_SirenTeams.tick(_long_Delta);
        gameTimer_SirenReferee.tick(_long_Delta);
        gameTimer_SirenShot.tick(_long_Delta);
        
        //Часы
        tickClock();
               
    }
    //Часы
    public void tickClock()
    {
        // Clock fields follow the device's local time in 24-hour form and are refreshed on every
        // tick only while the clock option is 1.
        if (gameInt_Options_IsClock.getValue() == 1) {
            final   Calendar cal = Calendar.getInstance();
                    gameInt_ClockHour.setValue(cal.get(Calendar.HOUR_OF_DAY));
                    gameInt_ClockMin.setValue(cal.get(Calendar.MINUTE));
        }
    }
 
    
    //Увеличить позицию периода на единицу
    public void     period_Plus()
    {
        // The period stops at 9, so boardControlPeriods must hold at least 10 entries. The period
        // is incremented before the flags below are read, so those flags come from the period
        // being entered.
        if (gameInt_Period.getValue() < 9)
        {
            //Прибавляем позицию цикла
            gameInt_Period.incValue(1);

            //Сбрасываем очки игры
            if (gameInt_Options_IsScoreResetOnPeriodPlus.getValue() == 1)
            {
                //Начисляем цикл победившей команде
                if (boardControlTeam[0].gameInt_Score.getValue() > boardControlTeam[1].gameInt_Score.getValue()) {
                    boardControlTeam[0].gameInt_PeriodsScore.incValue(1);
                } else if (boardControlTeam[1].gameInt_Score.getValue() > boardControlTeam[0].gameInt_Score.getValue()) {
                    boardControlTeam[1].gameInt_PeriodsScore.incValue(1);
                }

                for (int int_Team = 0; int_Team < 2; int_Team++) {
                    team_Score_Reset(int_Team);
                    boardControlTeam[int_Team].gameInt_Points.setValue(0);
                    boardControlTeam[int_Team].gameInt_Replaces.setValue(0);
                }
                gameInt_IsTieBreak.setValue(0);
            }

            //Сбрасываем нарушения правил
            if (boardControlPeriods[gameInt_Period.getValue()].bool_IsClearFolsOnPeriodBegins)
            {
                for (int int_Team = 0; int_Team < 2; int_Team++) {
                    team_Fols_Clear(int_Team);
                }
            }

            //Сбрасываем тайм-ауты
            if (boardControlPeriods[gameInt_Period.getValue()].bool_IsClearTimeOutsOnPeriodBegins)
            {
                for (int int_Team = 0; int_Team < 2; int_Team++) {
                    team_TimeOuts_Clear(int_Team);
                }
            }

            //Инициализируем внутренний таймер
            if (boardControlPeriods[gameInt_Period.getValue()].bool_IsTimerGameInitOnPeriodBegins)
            {
                runnableTimerGameInit.run();
            }
            
            protocolAdd(23, -1, -1, -1);//Позиция цикла увеличена
        }
   }
   
    
    //Увеличить на единицу число тайм-аутов команды
    public void     team_TimeOuts_Plus(final int _int_TeamNum)
    {
        // Timeouts are capped at 9; at the cap no timer starts and no event is logged.
        if (boardControlTeam[_int_TeamNum].gameInt_TimeOuts.getValue() < 9) {
            //Прибавляем тайм-аут
            boardControlTeam[_int_TeamNum].gameInt_TimeOuts.setValue(boardControlTeam[_int_TeamNum].gameInt_TimeOuts.getValue() + (int) (1));

            //Сохраняем  для какой команды был добавлен тайм-аут
            gameInt_TimeOutTeamFlag.setValue(_int_TeamNum);

            //Инициализируем и запускаем таймер тайм-аута
            runnableTimerTimeOutInitAndStart.run();

            protocolAdd(22, _int_TeamNum, -1, -1);//Новый тайм-аут
        }
    }

    //Сбрасываем число тайм-аутов команды
    public void team_TimeOuts_Clear(final int _int_TeamNum) {
        // Writes only when the count is above zero, so an already clear count is left untouched.
        if (boardControlTeam[_int_TeamNum].gameInt_TimeOuts.getValue() > 0) {
            boardControlTeam[_int_TeamNum].gameInt_TimeOuts.setValue(0);
        }
    }

    //Прибавляем фол команде
    public void     team_Fols_Plus(final int _int_TeamNum)
    {
        // int_MaxFols is the upper bound; fouls never go above it or below zero.
        if(boardControlTeam[_int_TeamNum].gameInt_Fols.getValue() < int_MaxFols)
        {
            boardControlTeam[_int_TeamNum].gameInt_Fols.setValue(boardControlTeam[_int_TeamNum].gameInt_Fols.getValue() + (int) (1));
        }
    }
    
    //Убавляем фол команды
    public void     team_Fols_Minus(final int _int_TeamNum)
    {
        if(boardControlTeam[_int_TeamNum].gameInt_Fols.getValue() > 0)
        {
            boardControlTeam[_int_TeamNum].gameInt_Fols.setValue(boardControlTeam[_int_TeamNum].gameInt_Fols.getValue() - (int) (1));
        }
    }

    //Сброс фолов команды
    public void team_Fols_Clear(final int _int_TeamNum) {
        if (boardControlTeam[_int_TeamNum].gameInt_Fols.getValue() > 0) {
            boardControlTeam[_int_TeamNum].gameInt_Fols.setValue(0);
        }
    }
    
    //Очки команды
    public void team_Score_Plus(final int _int_TeamNum, final int _int_Plus) {
        // Keeps Score below 200. With _int_Plus 3, a score of 196 becomes 199, but 197 is refused
        // and nothing else in this method runs.
        if (boardControlTeam[_int_TeamNum].gameInt_Score.getValue() < 200 - _int_Plus) {
            //Прибавляем очки
            boardControlTeam[_int_TeamNum].gameInt_Score.setValue(boardControlTeam[_int_TeamNum].gameInt_Score.getValue() + (int) (_int_Plus));
            //Прибавляем очки соответствующего цикла
            boardControlTeam[_int_TeamNum].gameInt_ScoreByPeriods[gameInt_Period.getValue()].incValue(_int_Plus);

            // Option 1 gives the serve to the team that scored and passes false, so the serve is
            // never cleared here; option 2 passes it to the other team on every score.
            if (gameInt_Options_IsIsShotOnScorePlus.getValue() == 1) {
                team_IsShot(_int_TeamNum, false);
            }
            if (gameInt_Options_IsIsShotOnScorePlus.getValue() == 2) {
                switch_IsShot();
            }
        }
    }
    
    //Убавляем очки команды
    public void     team_Score_Minus(final int _int_TeamNum, final int _int_Minus)
    {
        // Score never goes below zero; a request larger than the score is ignored.
        if(boardControlTeam[_int_TeamNum].gameInt_Score.getValue() >= _int_Minus)
        {
            //Убавляем очки
            boardControlTeam[_int_TeamNum].gameInt_Score.setValue(boardControlTeam[_int_TeamNum].gameInt_Score.getValue() + (int) (-_int_Minus));
            //Убавляем очки соответствующего цикла
            boardControlTeam[_int_TeamNum].gameInt_ScoreByPeriods[gameInt_Period.getValue()].decValue(_int_Minus);
        }
    }
    
    //Сброс очков команды
    public void     team_Score_Reset(final int _int_TeamNum)
    {
        boardControlTeam[_int_TeamNum].gameInt_Score.setValue(0);
    }


    
    //Увеличить число выигранных периодов у команды
    public void     team_PeriodsScore_Plus(final int _int_TeamNum)
    {
        // Periods won are capped at 9 here, although period_Plus increments the same counter
        // without this check.
        if (boardControlTeam[_int_TeamNum].gameInt_PeriodsScore.getValue() < 9)
        {
            //увеличиваем на единицу
            boardControlTeam[_int_TeamNum].gameInt_PeriodsScore.incValue(1);
        }
    }
    
    
    
    //Увеличить число точек у команды (теннис)
    public void     team_Points_Plus(final int _int_TeamNum)
    {
        int int_Value = boardControlTeam[_int_TeamNum].gameInt_Points.getValue();
        int int_TeamNum_Other = _int_TeamNum == 0 ? 1 : 0;
        int int_Value_Other = boardControlTeam[int_TeamNum_Other].gameInt_Points.getValue();
        boolean bool_IsTieBreak = gameInt_IsTieBreak.getValue() == 1 ? true : false;
        
        
        if (!bool_IsTieBreak) {
            if (int_Value == 0) {
                boardControlTeam[_int_TeamNum].gameInt_Points.setValue(15);
            } else if (int_Value == 15) {
                boardControlTeam[_int_TeamNum].gameInt_Points.setValue(30);
            } else if (int_Value == 30) {
                boardControlTeam[_int_TeamNum].gameInt_Points.setValue(40);
            } else if (int_Value == 40) {
                // Value -1 marks advantage. At 40:40 the scorer takes advantage, if the opponent
                // had advantage both go back to 40:40, otherwise the game is won.
                if (int_Value_Other == 40) {
                    boardControlTeam[_int_TeamNum].gameInt_Points.setValue(-1);
                } else if (int_Value_Other == -1) {
                    boardControlTeam[_int_TeamNum].gameInt_Points.setValue(40);
                    boardControlTeam[int_TeamNum_Other].gameInt_Points.setValue(40);
                } else {
                    team_Score_Plus(_int_TeamNum, 1);
                    boardControlTeam[_int_TeamNum].gameInt_Points.setValue(0);
                    boardControlTeam[int_TeamNum_Other].gameInt_Points.setValue(0);
                }
            } else if (int_Value == -1) {
                // Scoring while holding advantage wins the game: one game is added to Score and
                // both teams' points return to 0.
                team_Score_Plus(_int_TeamNum, 1);
                boardControlTeam[_int_TeamNum].gameInt_Points.setValue(0);
                boardControlTeam[int_TeamNum_Other].gameInt_Points.setValue(0);
            }
        } else {//Тайбрейк
            // Tie-break target is 10 points when this team's second player slot holds a number (0
            // or more), otherwise 7; a game needs the target and a 2-point lead.
            int int_TieBreakMin = boardControlTeam[_int_TeamNum].boardControlPlayers[1].gameInt_Num.getValue() >= 0 ? 10 : 7;
               
            if (int_Value < int_TieBreakMin - 1) {
                boardControlTeam[_int_TeamNum].gameInt_Points.incValue(1);
            } else if (int_Value >= int_TieBreakMin - 1) {
                boardControlTeam[_int_TeamNum].gameInt_Points.incValue(1);
               
                // int_Value is the count before the increment above, so int_Value + 1 is the new
                // count. With target 7: 6:4 becomes 7:4 and wins; 6:6 becomes 7:6 and play goes
                // on.
                if (int_Value + 1 >= int_Value_Other + 2) {
                   team_Score_Plus(_int_TeamNum, 1);
                   boardControlTeam[_int_TeamNum].gameInt_Points.setValue(0);
                   boardControlTeam[int_TeamNum_Other].gameInt_Points.setValue(0);
                   gameInt_IsTieBreak.setValue(0);
                }
            }
        }
    }
    
    
    //Увеличить число замен у команды
    public void     team_Replaces_Plus(final int _int_TeamNum)
    {
        // No upper limit is applied to replacements; period_Plus returns them to 0 only when
        // scores are reset.
        boardControlTeam[_int_TeamNum].gameInt_Replaces.incValue(1);
    }
    
    
    
    //увеличить число удалений (дзюдо)
    public void     team_Shido_Plus(final int _int_TeamNum)
    {
        if (boardControlTeam[_int_TeamNum].gameInt_Shido.getValue() < 9)
        {
            boardControlTeam[_int_TeamNum].gameInt_Shido.incValue(1);
            //При четвёртом удалении присуждаем иппон сопернику
            if (boardControlTeam[_int_TeamNum].gameInt_Shido.getValue() == 4 ) //4-тое удаление
            {
                boardControlTeam[_int_TeamNum == 0 ? 1 : 0].gameInt_Ippon.setValue(1);
            }
        }
    }
    
    //Начислить один юко (дзюдо)
    public void     team_Yuko_Plus(final int _int_TeamNum)
    {
        if(boardControlTeam[_int_TeamNum].gameInt_Yuko.getValue() < 9)
        {
            boardControlTeam[_int_TeamNum].gameInt_Yuko.incValue(1);
        }
    }
    //Начислить один вазаари  (дзюдо)
    public void     team_WazaAri_Plus(final int _int_TeamNum)
    {
        if(boardControlTeam[_int_TeamNum].gameInt_WazaAri.getValue() < 9)
        {
            boardControlTeam[_int_TeamNum].gameInt_WazaAri.incValue(1);
        }
    }
    //Начислить один иппон  (дзюдо)
    public void     team_Ippon_Plus(final int _int_TeamNum)
    {
        if(boardControlTeam[_int_TeamNum].gameInt_Ippon.getValue() < 9)
        {
            boardControlTeam[_int_TeamNum].gameInt_Ippon.incValue(1);
        }
    }
    
    
    //Изменить/обнулить подачу для команды
    public void     team_IsShot(final int _int_TeamNum, final boolean _bool_CanClear)
    {
        // With _bool_CanClear, a second press on the team that already serves clears its serve
        // only. Otherwise this team gets the serve and the other team loses it.
        if (_bool_CanClear && boardControlTeam[_int_TeamNum].gameInt_IsShot.getValue() == 1)
        {
            boardControlTeam[_int_TeamNum].gameInt_IsShot.setValue(0);
            if(gameInt_Options_IsSetResetShotTimerOnIsShot.getValue() == 1) gameTimer_Shot_Reset();
        }
        else
        {
            boardControlTeam[_int_TeamNum].gameInt_IsShot.setValue(1);
            boardControlTeam[_int_TeamNum == 0 ? 1 : 0].gameInt_IsShot.setValue(0);
            if(gameInt_Options_IsSetResetShotTimerOnIsShot.getValue() == 1) gameTimer_Shot_Time1();
        }
    }
    
    public void     switch_IsShot()
    {
        // If neither team serves, team 0 gets the serve. Unlike team_IsShot, this never touches
        // the shot timer.
        if(boardControlTeam[0].gameInt_IsShot.getValue() == 1)
        {
            boardControlTeam[0].gameInt_IsShot.setValue(0);
            boardControlTeam[1].gameInt_IsShot.setValue(1);
        }
        else
        {
            boardControlTeam[1].gameInt_IsShot.setValue(0);
            boardControlTeam[0].gameInt_IsShot.setValue(1);
        }
    }

    
    public void     switch_IsTieBreak()
    {
        // Any value other than 1 counts as no tie-break, so toggling turns it on.
        if(gameInt_IsTieBreak.getValue() == 1)
        {
            gameInt_IsTieBreak.setValue(0);
        }
        else
        {
            gameInt_IsTieBreak.setValue(1);
        }
    }

    

    //Увеличить минуты основного таймера
    public void     gameTimer_Game_Min_Plus()
    {
        if(gameTimer_Game.gameInt_State.getValue() != 1)
        {
            // Editing is allowed only when the main timer is not in state 1, and any other state
            // is forced to 0 first. Of these edits, only the tenths-of-a-second ones write a
            // protocol event.
            gameTimer_Game.gameInt_State.setValue(0);
            gameTimer_Game.incMin();
        }
    }
    //Уменьшить минуты основного таймера
    public void     gameTimer_Game_Min_Minus()
    {
        if(gameTimer_Game.gameInt_State.getValue() != 1)
        {
            gameTimer_Game.gameInt_State.setValue(0);
            gameTimer_Game.decMin();
        }
    }
    //Увеличить секунды основного таймер
    public void     gameTimer_Game_Sec_Plus()
    {
        if(gameTimer_Game.gameInt_State.getValue() != 1)
        {
            gameTimer_Game.gameInt_State.setValue(0);
            gameTimer_Game.incSec();
        }
    }
    //Уменьшить секунды основного таймера
    public void     gameTimer_Game_Sec_Minus()
    {
        if(gameTimer_Game.gameInt_State.getValue() != 1)
        {
            gameTimer_Game.gameInt_State.setValue(0);
            gameTimer_Game.decSec();
        }
    }
    //Увеличить доли секунды основного таймера
    public void     gameTimer_Game_DSec_Plus()
    {
        if(gameTimer_Game.gameInt_State.getValue() != 1)
        {
            gameTimer_Game.gameInt_State.setValue(0);
            gameTimer_Game.incDSec();
            protocolAdd(11, -1, -1, -1);//Протокол. Event: Корректировка основной таймер
        }
    }
    //Уменьшить доли секунды основного таймера
    public void     gameTimer_Game_DSec_Minus()
    {
        if(gameTimer_Game.gameInt_State.getValue() != 1)
        {
            gameTimer_Game.gameInt_State.setValue(0);
            gameTimer_Game.decDSec();
            protocolAdd(12, -1, -1, -1);//Протокол. Event: Корректировка основной таймер
        }
    }

    //Запустить сирену для основного таймера
    public void     gameTimer_SirenMain_Begin()
    {
        // Option 0 leaves the siren silent; any positive option is mapped to a siren length in
        // milliseconds.
        if(gameInt_Options_SirenMainOpt.getValue() > (int) (0))
        {
            gameTimer_SirenMain.set(TGameTimerOptions.getSirenMSecByOption(gameInt_Options_SirenMainOpt.getValue()), 1, (int) (0), 0, 0);
        }
    }

    //Запустить сирену для таймера подачи
    public void     gameTimer_SirenShot_Begin()
    {
        if(gameInt_Options_SirenShotOpt.getValue() > (int) (0))
        {
            gameTimer_SirenShot.set(TGameTimerOptions.getSirenMSecByOption(gameInt_Options_SirenShotOpt.getValue()), 1, (int) (0), 0, 0);
        }
    }

    //Сброс Таймера 2
    public void gameTimer_Shot_Reset() {
        gameTimer_Shot.setMSec(0, -1);
        protocolAdd(13, -1, -1, -1);//Протокол. Event: Сброс Таймера 2
    }

    //Разрешение и Время 2 Таймера 2
    public void gameTimer_Shot_Time2() {
        // Time 2 passes 0 as the second argument when the shot timer runs independently, while
        // Time 1 always passes 1. Seconds from the options are turned into milliseconds.
        gameTimer_Shot.setSimple((int) gameTimerOptions_Shot1.gameInt_Sec.getValue() * (int) (1000), gameInt_Options_IsTimerShotIndependent.getValue() == 1 ? 0 : 1, gameTimerOptions_Shot1.gameInt_IsAsc.getValue(), gameTimerOptions_Shot1.gameInt_IsHour.getValue());
        protocolAdd(14, -1, -1, -1);//Протокол. Event: Разрешение и Время 2 Таймера 2
    }

    //Разрешение и Время 1 Таймера 2
    public void gameTimer_Shot_Time1() {
        gameTimer_Shot.setSimple((int) gameTimerOptions_Shot0.gameInt_Sec.getValue() * (int) (1000), 1, gameTimerOptions_Shot0.gameInt_IsAsc.getValue(), gameTimerOptions_Shot0.gameInt_IsHour.getValue());
        protocolAdd(15, -1, -1, -1);//Протокол. Event: Разрешение и Время 1 Таймера 2
    }

    //Запуск таймера подачи
    public void     gameTimer_Shot_Start()
    {
        // Start sets state 1 and logs on every call, even if the timer is already running; Stop
        // logs only when it actually stops a running timer.
        gameTimer_Shot.gameInt_State.setValue(1);
        protocolAdd(16, -1, -1, -1);//Протокол. Event: Запуск Таймера 2
    }
    //Остановка таймера Таймера 2
    public void     gameTimer_Shot_Stop()
    {
        if(gameTimer_Shot.gameInt_State.getValue() == (int) (1))
        {
            gameTimer_Shot.gameInt_State.setValue(0);
            protocolAdd(17, -1, -1, -1);//Протокол. Event: Остановка Таймера 2
        }
    }
    
    //Увеличить секунды Таймера 2
    public void     gameTimer_Shot_Sec_Plus()
    {
        gameTimer_Shot.incSec();
        // Rebuilds the total in milliseconds from the fields: 1 h 2 min 5 s gives 5000 + 120000 +
        // 3600000 = 3725000. The second argument keeps 1 while the timer is in state 1 and passes
        // 0 otherwise.
        gameTimer_Shot.setMSec(gameTimer_Shot.gameInt_Sec.getValue() * (int) (1000)
                + gameTimer_Shot.gameInt_Min.getValue() * (int) (1000) * (int) (60)
                + gameTimer_Shot.gameInt_Hour.getValue() * (int) (1000) * (int) (60) * (int) (60)
            , gameTimer_Shot.gameInt_State.getValue() != (int) (1) ? 0 : 1);
        protocolAdd(19, -1, -1, -1);//Протокол. Event: Корректировка Таймера 2
    }
    //Уменьшить секунды Таймера 2
    public void     gameTimer_Shot_Sec_Minus()
    {
        gameTimer_Shot.decSec();
        gameTimer_Shot.setMSec(gameTimer_Shot.gameInt_Sec.getValue() * (int) (1000)
                + gameTimer_Shot.gameInt_Min.getValue() * (int) (1000) * (int) (60)
                + gameTimer_Shot.gameInt_Hour.getValue() * (int) (1000) * (int) (60) * (int) (60)
            , gameTimer_Shot.gameInt_State.getValue() != (int) (1) ? 0 : 1);
        protocolAdd(20, -1, -1, -1);//Протокол. Event: Корректировка Таймера 2
    }
    

}
