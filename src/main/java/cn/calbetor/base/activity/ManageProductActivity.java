/*
 * Lists the current merchant's products or second-hand items, as chosen by mIsSecondProduct, which
 * is used here but assigned elsewhere. The right button opens the add screen, and a successful add
 * reloads the list for the merchant held in MainTabActivity.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.calbetor.base.R;
import cn.calbetor.base.util.ActivityUtils;

/***
 * 产品/二手车管理
 */
public class ManageProductActivity extends BaseProductActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_manage_product);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The title follows the same flag that is passed to the add screen and used for the
        // reload.
        if (mIsSecondProduct) {
            setTitle("二手车");
        } else {
            setTitle("产品");
        }
        mTopView.setRightBackground(R.drawable.ic_add_white_48dp);
        // Both extras default to -1 when the intent does not carry them.
        mType = getIntent().getIntExtra("type", -1);
        mKind = getIntent().getLongExtra("kind", -1);
    }

    /**
     * Opens the add screen with is_second matching this list, under the product add request.
     */
    @Override
    public void onRightClicked(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_second", mIsSecondProduct);
        startActivityForResult(ProductAddActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_PRODUCT_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled add leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.ACTIVITY_REQUEST_PRODUCT_ADD:
                    // Reloading needs MainTabActivity's static merchant; while it is null, the
                    // list is not refreshed.
                    if (MainTabActivity.mUserMerchant != null) {
                        mProductController.getMerchantProductList(MainTabActivity.mUserMerchant.id, mIsSecondProduct);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }
}
