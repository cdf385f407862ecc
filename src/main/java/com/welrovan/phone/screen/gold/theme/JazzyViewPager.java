/*
 * Drives page transitions from scroll position: the constructor installs a PageTransformer, and on
 * every scroll step each attached page goes through animatePage. That method reads the current
 * effect and fade flag, which the setters can change at any time. It clamps the offset and sets
 * pivot, Y rotation, scale and alpha.
 */
package com.welrovan.phone.screen.gold.theme;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * A ViewPager whose pages move with a transition effect while they scroll, and fade by their
 * scroll offset when fade is on.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, Tablet, CubeIn, CubeOut, ZoomIn, ZoomOut
	}

	private TransitionEffect transitionEffect = TransitionEffect.Standard;
	private boolean fadeEnabled = false;
	/**
	 * Per-position objects from setObjectForPosition; findViewFromObject returns null when nothing
	 * is stored or the object isn't a View.
	 */
	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		this(context, null);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// false keeps the normal drawing order of pages.
		setPageTransformer(false, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				animatePage(page, position);
			}
		});
	}

	public void setTransitionEffect(TransitionEffect effect) {
		transitionEffect = effect;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public boolean getFadeEnabled() {
		return fadeEnabled;
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(position, obj);
	}

	public View findViewFromObject(int position) {
		Object obj = objects.get(position);
		return obj instanceof View ? (View) obj : null;
	}

	// position: 0 for the page in place, -1 one page to the left, 1 one page to the right.
	void animatePage(View page, float position) {
		// Clamped to [-1, 1], so a page two or more away gets the same transform as a neighbour;
		// e.g. 2.5 acts as 1.
		float offset = Math.max(-1f, Math.min(1f, position));
		float width = page.getWidth(), height = page.getHeight();
		float rotation = 0, scale = 1;
		// The pivot is reset to the centre on every call because the cube cases move it.
		page.setPivotX(width / 2);
		page.setPivotY(height / 2);
		switch (transitionEffect) {
			case Tablet:
				rotation = -30 * offset;
				break;
			case CubeIn:
				// Turns about the edge shared with the current page: a page on the left (offset <
				// 0) pivots on its right edge, one on the right on its left edge.
				page.setPivotX(offset < 0 ? width : 0);
				rotation = -90 * offset;
				break;
			case CubeOut:
				page.setPivotX(offset < 0 ? width : 0);
				rotation = 90 * offset;
				break;
			case ZoomIn:
				// Offset 0.5 gives scale 0.75; a page a full width away is drawn at half size.
				scale = 1 - 0.5f * Math.abs(offset);
				break;
			case ZoomOut:
				scale = 1 + 0.5f * Math.abs(offset);
				break;
			default:
				break;
		}
		// Every property is written on every call, so a new effect leaves no rotation or scale
		// from the last one.
		page.setRotationY(rotation);
		page.setScaleX(scale);
		page.setScaleY(scale);
		// Fade is linear: offset 0.5 gives alpha 0.5; with fade off pages stay opaque.
		page.setAlpha(fadeEnabled ? 1 - Math.abs(offset) : 1);
	}
}
