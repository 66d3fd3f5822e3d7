/*
 * Renders lines of text as black anti-aliased text on white, in an ARGB_8888 bitmap sized to the
 * widest line. It also stacks two bitmaps vertically on a white canvas.
 */
package ralreria.com.cn.ruizhih5.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws the meeting text into a picture and stacks pictures above each other.
 */
public class BitmapUtil {
    /**
     * 16 sp, scaled by scaledDensity so the size follows the user's font setting. For example, a
     * scaledDensity of 2.0 gives 32 px.
     */
    private static final float TEXT_SIZE_SP = 16f;

    /**
     * One line per "\n"-separated piece of each parameter, black on white.
     */
    public static Bitmap StringListtoBitmap(Context context, ArrayList<StringBitmapParameter> parameters) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TEXT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity);
        List<String> lines = new ArrayList<>();
        for (StringBitmapParameter parameter : parameters) {
            // A limit of −1 keeps trailing empty pieces. So "a\n" gives two lines, the second
            // blank but still taking a line's height.
            lines.addAll(Arrays.asList(parameter.getText().split("\n", -1)));
        }
        // The width starts at 1 because createBitmap rejects a width of 0. An input of only empty
        // lines still yields a 1-px-wide bitmap.
        int width = 1;
        for (String line : lines) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Ascent is negative, so with an ascent of −30 and a descent of 8 each line is 38 px.
        // Three lines then make a bitmap 114 px tall.
        int lineHeight = metrics.descent - metrics.ascent;
        // max(1, …) covers an empty parameter list, where the line count is 0.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, lineHeight * lines.size()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The first baseline at −ascent puts the top of the first line at row 0. Each following
        // line moves down by lineHeight.
        int baseline = -metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, 0, baseline, paint);
            baseline += lineHeight;
        }
        return bitmap;
    }

    public static Bitmap addBitmapInHead(Bitmap head, Bitmap body) {
        return stack(head, body);
    }

    public static Bitmap addBitmapInFoot(Bitmap body, Bitmap foot) {
        return stack(body, foot);
    }

    /**
     * The result is as wide as the wider input and as tall as both together. The narrower input
     * sits left-aligned over white. For example, 200×50 on top of 300×100 gives 300×150, with the
     * bottom bitmap drawn from y = 50.
     */
    private static Bitmap stack(Bitmap top, Bitmap bottom) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
                top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return bitmap;
    }
}
