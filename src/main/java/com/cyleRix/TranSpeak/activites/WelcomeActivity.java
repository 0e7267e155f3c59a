/*
 * Shows a four-slide introduction on first launch, then hands over to TranspeakActivity. A
 * "welcome" PrefsManager records whether the intro has been seen, and later launches go straight
 * on to the main screen. The page-change listener keeps the ViewPager, the dot row and the Next
 * and Skip buttons in step. Both buttons end in finishWelcome, which clears the first-launch flag
 * before leaving.
 */
package com.cyleRix.TranSpeak.activites;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyleRix.TranSpeak.PrefsManager;
import com.cyleRix.TranSpeak.R;

public class WelcomeActivity extends AppCompatActivity {

	private PrefsManager appPreferences;
	private ViewPager viewPager;
	private SlidePagerAdapter slidesAdapter;
	private int[] slideLayouts;
	private Button skipButton;
	private Button nextButton;
	private LinearLayout dotsLayout;
	private TextView[] dotViews;

	/**
	 * On each page change the dots are redrawn. The last page turns Next into Start and hides
	 * Skip, and moving back restores both.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			updateDots(pos);
			if (pos == slideLayouts.length - 1) {
				nextButton.setText("Start");
				skipButton.setVisibility(View.GONE);
			} else {
				nextButton.setText("Next");
				skipButton.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Rebuilds the whole dot row on each call rather than recolouring it. It draws one bullet per
	 * slide, all in this slide's inactive colour, then gives the current one the active colour.
	 * Both colour arrays are indexed by slide, so they need at least as many entries as
	 * slideLayouts. Example: on slide index 2, four bullets are drawn, and the third takes
	 * colorsActive[2].
	 */
	private void updateDots(int currentSlide) {
		dotViews = new TextView[slideLayouts.length];
		int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
		int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
		dotsLayout.removeAllViews();
		for (int i = 0; i < dotViews.length; i++) {
			dotViews[i] = new TextView(this);
			dotViews[i].setText(Html.fromHtml("&#8226;"));
			dotViews[i].setTextSize(35);
			dotViews[i].setTextColor(colorsInactive[currentSlide]);
			dotsLayout.addView(dotViews[i]);
		}
		if (dotViews.length > 0){
			dotViews[currentSlide].setTextColor(colorsActive[currentSlide]);
		}
	}
	
	/**
	 * Returns the index step pages after the current one without any bounds check; the Next button
	 * does that check.
	 */
	private int nextPageIndex(int step) {
		int pageIndex = viewPager.getCurrentItem();
		return pageIndex + step;
	}
	
	private void makeStatusBarTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}
	
	/**
	 * The flag is cleared before leaving, so the slides are skipped on every later launch.
	 */
	private void finishWelcome() {
		appPreferences.setFirstTimeLaunch(false);
		Intent intent = new Intent(WelcomeActivity.this, TranspeakActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		appPreferences = new PrefsManager(this, "welcome");
		// Not the first launch: hand straight over to the main screen.
		if (!appPreferences.isFirstTimeLaunch()) {
			finishWelcome();
			finish();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			// Lets the layout extend behind the status bar, which makeStatusBarTransparent then
			// makes see-through.
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
		skipButton = (Button) findViewById(R.id.btn_skip);
		nextButton = (Button) findViewById(R.id.btn_next);
		slideLayouts = new int[]{
				R.layout.welcome_slider1,
				R.layout.welcome_slider2,
				R.layout.welcome_slider3,
				R.layout.welcome_slider4
		};
		// Slide 0's dots are drawn here, because the listener fires only on later page changes.
		updateDots(0);
		makeStatusBarTransparent();
		slidesAdapter = new SlidePagerAdapter();
		viewPager.setAdapter(slidesAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishWelcome();
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// From the last slide (index 3) the next index is 4, which equals the slide count.
				// Next, shown there as Start, therefore ends the intro.
				int pageIndex = nextPageIndex(1);
				if (pageIndex < slideLayouts.length) {
					viewPager.setCurrentItem(pageIndex);
				} else {
					finishWelcome();
				}
			}
		});
	}

	/**
	 * Inflates each slide's layout on demand and uses the inflated View itself as the page key.
	 * That is why isViewFromObject compares by identity and destroyItem just removes that view.
	 */
	public class SlidePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		@Override
		public int getCount() {
			return slideLayouts.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(slideLayouts[position], container, false);
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}
	}

}
