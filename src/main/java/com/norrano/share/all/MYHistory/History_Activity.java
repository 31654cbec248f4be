/*
 * Hosts a tabbed pager over the received-files folders. A FragmentPagerAdapter builds one history
 * fragment per tab, and TabLayout takes each tab's label from getPageTitle. The order of titles
 * must match the cases in getItem, since position i is labelled titles[i].
 */
package com.norrano.share.all.MYHistory;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.norrano.share.all.R;

/**
 * The received files under SHAREALL/, one tab for each of its folders.
 */
public class History_Activity extends AppCompatActivity {
    /**
     * Its length, 5, is the page count, and positions 0 to 4 index it directly.
     */
    final String[] titles = {"Apps", "Documents", "Images", "Music", "Videos"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new Apps_history();
                    case 1:
                        return new Documents_History();
                    case 2:
                        return new Imagez_history();
                    case 3:
                        return new Music_History();
                    // Position 4, Videos, falls to default. FragmentPagerAdapter calls getItem
                    // only when its FragmentManager holds no fragment for that position yet.
                    default:
                        return new Videos_history();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
