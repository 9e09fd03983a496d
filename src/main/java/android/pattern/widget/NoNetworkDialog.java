/*
 * Shows a no-network dialog that grows into view, pulses its alpha and then closes itself. show
 * starts the scale-up on the dialog_root view, and its end action begins showAlphaAnimation. That
 * method chains fade-in and fade-out steps through end actions, counting down the shared
 * mRepeatCount.
 */
package android.pattern.widget;

import android.content.Context;
import android.pattern.BaseDialog;
import android.pattern.R;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * 提示无网络连接的弹窗
 */
public class NoNetworkDialog extends BaseDialog {
    private View mRootView;
    /**
     * Static, so the count is shared by all instances; each show starts it again at 3.
     */
    private static int mRepeatCount = 3;
    private Context context;

    public NoNetworkDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_no_network);
    }

    @Override
    public void dismiss() {
        // Closes only a dialog that is showing, so the self-dismiss at the end of the pulses does
        // nothing if the user closed the dialog first.
        if(isShowing()){
            super.dismiss();
        }
    }

    @Override
    public  void show() {
        // Calling show while the dialog is already showing skips super.show but still restarts the
        // animations.
        if(!isShowing()){
            super.show();
        }
        mRootView = findViewById(R.id.dialog_root);

        // Grows from 10% to full size over 600 ms, then starts the three alpha pulses.
        mRepeatCount = 3;
        mRootView.setScaleX(0.1f);
        mRootView.setScaleY(0.1f);
        mRootView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(600)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        showAlphaAnimation();
                    }
                })
                .start();

    }

    private void showAlphaAnimation() {
        // Starting from 3: fade in, fade out, count becomes 2; fade in, fade out, count becomes 1;
        // fade in, then dismiss. That is three fade-ins and two fade-outs, ending 600 + 5 × 800 =
        // 4600 ms after show.
        if (mRepeatCount > 0) {
            ViewPropertyAnimator viewPropertyAnimator = mRootView.animate().alpha(1f).setDuration(800).setInterpolator(new DecelerateInterpolator());
            viewPropertyAnimator.withEndAction(new Runnable() {
                @Override
                public void run() {
                    // A fade-out to 0.2 runs only while another fade-in is still due.
                    if (mRepeatCount > 1) {
                        mRootView.animate().alpha(0.2f).setDuration(800).setInterpolator(new AccelerateInterpolator()).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                mRepeatCount--;
                                showAlphaAnimation();
                            }
                        });
                    } else {
                        dismiss();
                    }
                }
            }).start();
        }
    }
}
