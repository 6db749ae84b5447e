/*
 * Shows a prompt with a list of one-touch choices and a free-text reply as the alternative.
 * onCreateView reads the header, items and footer arguments, builds the visible one-touch layout
 * and the hidden text-entry layout, and hands this fragment to three listeners that use its
 * package-level view fields. ShowKeyboardListener swaps to text entry, HideKeyboardListener swaps
 * back, and SubmitResponseListener sends the typed text. Choosing a list item instead sends that
 * item's description through UconnActivity.sendInput.
 */
package com.seldelio.ussdx.emdial;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.ThemeManager;
import com.seldelio.ussdx.message.Account;
import com.seldelio.ussdx.message.Item;
import com.seldelio.ussdx.message.Transaction;
import com.seldelio.ussdx.Utils;

final public class MenuPromptFragment extends android.app.ListFragment {
	
	/**
	 * These four fields are package-private so the keyboard and submit listeners can toggle and
	 * read them, and they stay null until onCreateView runs.
	 */
	FrameLayout promptFrame;
	LinearLayout oneTouchLayout;
	LinearLayout oneTouchFailLayout;
	EditText responseField;
	
	private Button cancelButton, retryButton;
	private Item[] menuItems;
    private View menuItemView;
	
	/**
     * Initializes and sets the arguments for this fragment.
	 */
	static MenuPromptFragment newInstance(Transaction header, Item[] menuItems, Account footer) {
		MenuPromptFragment fragment = new MenuPromptFragment();
		
		Bundle arg = new Bundle();
		arg.putParcelable("header_key", header);
		arg.putParcelableArray("menu_key", menuItems);
		arg.putParcelable("footer_key", footer);
		fragment.setArguments(arg);
		
		return fragment;
	}
	
	/**
	 * Adds a header for the prompt message and sets the window's SoftInputMode
	 * to display the on-screen keyboard when the plus button is clicked.
	 */
	@Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String text;
		TextView tv, tv2;
		ImageView iv;
		Button button;

		menuItems = (Item[]) getArguments().getParcelableArray("menu_key");

		Transaction header = getArguments().getParcelable("header_key");
		text = header.getMemo();

		View v = inflater.inflate(R.layout.euipromptfrag, container, false);

        oneTouchLayout = (LinearLayout) v.findViewById(R.id.oneTouchView);
        // The one-touch view starts visible and the text-entry view starts invisible (0 is
        // View.VISIBLE, 4 is View.INVISIBLE).
        oneTouchLayout.setVisibility(0);
		oneTouchFailLayout = (LinearLayout) v.findViewById(R.id.oneTouchFailView);
		oneTouchFailLayout.setVisibility(4);

		responseField = (EditText) v.findViewById(R.id.responseedittext);
		tv = (TextView) v.findViewById(R.id.headerTextPrompt);
		tv.setText(text);
		tv.setTextColor(Utils.colourForCode((int) header.getVersion()));
		// Scrolling lets a long prompt move inside the header, and the same text, colour and
		// scrolling go on the second header view.
		tv.setMovementMethod(new ScrollingMovementMethod());

		tv2 = (TextView) v.findViewById(R.id.headerTextPromptFV);
		tv2.setText(text);
		tv2.setTextColor(Utils.colourForCode((int) header.getVersion()));
		tv2.setMovementMethod(new ScrollingMovementMethod());

		promptFrame = (FrameLayout) v.findViewById(R.id.llsdf3);

		Drawable background = tv.getBackground();
		background.setColorFilter(Utils.colourForCode((int) header.getSubtype()), PorterDuff.Mode.MULTIPLY);
		tv.setBackgroundDrawable(background);

		iv = (ImageView) v.findViewById(R.id.finalFooterImageView);
		iv.setImageDrawable(ThemeManager.getInstance().getFooterDrawable(getActivity()));

		button = (Button) v.findViewById(R.id.openKeyboardButton);
		// Resource 0 clears the button's background.
		button.setBackgroundResource(0);
		button.setOnClickListener(new ShowKeyboardListener(this));

		retryButton = (Button) v.findViewById(R.id.failButton2);
		// retryButton returns to the one-touch view, while cancelButton submits the typed response
		// through SubmitResponseListener, which rejects empty text and text longer than 160
		// characters.
		retryButton.setOnClickListener(new HideKeyboardListener(this));

		cancelButton = (Button) v.findViewById(R.id.failButton1);
		cancelButton.setOnClickListener(new SubmitResponseListener(this));

		((UconnActivity) getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        menuItemView = inflater.inflate(R.layout.euimenuitem, container, false);

		return v;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The item's description is sent and then the list is disabled, so a second tap cannot
		// send again. Any exception is caught and dropped, so if sending throws, the list stays
		// enabled.
		try {
			super.onListItemClick(l, v, position, id);

			((UconnActivity) getActivity()).sendInput(menuItems[position].getDescription());
			l.setEnabled(false);
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so menuItems is already set when the adapter receives it.
        setListAdapter(new MenuItemAdapter(getActivity(), menuItems));

		menuItemView.findViewById(R.id.menu_text);

		getResources().getDisplayMetrics();
	}
}
