/*
 * Edits a list of scopes, shown one row per scope. The list arrives as a JSON array in the
 * "scopes" intent extra. New scopes come from ScopeSelectActivity through a ScopeEvent posted on
 * EventBus. Each one is appended unless it would push the distinct modelId count past four. The
 * "完成" right button sends the edited list back as JSON under the same key. EventBus registration
 * happens in initEvents and is undone in onDestroy, so events are only delivered between those two
 * calls.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.event.ScopeEvent;
import cn.calbetor.base.model.BaseProduct;
import cn.calbetor.base.model.Scope;
import cn.calbetor.base.util.ActivityUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 经营范围
 */
public class BusinessScopeActivity extends CarCityActivity {

    /**
     * Holds the working list: onEvent adds to and removes from it, and onRightClicked serializes
     * it as the result.
     */
    private BaseListAdapter<Scope> mAdapter;

    // {{ ViewInject
    @Bind(R.id.lv_scopes)
    ListView lvScopes;
    @Bind(R.id.tv_add_scopes)
    TextView tvAddScopes;
    // }}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_business_scope);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("经营范围");
        mTopView.setRightText("完成");

        // Gson returns null for a missing or empty extra, so the check below guarantees the
        // adapter always gets a list.
        ArrayList<Scope> scopes = new Gson().fromJson(getIntent().getStringExtra("scopes"), new TypeToken<List<Scope>>() {
        }.getType());
        if (scopes == null) {
            scopes = new ArrayList<Scope>();
        }
        mAdapter = new BaseListAdapter<Scope>(this, scopes) {

            @Override
            public View bindView(int position, View view, ViewGroup parent) {
                // Inflates only when the ListView has no recycled row to reuse; a reused row keeps
                // its layout and only its text changes.
                if (view == null) {
                    view = mInflater.inflate(R.layout.adapter_item_scope, parent, false);
                }
                Scope item = getItem(position);
                final TextView tvScope = ViewHolder.get(view, R.id.tv_scopes);
                // A scope with stype "X" and skind "Y" shows as "X-Y".
                tvScope.setText(item.stype + "-" + item.skind);
                return view;
            }

        };
        lvScopes.setAdapter(mAdapter);
    }

    @Override
    public void onRightClicked(View v) {
        Intent intent = new Intent();
        // Uses the same key and JSON list form as the input extra, so a caller can pass this
        // result back in unchanged.
        intent.putExtra("scopes", new Gson().toJson(mAdapter.getList()));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Must stay paired with the unregister in onDestroy; otherwise EventBus keeps delivering
        // to, and holding, a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_scopes:
                // The request code distinguishes this result in onActivityResult.
                startActivityForResult(ScopeSelectActivity.class, ActivityUtils.ACTIVITY_REQUEST_SCOPE_SELECT);
                break;

            default:
                super.onClick(view);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.ACTIVITY_REQUEST_SCOPE_SELECT:
                    BaseProduct product = new Gson().fromJson(data.getStringExtra("product"), BaseProduct.class);
                    Scope item = new Scope();
                    item.skind = data.getStringExtra("skind");
                    item.kind = data.getLongExtra("kind", 0l);
                    item.type = data.getIntExtra("type", 1);
                    item.stype = data.getStringExtra("stype");
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }

    }

    /**
     * Appends first, then counts distinct modelId values across the whole list. Java compares the
     * boxed Long values with equals, so equal ids count once. Example: the list holds ids 1, 2, 3,
     * 4. A scope with id 2 keeps the count at four and stays. A scope with id 5 makes five, so it
     * is taken back out and the dialog shows.
     */
    @Subscribe
    public void onEvent(ScopeEvent event) {
        mAdapter.add(event.scope);

        List<Scope> scopes = mAdapter.getList();
        ArrayList<Long> modelids = new ArrayList<Long>();
        for (Scope scope : scopes) {
            LogUtil.d("zheng scope.modelId:" + scope.modelId);
            if (!modelids.contains(scope.modelId)) {
                modelids.add(scope.modelId);
            }
        }
        if (modelids.size() > 4) {
            // Removes the scope just added, so the list is back to the state it was in before the
            // event.
            mAdapter.remove(event.scope);
            ConfirmActivity.startActivity(this, "您最多只能选择四个车系类型的产品");
        }

    }

}
