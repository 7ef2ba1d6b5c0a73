/*
 * Keeps the device on the Wi-Fi network saved in the game's options, and lets the user pick that
 * network from a dialog. The run loop copies the connected SSID into game.gameString_Ssid about
 * every two seconds. While the saved option names a different network, it rescans every five
 * seconds and asks WifiManager to enable that configured network once it shows up in the scan.
 * selectWiFi builds its dialog list with the same scan-and-match helper, and
 * runnableAfterNetworkSelect writes the choice back to gameString_Options_Ssid. The working flag
 * and both lists are created when run starts, and the three helpers that touch WifiManager
 * synchronize on this instance, so UI-thread and worker calls do not overlap.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

// WiFi processing.

public class TWiFiCheck extends Thread
{
    private TGame game = null;
    private ConnectivityManager connectivityManager = null;
    private WifiManager wifiManager = null;
    /**
     * Last constructed instance, returned by getWiFiCheck_Global and reset to null by
     * stopAndClear.
     */
    private static TWiFiCheck wiFiCheck_Global = null;
    /**
     * Loop flag: 1 keeps run and the scan wait going, 0 stops both.
     */
    private TGameInt gameInt_IsWorking = null;
    /**
     * Dialog context kept from selectWiFi until runnableAfterNetworkSelect runs after the user's
     * choice.
     */
    private Runnable runnableUpdateUI_Tmp = null;
    private TGame game_Tmp = null;
    /**
     * Matches used only by the background reconnect step; cleared before each scan.
     */
    private ArrayList<String> stringList_Networks_ForConnect = null;
    /**
     * Dialog entries; entry i corresponds to value i of gameInt_ForSelect.
     */
    private ArrayList<String> stringList_Networks_ForSelect = null;
    private TGameInt gameInt_ForSelect = null;

    /**
     * Each system service is looked up separately, so one failed lookup leaves only that manager
     * null; every helper checks for null before using it.
     */
    public TWiFiCheck(TGame _game, Context _context_Application)
    {
        game = _game;
        try
        {
            connectivityManager = (ConnectivityManager)
                    _context_Application.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        catch (Exception ex)
        {
            connectivityManager = null;
        }
        try
        {
            wifiManager = (WifiManager)
                    _context_Application.getSystemService(Context.WIFI_SERVICE);
        }
        catch (Exception ex)
        {
            wifiManager = null;
        }
        wiFiCheck_Global = this;
    }

    public static TWiFiCheck getWiFiCheck_Global()
    {
        return wiFiCheck_Global;
    }

    // Returns name of connected WiFi, possibly enclosed in '"'.
    private String getConnectedSSID()
    {
        String string_Result = "";
        synchronized (this)
        {
            // With no ConnectivityManager the Wi-Fi link is assumed up and the SSID comes from
            // WifiInfo alone; otherwise a disconnected Wi-Fi network gives an empty result.
            boolean bool_IsConnected = true;
            if (connectivityManager != null)
            {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                bool_IsConnected = networkInfo != null && networkInfo.isConnected();
            }
            if (wifiManager != null && bool_IsConnected)
            {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null)
                {
                    string_Result = wifiInfo.getSSID();
                }
            }
            return string_Result;
        }
    }

    /**
     * Starts a scan, waits for it, then appends to the given list each configured network, in its
     * quoted form, that also appears in the scan results. The list is not cleared here, so callers
     * clear it first.
     */
    private void scanNetworks(ArrayList<String> _stringList)
    {
        synchronized (this)
        {
            if (wifiManager != null)
            {
                wifiManager.startScan();
                // The scan gets at most one second, polled every 50 ms, and the wait ends early
                // once stopAndClear sets the working flag to 0.
                long long_AbortScan = System.currentTimeMillis() + 1000;
                while (gameInt_IsWorking.getValue() == 1 && System.currentTimeMillis() < long_AbortScan)
                {
                    try
                    {
                        sleep(50);
                    }
                    catch (Exception ex) {}
                }
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
                if (scanResultList != null && wifiConfigurationList != null)
                {
                    for (int i = 0; i < scanResultList.size(); i++)
                    {
                        for (int j = 0; j < wifiConfigurationList.size(); j++)
                        {
                            // Configured SSIDs are stored quoted, so each scan SSID is quoted
                            // before comparing. An SSID seen more than once is added only once.
                            if (TCommonLib.stringIsEquals(wifiConfigurationList.get(j).SSID,
                                    "\"" + scanResultList.get(i).SSID + "\"") &&
                                !_stringList.contains(wifiConfigurationList.get(j).SSID))
                            {
                                _stringList.add(wifiConfigurationList.get(j).SSID);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Enables the configured network whose quoted SSID equals string_Ssid, but only when that
     * network is in the current scan results. Passing true asks Android to disable the other
     * configured networks, so the device moves to this one.
     */
    private void enableNetwork(String string_Ssid)
    {
        synchronized (this)
        {
            if (wifiManager != null)
            {
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
                if (scanResultList != null && wifiConfigurationList != null)
                {
                    for (int i = 0; i < scanResultList.size(); i++)
                    {
                        for (int j = 0; j < wifiConfigurationList.size(); j++)
                        {
                            if (TCommonLib.stringIsEquals(wifiConfigurationList.get(j).SSID,
                                    "\"" + scanResultList.get(i).SSID + "\"") &&
                                TCommonLib.stringIsEquals(wifiConfigurationList.get(j).SSID, string_Ssid))
                            {
                                wifiManager.enableNetwork(wifiConfigurationList.get(j).networkId,
                                        true);
                                // The break leaves only the inner loop, so the outer loop still
                                // visits the remaining scan entries.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void run()
    {
        long long_NextCheckWiFi = 0;
        long long_NextScan = 0;
        String string_Options_Ssid = "";
        // These objects are built here rather than in the constructor, so selectWiFi, scanNetworks
        // and stopAndClear rely on this thread having started.
        gameInt_IsWorking = new TGameInt(1);
        stringList_Networks_ForConnect = new ArrayList<String>();
        stringList_Networks_ForSelect = new ArrayList<String>();
        gameInt_ForSelect = new TGameInt(0);
        while (gameInt_IsWorking.getValue() == 1)
        {
            // Refreshes the connected SSID about every 2000 ms rather than on every 50 ms pass.
            if (System.currentTimeMillis() > long_NextCheckWiFi)
            {
                game.gameString_Ssid.setValue(getConnectedSSID());
                long_NextCheckWiFi = System.currentTimeMillis() + 2000;
            }
            // A change to the connected network or to the saved option decides again whether
            // scanning is needed. Reading both values also clears both write flags.
            if (game.gameString_Ssid.getFlagWrite() || game.gameString_Options_Ssid.getFlagWrite())
            {
                String string_Ssid = game.gameString_Ssid.getValueAndClearFlagWrite();
                string_Options_Ssid = game.gameString_Options_Ssid.getValueAndClearFlagWrite();
                // Scanning is scheduled 5 s ahead only when an option is saved and the device is
                // on another network. For example, saved Home while connected to Work starts
                // scanning; an empty option or a match sets long_NextScan to 0, which turns
                // scanning off.
                if (!TCommonLib.stringIsEmpty(string_Options_Ssid) &&
                    !TCommonLib.stringIsEquals(string_Ssid, string_Options_Ssid))
                {
                    long_NextScan = System.currentTimeMillis() + 5000;
                }
                else
                {
                    long_NextScan = 0;
                }
            }
            if (long_NextScan > 0 && System.currentTimeMillis() > long_NextScan)
            {
                stringList_Networks_ForConnect.clear();
                scanNetworks(stringList_Networks_ForConnect);
                // Rescheduling comes before enabling, so attempts repeat every 5 s until a change
                // in either SSID cancels them.
                long_NextScan = System.currentTimeMillis() + 5000;
                enableNetwork(string_Options_Ssid);
            }
            try
            {
                sleep(50);
            }
            catch (Exception ex) {}
        }

        // Some clear.
        gameInt_ForSelect = null;
        // Drops references once the loop has ended; the static instance is cleared separately, in
        // stopAndClear.
        stringList_Networks_ForSelect = null;
        stringList_Networks_ForConnect = null;
        gameInt_IsWorking = null;
        game_Tmp = null;
        runnableUpdateUI_Tmp = null;

        wifiManager = null;
        connectivityManager = null;
        game = null;
    }

    /**
     * Only signals the loop, which finishes on its own thread after its current pass or scan wait.
     * This needs run to have started, because the flag is created there.
     */
    public void stopAndClear()
    {
        gameInt_IsWorking.setValue(0);
        wiFiCheck_Global = null;
    }

    /**
     * Runs on the caller's thread, so the scan wait can delay the dialog by up to a second. The
     * dialog is given gameInt_ForSelect and runnableAfterNetworkSelect.
     */
    public void selectWiFi(AppCompatActivity _form, TGame _game, String _string_Title, Runnable _runnableUpdateUI)
    {
        game_Tmp = _game;
        runnableUpdateUI_Tmp = _runnableUpdateUI;
        String string_Options_Ssid = _game.gameString_Options_Ssid.getValue();
        stringList_Networks_ForSelect.clear();
        // Entry 0 is always the off choice, so dialog value 0 means no saved network.
        stringList_Networks_ForSelect.add(TTr.tr(TTr.const_OFF));
        scanNetworks(stringList_Networks_ForSelect);
        int int_IndexForSelect = 0;
        if (!TCommonLib.stringIsEmpty(string_Options_Ssid))
        {
            // -1 marks the saved SSID as not found among the scanned entries.
            int_IndexForSelect = -1;
            int i = 0;
            while (i < stringList_Networks_ForSelect.size())
            {
                if (TCommonLib.stringIsEquals(stringList_Networks_ForSelect.get(i), string_Options_Ssid))
                {
                    int_IndexForSelect = i;
                    break;
                }
                i++;
            }
            if (int_IndexForSelect < 0)
            {
                // An unseen saved SSID is inserted at the end of the list, but never past index 9,
                // the last entry the dialog shows. With OFF plus two networks it goes to index 3;
                // with fifteen entries it goes to index 9.
                int_IndexForSelect = Math.min(stringList_Networks_ForSelect.size(), 9);
                stringList_Networks_ForSelect.add(int_IndexForSelect, string_Options_Ssid + " (" + TTr.tr(TTr.const_noConnection) + ")");
            }
        }
        // Preselects the saved network's entry, or 0 when nothing is saved.
        gameInt_ForSelect.setValue(int_IndexForSelect);
        gameInt_ForSelect.getValueAndClearFlagUI();
        // Pads the list to 11 entries. Only indices 0..9 reach the dialog, so later entries are
        // not offered; an unseen saved SSID is always placed within indices 1..9.
        if (stringList_Networks_ForSelect.size() < 10)
        {
            for (int i = stringList_Networks_ForSelect.size(); i <= 10; i++)
            {
                stringList_Networks_ForSelect.add("");
            }
        }
        TuiGameIntSelect.newInstance(_form, _string_Title,
                gameInt_ForSelect, 0, stringList_Networks_ForSelect.get(0),
                1, stringList_Networks_ForSelect.get(1),
                2, stringList_Networks_ForSelect.get(2),
                3, stringList_Networks_ForSelect.get(3),
                4, stringList_Networks_ForSelect.get(4),
                5, stringList_Networks_ForSelect.get(5),
                6, stringList_Networks_ForSelect.get(6),
                7, stringList_Networks_ForSelect.get(7),
                8, stringList_Networks_ForSelect.get(8),
                9, stringList_Networks_ForSelect.get(9),
                runnableAfterNetworkSelect);
    }

    private final Runnable runnableAfterNetworkSelect = new Runnable()
    {
        public void run()
        {
            // Acts only when the UI flag of the dialog's int is set; otherwise nothing is stored.
            if (gameInt_ForSelect.getFlagUI())
            {
                int int_Value = gameInt_ForSelect.getValue();
                // Index 0 is the off entry, so an empty option is saved.
                if (int_Value == 0)
                {
                    game_Tmp.gameString_Options_Ssid.setValue("");
                }
                else
                {
                    // The chosen entry's text is stored; the appended entry stores the saved
                    // SSID without its suffix.
                    String string_Chosen = stringList_Networks_ForSelect.get(int_Value);
                    String string_Saved = game_Tmp.gameString_Options_Ssid.getValue();
                    if (TCommonLib.stringIsEquals(string_Chosen, string_Saved + " (" + TTr.tr(TTr.const_noConnection) + ")"))
                    {
                        string_Chosen = string_Saved;
                    }
                    game_Tmp.gameString_Options_Ssid.setValue(string_Chosen);
                }
                // The caller's UI refresh runs only after a choice has been stored.
                if (runnableUpdateUI_Tmp != null)
                {
                    runnableUpdateUI_Tmp.run();
                }
            }
        }
    };
}
