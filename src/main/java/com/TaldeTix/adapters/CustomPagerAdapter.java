/*
 * Shows one full page per drawable in mResources, in array order. For each position,
 * instantiateItem inflates pager_item, puts that position's image in it and adds it to the
 * container. isViewFromObject and destroyItem then treat the returned view as the page key.
 */
package com.TaldeTix.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.TaldeTix.R;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Sets both the page count and the page order: four drawables give pages 0 to 3.
     */
    int[] mResources = {R.drawable.tuto1, R.drawable.tuto2,R.drawable.tuto3,R.drawable.tuto4};

    public CustomPagerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key; the cast
        // expects pager_item's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the adapter attaches the view itself just below.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);


        ImageView imageView = itemView
                .findViewById(R.id.imageView);
        imageView.setImageResource(mResources[position]);

        // The pager does not attach pages, so the view must be added here before it is returned.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
