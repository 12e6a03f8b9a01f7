/*
 * Draws a four-character random code onto a 200x80 white bitmap, adds crossing lines, and keeps
 * the code. A caller shows the image and later compares what the user typed with getVerifyCode.
 * Each createBitmap call replaces the stored code, so the comparison must be made against the most
 * recent image. getInstance lazily creates one shared instance and hands out the same object on
 * every call.
 */
package com.zl.swu.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Picture captcha: createBitmap draws a new random code, getVerifyCode returns it. The code is
 * made of digits and lower-case letters, drawn as they are, so what is shown is what is typed.
 */
public class VerifyCode {
    private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 50;
    private static final int LINE_COUNT = 4;

    private static VerifyCode instance;
    private final Random random = new Random();
    /**
     * Starts empty; only createBitmap assigns it.
     */
    private String code = "";

    public static synchronized VerifyCode getInstance() {
        if (instance == null) {
            instance = new VerifyCode();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        code = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        // step = 200 / (4 + 1) = 40. The width is split into one more slot than there are
        // characters, which leaves a margin at the right edge.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // Character i starts at 40*i + 20 plus 0..19 random pixels. For i = 0, x falls in
            // 20..39; for i = 3, x falls in 140..159. Each character therefore stays inside its
            // own 40-pixel slot.
            float x = step * i + step / 2f + random.nextInt(step / 2);
            // The baseline is 40 + 16.67 + (0..15) - 8, which is between about 48.7 and 63.7
            // within the 80-pixel height.
            float y = HEIGHT / 2f + FONT_SIZE / 3f + random.nextInt(HEIGHT / 5) - HEIGHT / 10f;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }

        // The lines are drawn after the text, so they cross over the characters rather than lying
        // beneath them.
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getVerifyCode() {
        return code;
    }

    private String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    private int randomColor() {
        // Each colour channel is limited to 0..159, which keeps characters and lines clearly
        // darker than the white background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
