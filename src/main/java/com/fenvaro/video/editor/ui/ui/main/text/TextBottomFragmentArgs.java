/*
 * Reads the navigation arguments for the text bottom sheet from a Bundle into a map, and typed
 * getters read them back for equals, hashCode and toString. fromBundle is the only shown path that
 * fills the map, and it throws if either key is absent, so instances it builds always hold both
 * entries.
 */
package com.fenvaro.video.editor.ui.ui.main.text;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TextBottomFragmentArgs implements NavArgs {
	/**
	 * Raw map keyed by argument name, holding a String and a boxed Integer.
	 */
	public final HashMap arguments = new HashMap();

	public static TextBottomFragmentArgs fromBundle(Bundle bundle) {
		TextBottomFragmentArgs __result = new TextBottomFragmentArgs();
		// Sets the class loader before any read so bundle contents unparcel with this class's
		// loader.
		bundle.setClassLoader(TextBottomFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("text_params_key")) {
			String textParamsKey;
			textParamsKey = bundle.getString("text_params_key");
			// A key that is present but holds null is rejected here rather than stored.
			if (textParamsKey == null) {
				throw new IllegalArgumentException(
					"Argument \"text_params_key\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("text_params_key", textParamsKey);
		} else {
			throw new IllegalArgumentException("Required argument \"text_params_key\" is missing and does not have an android:defaultValue");
		}
		if (bundle.containsKey("current_item")) {
			int currentItem;
			// containsKey is checked first because getInt returns 0 for an absent key, which would
			// hide a missing argument.
			currentItem = bundle.getInt("current_item");
			__result.arguments.put("current_item", currentItem);
		} else {
			throw new IllegalArgumentException("Required argument \"current_item\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	public int getCurrentItem() {
		// Unboxing cast, so this throws NullPointerException if the entry is absent.
		return (int) arguments.get("current_item");
	}

	@SuppressWarnings("unchecked")
	public String getTextParamsKey() {
		return (String) arguments.get("text_params_key");
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		TextBottomFragmentArgs that = (TextBottomFragmentArgs) object;
		if (arguments.containsKey("text_params_key") != that.arguments.containsKey("text_params_key")) {
			return false;
		}
		if (getTextParamsKey() != null ? !getTextParamsKey().equals(that.getTextParamsKey()) : that.getTextParamsKey() != null) {
			return false;
		}
		if (arguments.containsKey("current_item") != that.arguments.containsKey("current_item")) {
			return false;
		}
		return getCurrentItem() == that.getCurrentItem();
	}

	@Override
	public int hashCode() {
		int result = 1;
		result = 31 * result + (getTextParamsKey() != null ? getTextParamsKey().hashCode() : 0);
		// Example: a key whose hash is 97 and an item of 3 give 31*1+97=128, then 31*128+3=3971.
		result = 31 * result + getCurrentItem();
		return result;
	}

	@Override
	public String toString() {
		return "TextBottomFragmentArgs{"
			+ "textParamsKey=" + getTextParamsKey()
			+ ", currentItem=" + getCurrentItem()
			+ "}";
	}
}
