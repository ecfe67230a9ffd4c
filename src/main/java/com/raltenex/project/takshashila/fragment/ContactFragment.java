/*
 * Displays a static contact layout; onViewCreated adds nothing beyond the default.
 */
package com.raltenex.project.takshashila.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltenex.project.takshashila.R;

public class ContactFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returned unattached, because the fragment manager places the view in the container.
		View sourceView = inflater.inflate(R.layout.fragment_contact,container,false);
		return sourceView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}
}
