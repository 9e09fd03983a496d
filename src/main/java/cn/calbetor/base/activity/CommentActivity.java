/*
 * Collects a review of a merchant and submits it through CommentController, which reports back
 * through onAddComment. A review is made of text, a good, middle or bad rating, one required
 * picture and a real-name choice. The merchant arrives as JSON in the "merchant" intent extra. The
 * picture path lives in mImagePath, set by the image picker and cleared by the close icon. On
 * success the screen ends with RESULT_OK; on failure it shows the returned message and keeps the
 * form.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.pattern.util.ImageUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.ICommentCallback;
import cn.calbetor.base.controller.CommentController;
import cn.calbetor.base.model.Comment;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.Utils;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;

public class CommentActivity extends CarCityActivity implements ICommentCallback {

    @Bind(R.id.et_remarks)
    EditText etRemarks;
    @Bind(R.id.rb_good_comment)
    RadioButton rbGoodComment;
    @Bind(R.id.rb_middle_comment)
    RadioButton rbMiddleComment;
    @Bind(R.id.rb_bad_comment)
    RadioButton rbBadComment;
    @Bind(R.id.rg_comment)
    RadioGroup rgComment;
    @Bind(R.id.iv_picture)
    ImageView ivPicture;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.cb_real_name)
    CheckBox cbRealName;

    /**
     * This activity is passed in both roles; as an ICommentCallback it supplies the result methods
     * below.
     */
    private CommentController mCommentController = new CommentController(this, this);

    /**
     * Path of the chosen image. Null or empty means none, which blocks submitting.
     */
    private String mImagePath;
    private UserMerchant mRecommendMerchant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_comment);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("评价");
        mTopView.setLeftText("取消");
        mTopView.setRightText("发表");


        // The merchant being reviewed; its id is sent with the comment.
        mRecommendMerchant = new Gson().fromJson(getIntent().getStringExtra("merchant"), UserMerchant.class);
    }

    @Override
    public void onLeftClicked(View v) {
        super.onLeftClicked(v);

    }

    @Override
    public void onRightClicked(View v) {
        // Checks run in this order and stop at the first failure, each showing its own toast:
        // empty text, then no rating, then no picture.
        if (TextUtils.isEmpty(etRemarks.getText().toString())) {
            showCustomToast("请输入评论内容!");
        } else if (rgComment.getCheckedRadioButtonId() == View.NO_ID) {
            showCustomToast("请评价等级!");
        } else if (TextUtils.isEmpty(mImagePath)) {
            showCustomToast("请上传图片!");
        } else {
            // Good maps to 5, middle to 3 and bad to 1. The starting 3 remains only if the checked
            // id is none of these buttons.
            int rate = 3;
            switch (rgComment.getCheckedRadioButtonId()) {
                case R.id.rb_good_comment:
                    rate = 5;
                    break;
                case R.id.rb_middle_comment:
                    rate = 3;
                    break;
                case R.id.rb_bad_comment:
                    rate = 1;
                    break;
            }
            // The comment is anonymous when the real-name box is unchecked.
            mCommentController.addComment(new File[]{new File(mImagePath)}, mRecommendMerchant.id, rate, etRemarks.getText().toString(), !cbRealName.isChecked()? Utils.COMMENT_TYPE_ANONYMOUS : Utils.COMMENT_TYPE_REAL);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onAddComment(boolean success, String desc) {
        if (success) {
            showCustomToast("您已成功发表评论");
            // RESULT_OK tells the caller a comment was posted before this screen closes.
            setResult(RESULT_OK);
            finish();
        } else {
            showCustomToast(desc);
        }
    }

    @Override
    public void onGetCommentList(boolean success, ArrayList<Comment> records, Pagination pagination, String desc) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_picture:
                AndroidImagePicker.getInstance().pickSingle(CommentActivity.this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(List<ImageItem> items) {
                        // Only the first picked item is used, and the close icon appears so the
                        // choice can be undone.
                        mImagePath = items.get(0).path;
                        ivPicture.setImageBitmap(ImageUtils.readBitMap(mImagePath));
                        ivClose.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.iv_close:
                mImagePath = null;
                // Restores the placeholder and hides the close icon, returning to the no-picture
                // state that submit rejects.
                ivPicture.setImageResource(R.drawable.jieguo_tianjia);
                ivClose.setVisibility(View.GONE);
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
