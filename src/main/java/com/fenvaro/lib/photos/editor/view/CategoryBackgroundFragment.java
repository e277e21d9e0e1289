package com.fenvaro.lib.photos.editor.view;

import androidx.fragment.app.Fragment;

/**
 * The collage edit panel's background page; none of its members is called.
 */
public class CategoryBackgroundFragment extends Fragment {
}
