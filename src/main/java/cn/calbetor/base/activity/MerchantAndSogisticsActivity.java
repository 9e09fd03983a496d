/*
 * Picker that returns the user's choice to its caller: the merchant option gives type 1 and the
 * sogistics option gives type 6. Any other click still finishes with RESULT_OK but with no type
 * extra.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.calbetor.base.R;

public class MerchantAndSogisticsActivity extends CarCityActivity {

    /**
     * Request code for callers that start this screen for a result.
     */
    public static final int ACTIVITY_REQUEST_SELECT_MERCHANT_OR_SOGISTICS = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_merchant_and_sogistics);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_merchant:
                intent.putExtra("type", 1);
                break;
            case R.id.tv_sogistics:
                intent.putExtra("type", 6);
                break;
            default:
                break;
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
