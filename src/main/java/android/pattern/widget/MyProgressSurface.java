/*
 * Draws a spinning loading indicator of two outlined squares on a transparent SurfaceView. When
 * the surface is created, a render thread calls drawUI in a loop while isDraw is true, and a
 * ValueAnimator sweeps the shared rotate field from 0 to 360 every 2000 ms. Each frame clears the
 * canvas and draws the same square twice: once turned by 45 plus rotate degrees and once turned by
 * minus rotate, so the two spin in opposite directions. Destroying the surface clears isDraw,
 * which ends the loop, and cancels the animator.
 */
package android.pattern.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.pattern.BaseApplication;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * info: 在SurfaceView上绘图
 */
// 1 : 此SurfaceView重写的回调
public class MyProgressSurface extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder; // 用于对SurfaceView的管理
    private boolean isDraw = false; // 是否绘制
    private RenderThread renderThread;

    public MyProgressSurface(Context context) {
        super(context);
        init();
    }

    public MyProgressSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyProgressSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    // 1-1: SurfaceView创建时调用的方法
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Must be true before the thread starts, or its loop would exit at once.
        isDraw = true;
        setZOrderOnTop(true); // 设置画布 背景透明
        // Together with drawing on top, the translucent format lets whatever lies behind show
        // through outside the squares.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        renderThread = new RenderThread();
        renderThread.start(); // 3: 绘制线程 在里面无限循环绘制方法！
        // 开始动画
        startAnim();
    }

    // 1-2:画布大小相关如：SurfaceView改变时调用的方法：横竖屏切换等
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    // 1-3: SurfaceView销毁时调用的方法
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isDraw = false;
        // stopAnim sets the animator to null, so the next surfaceCreated builds and starts a new
        // one.
        stopAnim();
    }

    // 2: 绘制方法：锁定画布、绘制、提交
    Paint paint;

    public void drawUI() {
        // lockCanvas can return null; drawCanvas then draws nothing, and nothing is posted.
        canvas = holder.lockCanvas();
        try {
            drawCanvas();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null)
                holder.unlockCanvasAndPost(canvas);
        }
    }

    int w = 0;
    int h = 0;
    int s = 0;
    int halfw = 0;
    Canvas canvas;

    private void drawCanvas() {
        // Sizes are read once, on the first frame, and reused after that. For a 120 by 120 view, s
        // is 20 and halfw is 60, so the square spans 20 to 100 on each axis and is centred on 60.
        if (w == 0) {
            w = getWidth();
            h = getHeight();
            s = w / 6;
            halfw = w / 2;
        }
        if (canvas != null) {
            // Clears the previous frame to full transparency instead of painting over it.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            Rect r = new Rect(s, s, s + w * 2 / 3, s + h * 2 / 3);
            // save and restore keep the first rotation from adding to the second square's
            // rotation.
            canvas.save();
            canvas.rotate(45 + rotate, halfw, halfw);
            canvas.drawRect(r, paint);
            canvas.restore();
            // Turns the opposite way from the first square; at rotate 90 the two squares sit at
            // 135 and -90 degrees.
            canvas.rotate(-rotate, halfw, halfw);
            canvas.drawRect(r, paint);

        }
    }

    // 3-1: 辅助方法：初始化一些画笔属性
    void init() {
        holder = getHolder();
        holder.addCallback(this);

        paint = new Paint();
        paint.setColor(BaseApplication.getInstance().mProgressColor);
        paint.setAntiAlias(true);
        // With the stroke style and width 5, only outlines are drawn.
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
    }

    //_________________________________________________________________________________
    /**
     * 3 : 在surfaceCreated()中启动的绘制线程
     */
    private class RenderThread extends Thread {
        @Override
        public void run() {
            // 3-2: 不断地绘制
            while (isDraw) {
                drawUI();
            }
            super.run();
        }
    }

    /***
     * **********************************************************************************************
     * 动画相关
     ***********************************************************************************************
     */
    ValueAnimator valueAnimator;
    int rotate = 0;

    public void startAnim() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(0, 360);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Set from the animator's updates and read by the render thread in drawCanvas.
                    rotate = (int) valueAnimator.getAnimatedValue();
                    postInvalidate();
                }
            });
            // The interpolator makes each 2000 ms turn start and end slowly.
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            valueAnimator.setDuration(2000);
        }

        valueAnimator.start();
    }

    public void stopAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }
}
