package ru.melsario.lib_boardcontrol_demo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Preview of a running text as the board shows it: a matrix of LED dots, int_ColCount columns by
 * as many rows as the height holds. The text goes through TCommonLib.encodeMoveStr, so the escape
 * codes act as the board's markers do: \r \g \y \b set the colour (red at the start), \у and \ш
 * the narrow and bold font, the clock and sensor codes show their sample digits, and effects,
 * speeds, pause and stop take no columns. The text is shown from its start, clipped at the last
 * column. It is kept until the surface exists and drawn again whenever the surface changes.
 */
public class TSurfaceView_MoveStr extends SurfaceView implements SurfaceHolder.Callback {

    private int int_ColCount = 0;
    private int int_RowCount = 0;
    /** Columns a character takes; narrow characters take two thirds of it. */
    private int int_CharWidth = 6;
    /** Columns a bold character takes. */
    private int int_CharWidthBold = 12;
    private int int_DotSize = 0;
    /** Row of the glyphs' top; they leave as many rows free below them. */
    private int int_TopRow = 1;
    private String string_Text = "";
    private boolean bool_IsSurfaceReady = false;
    private final Paint paint_Dot = new Paint();
    private final Map<String, boolean[][]> map_Glyphs = new HashMap<>();

    public TSurfaceView_MoveStr(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public TSurfaceView_MoveStr(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Sizes the view to _int_Width x _int_Height pixels and the matrix to _int_ColCount columns of
     * _int_DotSize pixels per dot.
     */
    public void set(int _int_Width, int _int_Height, int _int_ColCount, int _int_CharWidth,
                    int _int_CharWidthBold, int _int_DotSize, byte _byte_TopRow) {
        int_ColCount = _int_ColCount;
        int_DotSize = _int_DotSize;
        int_RowCount = (_int_DotSize > 0) ? _int_Height / _int_DotSize : 0;
        int_CharWidth = _int_CharWidth;
        int_CharWidthBold = _int_CharWidthBold;
        int_TopRow = _byte_TopRow;
        map_Glyphs.clear();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = _int_Width;
        layoutParams.height = _int_Height;
        setLayoutParams(layoutParams);
        draw();
    }

    public void show(String _string_Text) {
        string_Text = _string_Text;
        draw();
    }

    /**
     * The lit dots of the text, [column][row], in the colour each dot shows (0 for an unlit dot).
     */
    private int[][] getDots() {
        int[][] a_int_Dots = new int[int_ColCount][int_RowCount];
        int int_Color = TCommonLib.getColor(TCommonLib.const_Color_Red);
        int int_Width = int_CharWidth;
        boolean bool_IsBold = false;
        String string_Value = TCommonLib.encodeMoveStr(string_Text);
        int int_Col = 0;
        for (int i = 0; i < string_Value.length() && int_Col < int_ColCount; i++) {
            char char_Value = string_Value.charAt(i);
            switch (char_Value) {
                case '\u20ac': int_Color = TCommonLib.getColor(TCommonLib.const_Color_Red); continue;
                case '\u2030': int_Color = TCommonLib.getColor(TCommonLib.const_Color_Lime); continue;
                case '\u0409': int_Color = TCommonLib.getColor(TCommonLib.const_Color_Yellow); continue;
                case '\u2039': int_Color = TCommonLib.getColor(TCommonLib.const_Color_Blue); continue;
                case '\u0403': int_Width = int_CharWidth * 2 / 3; bool_IsBold = false; continue;
                case '\u201a': int_Width = int_CharWidthBold; bool_IsBold = true; continue;
                case '\u2021': case '\u2020': case '\u2026': case '\u201e': case '\u040c': case '\u201d':
                case '\u045a': case '\u040f': case '\u040b': case '\u2022': case '\u2019': case '\u00bb':
                case '\u0098': case '\u2014': case '\u2122': case '\u0459': case '\u203a': case '\u00a0':
                case '\u040e': case '\u045e':
                    continue;
            }
            boolean[][] a_bool_Glyph = getGlyph(char_Value, int_Width, bool_IsBold);
            for (int x = 0; x < int_Width && int_Col + x < int_ColCount; x++) {
                for (int y = 0; y < a_bool_Glyph[x].length && int_TopRow + y < int_RowCount; y++) {
                    if (a_bool_Glyph[x][y]) {
                        a_int_Dots[int_Col + x][int_TopRow + y] = int_Color;
                    }
                }
            }
            int_Col += int_Width;
        }
        return a_int_Dots;
    }

    /**
     * A character rasterised into _int_Width columns (the last one left as the gap) by the glyph
     * rows, lit where the drawn pixel is mostly opaque.
     */
    private boolean[][] getGlyph(char _char, int _int_Width, boolean _bool_IsBold) {
        String string_Key = _char + "/" + _int_Width + "/" + _bool_IsBold;
        boolean[][] a_bool_Glyph = map_Glyphs.get(string_Key);
        if (a_bool_Glyph == null) {
            int int_Height = Math.max(int_RowCount - 2 * int_TopRow, 1);
            a_bool_Glyph = new boolean[_int_Width][int_Height];
            if (_int_Width > 1) {
                Bitmap bitmap = Bitmap.createBitmap(_int_Width - 1, int_Height, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setTypeface(_bool_IsBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                paint.setTextSize(int_Height * 1.4f);
                String string_Char = String.valueOf(_char);
                float float_TextWidth = paint.measureText(string_Char);
                if (float_TextWidth > 0) {
                    paint.setTextScaleX((_int_Width - 1) / float_TextWidth);
                }
                new Canvas(bitmap).drawText(string_Char, 0, int_Height, paint);
                for (int x = 0; x < _int_Width - 1; x++) {
                    for (int y = 0; y < int_Height; y++) {
                        a_bool_Glyph[x][y] = Color.alpha(bitmap.getPixel(x, y)) > 127;
                    }
                }
                bitmap.recycle();
            }
            map_Glyphs.put(string_Key, a_bool_Glyph);
        }
        return a_bool_Glyph;
    }

    private void draw() {
        if (!bool_IsSurfaceReady || int_DotSize <= 0) {
            return;
        }
        SurfaceHolder surfaceHolder = getHolder();
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            int[][] a_int_Dots = getDots();
            canvas.drawColor(Color.BLACK);
            float float_Radius = Math.max(int_DotSize * 0.4f, 0.5f);
            for (int x = 0; x < int_ColCount; x++) {
                for (int y = 0; y < int_RowCount; y++) {
                    paint_Dot.setColor(a_int_Dots[x][y] != 0 ? a_int_Dots[x][y] : Color.rgb(40, 40, 40));
                    canvas.drawCircle((x + 0.5f) * int_DotSize, (y + 0.5f) * int_DotSize, float_Radius, paint_Dot);
                }
            }
        } finally {
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        bool_IsSurfaceReady = true;
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        bool_IsSurfaceReady = false;
    }
}
