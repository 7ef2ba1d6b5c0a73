package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher activity, and the target of the home-screen shortcut: starts the main screen
 * (TBoardControlUI) and closes.
 */
public class TBoardControlSplashUI extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startActivity(new Intent(this, TBoardControlUI.class));
    finish();
  }
}
