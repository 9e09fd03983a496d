/*
 * Full-screen pager of pictures. The title comes from the "title" intent extra and the picture
 * addresses from the "photos" extra. Each page is an ImageView filled by
 * NetworkUtils.displayPicture. A missing list becomes an empty one, and the pager then shows no
 * pages.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.calbetor.base.R;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

/**
 * 全屏浏览图片, 左右滑动切换
 */
public class ImageBrowserActivity extends CarCityActivity {

    private ArrayList<String> mPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_image_browser);
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        mPhotos = getIntent().getStringArrayListExtra("photos");
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        ViewPager pager = (ViewPager) findViewById(R.id.vp_photos);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built on demand and not reused. destroyItem removes the same view
                // object returned here, and isViewFromObject matches pages by that identity.
                ImageView imageView = new ImageView(ImageBrowserActivity.this);
                NetworkUtils.displayPicture(mPhotos.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
