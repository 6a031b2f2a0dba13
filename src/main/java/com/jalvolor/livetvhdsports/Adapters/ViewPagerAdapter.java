/*
 * Gives a ViewPager one match_page per live match, filling six text fields from the match.
 * instantiateItem adds the inflated view to the container and returns that same view as the page
 * key, so isViewFromObject compares by identity and destroyItem removes it. The Watch button calls
 * MainActivity, so the context must be a MainActivity or the cast throws.
 */
package com.jalvolor.livetvhdsports.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalvolor.livetvhdsports.MainActivity;
import com.jalvolor.livetvhdsports.Models.StatsDetailModel;
import com.jalvolor.livetvhdsports.R;

import java.util.ArrayList;

/**
 * One page per live match, with a Watch button that plays the match's channel.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<StatsDetailModel> arrayList;

    public ViewPagerAdapter(Context context, ArrayList<StatsDetailModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final StatsDetailModel model = arrayList.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.match_page, container, false);
        ((TextView) view.findViewById(R.id.titleText)).setText(model.getTitle());
        ((TextView) view.findViewById(R.id.seriesText)).setText(model.getSeries_name());
        ((TextView) view.findViewById(R.id.typeText)).setText(model.getMatchType());
        ((TextView) view.findViewById(R.id.venueText)).setText(model.getVenue());
        ((TextView) view.findViewById(R.id.timeText)).setText(model.getStart_time() + " - " + model.getEnd_time());
        ((TextView) view.findViewById(R.id.statusText)).setText(model.getStatus());

        // The listener captures this page's model. Only a list of exactly one channel plays at
        // once; an empty list goes to the dialog branch with no channels, and a null list throws
        // on the size call.
        view.findViewById(R.id.watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One channel plays at once; with more, the user picks one.
                if (model.getArrayList().size() == 1) {
                    ((MainActivity) context).playChannel(model.getArrayList().get(0));
                } else {
                    ((MainActivity) context).showEpsodesDialog(model.getArrayList());
                }
            }
        });
        // The view was inflated with attachToRoot false, so it only shows once it is added here.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
