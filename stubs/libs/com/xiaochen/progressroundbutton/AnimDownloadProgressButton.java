// Stand-in for ProgressRoundButton's com.xiaochen.progressroundbutton.AnimDownloadProgressButton:
// a TextView on a rounded background that fills with the download progress in state 1 (downloading).
package com.xiaochen.progressroundbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class AnimDownloadProgressButton extends TextView {

    private static final int BLUE = Color.parseColor("#4B6DF3");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state;
    private int maxProgress = 100;
    private float progress;

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setState(0);
    }

    /** 0 normal, 1 downloading (progress shown), 2 installing. */
    public void setState(int state) {
        this.state = state;
        setTextColor(state == 1 ? Color.parseColor("#1A2B6B") : Color.WHITE);
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** The size is in pixels (callers pass Res.toPixel values). */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(state == 1 ? Color.parseColor("#DCE3FD") : BLUE);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (state == 1 && maxProgress > 0) {
            float fraction = Math.max(0f, Math.min(1f, progress / maxProgress));
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * fraction, getHeight());
            paint.setColor(Color.parseColor("#9DB1F9"));
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
