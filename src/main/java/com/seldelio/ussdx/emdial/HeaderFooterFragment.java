/*
 * Builds the final-message screen from a Transaction header and an Account footer, which
 * newInstance passes as Parcelable arguments. onCreateView colours the header and shows the footer
 * label only when the account status is 0. It also keeps the soft keyboard hidden.
 */
package com.seldelio.ussdx.emdial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.message.Account;
import com.seldelio.ussdx.message.Transaction;
import com.seldelio.ussdx.Utils;

final public class HeaderFooterFragment extends android.app.Fragment {
	
	private TextView headerText;
	
	/**
     * Initializes and sets the arguments for this fragment.
	 */
	static HeaderFooterFragment newInstance(Transaction header, Account footer) {
		HeaderFooterFragment fragment = new HeaderFooterFragment();
		
		Bundle arg = new Bundle();
		arg.putParcelable("header_key", header);
		arg.putParcelable("footer_key", footer);
		fragment.setArguments(arg);
		
		return fragment;
	}

	/**
	 * Adds the header, footer(optional) of a final message and also sets the
	 * SoftInputMode of the activity's window.
	 */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Transaction header;
    	View v;
    	Account footer;
		TextView tv;
				
		// Both arguments must be non-null Parcelables from newInstance, because the header and
		// footer are dereferenced without checks.
		header = getArguments().getParcelable("header_key");	
		v = inflater.inflate(R.layout.euifinalfrag, container, false);

		headerText = (TextView) v.findViewById(R.id.headerTextFinal);
		headerText.setText(header.getMemo());
		// The version value, cast to int, picks the text colour through Utils.colourForCode, and a
		// background colour of 0 is fully transparent.
		headerText.setTextColor(Utils.colourForCode((int) header.getVersion()));
		headerText.setBackgroundColor(0);

		footer = getArguments().getParcelable("footer_key");
		// Status 0 hides the footer image (4 is View.INVISIBLE, which keeps its space) and shows
		// the label at 20 sp, coloured by the amount code. Any other status leaves both footer
		// views as the layout defines them.
		if (footer.getStatus() == 0) {
			ImageView iv = (ImageView) v.findViewById(R.id.finalFooterImageView);
			iv.setVisibility(4);

			tv = (TextView) v.findViewById(R.id.finalFooterTextView);
			tv.setText(footer.getLabel());
			tv.setTextSize(20);
			tv.setTextColor(Utils.colourForCode((int) footer.getAmount()));
		}

		((UconnActivity) getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return v;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
