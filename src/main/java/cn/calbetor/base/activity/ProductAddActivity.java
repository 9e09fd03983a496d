/*
 * Collects the fields for a new product, checks them and submits them through ProductController,
 * in one of two modes chosen by the boolean extra "is_second". In the normal mode a single cover
 * picture is picked with AndroidImagePicker, the car scope comes from ScopeSelectActivity and an
 * OE number is required. In the second mode the OE fields are hidden, pictures come from
 * MultiPictureSelectActivity into a five-column grid, the car model comes from
 * CarModeSelectActivity and type is forced to 6. Selections return through onActivityResult into
 * the fields below. onClick validates and sends them, and onSetProduct closes the screen when the
 * controller reports success.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageUtils;
import android.pattern.util.LogUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.IProductCallback;
import cn.calbetor.base.controller.ProductController;
import cn.calbetor.base.model.Product;
import cn.calbetor.base.util.ActivityUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @className ProductAddActivity
 *
 * @description 添加商品
 */
public class ProductAddActivity extends CarCityActivity implements IProductCallback{


    @Bind(R.id.tv_picture) TextView tvPicture;
    @Bind(R.id.iv_add_picture)  ImageView ivAddPicture;
    @Bind(R.id.et_product_name) EditText etProductName;
    @Bind(R.id.et_oeno) EditText etOeno;
    @Bind(R.id.et_telephone_1) EditText etPrice;
    @Bind(R.id.et_memo) EditText etMemo;
    @Bind(R.id.btn_submit)  Button btnSubmit;

    @Bind(R.id.iv_arrow)    ImageView ivArrow;
    @Bind(R.id.tv_car_model)  TextView tvCarModel;
    @Bind(R.id.ll_car_model_container)  LinearLayout llCarModelContainer;
    @Bind(R.id.rv_pictures) RecyclerView rvPictures;

    /**
     * Read once in initViews from the "is_second" extra; it then steers picture picking, car model
     * selection, validation and the type value.
     */
    protected boolean mIsSecondProduct;
    /**
     * Path of the single cover picture. Only the normal-mode picker sets it, and when non-empty it
     * is sent as the cover file.
     */
    private String mImagePath ;

    /**
     * Holds file paths, not bitmaps, and its contents are replaced as a whole each time the
     * multi-picture selector returns.
     */
    private BaseRecyclerViewAdapter<String> mPictureAdapter;
    private ProductController mProductController = new ProductController(this, this);
    /**
     * Both stay null until a car model or scope selection returns, and submit refuses to go on
     * while either is null.
     */
    private String stype,skind;
    /**
     * kind and type keep -1 until a selection returns, and also fall back to -1 when the result
     * lacks those extras.
     */
    private long kind = -1;
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_product_add);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("产品信息");
        // 副厂配件
        mIsSecondProduct = getIntent().getBooleanExtra("is_second", false);
        // The OE row and its divider are hidden because the second mode never checks the OE
        // number.
        if (mIsSecondProduct) {
            findViewById(R.id.ll_oe_container).setVisibility(View.GONE);
            findViewById(R.id.iv_oe_divider).setVisibility(View.GONE);
        }

        // pictures
        mPictureAdapter = new BaseRecyclerViewAdapter<String>(this, new ArrayList<String>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                ImageView ivPicture = holder.get(R.id.iv_picture);
                // Each bind decodes the image again from its stored path.
                ivPicture.setImageBitmap(ImageUtils.readBitMap(getItem(position)));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_picture, parent, false);
            }
        };

        // Tapping any picture in the grid reopens the multi-picture selector, whose answer
        // replaces the whole grid.
        mPictureAdapter.setOnInViewClickListener(R.id.iv_picture, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                startActivityForResult(MultiPictureSelectActivity.class, MultiPictureSelectActivity.REQUEST_CODE_MULTI_PICTURE_SELECT);
            }
        });
        rvPictures.setLayoutManager(new GridLayoutManager(this, 5)); // 每行5张图片
        rvPictures.setAdapter(mPictureAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onSetProduct(boolean result, Product product, String msg) {
        // Success returns RESULT_OK to the caller. Failure shows the message and keeps the form.
        if (result) {
            setResult(RESULT_OK);
            showCustomToast("您已成功新增产品");
            finish();
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetProductList(boolean result, ArrayList<Product> products, String msg) {

    }

    @Override
    public void onGetMerchantProductList(boolean result, ArrayList<Product> products, String msg) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The second mode opens the multi-picture selector. The normal mode picks one image
            // and shows it in place of the add button, hiding the hint text and arrow.
            case R.id.iv_add_picture:
                if (mIsSecondProduct) {
                    startActivityForResult(MultiPictureSelectActivity.class, MultiPictureSelectActivity.REQUEST_CODE_MULTI_PICTURE_SELECT);
                } else {
                    AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
                        @Override
                        public void onImagePickComplete(List<ImageItem> items) {
                            tvPicture.setVisibility(View.GONE);
                            ivArrow.setVisibility(View.GONE);
                            // Only the first picked item is used as the cover.
                            mImagePath = items.get(0).path;
                            ivAddPicture.setImageBitmap(BitmapFactory.decodeFile(mImagePath));
                        }
                    });
                }

                break;

            // Checks run in a fixed order: pictures, name, car model, OE number, price,
            // description. The first failure shows a toast and returns without sending anything.
            case R.id.btn_submit:

                // The second mode needs at least one grid picture; the normal mode needs the cover
                // path set by the single picker.
                if(mIsSecondProduct){
                    if(mPictureAdapter.getItemCount() == 0) {
                        showCustomToast("请拍照"); return;
                    }
                }else{
                    if (TextUtils.isEmpty(mImagePath)) {
                        showCustomToast("请拍照"); return;
                    }
                }

                String productName = etProductName.getText().toString();
                if (TextUtils.isEmpty(productName)) {
                 showCustomToast("请输入产品名称"); return;
                }

                if (stype == null||skind == null) {
                    showCustomToast("请选择车型车系"); return;
                }

                String eoNo = etOeno.getText().toString();
                // The OE number is required only in the normal mode. In the second mode it is sent
                // as typed, possibly empty.
                if (!mIsSecondProduct && TextUtils.isEmpty(eoNo)) {
                 showCustomToast("请输入OE编号"); return;
                }

                // The price text must parse as a whole number because it is sent as
                // Integer.valueOf(price) times 100, so "25" goes out as 2500.
                String price = etPrice.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    showCustomToast("请输入价格"); return;
                }
                String summary = etMemo.getText().toString();
                if (TextUtils.isEmpty(summary)) {
                    showCustomToast("请输入产品描述"); return;
                }
                // filecover stays null when no single picture was picked, which always holds in
                // the second mode since only the normal-mode picker sets mImagePath.
                File filecover = null;
                if (!TextUtils.isEmpty(mImagePath)) {
                    filecover = new File(mImagePath);
                }
                // filesliders stays null for an empty grid; otherwise it holds one File per grid
                // path, in grid order.
                File[] filesliders = null;
                LogUtil.d("devtag mPictureAdapter size:"+mPictureAdapter.getItemCount());
                if(mPictureAdapter.getItemCount()>0) {
                    filesliders = new File[mPictureAdapter.getItemCount()];
                    for (int i = 0; i < mPictureAdapter.getItemCount(); i++){
                        LogUtil.d("devtag file path:"+mPictureAdapter.getItem(i));
                        filesliders[i] = new File(mPictureAdapter.getItem(i));
                    }
                }

                //创建新产品时，id传-1
                mProductController.setProduct(-1L, productName, filecover, filesliders, eoNo, summary, Integer.valueOf(price)*100,type,kind,mIsSecondProduct);
                // onSetProduct reports the outcome and closes the screen on success.


                break;

            // The container opens the car model selector in the second mode and the scope selector
            // otherwise; both answers are handled by the same case in onActivityResult.
            case R.id.ll_car_model_container:
                if (mIsSecondProduct) {
                    startActivityForResult(CarModeSelectActivity.class, ActivityUtils.ACTIVITY_REQUEST_SELECT_CAR_MODEL);
                } else {
                    startActivityForResult(ScopeSelectActivity.class, ActivityUtils.ACTIVITY_REQUEST_SCOPE_FILTER);
                }
                break;

            default:
                super.onClick(v);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK answers are handled; any other result code is dropped here without
        // reaching the superclass.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
            case ActivityUtils.ACTIVITY_REQUEST_SELECT_CAR_MODEL:
            // The car model answer comes from CarModeSelectActivity (second products) and the
            // scope one from ScopeSelectActivity. Both carry skind, stype, kind and type.
            case ActivityUtils.ACTIVITY_REQUEST_SCOPE_FILTER:
                skind = data.getStringExtra("skind");
                stype = data.getStringExtra("stype");
                // The label shows stype, then a space, then skind.
                tvCarModel.setText(stype +" "+ skind);
                kind = data.getLongExtra("kind",-1);
                type = data.getIntExtra("type", -1);
                // In the second mode type is always 6, whatever the selector returned.
                if (mIsSecondProduct) {
                    type = 6;
                }
                break;
            case MultiPictureSelectActivity.REQUEST_CODE_MULTI_PICTURE_SELECT:
                // The add button, hint and arrow are hidden because the grid now shows the
                // pictures.
                ivAddPicture.setVisibility(View.GONE);
                tvPicture.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                // result is a JSON list of path strings and must have at least one entry for the
                // removal below; for example, three entries leave two paths in the grid.
                ArrayList<String> pictures = new Gson().fromJson(data.getStringExtra("result"), new TypeToken<List<String>>() { }.getType());
                pictures.remove(pictures.size() - 1);   // 去掉最后一项
                // Clearing before addAll makes a new selection replace the previous one instead of
                // appending to it.
                mPictureAdapter.clear();
                mPictureAdapter.addAll(pictures);
                break;

            default:
                // Other request codes that come back with RESULT_OK go to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
