/*
 * Full-screen swipe viewer for a set of images. onCreate reads the keyPhotoPaths array and the
 * keyPhotoPosition index from the starting Intent. It builds one PhotoView per path, with
 * BitmapUtils loading each image, and hands the list to a pager adapter before jumping to the
 * requested page.
 */
package com.pelrovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.HackyViewPager;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看大图Activity
 */
public class PhotoBrowseActivity extends Activity {
    private static final String TAG = PhotoBrowseActivity.class.getSimpleName();
    private ViewPager viewPager;
    private List<PhotoView> photoViews;
    private int initialPosition;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);

        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        setContentView(viewPager);

        /**
         * 初始化传递的数据
         */
        Intent intent = getIntent();
        String[] paths = intent.getStringArrayExtra("keyPhotoPaths");
        // When no position is given, it defaults to 0, the first image.
        initialPosition = intent.getIntExtra("keyPhotoPosition", 0);

        // Produces one page per path; for the single-path array sent by OrderDetailActivity, this
        // means a single page at position 0.
        int length = paths.length;
        photoViews = new ArrayList<>();
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        /**
         * 初始化photoView
         */
        for (int i = 0; i<length; i++) {
            PhotoView photoView = new PhotoView(this);
            bitmapUtils.display(photoView, paths[i]);
            photoViews.add(photoView);
        }

        /**
         * 初始化viewPager
         */
        viewPager.setAdapter(new PhotoPagerAdapter(photoViews));
        viewPager.setCurrentItem(initialPosition);
    }

    /**
     * Serves the prebuilt PhotoViews. instantiateItem attaches the view for the position and
     * returns that view as its own key. That is why isViewFromObject is an identity check and
     * destroyItem can remove the key directly.
     */
    final class PhotoPagerAdapter extends PagerAdapter {
        private List<PhotoView> views = null;

        public PhotoPagerAdapter(List<PhotoView> views) {
            this.views = views;
        }

        @Override public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View)view);
        }

        @Override public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

        @Override public final int getCount() {
            return views.size();
        }

        @Override public final Object instantiateItem(ViewGroup collection, int position) {
            PhotoView v = views.get(position);
            // Each page is added at wrap-content size inside the pager.
            collection.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return v;
        }
    }
}
