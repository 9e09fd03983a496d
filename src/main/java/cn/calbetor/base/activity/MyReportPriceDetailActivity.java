/*
 * Shows one part's four prices and its OE entry, and returns the edited values to the screen that
 * started it. initViews reads a ReplyParent from the "reply" JSON extra and a SheetPart from the
 * "part" extra. The part is read last, so when it is present it resets mPart and partid. Prices
 * travel as strings of whole hundredths: initPartPrice divides them for display, and the confirm
 * button multiplies them back. The result holds a map from partid to the five strings, plus the
 * updated part when there is one.
 */
package cn.calbetor.base.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.ImageLoadOptions;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.IReplyCallback;
import cn.calbetor.base.model.Reply;
import cn.calbetor.base.model.ReplyParent;
import cn.calbetor.base.model.SheetPart;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：我报价界面
 *
 */
public class MyReportPriceDetailActivity extends CarCityActivity implements IReplyCallback {
    @Bind(R.id.tv_band_price)
    TextView tvBandPrice;
    @Bind(R.id.tv_factory_price)
    TextView tvFactoryPrice;
    @Bind(R.id.tv_chaiche_price)
    TextView tvChaichePrice;
    @Bind(R.id.tv_buxian_price)
    TextView tvBuxianPrice;
    @Bind(R.id.tv_oe)
    EditText tvOe;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    private ReplyParent mReply;
    private String partid;
    /**
     * Request code under which MyReportPriceListActivity opens this screen and matches its result.
     */
    public static final int REQUEST_CODE_REPORT_PRICE = 400;
    private SheetPart mPart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_my_report_price_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("我的报价");

        ImageView ivCover = (ImageView) findViewById(R.id.iv_cover);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        Gson gson = new Gson();
        mReply = gson.fromJson(getIntent().getStringExtra("reply"), ReplyParent.class);
        if (mReply != null && mReply.reply.parts.size() > 0) {
            // partid is the first key the parts map yields; with more than one key, which key that
            // is depends on the map's iteration order.
            partid = new ArrayList<>(mReply.reply.parts.keySet()).get(0);
            // Each value is shown in turn, so with several parts the fields end up holding the
            // last one iterated.
            for (ArrayList<String> value : mReply.reply.parts.values()) {
                initPartPrice(value);
            }
            for (SheetPart part : mReply.parts) {
                // Part ids are numbers and the map keys are strings, so both are compared as text.
                if (TextUtils.equals(String.valueOf(part.id), partid)) {
                    mPart = part;
                    ImageLoader.getInstance().displayImage(mPart.coverurl, ivCover, ImageLoadOptions.getOptions());
                    tvName.setText(mPart.name);
                    break;
                }
            }
        }

        // When no "part" extra is given, this sets mPart to null, so the part found in the reply
        // branch is not kept and the confirm result carries no part.
        mPart = (SheetPart) getIntent().getSerializableExtra("part");
        if (mPart != null) {
            ImageLoader.getInstance().displayImage(mPart.coverurl, ivCover, ImageLoadOptions.getOptions());
            tvName.setText(mPart.name);

            partid = "" + mPart.id;
            initPartPrice(mPart.parts);

            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> photos = new ArrayList<String>();
                    photos.add(mPart.coverurl);
                    browseImage("查看图片", photos);
                }
            });
        }
    }

    private void browseImage(String title, ArrayList<String> photos) {
        Intent intent = new Intent(this, ImageBrowserActivity.class);
        intent.putStringArrayListExtra("photos", photos);
        intent.putExtra("title", title);
        View cover = findViewById(R.id.iv_cover);
        // The zoom starts at the cover's top-left corner and grows to a rectangle twice the
        // cover's width and height.
        ActivityOptions options = ActivityOptions.makeScaleUpAnimation(cover, 0, 0, cover.getWidth() * 2, cover.getHeight() * 2);
        startActivity(intent, options.toBundle());
    }

    private void initPartPrice(ArrayList<String> value) {
        // Needs at least five entries, four prices and then the OE text; a null or shorter list
        // leaves every field as it was. For example, "1250" is shown as 12.5.
        if (value != null && value.size() >= 5) {
            tvBandPrice.setText("" + Long.valueOf(value.get(0)) / 100f);
            tvFactoryPrice.setText("" + Long.valueOf(value.get(1)) / 100f);
            tvChaichePrice.setText("" + Long.valueOf(value.get(2)) / 100f);
            tvBuxianPrice.setText("" + Long.valueOf(value.get(3)) / 100f);
            tvOe.setText(value.get(4));
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Only the four prices are required and the OE field may be blank; each failed
                // check opens ConfirmActivity with its own message and stops there.
                if (TextUtils.isEmpty(tvBandPrice.getText().toString())) {
                    ConfirmActivity.startActivity(this, "请输入品牌价");
                } else if (TextUtils.isEmpty(tvFactoryPrice.getText().toString())) {
                    ConfirmActivity.startActivity(this, "请输入原厂价");
                } else if (TextUtils.isEmpty(tvChaichePrice.getText().toString())) {
                    ConfirmActivity.startActivity(this, "请输入拆车价");
                } else if (TextUtils.isEmpty(tvBuxianPrice.getText().toString())) {
                    ConfirmActivity.startActivity(this, "请输入不限");
                } else {
                    HashMap<String, ArrayList<String>> partsMap = new HashMap<>();
                    ArrayList<String> parts = new ArrayList<String>();
                    // Prices go back in whole hundredths, so "12.5" becomes "1250", as
                    // initPartPrice reads them.
                    parts.add("" + Math.round(Double.valueOf(tvBandPrice.getText().toString()) * 100));
                    parts.add("" + Math.round(Double.valueOf(tvFactoryPrice.getText().toString()) * 100));
                    parts.add("" + Math.round(Double.valueOf(tvChaichePrice.getText().toString()) * 100));
                    parts.add("" + Math.round(Double.valueOf(tvBuxianPrice.getText().toString()) * 100));
                    parts.add(tvOe.getText().toString());

                    // Keyed by partid, so the list screen can merge the answers for several parts
                    // into one map.
                    partsMap.put(partid, parts);

                    Intent intent = new Intent();
                    intent.putExtra("result", partsMap);
                    // The part goes back as well with its price list replaced, so the caller can
                    // update its own copy.
                    if (mPart != null) {
                        mPart.parts = parts;
                        intent.putExtra("part", mPart);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onGetReplys(boolean success, ArrayList<Reply> sheets, String msg) {

    }

    @Override
    public void onGetUserReplys(boolean success, ArrayList<ReplyParent> sheets, String msg) {

    }

    @Override
    public void onReply(boolean success, String msg) {
        // On success the screen closes with RESULT_OK and no data; a failure does nothing.
        if (success) {
            showCustomToast("您已成功提交报价");

            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
