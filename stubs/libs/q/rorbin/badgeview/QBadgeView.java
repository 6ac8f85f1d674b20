// Stand-in for BadgeView's q.rorbin.badgeview.QBadgeView: draws a red dot or count over a target view
// through the target's ViewOverlay, so binding again (same or other target) never stacks wrappers.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable drawable = new BadgeDrawable();
    private final View.OnLayoutChangeListener boundsListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            drawable.setBounds(0, 0, r - l, b - t);
        }
    };
    private View target;
    private int gravity = Gravity.END | Gravity.TOP;
    private String text;

    public QBadgeView(Context context) {
        super(context);
        paint.setTextSize(dp(10));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Badge bindTarget(View view) {
        if (view != target) {
            if (target != null) {
                target.getOverlay().remove(drawable);
                target.removeOnLayoutChangeListener(boundsListener);
            }
            target = view;
            if (view != null) {
                drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
                view.getOverlay().add(drawable);
                view.addOnLayoutChangeListener(boundsListener);
            }
        }
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeText(String text) {
        this.text = text;
        drawable.invalidateSelf();
        return this;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            if (text == null) return;
            float h = text.isEmpty() ? dp(8) : dp(16);
            float w = text.isEmpty() ? h : Math.max(h, paint.measureText(text) + dp(8));
            Rect out = new Rect();
            Gravity.apply(gravity, (int) w, (int) h, getBounds(), out, target == null ? 0 : target.getLayoutDirection());
            paint.setColor(Color.RED);
            canvas.drawRoundRect(new RectF(out), h / 2, h / 2, paint);
            if (!text.isEmpty()) {
                paint.setColor(Color.WHITE);
                canvas.drawText(text, out.exactCenterX(), out.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
