// Stand-in for ACProgressLite (cc.cloudist.acplibrary), which no reachable registry serves:
// written from this project's callers only.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A modal progress box: a rounded square in bgColor holding a ring of petals, one of them in
 * themeColor and the rest in fadeColor, the bright petal going round while it shows; an
 * optional text under it.
 */
public class ACProgressFlower extends Dialog {
    private final Builder builder;
    private final FlowerView flowerView;

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        flowerView = new FlowerView(builder.context);
        setContentView(flowerView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int size = (int) (Math.min(builder.context.getResources().getDisplayMetrics().widthPixels,
                    builder.context.getResources().getDisplayMetrics().heightPixels) * builder.sizeRatio);
            window.setLayout(size, size);
        }
    }

    @Override
    public void show() {
        super.show();
        flowerView.start();
    }

    @Override
    public void dismiss() {
        flowerView.stop();
        super.dismiss();
    }

    private class FlowerView extends View {
        private static final int PETALS = 12;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private int step;
        private boolean running;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (!running) return;
                step = builder.direction == Builder.DIRECT_ANTI_CLOCKWISE ? (step + PETALS - 1) % PETALS : (step + 1) % PETALS;
                invalidate();
                postDelayed(this, 1000 / builder.speed);
            }
        };

        FlowerView(Context context) {
            super(context);
        }

        void start() {
            if (running) return;
            running = true;
            postDelayed(tick, 1000 / builder.speed);
        }

        void stop() {
            running = false;
            removeCallbacks(tick);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(builder.bgColor);
            paint.setAlpha((int) (255 * builder.bgAlpha));
            rect.set(0, 0, w, h);
            canvas.drawRoundRect(rect, w / 8, w / 8, paint);
            float cx = w / 2;
            float cy = builder.text == null ? h / 2 : h * 0.4f;
            float radius = Math.min(w, h) * 0.25f;
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(radius / 4);
            for (int i = 0; i < PETALS; i++) {
                paint.setColor(i == step ? builder.themeColor : builder.fadeColor);
                double angle = 2 * Math.PI * i / PETALS;
                float inner = radius * 0.5f;
                canvas.drawLine(cx + (float) (inner * Math.sin(angle)), cy - (float) (inner * Math.cos(angle)),
                        cx + (float) (radius * Math.sin(angle)), cy - (float) (radius * Math.cos(angle)), paint);
            }
            if (builder.text != null) {
                paint.setColor(builder.textColor);
                paint.setTextSize(h / 10);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(builder.text, cx, h * 0.85f, paint);
            }
        }
    }

    public static class Builder {
        public static final int DIRECT_CLOCKWISE = 100;
        public static final int DIRECT_ANTI_CLOCKWISE = 101;
        private final Context context;
        private int direction = DIRECT_CLOCKWISE;
        private int bgColor = Color.BLACK;
        private float bgAlpha = 0.5f;
        private float sizeRatio = 0.25f;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private int textColor = Color.WHITE;
        private int speed = 9;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder bgAlpha(float bgAlpha) {
            this.bgAlpha = bgAlpha;
            return this;
        }

        public Builder sizeRatio(float sizeRatio) {
            this.sizeRatio = sizeRatio;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
