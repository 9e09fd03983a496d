/*
 * Screen for adding a new part to a sheet or editing one passed in as JSON. initViews fills the
 * form from the "sheetpart" extra when one is present. onClick opens the photo picker, validates
 * and sends the form, or deletes the part, all through SheetController. Its answers arrive in
 * onSetSheetPart and onDeleteSheetPart. On success these return the part to the caller as JSON
 * with an "is_add" flag and close the screen; on failure they show the error text.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.util.PhotoUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.base.BaseSheetActivity;
import cn.calbetor.base.controller.SheetController;
import cn.calbetor.base.model.SheetPart;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;

import java.io.File;

import network.user.util.NetworkUtils;

public class AddAccessoryActivity extends BaseSheetActivity {

    @Bind(R.id.et_accessory_name) EditText etAccessoryName;
    @Bind(R.id.iv_add_picture) ImageView ivAddPicture;
    @Bind(R.id.et_accessory_info) EditText etAccessoryInfo;
    @Bind(R.id.et_buy_count) EditText etBuyCount;
    @Bind(R.id.et_remarks) EditText etRemarks;
    @Bind(R.id.btn_confirm) Button btnConfirm;
    @Bind(R.id.btn_delete) Button btnDelete;

    private SheetController mSheetController = new SheetController(this, this);
    /**
     * Path of the cropped photo saved to storage. It stays null until a photo is picked; once set,
     * it is the file that gets sent.
     */
    private String mPartImagePath;
    /**
     * Non-null only in edit mode: it is parsed from the "sheetpart" extra and is null when that
     * extra is missing.
     */
    private SheetPart mSheetPart;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        addContentView(R.layout.activity_add_accessory);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("添加配件");

        mSheetPart = new Gson().fromJson(getIntent().getStringExtra("sheetpart"), SheetPart.class);
        if (mSheetPart != null) {
            setTitle("编辑配件");
            etAccessoryName.setText(mSheetPart.name);
            etAccessoryInfo.setText(mSheetPart.summary);
            etBuyCount.setText(mSheetPart.num + "");
            etRemarks.setText(mSheetPart.memo);
            NetworkUtils.displayPicture(mSheetPart.coverurl, ivAddPicture);
        }
        // Only a part that exists can be deleted.
        btnDelete.setVisibility(mSheetPart != null ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_picture:
                /** 图片添加 */
                AndroidImagePicker.getInstance().pickAndCrop(this, true, 120,
                        new AndroidImagePicker.OnImageCropCompleteListener() {

                            @Override
                            public void onImageCropComplete(Bitmap bmp, float ratio) {

                                Log.i(TAG, "=====onImageCropComplete (get bitmap=" + bmp.toString());
                                // The bitmap is written to storage and only the returned path is
                                // kept, while the image view shows the bitmap directly.
                                mPartImagePath = PhotoUtils.savePhotoToSDCard(bmp);
                                ivAddPicture.setImageBitmap(bmp);
                            }
                        });

                break;
            case R.id.btn_confirm:
                // Fields are checked in form order. The first failing check shows a toast and
                // breaks out of the switch, so nothing is sent.
                String aName = etAccessoryName.getText().toString();
                if (TextUtils.isEmpty(aName)) {
                    showCustomToast("请输入配件名称");
                    break;
                }

                // A part being edited keeps its photo unless a new one is taken.
                if (TextUtils.isEmpty(mPartImagePath) && (mSheetPart == null || TextUtils.isEmpty(mSheetPart.coverurl))) {
                    showCustomToast("请为配件拍照");
                    break;
                }

                String aInfo = etAccessoryInfo.getText().toString();
                if (TextUtils.isEmpty(aInfo)) {
                    showCustomToast("请输入配件信息");
                    break;
                }

                String buyCount = etBuyCount.getText().toString();
                if (TextUtils.isEmpty(buyCount)) {
                    showCustomToast("请输入采购数量");
                    break;
                }
                // Zero, negative counts and text that isn't an int, such as "2147483648", are
                // rejected.
                int count;
                try {
                    count = Integer.valueOf(buyCount);
                } catch (NumberFormatException e) {
                    count = 0;
                }
                if (count <= 0) {
                    showCustomToast("请输入正确采购数量");
                    break;
                }

                String remarks = etRemarks.getText().toString();
                if (TextUtils.isEmpty(remarks)) {
                    showCustomToast("请输入备注");
                    break;
                }

                // -1 marks a new part; in edit mode the existing id is sent. The sheet id falls
                // back to 0 if the extra is missing. Without a new photo no cover file is sent.
                long partID = -1;
                if (mSheetPart != null) {
                    partID = mSheetPart.id;
                }
                // buyCount is sent as the raw text, not the parsed count, so input such as "007"
                // passes the check and is sent exactly as typed.
                mSheetController.setSheetPart(partID, getIntent().getLongExtra("sheetid", 0), aName,
                        mPartImagePath == null ? null : new File(mPartImagePath), aInfo, remarks, buyCount);

                break;
            case R.id.btn_delete:
                // mSheetPart is non-null here because the delete button is shown only in edit
                // mode.
                mSheetController.deleteSheetPart(mSheetPart.id);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * On success this returns the locally held part, not a copy from the server, with is_add
     * false.
     */
    @Override
    public void onDeleteSheetPart(boolean isSuccess, String data) {
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("is_add", false);
            intent.putExtra("sheet_part", new Gson().toJson(mSheetPart));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showCustomToast(data);
        }
    }

    /**
     * On success this returns the part the controller passed back, with is_add true even when an
     * existing part was edited.
     */
    @Override
    public void onSetSheetPart(boolean isSuccess, SheetPart sheetPart, String data) {
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("is_add", true);
            intent.putExtra("sheet_part", new Gson().toJson(sheetPart));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showCustomToast(data);
        }
    }
}
