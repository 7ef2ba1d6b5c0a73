/*
 * Holds one player's data as TGameInt and TGameString wrappers: number, name, role, year, sex,
 * weight, four free extra fields, and the in-game, fouls and score counters. The constructor
 * creates every wrapper, and stopAndClear drops them all.
 */
package ru.melsario.lib_boardcontrol_demo;

public class TBoardControlPlayer {
	public TGameInt gameInt_Num = null;
	public TGameString gameString_FIO = null;
	public TGameString gameString_Type = null; //Амплуа
	public TGameString gameString_Year = null;
	public TGameString gameString_Pol = null;
	public TGameString gameString_Weight = null;
	public TGameString gameString_Ext1 = null; //Проч1
	public TGameString gameString_Ext2 = null; //Проч2
	public TGameString gameString_Ext3 = null; //Проч3
	public TGameString gameString_Ext4 = null; //Проч4
	public TGameInt gameInt_InGame = null;
	public TGameInt gameInt_Fols = null;
	public TGameInt gameInt_Score = null;

	public TBoardControlPlayer() {
		super();

		// Integer fields start at -1 and text fields start at "", so a new player has no values
		// set.
		gameInt_Num = new TGameInt(-1);
		gameString_FIO = new TGameString("");
		gameString_Type = new TGameString("");
		gameString_Year = new TGameString("");
		gameString_Pol = new TGameString("");
		gameString_Weight = new TGameString("");
		gameString_Ext1 = new TGameString("");
		gameString_Ext2 = new TGameString("");
		gameString_Ext3 = new TGameString("");
		gameString_Ext4 = new TGameString("");
		gameInt_InGame = new TGameInt(-1);
		gameInt_Fols = new TGameInt(-1);
		gameInt_Score = new TGameInt(-1);
	}

	/**
	 * Every field is null afterwards, so the player must not be read again.
	 */
	public void stopAndClear() {
		gameInt_Score = null;
		gameInt_Fols = null;
		gameInt_InGame = null;
		gameString_Ext4 = null;
		gameString_Ext3 = null;
		gameString_Ext2 = null;
		gameString_Ext1 = null;
		gameString_Weight = null;
		gameString_Pol = null;
		gameString_Year = null;
		gameString_Type = null;
		gameString_FIO = null;
		gameInt_Num = null;
	}
}
