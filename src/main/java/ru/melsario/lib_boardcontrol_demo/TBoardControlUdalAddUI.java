/*
 * Keypad screen that collects a player number and up to four Udal types for one team, then adds
 * them to the game on OK. The caller's game and team travel through static fields set in
 * newInstance. onCreate moves them into instance fields and clears the statics, so the screen
 * closes when opened without them. Each key press changes int_UdalNum or int_UdalTime, then
 * updateUI redraws both values and enables only the keys that can still apply. The main layout
 * stays hidden until the first window focus, when its contents are scaled.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class TBoardControlUdalAddUI extends AppCompatActivity {

 private Button button_9, button_8, button_7, button_6, button_5, button_4, button_3, button_2, button_1, button_0;
 private ImageButton button_Clear, button_ClearUdal;
 private Button button_ShortUdal, button_LongUdal, button_DisciplUdal;
 private Button button_OK, button_Cancel;
 private TextView textView_UdalNum, textView_UdalTime;
 private TextView textView_UdalNum_Title, textView_UdalTime_Title;
 /**
  * Ranges 0 to 99, with 100 as a marker for a single 0 typed first, which is displayed as "00".
  */
 private int int_UdalNum; // номер удаленного
 /**
  * Types packed as decimal digits 1 to 3, one per press with the newest lowest; the keys lock at
  * 1000, so there are at most four digits.
  */
 private int int_UdalTime; // время удаления (число)
 private boolean bool_IsScaled = false;


 // полученные данные
 private TBoardControlGame boardControlGame = null;
 private TBoardControlTeam boardControlTeam = null;
 /**
  * Handoff slots: newInstance fills them and onCreate empties them, so each screen takes its pair
  * once.
  */
 private static TBoardControlGame boardControlGame_ForSend = null;
 private static TBoardControlTeam boardControlTeam_ForSend = null;


 public static void newInstance(AppCompatActivity _form, TBoardControlGame _boardControlGame,
   TBoardControlTeam _boardControlTeam) {
  boardControlGame_ForSend = _boardControlGame;
  boardControlTeam_ForSend = _boardControlTeam;

  Intent intent = new Intent(_form, TBoardControlUdalAddUI.class);
  _form.startActivity(intent);
 } // end of newInstance()

 protected void onCreate(Bundle bundle) {
  super.onCreate(bundle);
  setContentView(R.layout.layout_boardcontrol_udal_add_ui);

  // получение переданных данных
  boardControlGame = boardControlGame_ForSend;
  boardControlGame_ForSend = null;

  boardControlTeam = boardControlTeam_ForSend;
  boardControlTeam_ForSend = null;

  // Opened without newInstance, or recreated after the slots were emptied, there is nothing to
  // edit, so the screen closes.
  if ((boardControlGame == null) || (boardControlTeam == null)) {
   finish();
   return;
  }

  textView_UdalNum = (TextView) findViewById(R.id.textView_UdalNum);
  button_7 = (Button) findViewById(R.id.button_7);
  button_8 = (Button) findViewById(R.id.button_8);
  button_9 = (Button) findViewById(R.id.button_9);
  button_4 = (Button) findViewById(R.id.button_4);
  button_5 = (Button) findViewById(R.id.button_5);
  button_6 = (Button) findViewById(R.id.button_6);
  button_1 = (Button) findViewById(R.id.button_1);
  button_2 = (Button) findViewById(R.id.button_2);
  button_3 = (Button) findViewById(R.id.button_3);
  button_0 = (Button) findViewById(R.id.button_0);
  button_Clear = (ImageButton) findViewById(R.id.button_Clear);
  textView_UdalTime = (TextView) findViewById(R.id.textView_UdalTime);
  button_ShortUdal = (Button) findViewById(R.id.button_ShortUdal);
  button_LongUdal = (Button) findViewById(R.id.button_LongUdal);
  button_DisciplUdal = (Button) findViewById(R.id.button_DisciplUdal);
  button_ClearUdal = (ImageButton) findViewById(R.id.button_ClearUdal);
  button_OK = (Button) findViewById(R.id.button_OK);
  button_Cancel = (Button) findViewById(R.id.button_Cancel);
  textView_UdalNum_Title = (TextView) findViewById(R.id.textView_UdalNum_Title);
  textView_UdalTime_Title = (TextView) findViewById(R.id.textView_UdalTime_Title);

  // fonts
  Typeface typeface_Digits = TTypefaceClassFix.get(getApplicationContext(), "fonts/DianDigits.otf");

  textView_UdalNum.setTypeface(typeface_Digits);

  int_UdalNum = 0;
  int_UdalTime = 0;

  setTitle(TTr.tr(TTr.const_PenaltyAddition) + " (" + boardControlTeam.gameString_Name.getValue() + ")");
  TCommonLib.setTextColor(textView_UdalNum, TCommonLib.getColor(2));
  TCommonLib.setTextColor(textView_UdalTime, TCommonLib.getColor(2));

  updateUI();

  setTitle(TTr.tr(TTr.const_PenaltyAddition) + " (" + boardControlTeam.gameString_Name.getValue() + ")");
  TCommonLib.setText(button_Cancel, TTr.tr(TTr.const_Cancel));
  TCommonLib.setText(textView_UdalNum_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_PlayerNumber)));
  TCommonLib.setText(textView_UdalTime_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_Penalties)));
  TCommonLib.setText(button_ShortUdal, TTr.tr(TTr.const_Minor));
  TCommonLib.setText(button_LongUdal, TTr.tr(TTr.const_Major));
  TCommonLib.setText(button_DisciplUdal, TTr.tr(TTr.const_Misconduct));
  // The type 2 key is shown only when the game's Udal1 timer option is on.
  TCommonLib.setVisible(button_LongUdal, boardControlGame.gameTimerOptions_Udal1.getInOptions());


  // Kept hidden until onWindowFocusChanged has scaled it, so the unscaled layout is never drawn.
  TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
 } // end of onCreate()

 protected void onDestroy() {
  boardControlTeam = null;
  boardControlGame = null;

  super.onDestroy();
 } // end of onDestroy()

 public void button_click(View _button) // процедура нажатия на элемент клавиатуры
 {
  if (TCommonLib.getEnabled(_button)) {
   if (_button == button_Cancel) // еще не вводил, значит просто можно выйти с соответствующим результатом
    finish();
   else if (_button == button_9)
    numPad(9);
   else if (_button == button_8)
    numPad(8);
   else if (_button == button_7)
    numPad(7);
   else if (_button == button_6)
    numPad(6);
   else if (_button == button_5)
    numPad(5);
   else if (_button == button_4)
    numPad(4);
   else if (_button == button_3)
    numPad(3);
   else if (_button == button_2)
    numPad(2);
   else if (_button == button_1)
    numPad(1);
   else if (_button == button_0)
    numPad(0);
   else if (_button == button_Clear)
   {
    // Example: 47 goes to 4, and the 100 marker goes to 0, since dividing it by 10 would leave 10.
    if (int_UdalNum == 100)
     // первый 0 есть, добавили еще, что превратилось в 100, значит надо убрать все
     int_UdalNum = 0;
    else
     int_UdalNum = int_UdalNum / 10;
   }
   else if (_button == button_ShortUdal)
   {
    int_UdalTime = int_UdalTime * 10 + 1;
   }
   else if (_button == button_LongUdal)
    int_UdalTime = int_UdalTime * 10 + 2;
   else if (_button == button_DisciplUdal)
    int_UdalTime = int_UdalTime * 10 + 3;
   else if (_button == button_ClearUdal)
    int_UdalTime = int_UdalTime / 10;
   else if (_button == button_OK) {
    //добавляем все удаления
    for (int i = 3; i >= 0; i--) {
     int int_Udal;
     switch (i) {
      case 1:
       int_Udal = (int_UdalTime / 10) % 10;
       break;
      case 2:
       int_Udal = (int_UdalTime / 100) % 10;
       break;
      case 3:
       int_Udal = (int_UdalTime / 1000) % 10;
       break;
      default:
       int_Udal = int_UdalTime % 10;
       break;
     }

     if (int_Udal > 0)
      boardControlGame.addUdal((boardControlTeam == boardControlGame.boardControlTeam[0]) ? 0 : 1, int_UdalNum, int_Udal);
    }

    finish();
   }
   // Runs after every enabled key, including OK and Cancel.
   updateUI();
  } // end of if (TCommonLib.getEnabled(_button))
 }

 private void numPad(int _int_Num) // нажал на цифру, посчитаем что он вбил
 {
  // Example: 4 then 2 gives 42. A first 0 gives the 100 marker at once, and because 100 is not
  // below 10, updateUI then locks the digit keys.
  if ( (int_UdalNum == 0) && (_int_Num == 0) )
   int_UdalNum = 100; // первый 0, запоминаем, мало ли еще есть
  else
   int_UdalNum = int_UdalNum * 10 + _int_Num; // нарисуем то, что вбил
 }

 private void updateUI() {
  TCommonLib.setText(textView_UdalNum, (int_UdalNum == 100) ? "00" : TCommonLib.intToStr(int_UdalNum, 0));

  // цифры 10-ричные
  TCommonLib.setEnabled(button_9, int_UdalNum < 10);
  TCommonLib.setEnabled(button_8, int_UdalNum < 10);
  TCommonLib.setEnabled(button_7, int_UdalNum < 10);
  TCommonLib.setEnabled(button_6, int_UdalNum < 10);
  TCommonLib.setEnabled(button_5, int_UdalNum < 10);
  TCommonLib.setEnabled(button_4, int_UdalNum < 10);
  TCommonLib.setEnabled(button_3, int_UdalNum < 10);
  TCommonLib.setEnabled(button_2, int_UdalNum < 10);
  TCommonLib.setEnabled(button_1, int_UdalNum < 10);
  TCommonLib.setEnabled(button_0, int_UdalNum < 10);


  String string_Value = TBoardControlUdal.getSuspendedUdalsAsString(int_UdalTime);
  TCommonLib.setText(textView_UdalTime, string_Value);
  // Type keys lock from 1000, after four types; OK needs at least one type entered.
  TCommonLib.setEnabled(button_ShortUdal, int_UdalTime < 1000);
  TCommonLib.setEnabled(button_LongUdal, int_UdalTime < 1000);
  TCommonLib.setEnabled(button_DisciplUdal, int_UdalTime < 1000);
  TCommonLib.setEnabled(button_OK, int_UdalTime > 0);
 }


 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
  super.onWindowFocusChanged(hasFocus);
  // Scales once, on the first focus change, when the views have sizes; later focus changes are
  // ignored.
  if (!bool_IsScaled) {
   TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));

   TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
   bool_IsScaled = true;
  }
 }
} // end of class TBoardControlUdalAddUI
