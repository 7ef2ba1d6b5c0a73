/*
 * Provides a screen for remotely controlling a shot clock: its buttons send numeric command codes
 * through a TRemoteTimerWrite, and the updateUI task redraws the digits, siren marker, preset
 * buttons and WiFi status from TRemoteTimerGame values whose UI flags are set. newInstance passes
 * its dependencies through static fields, and onCreateView picks them up and clears them, so each
 * newInstance call must be followed by that instance's view creation. The nested thread blocks on
 * the game object's monitor and posts updateUI to the activity's UI thread each time its wait
 * returns normally. The main layout stays hidden until updateUI first finds a measured container
 * and scales the content into it.
 */
package ru.melsario.lib_boardcontrol_demo.remoteshot;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.melsario.lib_boardcontrol_demo.R;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TGame;
import ru.melsario.lib_boardcontrol_demo.TTr;
import ru.melsario.lib_boardcontrol_demo.TTypefaceClassFix;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerGame;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerOptionsUI;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerWrite;

public class TRemoteShotUI extends Fragment
{
	/**
	 * These static slots hold the arguments only between newInstance and onCreateView, which nulls
	 * them so that afterwards only the instance fields keep the references.
	 */
	private static TRemoteTimerGame remoteTimerGame_ForSend = null;
	private static TRemoteTimerWrite remoteTimerWrite_ForSend = null;
	private static AppCompatActivity form_ForSend = null;
	private MenuItem action_Options = null;

	/**
	 * Set to true after the first successful scaling, so scaleContents runs at most once per
	 * fragment instance.
	 */
	private boolean bool_IsScaled = false;

	private RelativeLayout relativeLayout_Main = null;
	private RelativeLayout relativeLayout_ForScale = null;

	private TextView textView_WiFiConnected = null;
	private TextView textView_Timer_Shot_Title = null;
	private Button button_SirenShot = null;
	private Button button_Timer_Shot_Reset = null;
	private Button button_Timer_Shot_Time2 = null;
	private Button button_Timer_Shot_Time1 = null;
	private TextView textView_Timer_Shot_SecH = null;
	private TextView textView_Timer_Shot_SecL = null;
	private TextView textView_Timer_Shot_Sec_Dot = null;
	private TextView rectangle_SirenShot = null;
	private Button button_Timer_Shot_Stop = null;
	private Button button_Timer_Shot_Start = null;
	private Button button_Timer_Shot_Sec_Plus = null;
	private Button button_Timer_Shot_Sec_Minus = null;

	private TRemoteTimerGame remoteTimerGame = null;
	private TRemoteTimerWrite remoteTimerWrite = null;
	private AppCompatActivity form = null;

	/**
	 * A second call made before the previous instance's onCreateView overwrites the pending static
	 * values, so the earlier instance would pick up the later arguments.
	 */
	public static TRemoteShotUI newInstance(TRemoteTimerGame _remoteTimerGame,
			TRemoteTimerWrite _remoteTimerWrite, AppCompatActivity _form)
	{
		remoteTimerGame_ForSend = _remoteTimerGame;
		remoteTimerWrite_ForSend = _remoteTimerWrite;
		form_ForSend = _form;
		return new TRemoteShotUI();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.layout_remoteshot_ui, container, false);
		
		// Each static value is copied and then cleared, so a later fragment cannot reuse a handoff
		// that was meant for this one.
		this.remoteTimerGame = remoteTimerGame_ForSend;
		remoteTimerGame_ForSend = null;
		this.remoteTimerWrite = remoteTimerWrite_ForSend;
		remoteTimerWrite_ForSend = null;
		this.form = form_ForSend;
		form_ForSend = null;

		textView_WiFiConnected = (TextView)view.findViewById(R.id.textView_WiFiConnected);
		textView_Timer_Shot_Title = (TextView)view.findViewById(R.id.textView_Timer_Shot_Title);
		button_SirenShot = (Button)view.findViewById(R.id.button_SirenShot);
		button_Timer_Shot_Reset = (Button)view.findViewById(R.id.button_Timer_Shot_Reset);
		button_Timer_Shot_Time2 = (Button)view.findViewById(R.id.button_Timer_Shot_Time2);
		button_Timer_Shot_Time1 = (Button)view.findViewById(R.id.button_Timer_Shot_Time1);
		textView_Timer_Shot_SecH = (TextView)view.findViewById(R.id.textView_Timer_Shot_SecH);
		textView_Timer_Shot_SecL = (TextView)view.findViewById(R.id.textView_Timer_Shot_SecL);
		textView_Timer_Shot_Sec_Dot = (TextView)view.findViewById(R.id.textView_Timer_Shot_Sec_Dot);
		rectangle_SirenShot = (TextView)view.findViewById(R.id.rectangle_SirenShot);
		button_Timer_Shot_Stop = (Button)view.findViewById(R.id.button_Timer_Shot_Stop);
		button_Timer_Shot_Start = (Button)view.findViewById(R.id.button_Timer_Shot_Start);
		button_Timer_Shot_Sec_Plus = (Button)view.findViewById(R.id.button_Timer_Shot_Sec_Plus);
		button_Timer_Shot_Sec_Minus = (Button)view.findViewById(R.id.button_Timer_Shot_Sec_Minus);
		relativeLayout_Main = (RelativeLayout)view.findViewById(R.id.relativeLayout_Main);
		relativeLayout_ForScale = (RelativeLayout)view.findViewById(R.id.relativeLayout_ForScale);

		// The same digit typeface is applied to both digits and the dot so the three read as one
		// display.
		final Typeface typeface_Digits = TTypefaceClassFix.get(form.getApplicationContext(), 
				"fonts/DianDigits.otf");
		textView_Timer_Shot_SecH.setTypeface(typeface_Digits);
		textView_Timer_Shot_SecL.setTypeface(typeface_Digits);
		textView_Timer_Shot_Sec_Dot.setTypeface(typeface_Digits);

		// Hidden until updateUI has scaled relativeLayout_Main into relativeLayout_ForScale, so
		// unscaled content is never drawn.
		TCommonLib.setVisible(relativeLayout_Main, false);

		return view;
	}

	/**
	 * Acts only when TCommonLib.getEnabled reports the button as enabled. Each of the eight
	 * buttons maps to one command code from 97 to 104, always sent with 0 as the second argument;
	 * any other view is ignored.
	 */
	public void button_click(View _button)
	{
		if (TCommonLib.getEnabled(_button))
		{
			if (_button == button_Timer_Shot_Reset)
			{
				this.remoteTimerWrite.send(98, 0);
			}
			else if (_button == button_Timer_Shot_Time2)
			{
				this.remoteTimerWrite.send(103, 0);
			}
			else if (_button == button_Timer_Shot_Time1)
			{
				this.remoteTimerWrite.send(97, 0);
			}
			else if (_button == button_Timer_Shot_Start)
			{
				this.remoteTimerWrite.send(99, 0);
			}
			else if (_button == button_Timer_Shot_Stop)
			{
				this.remoteTimerWrite.send(100, 0);
			}
			else if (_button == button_Timer_Shot_Sec_Plus)
			{
				this.remoteTimerWrite.send(101, 0);
			}
			else if (_button == button_Timer_Shot_Sec_Minus)
			{
				this.remoteTimerWrite.send(102, 0);
			}
			else if (_button == button_SirenShot)
			{
				this.remoteTimerWrite.send(104, 0);
			}
		}
	}

	/**
	 * Only the options action is handled; it opens the timer options with the form and game
	 * captured in onCreateView.
	 */
	public void action_click(int _id)
	{
		if (_id == R.id.action_Options)
		{
			TRemoteTimerOptionsUI.newInstance(form, remoteTimerGame);
		}
	}

	/**
	 * Must run before changeLang, which calls setTitle on action_Options without a null check.
	 */
	public void onUpdateMenu(Menu menu)
	{
		action_Options = menu.findItem(R.id.action_Options);
	}

	public void changeLang()
	{
		this.action_Options.setTitle(TTr.tr(TTr.const_Options));
		TCommonLib.setText(button_Timer_Shot_Start, TTr.tr(TTr.const_Start));
		TCommonLib.setText(button_Timer_Shot_Stop, TTr.tr(TTr.const_Stop));
		TCommonLib.setText(button_Timer_Shot_Reset, TTr.tr(TTr.const_Reset));
		TCommonLib.setText(button_SirenShot, TTr.tr(TTr.const_Siren));
		TCommonLib.setText(textView_Timer_Shot_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_ShotClock)));

		// Forces the WiFi flags, which updateUI checks before it rebuilds the WiFi text from the
		// translated strings.
		this.remoteTimerGame.gameInt_WiFiConnected.forceSetFlags();
	}

	/**
	 * Runs on the UI thread. Each block redraws a view only when that value's UI flag is set, and
	 * reading the value clears the flag, so unchanged values cost nothing. The scaling step at the
	 * end runs even when the game is not working.
	 */
	private final Runnable updateUI = new Runnable()
	{
		@Override
		public void run()
		{
			if (remoteTimerGame != null && remoteTimerGame.bool_IsWorking)
			{
				// Always false, so in practice the UI flags alone decide which blocks run.
				final boolean bool_IsModeChanged = false;

				if (bool_IsModeChanged || remoteTimerGame.gameInt_Shot_SecH.getFlagUI())
				{
					// low nibble holds the digit, bit 4 the dot
					final int int_Value = remoteTimerGame.gameInt_Shot_SecH.getValueAndClearFlagUI();
					// For example, 0x17 shows "7" with the dot visible, while 0x07 shows "7" and
					// hides the dot.
					TCommonLib.setText(textView_Timer_Shot_SecH, TCommonLib.digitToStr(int_Value 
							& 0xf));
					TCommonLib.setVisible(textView_Timer_Shot_Sec_Dot, (int_Value 
							& 0x10) == 0x10);
				}
				if (bool_IsModeChanged || remoteTimerGame.gameInt_Shot_SecL.getFlagUI())
				{
					// Only the low nibble is shown, so any higher bits in the low digit are
					// ignored.
					TCommonLib.setText(textView_Timer_Shot_SecL, TCommonLib.digitToStr(remoteTimerGame.gameInt_Shot_SecL.getValueAndClearFlagUI() 
						& 0xf));
				}
				if (bool_IsModeChanged || remoteTimerGame.gameInt_SirenShot.getFlagUI())
				{
					// Any positive value shows the siren marker, and zero or a negative value
					// hides it.
					TCommonLib.setVisible(rectangle_SirenShot, remoteTimerGame.gameInt_SirenShot.getValueAndClearFlagUI() > 0);
				}
				if (bool_IsModeChanged || remoteTimerGame.gameInt_Shot_Time1.getFlagUI())
				{
					TCommonLib.setText(button_Timer_Shot_Time1, TCommonLib.intToStr(remoteTimerGame.gameInt_Shot_Time1.getValueAndClearFlagUI(), 0));
				}
				if (bool_IsModeChanged || remoteTimerGame.gameInt_Shot_Time2.getFlagUI())
				{
					final int int_Value = remoteTimerGame.gameInt_Shot_Time2.getValueAndClearFlagUI();
					TCommonLib.setText(button_Timer_Shot_Time2, TCommonLib.intToStr(int_Value, 0));
					// The second preset button is hidden when its value is zero or negative.
					TCommonLib.setVisible(button_Timer_Shot_Time2, int_Value > 0);
				}
				if (bool_IsModeChanged || remoteTimerGame.gameInt_Shot_State.getFlagUI())
				{
					final int int_ShotState = remoteTimerGame.gameInt_Shot_State.getValueAndClearFlagUI();
					int int_Color;
					// State 1 paints the digits with palette colour 7, enables Stop and disables
					// Start; any other state uses colour 3 and enables Start instead.
					if (int_ShotState == 1)
					{
						int_Color = TCommonLib.getColor(7);
					}
					else
					{
						int_Color = TCommonLib.getColor(3);
					}
					TCommonLib.setTextColor(textView_Timer_Shot_SecH, int_Color);
					TCommonLib.setTextColor(textView_Timer_Shot_SecL, int_Color);
					TCommonLib.setTextColor(textView_Timer_Shot_Sec_Dot, int_Color);
					TCommonLib.setEnabled(button_Timer_Shot_Stop, int_ShotState == 1);
					TCommonLib.setEnabled(button_Timer_Shot_Start, int_ShotState != 1);
				}


				// Either flag triggers a read of both values, which clears both flags together.
				// The text shows the SSID, or the no-connection string when it is empty, then "OK"
				// only when the connection value equals 1; the colour is palette 1 for any
				// positive value and palette 3 otherwise.
				if (remoteTimerGame.gameInt_WiFiConnected.getFlagUI() || remoteTimerGame.gameString_Ssid.getFlagUI())
				{
					final int int_Value = remoteTimerGame.gameInt_WiFiConnected.getValueAndClearFlagUI();
					final String string_Value = remoteTimerGame.gameString_Ssid.getValueAndClearFlagUI();
					TCommonLib.setText(textView_WiFiConnected, "WiFi: " + (TCommonLib.stringIsEmpty(string_Value) ? TTr.tr(TTr.const_noConnection) : string_Value) + 
							" " + TTr.tr(TTr.const_Connections) + ": " + (int_Value == 1 ? "OK" : TTr.tr(TTr.const_noConnection)));
					if (int_Value > 0)
					{
						TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(1));
					}
					else
					{
						TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(3));
					}
				}
			}
			// A width of 0 means the container has not been laid out yet, so scaling is retried on
			// every update until a measurement exists.
			if (!bool_IsScaled && relativeLayout_ForScale.getWidth() > 0)
			{
				TCommonLib.scaleContents(relativeLayout_Main, relativeLayout_ForScale);
				TCommonLib.setVisible(relativeLayout_Main, true);
				bool_IsScaled = true;
			}
		}
	};

	/**
	 * Static nested class that holds explicit references to the game, the fragment and the
	 * activity instead of an implicit outer instance.
	 */
	public static class TThread_RemoteShotUI extends Thread
	{
		private final TGame game;
		private TRemoteShotUI remoteShotUI = null;
		private AppCompatActivity form = null;

		public TThread_RemoteShotUI(TGame _game, TRemoteShotUI _remoteShotUI, 
				AppCompatActivity _form)
		{
			this.game = _game;
			this.remoteShotUI = _remoteShotUI;
			this.form = _form;
		}

		@Override
		public void run()
		{
			// The condition is checked only after each wake-up, so after bool_IsWorking turns
			// false the thread stays blocked until the game is notified once more.
			while (game.bool_IsWorking)
			{
				boolean bool_Wait = false;
				// wait() requires holding the monitor of the same game object, and the producer
				// must call notify or notifyAll on that object to wake this loop.
				synchronized (game)
				{
					try
					{
						game.wait(); //wait game
						bool_Wait = true;
					}
					catch (InterruptedException e) {}
				}
				// After an interrupted wait bool_Wait stays false, so nothing is posted and the
				// loop waits again.
				if (bool_Wait)
				{
					form.runOnUiThread(remoteShotUI.updateUI);
				}
			}
			// Clears the references once the loop ends so the finished thread no longer refers to
			// the fragment or the activity.
			this.form = null;
			this.remoteShotUI = null;
		}
	}
}
