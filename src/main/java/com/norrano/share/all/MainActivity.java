/*
 * Builds the send picker as a five-tab pager whose pages add files to the shared selection in
 * Utils. The floating button is kept in a static field so fab_text can reach it without an
 * instance. onCreate draws the selection count into the button once with textAsBitmap, then
 * fab_text shows or hides it depending on whether Utils.EXTRA_ARRAY_LIST is empty. Tapping the
 * button opens Selected_Files.
 */
package com.norrano.share.all;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norrano.share.all.New_Sharing_activities.Selected_Files;
import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.just4checkingFragments.fragmentApps;

/**
 * The send picker: one tab for each kind of file. Every tab adds to the one selection in Utils,
 * and the floating button shows its count and opens the list of the selected files.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read by fab_text, so fab_text must not be called before onCreate has
     * run.
     */
    public static FloatingActionButton floatingActionButton;
    final String[] titles = {"Apps", "Images", "Music", "Videos", "Files"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new fragmentApps();
                    case 1:
                        return new Imagez();
                    case 2:
                        return new Music();
                    case 3:
                        return new Vedioz();
                    // Position 4, Files, falls to default; getCount is 5 from titles, so no other
                    // position reaches it.
                    default:
                        return new SendFiles();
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
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        // The number is drawn once here from the list size at creation, 40 pixels high in black.
        floatingActionButton.setImageBitmap(textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Selected_Files.class));
            }
        });
        // Runs after the button is found; with nothing selected, the button is gone even though
        // its image was set.
        fab_text();
    }

    /**
     * Draws the count in the middle of a square bitmap one and a half times the text size.
     */
    public static Bitmap textAsBitmap(int count, float textSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        // For textSize 40 the square is 60 by 60 pixels.
        int side = (int) (textSize * 1.5f);
        Bitmap image = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline below
        // side/2 and puts the text's vertical middle on the centre; with side 60 the glyphs centre
        // at 30.
        float baseline = side / 2f - (paint.descent() + paint.ascent()) / 2;
        new Canvas(image).drawText(String.valueOf(count), side / 2f, baseline, paint);
        return image;
    }

    /**
     * Shows the button while anything is selected and hides it when nothing is.
     */
    public static void fab_text() {
        floatingActionButton.setVisibility(Utils.EXTRA_ARRAY_LIST.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
