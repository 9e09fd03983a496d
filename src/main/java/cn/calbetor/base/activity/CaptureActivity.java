/*
 * Lets the user pick one or two images and returns their file paths to the caller. The "type"
 * extra chooses the mode, and one-picture mode hides the second slot and the divider. Each slot's
 * click opens AndroidImagePicker for a single image. Its callback stores the path in onePath or
 * twoPath and previews the image. Confirm checks the stored paths and returns them under "one" and
 * "two" with RESULT_OK.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.ImageUtils;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;

import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.List;

public class CaptureActivity extends CarCityActivity {

    /**
     * Only TYPE_ONE_PIC is tested; every other value, TYPE_TWO_PIC included, takes the two-picture
     * branches.
     */
    public static final int TYPE_ONE_PIC = 0;
    public static final int TYPE_TWO_PIC = 1;
    // {{ ViewInject
    @Bind(R.id.iv_capture_one)
    ImageView ivCaptureOne;
    @Bind(R.id.iv_divider)
    ImageView ivDivider;
    @Bind(R.id.iv_capture_two)
    ImageView ivCaptureTwo;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    // }}
    private int mType = TYPE_ONE_PIC;
    /**
     * Both stay null until the matching picker callback runs, and confirm reads them to decide
     * whether to return.
     */
    private String onePath, twoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_capture);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("拍照");
        // A caller that omits "type" gets one-picture mode.
        mType = getIntent().getIntExtra("type", TYPE_ONE_PIC);
        if (mType == TYPE_ONE_PIC) {
            ivCaptureTwo.setVisibility(View.GONE);
            ivDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_capture_one:
                //选择第一张照片
                AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(List<ImageItem> items) {
                        // Only the first picked item is used, and the callback assumes the list is
                        // non-empty.
                        onePath = items.get(0).path;
                        // Decoded down to the view's size, not the camera's full resolution.
                        ivCaptureOne.setImageBitmap(ImageUtils.readBitMap(onePath, ivCaptureOne.getWidth(), ivCaptureOne.getHeight()));
                        LogUtil.d("onePath:" + onePath);
                    }
                });


                break;
            case R.id.iv_capture_two:
                //选择第二张照片
                AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(List<ImageItem> items) {
                        twoPath = items.get(0).path;
                        // Same flow as the first slot, writing twoPath and the second preview
                        // instead.
                        ivCaptureTwo.setImageBitmap(ImageUtils.readBitMap(twoPath, ivCaptureTwo.getWidth(), ivCaptureTwo.getHeight()));
                        LogUtil.d("twoPath:" + twoPath);
                    }
                });
                break;
            case R.id.tv_confirm:
                // One-picture mode requires only onePath. Any other type requires both paths
                // before returning.
                if (mType == TYPE_ONE_PIC) {
                    if (TextUtils.isEmpty(onePath)) {
                        showCustomToast("请先拍照");
                    } else {
                        returnPicturePath();
                    }
                } else {
                    if (TextUtils.isEmpty(onePath) || TextUtils.isEmpty(twoPath)) {
                        showCustomToast("请先拍照");
                    } else {
                        returnPicturePath();
                    }
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * 把照片的路径返回给前一个Activiy
     */
    private void returnPicturePath() {
        // "one" is always set, and "two" is added only outside one-picture mode, so a one-picture
        // caller never gets a "two" extra.
        Intent intent = new Intent();
        if (mType == TYPE_ONE_PIC) {
            intent.putExtra("one", onePath);
        } else {
            intent.putExtra("one", onePath);
            intent.putExtra("two", twoPath);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
