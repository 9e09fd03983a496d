/*
 * A dialog-styled Activity that shows one drawable resource full-size and closes when the picture
 * or the root view is tapped. The static startActivity passes the drawable id under "picture" and
 * launches with a fade transition, without requesting a result.
 */
package android.pattern.dialog;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.R;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

/**
 * 显示大图传递了图片Drawable资源
 */
public class ShowPictureActivity extends BaseDialogActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_picture, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The id falls back to 0 when the extra is missing.
        int drawableId = getIntent().getIntExtra("picture", 0);
        ImageView ivPicture = (ImageView) findViewById(R.id.iv_picture);
        ivPicture.setImageResource(drawableId);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    public static void startActivity(BaseActivity activity, int pictureId) {

        Bundle b = new Bundle();

        b.putInt("picture", pictureId);
        // Started without a request code, so no result comes back to the caller.
        activity.startActivity(ShowPictureActivity.class, b);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the picture or the background close the dialog; any other click goes to the base
        // handling.
        if (id != R.id.iv_picture && id != R.id.rootView) {
            super.onClick(v);
        } else {
            finish();
        }
    }

}
