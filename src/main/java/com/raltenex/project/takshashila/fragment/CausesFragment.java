/*
 * Shows a stack of six swipeable cards whose swipes recolor the activity's toolbar, behind a
 * typing popup shown first. onViewCreated builds the card list and a matching array of six toolbar
 * colors, attaches the adapter and swipe listener, then opens the popup. The popup's completion
 * handler closes it and makes the stack visible. The host must be a MainPageActivity, whose
 * toolbar this fragment recolors while shown. On pause, destroy and detach the toolbar is reset to
 * the green background with a black title.
 */
package com.raltenex.project.takshashila.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltenex.project.takshashila.Adapters.SwipeStackAdapter;
import com.raltenex.project.takshashila.Data;
import com.raltenex.project.takshashila.MainPageActivity;
import com.raltenex.project.takshashila.R;
import com.raltenex.project.takshashila.TypeWriter;

import java.util.ArrayList;

import link.fls.swipestack.SwipeStack;

public class CausesFragment extends Fragment {
	
	ArrayList<Data> items;
	SwipeStack swipeStack ;
	AlertDialog popUpDialog=null;
	public void displayPopUp()
	{
		AlertDialog.Builder popUpDialogBuilder = new AlertDialog.Builder(getActivity());
		// The TypeWriter is given this handler as its animation-complete listener. When it gets a
		// message, it closes the popup and makes the cards visible.
		Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				popUpDialog.dismiss();
				swipeStack.setVisibility(View.VISIBLE);
				return false;
			}
		});
		final TypeWriter content = new TypeWriter(getActivity());
		content.setCharacterDelay(100);
		content.setTextSize(30f);
		content.setTypeface(null, Typeface.BOLD);
		content.setPadding(20, 20, 20, 20);
		content.setAnimationCompleteListener(handler);
		content.animateText(getResources().getString(R.string.causemaincontent));      
		popUpDialogBuilder.setView(content);
		popUpDialog=popUpDialogBuilder.create();
		// Not cancelable, so back presses and outside taps can't close it; only the handler
		// callback dismisses it.
		popUpDialog.setCancelable(false);
		popUpDialog.show();

		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap shortens the per-character delay by 10, which speeds up the typing:
				// 100, then 90, then 80 and so on.
				content.setCharacterDelay(content.getDelay() - 10);
			}
		});

	}

	/**
	 * Adds six cards in the same order as the colors array in onViewCreated. onViewCreated must
	 * create items before this runs.
	 */
	public void initItems()
	{
		// Populate items array
		items.add(new Data(getResources().getString(R.string.red), Color.BLACK, Color.BLACK, R.drawable.red));
		items.add(new Data(getResources().getString(R.string.blue), Color.BLACK, Color.BLACK, R.drawable.blue));
		items.add(new Data(getResources().getString(R.string.green), Color.BLACK, getResources().getColor(R.color.textgreen), R.drawable.green));
		items.add(new Data(getResources().getString(R.string.yellow), Color.BLACK, Color.BLACK, R.drawable.yellow));
		items.add(new Data(getResources().getString(R.string.pink), Color.BLACK, Color.BLACK, R.drawable.pink));
		items.add(new Data(getResources().getString(R.string.black), Color.WHITE,Color.WHITE, R.drawable.black));
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		swipeStack = view.findViewById(R.id.swipeStack);
		items=new ArrayList<>();
		// Index i is the toolbar color for card i. Index 0 is applied now, for the first card.
		final int[] colors = {Color.RED,Color.BLUE,Color.parseColor("#7CB342"), Color.parseColor("#fbc02d"),
				Color.parseColor("#CE93D8"), Color.BLACK};
		final Toolbar toolbar = ((MainPageActivity) getActivity()).getToolbar();
		toolbar.setBackgroundColor(colors[0]);
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setNavigationIcon(R.drawable.ic_menu_white);
		initItems();
		swipeStack.setAdapter(new SwipeStackAdapter(getActivity(), items));

		swipeStack.setListener(new SwipeStack.SwipeStackListener() {
			@Override
			public void onViewSwipedToLeft(int position) {
				// Maps the swiped card to the next card's color and wraps after the last one.
				// Position 5 becomes -1, so colors[0] is used; position 1 gives colors[2].
				position=(position+1==colors.length)?-1:position;
				toolbar.setBackgroundColor(colors[position+1]);
				// The title and icon are white when the next color is red (-1), blue (0) or black
				// (4). The green, yellow and pink backgrounds (positions 1 to 3) get black.
				if(position==0||position==4||position==-1)
				{
					toolbar.setTitleTextColor(Color.WHITE);
					toolbar.setNavigationIcon(R.drawable.ic_menu_white);
				}
				else
				{
					toolbar.setTitleTextColor(Color.BLACK);
					toolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);
				}
			}

			@Override
			public void onViewSwipedToRight(int position) {
				// Uses the same mapping as a left swipe, so the swipe direction doesn't change the
				// color.
				position=(position+1==colors.length)?-1:position;
				toolbar.setBackgroundColor(colors[position+1]);
				if(position==0||position==4||position==-1)
				{
					toolbar.setTitleTextColor(Color.WHITE);
					toolbar.setNavigationIcon(R.drawable.ic_menu_white);
				}
				else
				{
					toolbar.setTitleTextColor(Color.BLACK);
					toolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);
				}
			}

			@Override
			public void onStackEmpty() {
				// Refills the stack so the cards cycle without end.
				swipeStack.resetStack();

			}
		});
		displayPopUp();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_causes,container,false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Toolbar toolbar = ((MainPageActivity) getActivity()).getToolbar();
		toolbar.setBackgroundColor(getResources().getColor(R.color.textgreen));
		toolbar.setTitleTextColor(getResources().getColor(R.color.black));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause resets the toolbar too, so leaving the screen restores the default colors before
		// destroy runs.
		Toolbar toolbar = ((MainPageActivity) getActivity()).getToolbar();
		toolbar.setBackgroundColor(getResources().getColor(R.color.textgreen));
		toolbar.setTitleTextColor(getResources().getColor(R.color.black));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Toolbar toolbar = ((MainPageActivity) getActivity()).getToolbar();
		toolbar.setBackgroundColor(getResources().getColor(R.color.textgreen));
		toolbar.setTitleTextColor(getResources().getColor(R.color.black));

	}
}
