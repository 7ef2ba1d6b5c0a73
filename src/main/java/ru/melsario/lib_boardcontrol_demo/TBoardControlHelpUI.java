/*
 * Shows a help page in a WebView, taking its URL from the static newInstance launcher. The URL is
 * handed over through a static field, read once in onCreate and then cleared, and it is kept in
 * the saved state so a recreated activity reopens the same page. The main layout stays hidden
 * until the first window-focus change, when TCommonLib scales it into the scale container, shows
 * it and only then loads the page. The close menu item ends the activity.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

public class TBoardControlHelpUI extends AppCompatActivity {

    private WebView webView;
    private boolean isScaled = false;

    private String url = "";
    /**
     * Static so newInstance can hand the URL to the activity instance that startActivity creates
     * later; it holds a value only between those two calls.
     */
    private static String urlForSend = "";

    // ------------- Открытие формы ------------------------
    public static void newInstance(AppCompatActivity form, String urlForOpen) {

        urlForSend = urlForOpen;

        Intent intent = new Intent(form, TBoardControlHelpUI.class);
        form.startActivity(intent);
    }

    // --------------------- Основной код формы -------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_boardcontrol_help_ui);

        // разбираем входящие параметры
        if (savedInstanceState != null) {
            // On recreation the saved URL wins over the static field, which onCreate has already
            // cleared on the first creation.
            url = savedInstanceState.getString("url", "");
        } else {
            url = urlForSend;
        }
        // Clearing means a later creation that comes without newInstance and without saved state
        // starts with an empty URL rather than an old one.
        urlForSend = "";

        webView = (WebView) findViewById(R.id.webView);

        setTitle(TTr.tr(TTr.const_Help));

        // Hidden here and shown in onWindowFocusChanged, so the content is not drawn before it has
        // been scaled.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the URL across recreation, since urlForSend is empty by then.
        outState.putString("url", url);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_Close) {
            // Closes the help screen through the close menu item.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs once per activity instance; isScaled is not saved, so a recreated activity scales
        // and loads the page again.
        if (!isScaled) {
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
            // загружаем страницу
            webView.loadUrl(url);
            // Set after loading, so later focus changes neither rescale nor reload the page.
            isScaled = true;
        }
    }
}
