/*
 * Shows a menu as a list under a coloured prompt header, and tapping an item dials that item's
 * description through UconnActivity. newInstance stores the header array, the items and the footer
 * text as arguments. onCreateView builds the header and keeps the items plus a detached item view.
 * onActivityCreated runs after it, attaches the adapter and, on wide screens, measures item names
 * in that view's text style to size the list.
 */
package com.seldelio.ussdx.emdial;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.ThemeManager;
import com.seldelio.ussdx.message.Item;
import com.seldelio.ussdx.message.Transaction;
import com.seldelio.ussdx.Utils;

final public class MenuListFragment extends android.app.ListFragment {

	/**
	 * Set in onCreateView and shared by the adapter and the click handler, and list positions
	 * index into it.
	 */
	private Item[] menuItems;
    /**
     * Inflated without being attached and used only as a template for the item text size and
     * typeface.
     */
    private View menuItemView;
	private TextView promptView;
		
	/**
     * Initializes and sets the arguments for this fragment.
	 */
	static MenuListFragment newInstance(Transaction[] header, Item[] menuItems, String footer) {
		MenuListFragment fragment = new MenuListFragment();
		
		Bundle arg = new Bundle();
		arg.putSerializable("header_key", header);
		arg.putString("footer", footer);
		arg.putSerializable("menu_key", menuItems);
		fragment.setArguments(arg);
		
		return fragment;
	}
	
	/**
     * Creates the view hierarchy with the prompt header and the footer image.
     */
	@Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Transaction[] headerArray;
		Transaction header;
		String text, footerHeader;
		TextView tv;
		ImageView iv;

		menuItems = (Item[]) getArguments().getSerializable("menu_key");
		headerArray = (Transaction[]) getArguments().getSerializable("header_key");
		// Only the first Transaction is used, so the array must hold at least one element.
		header = headerArray[0];
		text = header.getMemo();     

		footerHeader = getArguments().getString("footer");

		View v = inflater.inflate(R.layout.euipromptfrag, container, false);

		tv = (TextView) v.findViewById(R.id.headerTextPrompt);
		tv.setText(text);
		tv.setTextColor(Utils.colourForCode((int) header.getVersion()));
		promptView = tv;

		Drawable background = tv.getBackground();
		// The subtype code tints the header background by multiplying its colours.
		background.setColorFilter(Utils.colourForCode((int) header.getSubtype()), PorterDuff.Mode.MULTIPLY);
		tv.setBackgroundDrawable(background);

		iv = (ImageView) v.findViewById(R.id.finalFooterImageView);
		iv.setImageDrawable(ThemeManager.getInstance().getFooterDrawable(getActivity()));

		((UconnActivity) getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        menuItemView = inflater.inflate(R.layout.euimenuitem, container, false);

		return v;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
    	
        // The clicked position indexes the same array given to the adapter, so the list order must
        // match menuItems.
        super.onListItemClick(listView, view, position, id);
        ((UconnActivity) getActivity()).dial(menuItems[position].getDescription());
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        setListAdapter(new MenuItemAdapter(getActivity(), menuItems));

		TextView tv = (TextView) menuItemView.findViewById(R.id.menu_text);

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// On wide screens, size the list to fit its widest item
		if((metrics.widthPixels / metrics.density) >= 600){
			// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 70 dp becomes 140 px at density 2.0. The
			// test above uses width in dp, so 1600 px at density 2.0 is 800 dp and takes this
			// branch.
			int padding = (int) TypedValue.applyDimension(1, 70, metrics);
			int maxWidth = 0;

			Paint textPaint = new Paint();
			textPaint.setTextSize(tv.getTextSize());
			textPaint.setTypeface(tv.getTypeface());

			for(int i = 0; i < menuItems.length; i++){

				Item thisItem = menuItems[i];
				Rect bounds = new Rect();
				// Each name is measured in pixels with the item text's size and typeface.
				textPaint.getTextBounds(thisItem.getName(), 0, thisItem.getName().length(), bounds);
				if(bounds.width() > maxWidth){
					maxWidth = bounds.width();
				}
			}

			// If every name measures 0 px wide, for example all empty, the list keeps its layout
			// width. Otherwise a widest name of 300 px plus 140 px padding gives 440 px.
			if(maxWidth > 0){
				getListView().getLayoutParams().width = maxWidth + padding;
			}
		}
	}	
}
