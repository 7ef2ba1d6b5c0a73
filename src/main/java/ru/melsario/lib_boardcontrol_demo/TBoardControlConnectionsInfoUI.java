/*
 * Draws a grid of connection details taken from a TGame onto a SurfaceView, refreshed every half
 * second. newInstance passes the game through a static field that onCreate takes and clears.
 * Drawing uses a 960 by 480 design space scaled to the scroll view, with ratios fixed on the first
 * window focus change. surfaceCreated starts a Timer whose task calls repaint, and
 * surfaceDestroyed cancels it; repaint draws nothing until scaling is done and a game is set.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TBoardControlConnectionsInfoUI extends AppCompatActivity implements SurfaceHolder.Callback {
    private static TGame game_ForSend = null;
    private boolean bool_IsScaled = false;
    private float float_xScaleRatio;
    private float float_yScaleRatio;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Paint paint;
    private Paint paint_Fill;
    private Paint paint_Font;
    private TGame game = null;
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Reused on each repaint and passed to game.getConnectionsInfo, then read as a table of 8
     * cells per row.
     */
    private final ArrayList<String> stringList_ConnectionsInfo = new ArrayList<> ();

    public TBoardControlConnectionsInfoUI() {
        super();
    }

    static public void newInstance(AppCompatActivity _form, TGame _game) {
        TBoardControlConnectionsInfoUI.game_ForSend = _game;
        Intent intent = new Intent(_form, TBoardControlConnectionsInfoUI.class);
        _form.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_boardcontrol_connections_info_ui);
        game = TBoardControlConnectionsInfoUI.game_ForSend;
        // Cleared at once so the static field does not keep the game alive.
        TBoardControlConnectionsInfoUI.game_ForSend = null;

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        paint = new Paint();
        paint.setColor(Color.rgb(255, 255, 255));
        paint.setStyle(Paint.Style.STROKE);
        paint_Fill = new Paint();
        paint_Fill.setColor(Color.rgb(128, 128, 128));
        paint_Fill.setStyle(Paint.Style.FILL);
        paint_Font = new Paint();
        paint_Font.setColor(Color.rgb(255, 255, 255));
        paint_Font.setStyle(Paint.Style.FILL);

        setTitle(TTr.tr(TTr.const_ConnectionsInfo));

        // Hidden until onWindowFocusChanged has set the scale and surface height.
        TCommonLib.setVisible(findViewById(R.id.scrollView_Main), false);
    }

    @Override
    protected void onDestroy() {
        game = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean answer;
        if (id == R.id.action_Close) {
            finish();
            answer = true;
        } else {
            answer = super.onOptionsItemSelected(item);
        }
        return answer;
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, not the UI thread; SurfaceView allows drawing from
                // another thread.
                repaint();
            }
        };
        // First draw after 500 ms, then every 500 ms until surfaceDestroyed cancels the timer.
        timer.scheduleAtFixedRate(timerTask, 500, 500);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (timer != null) {
            // A cancelled Timer cannot be reused, so surfaceCreated makes a new one each time.
            timer.cancel();
            timer = null;
        }
    }

    private void repaint() {
        if (bool_IsScaled && game != null) {
            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas(null);
                if (canvas != null) {
                    // 20 rows of 48 and 8 columns of 114 design units fill 912 by 960, the size of
                    // the background rectangle below.
                    final int int_RowCount = 20;
                    final int int_ColCount = 8;
                    final int int_RowHeight = 48;
                    final int int_ColWidth = 114;

                    game.getConnectionsInfo(stringList_ConnectionsInfo);

                    // Text scales by the smaller ratio, e.g. ratios 2 and 2.25 give 24 pixels.
                    paint_Font.setTextSize(12 * Math.min(float_xScaleRatio, float_yScaleRatio));
                    Rect rect_Bounds = new Rect();
                    canvas.drawRect(0, 0, xScale(912), yScale(960), paint_Fill);
                    for (int int_Row = 0; int_Row < int_RowCount; int_Row++) {
                        for (int int_Col = 0; int_Col < int_ColCount; int_Col++) {
                            canvas.drawRect(xScale(int_Col * int_ColWidth), yScale(int_Row * int_RowHeight), xScale((int_Col + 1) * int_ColWidth), yScale((int_Row + 1) * int_RowHeight), paint);
                            // Only full rows are drawn: 19 strings give 19 / 8 = 2 rows and the
                            // last 3 are skipped.
                            if (int_Row < stringList_ConnectionsInfo.size() / int_ColCount) {
                                String string_Value = stringList_ConnectionsInfo.get(int_Row * int_ColCount + int_Col);
                                paint_Font.getTextBounds(string_Value, 0, string_Value.length(), rect_Bounds);
                                // Text is centred on the cell middle at column offset 57 and row
                                // offset 24, half of 114 and 48, using its measured bounds.
                                canvas.drawText(string_Value, xScale(int_Col * int_ColWidth + 57) - rect_Bounds.width() / 2, yScale(int_Row * int_RowHeight + 24) + rect_Bounds.height() / 2, paint_Font);
                            }
                        }
                    }
                }
            } finally {
                // The canvas is posted only if it was locked, even when drawing throws.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    private int xScale(int int_X) {
        // Rounds to the nearest pixel, e.g. ratio 2 and 57 give 114.
        return Math.round(float_xScaleRatio * int_X);
    }

    private int yScale(int int_Y) {
        return Math.round(float_yScaleRatio * int_Y);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!bool_IsScaled) {
            final float float_Width = findViewById(R.id.scrollView_Main).getWidth();
            final float float_Height = findViewById(R.id.scrollView_Main).getHeight();
            // A 1920 by 1080 scroll view gives ratios 2 and 2.25.
            float_xScaleRatio = float_Width / 960;
            float_yScaleRatio = float_Height / 480;
            final ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
            // The grid is 960 design units tall, twice the 480 used for the y ratio, so the
            // surface is twice the view height and scrolls; 2.25 gives 2160 pixels.
            layoutParams.height = yScale(960);
            surfaceView.setLayoutParams(layoutParams);

            TCommonLib.setVisible(findViewById(R.id.scrollView_Main), true);
            // From here repaint may draw, because the ratios are now set.
            bool_IsScaled = true;
        }
    }
}
