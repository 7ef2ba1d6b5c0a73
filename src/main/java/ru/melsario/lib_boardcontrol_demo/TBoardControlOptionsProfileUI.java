/*
 * Shows the game's competition profiles in a list and lets the user select one, add one, rename
 * one or delete one. newInstance hands the game object and a close callback over through static
 * fields, and onCreate takes them and clears them. A row is chosen by tap or long press, and the
 * chosen position is kept in int_SelectedPosition, which every menu action reads. Add and rename
 * open a string editor on the shared gameString_Tmp buffer, and a callback Runnable reloads the
 * list when the editor returns. Deletion goes through an OK/Cancel dialog, and the profile with id
 * 1 can be neither renamed nor deleted.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Map;

public class TBoardControlOptionsProfileUI extends AppCompatActivity {
	/**
	 * Handoff slots set by newInstance and emptied in onCreate, so only one pending launch is
	 * held; a second newInstance before onCreate overwrites the first.
	 */
	private static TBoardControlGame boardControlGame_ForSend = null;
	private static Runnable runnableOnClose_ForSend = null;

	/**
	 * Shared edit buffer: filled before TuiGameString opens and read back by afterAddSport or
	 * afterEditSport once the editor returns.
	 */
	private TGameString gameString_Tmp = null;

	/**
	 * Row maps filled by updateSportsList; the "name" key is displayed, and the "id" key is read
	 * by the Select, Edit and Delete actions.
	 */
	private ArrayList<Map<String, Object>> arrayList_Sports;
	private SimpleAdapter simpleAdapter_Sports;
	private ListView listView_Sports;
	private MenuItem menuItem_Edit;
	/**
	 * -1 means nothing is selected, and every row action checks for a value of 0 or more before
	 * using it as an index.
	 */
	private int int_SelectedPosition = -1;

	private boolean bool_IsScaled = false;

	//Входящие параметры
	private TBoardControlGame boardControlGame = null;
	private Runnable runnableOnClose = null;

	/**
	 * Stores the arguments in the static slots and starts the activity; the game object is not put
	 * into the Intent.
	 */
	public static void newInstance(AppCompatActivity _form, TBoardControlGame _boardControlGame, Runnable _runnableOnClose) {
		boardControlGame_ForSend = _boardControlGame;
		runnableOnClose_ForSend = _runnableOnClose;

		Intent intent = new Intent(_form, TBoardControlOptionsProfileUI.class);
		_form.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_boardcontrol_options_profile_ui);

		//Инициализации
		boardControlGame = boardControlGame_ForSend;
		// Clearing the static slot stops it from keeping the game object reachable after this
		// instance has taken it.
		boardControlGame_ForSend = null;
		runnableOnClose = runnableOnClose_ForSend;
		runnableOnClose_ForSend = null;
		// Without a handed-over game, for example when the activity is created again after the
		// slots were emptied, there is nothing to show, so the activity closes.
		if (boardControlGame == null) {
			finish();
			return;
		}

		listView_Sports = (ListView) findViewById(R.id.listView_Sports);

		String[] from = {"name",};
		int[] to = {R.id.name,};

		arrayList_Sports = new ArrayList<>();
		simpleAdapter_Sports = new SimpleAdapter(this, arrayList_Sports, R.layout.layout_boardcontrol_options_profile_ui_item, from, to);
		listView_Sports.setAdapter(simpleAdapter_Sports);

		// A long press selects and checks the row, then runs the Edit action directly through the
		// stored menu item.
		listView_Sports.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				int_SelectedPosition = position;
				listView_Sports.setItemChecked(int_SelectedPosition, true);
				onOptionsItemSelected(menuItem_Edit);
				return true;
			}
		});
		listView_Sports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int_SelectedPosition = position;
			}
		});

		gameString_Tmp = new TGameString("");
		// Fills the list and marks the current profile from the game's options, and the returned
		// position becomes the selection.
		int_SelectedPosition = boardControlGame.updateSportsList(listView_Sports, arrayList_Sports, simpleAdapter_Sports, false, boardControlGame.gameInt_Options_ContestProfile.getValue());

		setTitle(TTr.tr(TTr.const_CompetitionProfile));
		// The layout stays hidden until onWindowFocusChanged has scaled it, so it never shows
		// unscaled.
		TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
	}

	@Override
	protected void onDestroy() {
		// The close callback runs while the activity is being destroyed. Because onDestroy is
		// already on the UI thread, runOnUiThread runs it at once.
		if (runnableOnClose != null)
			runOnUiThread(runnableOnClose);

		//Освобождения
		gameString_Tmp = null;
		runnableOnClose = null;
		boardControlGame = null;

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_boardcontrol_options_profile_ui, menu);
		// Kept so the long-press handler can trigger the Edit action.
		menuItem_Edit = menu.findItem(R.id.action_EditSport);


		menu.findItem(R.id.action_Select).setTitle(TTr.tr(TTr.const_Select));
		menu.findItem(R.id.action_AddSport).setTitle(TTr.tr(TTr.const_Add));
		menu.findItem(R.id.action_EditSport).setTitle(TTr.tr(TTr.const_Edit));
		menu.findItem(R.id.action_DeleteSport).setTitle(TTr.tr(TTr.const_Delete));
		menu.findItem(R.id.action_Close).setTitle(TTr.tr(TTr.const_Close));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean result = true;

		// Select stores the row's id through selectOptionsSport and copies its name into the
		// profile-name option, then closes; with no selection it does nothing.
		if (id == R.id.action_Select) {
			if (int_SelectedPosition >= 0) {
				Map<String, Object> map_Team = arrayList_Sports.get(int_SelectedPosition);
				boardControlGame.selectOptionsSport((Integer) map_Team.get("id"));

				boardControlGame.gameString_Options_ContestProfileName.setValue((String) map_Team.get("name"));

				finish();
			}
		} else if (id == R.id.action_AddSport) {
			// The buffer is emptied so the editor starts blank, and afterAddSport handles the
			// result.
			gameString_Tmp.setValue("");

			TuiGameString.newInstance(this, gameString_Tmp, false, TTr.tr(TTr.const_CompetitionProfileAddition), afterAddSport, false);
		} else if (id == R.id.action_EditSport) {
			if (int_SelectedPosition >= 0) {
				Map<String, Object> map_Team = arrayList_Sports.get(int_SelectedPosition);
				// The profile with id 1 is the default one, so renaming it only shows a message.
				if (((Integer) map_Team.get("id")).intValue() == 1)
					TCommonLib.showInfo(this, TTr.tr(TTr.const_ChangingDefaultProfileNameProhibited));
				else {
					gameString_Tmp.setValue((String) map_Team.get("name"));

					TuiGameString.newInstance(this, gameString_Tmp, false, TTr.tr(TTr.const_CompetitionProfileRename), afterEditSport, false);
				}
			}
		} else if (id == R.id.action_DeleteSport) {
			if (int_SelectedPosition >= 0) {
				// Deleting id 1 is refused the same way; for any other id, confirming the dialog
				// runs deleteSport.
				if ((Integer) arrayList_Sports.get(int_SelectedPosition).get("id") == 1)
					TCommonLib.showInfo(this, TTr.tr(TTr.const_DeletingDefaultProfileProhibited));
				else
					TCommonLib.showOKCancelDialog(this, TTr.tr(TTr.const_ConfirmCompetitionProfileDelete), deleteSport, null, false);
			}
		} else if (id == R.id.action_Close) {
			this.finish();
		} else
			result = super.onOptionsItemSelected(item);

		return result;
	}

	/**
	 * Empty input means the addition was dropped; otherwise the profile is added and the list is
	 * reloaded with true and 1, and the returned position is selected.
	 */
	private final Runnable afterAddSport = new Runnable() {
		@Override
		public void run() {
			if (!TCommonLib.stringIsEmpty(gameString_Tmp.getValue())) {
				boardControlGame.addOptionsSport(gameString_Tmp.getValue());

				int_SelectedPosition = boardControlGame.updateSportsList(listView_Sports, arrayList_Sports, simpleAdapter_Sports, true, 1);
			}
		}
	};

	/**
	 * Reads the id from the row still selected before the reload, then reloads and reselects by
	 * that id, so the renamed profile stays selected even if its position changes.
	 */
	private final Runnable afterEditSport = new Runnable() {
		@Override
		public void run() {
			if (!TCommonLib.stringIsEmpty(gameString_Tmp.getValue())) {
				Map<String, Object> map_Team = arrayList_Sports.get(int_SelectedPosition);
				int int_ID = (Integer) map_Team.get("id");

				boardControlGame.editOptionsSport(gameString_Tmp.getValue(), int_ID);

				int_SelectedPosition = boardControlGame.updateSportsList(listView_Sports, arrayList_Sports, simpleAdapter_Sports, false, int_ID);
			}
		}
	};


	/**
	 * Runs only after confirmation; after deleting, the list is reloaded with id 1, so selection
	 * falls back to the default profile.
	 */
	private final Runnable deleteSport = new Runnable() {
		@Override
		public void run() {
			Map<String, Object> map_Team = arrayList_Sports.get(int_SelectedPosition);

			boardControlGame.deleteOptionsSport((Integer) map_Team.get("id"));

			int_SelectedPosition = boardControlGame.updateSportsList(listView_Sports, arrayList_Sports, simpleAdapter_Sports, false, 1);
		}
	};

	/**
	 * On first focus the sizes are known, so the content is scaled once, made visible, and the
	 * flag stops it from being scaled again.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!bool_IsScaled) {
			TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
			TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);

			bool_IsScaled = true;
		}
	}
}
