/*
 * Dialog with no title bar and a transparent window background, optionally given a content view
 * and a window size.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * Base of the app's dialogs: no title and a transparent window, so the content view set by the
 * subclass is all that shows.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
		// Must come before any content is set, which is why it sits in the constructor ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * A dialog of the given size showing the given content.
	 */
	public BaseDialog(Context context, int width, int height, View content) {
		this(context);
		setContentView(content);
		// Set after the content; width and height are pixels or a layout constant such as
		// MATCH_PARENT.
		getWindow().setLayout(width, height);
	}
}
