/*
 * Lets the user pick a product category. A left list of labels from R.array.product_list selects
 * one of six adapters for the rvProduct grid; three of those rows show a car model container
 * instead. A row's items are fetched through ConfigController only while its adapter is empty, and
 * the IConfigCallback results replace that adapter's items. When the host is not MainTabActivity,
 * tapping a grid item sends the choice as a ScopeEvent and as a RESULT_OK intent, then finishes
 * the activity. The selected row lives in static fields that getType reads.
 */
package cn.calbetor.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.LogUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.callback.IConfigCallback;
import cn.calbetor.base.callback.IProductCallback;
import cn.calbetor.base.controller.ConfigController;
import cn.calbetor.base.event.ScopeEvent;
import cn.calbetor.base.model.Accessory;
import cn.calbetor.base.model.BaseProduct;
import cn.calbetor.base.model.Brand;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.City;
import cn.calbetor.base.model.Num;
import cn.calbetor.base.model.Product;
import cn.calbetor.base.model.Scope;
import cn.calbetor.base.model.Transverse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductFragment extends CarCityFragment implements IConfigCallback, IProductCallback {
  @Bind(R.id.list_view)
  ListView listView;
  @Bind(R.id.rv_product)
  RecyclerView rvProduct;

  private BaseListAdapter<String> mLeftAdapter;
  private BaseRecyclerViewAdapter<String> mProductAdapter;
  private LinearLayoutManager mLinearManager;
  private GridLayoutManager mGridManager;
  private ConfigController mConfigController;
  /**
   * Indexed by left-list position, so entry i is the grid adapter for row i.
   */
  private ArrayList<BaseRecyclerViewAdapter> mAdapterList = new ArrayList<BaseRecyclerViewAdapter>();
  private BaseRecyclerViewAdapter<Transverse> mTransverseAdapter;
  private BaseRecyclerViewAdapter<Brand> mBrandAdapter;
  private BaseRecyclerViewAdapter<Accessory> mAccessoryAdapter;
  private BaseRecyclerViewAdapter<CarMode> mInvalidAdapter;
  /**
   * The left row drawn as selected; clicking another row resets this one to white and black.
   */
  private TextView mSelectedView;

  /**
   * Static, so the selection outlives the fragment; it starts at 0, the first row.
   */
  public static int mLeftSelectedPosition;
  /**
   * Label of the selected left row, set to the first label in initViews and updated on each click.
   */
  public static String mLeftString;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_product, container, false);
    ButterKnife.bind(this, mView);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Maps the selected left position to the type code sent with a pick. Positions 0 to 5 give 2, 3,
   * 5, 1, 4 and 6, and any other position keeps the default 0. Example: with row 3 selected the
   * result is 1.
   */
  public static int getType() {
    int type = 0;
    switch (mLeftSelectedPosition) {
      case 0:
        type = 2;
        break;
      case 1:
        type = 3;
        break;
      case 2:
        type = 5;
        break;
      case 3:
        type = 1;
        break;
      case 4:
        type = 4;
        break;
      case 5:
        type = 6;
        break;
    }

    return type;
  }

  @Override
  protected void initViews() {
    super.initViews();

    // Empty placeholder that fills the slots for rows 0, 1 and 5, so mAdapterList indices match
    // left positions. It has no items, so createView is not reached.
    mInvalidAdapter = new BaseRecyclerViewAdapter<CarMode>(mActivity, new ArrayList<CarMode>()) {
      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
      }

      @Override
      public View createView(ViewGroup parent, int viewType) {
        return null;
      }
    };

    mLinearManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
    // Two columns; this is the manager given to rvProduct at the end of initViews.
    mGridManager = new GridLayoutManager(mActivity, 2);

    String[] industryArray = getResources().getStringArray(R.array.product_list);
    List<String> industryList = Arrays.asList(industryArray);
    mLeftAdapter = new BaseListAdapter<String>(mActivity, industryList) {
      @Override
      public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
          convertView = mInflater.inflate(R.layout.grid_item_product, parent, false);
        }
        String item = getItem(position);
        TextView textView = ViewHolder.get(convertView, R.id.product_item);
        textView.setText(item);

        // Row 0 gets the highlight the first time it is bound with nothing selected, which gives a
        // default selection before any click. The cast assumes the row layout's root is itself a
        // TextView.
        if (mSelectedView == null && position == 0) {
          mSelectedView = (TextView) convertView;
          mSelectedView.setBackgroundColor(Color.TRANSPARENT);
          mSelectedView.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        return convertView;
      }
    };
    // Matches the default label to the default highlighted row.
    mLeftString = mLeftAdapter.getItem(0);
    mLeftAdapter.setOnInViewClickListener(R.id.product_item, new BaseListAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View clickView, Integer position, Object itemString) {
        LogUtil.d("jdoe clicked");
        if (mSelectedView != null) {
          mSelectedView.setBackgroundColor(Color.WHITE);
          mSelectedView.setTextColor(Color.BLACK);
        }
        mSelectedView = (TextView) clickView;
        mSelectedView.setBackgroundColor(Color.TRANSPARENT);
        mSelectedView.setTextColor(getResources().getColor(R.color.colorAccent));

        mLeftSelectedPosition = position;
        ViewGroup llCarModelContainer = (ViewGroup) findViewById(R.id.ll_car_model_container);
        // Rows 0, 1 and 5 use the car model container; rows 2 to 4 use the grid.
        if (position == 0 || position == 1 || position == 5) {
          llCarModelContainer.setVisibility(View.VISIBLE);
          rvProduct.setVisibility(View.GONE);
        } else {
          rvProduct.setVisibility(View.VISIBLE);
          llCarModelContainer.setVisibility(View.GONE);
        }

        // mAdapterList has six entries, so the left array must not have more rows than that. The
        // adapter is swapped in even when the grid is hidden.
        BaseRecyclerViewAdapter adapter = mAdapterList.get(position);
        rvProduct.setAdapter(adapter);
        // Fetches only while the adapter is empty. For placeholder rows getProductList does
        // nothing, and a failed fetch leaves the adapter empty so the next click tries again.
        if (adapter.getItemCount() == 0) {
          getProductList(position);
        }
        mLeftString = (String) itemString;
      }
    });
    listView.setAdapter(mLeftAdapter);

    // Shared by the three grid adapters; items that are not a BaseProduct are ignored.
    BaseRecyclerViewAdapter.OnInternalClickListener listener = new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View clickView, Integer position, Object item) {
        // Inside MainTabActivity a tap does nothing; elsewhere the fragment acts as a picker.
        if (!(mActivity instanceof MainTabActivity)) {
          if (item instanceof BaseProduct) {
            BaseProduct product = (BaseProduct) item;
            final Intent intent = new Intent();
            // The extras are the clicked item as JSON, its name and id, the selected left label
            // and the getType code. The ScopeEvent below carries the same name, id, label and
            // code. Example: with row 2 selected, type is 5.
            intent.putExtra("product", new Gson().toJson(item));
            intent.putExtra("skind", product.name);
            intent.putExtra("kind", product.id);
            intent.putExtra("stype", mLeftAdapter.getItem(mLeftSelectedPosition));
            int type = getType();
            intent.putExtra("type", type);
            LogUtil.d("jdoes RESULT_OK kind:" + product.id + " type:" + type);
            final Scope scope = new Scope();
            scope.stype = mLeftAdapter.getItem(mLeftSelectedPosition);
            scope.skind = product.name;
            scope.type = type;
            scope.kind = product.id;
            // The choice goes out two ways: to EventBus subscribers as a ScopeEvent, and to the
            // launching activity as the RESULT_OK intent.
            EventBus.getDefault().post(new ScopeEvent(scope));
            LogUtil.d("jdoes RESULT_OK product scope:" + new Gson().toJson(scope));
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
          }
        }
      }
    };

    // Each grid adapter inflates grid_item_product and shows the item's name; they differ only in
    // item type.
    mTransverseAdapter = new BaseRecyclerViewAdapter<Transverse>(mActivity, new ArrayList<Transverse>()) {
      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        Transverse item = getItem(position);
        TextView textView = (TextView) holder.get(R.id.product_item);
        textView.setText(item.name);
      }

      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.grid_item_product, parent, false);
      }
    };
    mTransverseAdapter.setOnInViewClickListener(R.id.product_item, listener);

    mBrandAdapter = new BaseRecyclerViewAdapter<Brand>(mActivity, new ArrayList<Brand>()) {
      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        Brand item = getItem(position);
        TextView textView = (TextView) holder.get(R.id.product_item);
        textView.setText(item.name);
      }

      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.grid_item_product, parent, false);
      }
    };
    mBrandAdapter.setOnInViewClickListener(R.id.product_item, listener);

    mAccessoryAdapter = new BaseRecyclerViewAdapter<Accessory>(mActivity, new ArrayList<Accessory>()) {
      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        Accessory item = getItem(position);
        TextView textView = (TextView) holder.get(R.id.product_item);
        textView.setText(item.name);
      }

      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.grid_item_product, parent, false);
      }
    };
    mAccessoryAdapter.setOnInViewClickListener(R.id.product_item, listener);

    // One adapter per left list position; positions 0, 1 and 5 show the car model container instead
    mAdapterList.add(mInvalidAdapter);
    mAdapterList.add(mInvalidAdapter);
    // Order matters: rows 2, 3 and 4 map to the transverse, brand and accessory adapters, the same
    // positions getProductList fetches for.
    mAdapterList.add(mTransverseAdapter);
    mAdapterList.add(mBrandAdapter);
    mAdapterList.add(mAccessoryAdapter);
    mAdapterList.add(mInvalidAdapter);

    rvProduct.setLayoutManager(mGridManager);
  }

  @Override
  protected void initEvents() {
    super.initEvents();

    // Created after super.initEvents; its replies come back to the IConfigCallback methods below.
    mConfigController = new ConfigController(mActivity, this);
  }

  /**
   * Only rows 2, 3 and 4 start a request; any other position does nothing.
   */
  private void getProductList(int position) {
    switch (position) {
      case 2:
        mConfigController.getTransverseList();
        break;
      case 3:
        mConfigController.getBrandList();
        break;
      case 4:
        mConfigController.getAccessoryList();
        break;
    }
  }

  @Override
  public void onGetCityList(boolean success, ArrayList<City> cityList, String message) {
  }

  /**
   * On success the adapter's items are replaced with the result. On failure the old items stay and
   * the message is shown as a toast. The brand and accessory callbacks follow the same pattern.
   */
  @Override
  public void onGetTransverseList(boolean success, ArrayList<Transverse> transverses, String message) {
    if (success) {
      mTransverseAdapter.clear();
      mTransverseAdapter.addAll(transverses);
    } else {
      showCustomToast(message);
    }
  }

  @Override
  public void onGetAccessoryList(boolean success, ArrayList<Accessory> accessories, String message) {
    if (success) {
      mAccessoryAdapter.clear();
      mAccessoryAdapter.addAll(accessories);
    } else {
      showCustomToast(message);
    }
  }

  @Override
  public void onGetBrandList(boolean success, ArrayList<Brand> brands, String message) {
    if (success) {
      mBrandAdapter.clear();
      mBrandAdapter.addAll(brands);
    } else {
      showCustomToast(message);
    }
  }

  /**
   * Callbacks from the implemented interfaces that this fragment leaves empty.
   */
  @Override
  public void onGetCarModeList(boolean success, ArrayList<CarMode> carModes, String message) {
  }

  @Override
  public void onGetMerchantProductList(boolean success, ArrayList<Product> products, String message) {
  }

  @Override
  public void onGetSettingsConfig(boolean success, Num config, String message) {
  }

  @Override
  public void onGetProductList(boolean success, ArrayList<Product> productList, String message) {
  }

  @Override
  public void onSetProduct(boolean success, Product product, String message) {
  }
}
