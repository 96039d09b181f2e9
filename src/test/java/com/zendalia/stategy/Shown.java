/*
 * Collects the visible, non-blank texts under a view tree, depth first and in child order, so
 * tests can assert what a user would see.
 */
package com.zendalia.stategy;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows a user (test helper). */
public final class Shown {
	private Shown() {
	}

	/** Texts of the TextViews (buttons, fields) under root that are shown and at least partly on the screen. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden or fully off-screen view is skipped together with its whole subtree.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Texts that are blank or only whitespace are dropped, and the rest are stored
			// trimmed.
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
