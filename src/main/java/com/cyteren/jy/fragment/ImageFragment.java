/*
 * Inflates a layout and shows the string passed under imageResourceArgKey as the text of its
 * image_icon TextView; with no arguments the label shows no text.
 */
package com.cyteren.jy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyteren.jy.R;

public class ImageFragment extends Fragment {
	public static String imageResourceArgKey = "ARG_IMAGE_RESOURCE";
	public String imageResource;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Checked because a fragment created without setArguments has null arguments.
		if (getArguments() != null) {
			imageResource = getArguments().getString(imageResourceArgKey);
		} else {
			imageResource = "";
		}

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_image, container, false);

		TextView textView = rootView.findViewById(R.id.image_icon);
		textView.setText(imageResource);

		return rootView;
	}
}
