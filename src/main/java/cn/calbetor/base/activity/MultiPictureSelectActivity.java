/*
 * Lets the user collect product pictures one at a time in a four-column grid and returns their
 * paths as a JSON array. The adapter's list always ends with an empty-string placeholder, which is
 * drawn as the add button. Tapping the placeholder opens the single-image picker, and each picked
 * path is inserted just before it. The right top button returns the whole list, placeholder
 * included, under "result" with RESULT_OK.
 */
package cn.calbetor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import cn.calbetor.base.R;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择页面
 */
public class MultiPictureSelectActivity extends CarCityActivity {

    /**
     * 多图选择页面的请求码
     */
    public static final int REQUEST_CODE_MULTI_PICTURE_SELECT = 300;

    @Bind(R.id.rv_picture)
    RecyclerView rvPicture;
    private BaseRecyclerViewAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_multi_picture_select);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopView.setRightText("确定");
        setTitle("选择产品图片");

        mAdapter = new BaseRecyclerViewAdapter<String>(this, new ArrayList<String>()) {

            @Override
            public View createView(ViewGroup viewGroup, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_picture, viewGroup, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                ImageView iv = (ImageView) holder.get(R.id.iv_picture);
                iv.setVisibility(View.VISIBLE);
                // The last item is the placeholder. Once the list holds 6 entries (five pictures
                // plus the placeholder), the add button is hidden, so no more pictures can be
                // added.
                if (position == mAdapter.getItemCount() - 1) {
                    iv.setImageResource(R.drawable.asset_tianjia);
                    if (mAdapter.getItemCount() == 6) {
                        iv.setVisibility(View.GONE);
                    }
                } else {
                    // Every other entry is a path, loaded through ImageUtils.readBitMap for
                    // display.
                    iv.setImageBitmap(ImageUtils.readBitMap(getItem(position)));
                }
            }
        };
        mAdapter.setOnInViewClickListener(R.id.iv_picture, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View internalView, Integer position, Object values) {
                // Only the placeholder reacts; taps on pictures do nothing.
                if (position == mAdapter.getItemCount() - 1)
                    AndroidImagePicker.getInstance().pickSingle(MultiPictureSelectActivity.this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
                        @Override
                        public void onImagePickComplete(List<ImageItem> items) {
                            // Inserting at count minus 1 keeps the placeholder last. For example,
                            // with [a, ""] the new path b goes to index 1, giving [a, b, ""].
                            mAdapter.getList().add(mAdapter.getItemCount() - 1, items.get(0).path);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
            }
        });
        rvPicture.setLayoutManager(new GridLayoutManager(this, 4));
        rvPicture.setAdapter(mAdapter);
        // Seeds the placeholder. Both the add button and the count check in onRightClicked rely on
        // this entry.
        mAdapter.add("");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View view) {
        // A count below 2 means only the placeholder is present, so at least one picture must have
        // been picked.
        if (mAdapter.getItemCount() < 2) {
            showCustomToast("请选择至少一张图片");
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", new Gson().toJson(mAdapter.getList()));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
