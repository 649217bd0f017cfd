/*
 * Supplies a grid view with twelve category tiles, each showing a label and an icon. Position n
 * pairs category[n] with images[n], so the two arrays must stay in the same order, and images
 * needs at least as many entries as category. getCount takes its size from category, and getView
 * reuses a recycled tile or inflates custom_gridview, then fills in its text and image.
 */
package com.evrenia.abbreviations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrenia.abbreviation.R;

public class Adapter_gridview extends BaseAdapter {
    Context context;
    /**
     * These label strings are what getItem returns, so a position maps to a label by index, e.g.
     * position 3 gives "Computing".
     */
    String[] category = {"Academic & Science", "Business & Finance", "Community",
            "Computing", "Governmental", "Internet",
            "Medical", "Miscellaneous", "Military",
            "Regional", "International", "Sports"};

    /**
     * Icons in the same order as category; reordering one array without the other shows the wrong
     * icon beside a label.
     */
    int[] images = {R.drawable.icon_school, R.drawable.icon_business, R.drawable.icon_community,
            R.drawable.icon_computing, R.drawable.icon_government, R.drawable.icon_internet,
            R.drawable.icon_medical, R.drawable.icon_miscellaneous, R.drawable.icon_military,
            R.drawable.icon_regions, R.drawable.icon_international, R.drawable.icon_sports};

    public Adapter_gridview(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return category.length;
    }

    @Override
    public Object getItem(int position) {
        return category[position];
    }

    /**
     * Every position reports id 0, so items can be told apart by position only.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a tile being recycled and already has the inflated layout, so
        // only its text and image need replacing.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.custom_gridview, parent, false);
        }

        TextView tv_name = convertView.findViewById(R.id.tv_name);
        ImageView img_view = convertView.findViewById(R.id.img_grid);

        tv_name.setText(category[position]);
        img_view.setImageResource(images[position]);
        return convertView;
    }

}
