/*
 * Shows four drawables in a JazzyViewPager with the CubeIn effect. The inline adapter makes one
 * ImageView per page and removes it on destroy, and the view itself is the page key.
 */
package com.welrovan.phone.screen.gold.theme;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

// The theme's slides full-screen, turning like the faces of a cube.
public class MainActivityCube extends Activity {

	/**
	 * Page order; getCount and instantiateItem both index this array, so its length is the page
	 * count.
	 */
	int[] slides = { R.drawable.image1, R.drawable.image2, R.drawable.image3, R.drawable.image4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cube);
		JazzyViewPager pager = findViewById(R.id.cube_pager);
		pager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeIn);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return slides.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Centre-crop fills the page; the view is added at full size and returned as the
				// key.
				ImageView slide = new ImageView(MainActivityCube.this);
				slide.setScaleType(ImageView.ScaleType.CENTER_CROP);
				slide.setImageResource(slides[position]);
				container.addView(slide, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				return slide;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The object is the view instantiateItem returned, so the cast holds.
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				// Identity, because the returned key is the page view itself.
				return view == obj;
			}
		});
	}
}
