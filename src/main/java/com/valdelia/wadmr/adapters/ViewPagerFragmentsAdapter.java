/*
 * Supplies the three tabs of a pager: messages, media and statuses at positions 0, 1 and 2, each
 * with a fixed title.
 */
package com.valdelia.wadmr.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valdelia.wadmr.fragments.MediaFragment;
import com.valdelia.wadmr.fragments.MessagesFragment;
import com.valdelia.wadmr.fragments.StatusesFragment;

public class ViewPagerFragmentsAdapter extends FragmentPagerAdapter {
    private Context mContext;

    public ViewPagerFragmentsAdapter(FragmentManager fm, Context context) {

        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call, and any position outside 0 to 2 falls back to the
        // messages fragment.
        Fragment fragment = new MessagesFragment();

        if (position == 0) {
            fragment = new MessagesFragment();
        }
        if (position == 1) {
            fragment = new MediaFragment();
        }
        if (position == 2) {
            fragment = new StatusesFragment();
        }

        return fragment;
    }

    @Override
    public int getCount() {

        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 2) {
            return "Status";
        } else if (position == 1) {
            return "Media";
        } else if (position == 0) {
            return "Messages";
        } else {
            // Positions outside 0 to 2 get an empty title; getCount keeps the pager within that
            // range.
            return "";
        }
    }


}
