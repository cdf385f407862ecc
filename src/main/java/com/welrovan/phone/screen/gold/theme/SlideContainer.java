/*
 * A FrameLayout with only the code constructor, so it can be built in code but not inflated from
 * XML.
 */
package com.welrovan.phone.screen.gold.theme;

import android.content.Context;
import android.widget.FrameLayout;

// The container that a pager may wrap a slide in; the slide is its first child.
public class SlideContainer extends FrameLayout {

	public SlideContainer(Context context) {
		super(context);
	}
}
