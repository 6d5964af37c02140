package com.dalrovex.br.nkgcoffee.features.formBuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: draws the strokes of the finger inside its container and saves the container,
 * pad included, as a PNG image to the file it was given.
 */
public class SignatureView extends View {

    private static final float STROKE_WIDTH = 5f;

    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final LinearLayout container;
    private final Drawable containerBackground;
    private final File file;
    private boolean signed;
    private boolean disabled;

    /**
     * @param container the layout the pad is added to; its background at this point is the one
     *                  {@link #clear()} restores (a stored signature may be shown as its background
     *                  later)
     * @param file      where {@link #save(View)} writes the image
     */
    public SignatureView(Context context, AttributeSet attrs, LinearLayout container, File file) {
        super(context, attrs);
        this.container = container;
        this.containerBackground = container.getBackground();
        this.file = file;
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    /**
     * Draws v (the pad's container) into a bitmap and writes it as PNG to the pad's file.
     *
     * @return the file written; on a write error the error is printed, a partial file is removed
     * and null is returned
     */
    public File save(View v) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                throw new IOException("PNG encoding failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * Wipes the strokes and gives the container back its first background, which removes a stored
     * signature shown there.
     */
    public void clear() {
        path.reset();
        signed = false;
        container.setBackground(containerBackground);
        invalidate();
    }

    /**
     * True once at least one stroke has been drawn since the pad was made or last cleared.
     */
    public boolean isSignatureValid() {
        return signed;
    }

    /**
     * A disabled pad ignores touches; used while a stored signature is shown.
     */
    public void setIsDisable(boolean disable) {
        this.disabled = disable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent (e.g. a scroll view) from taking over the stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(x, y);
                signed = true;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
