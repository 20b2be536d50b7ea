/*
 * Commits preference edits asynchronously through Editor.apply, from one static helper.
 */
package com.almera.common.compat;

import android.content.SharedPreferences;

public class EditorCompat {
	/** SharedPreferences.Editor.apply, from API level 9. */
	public static void apply(SharedPreferences.Editor editor) {
		editor.apply();
	}
}
