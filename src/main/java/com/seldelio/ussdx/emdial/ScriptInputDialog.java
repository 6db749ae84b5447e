package com.seldelio.ussdx.emdial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.message.ParsedMessage;

/**
 * Dialog that asks for one script value and, between a prefix and a suffix, redials it on the
 * dial screen or sends it into a form page's session.
 */
final public class ScriptInputDialog extends android.app.DialogFragment {
	
	/**
	 * Kept so ScriptEnterKeyListener can read the typed text when Enter is pressed.
	 */
	EditText inputField;
	
	/**
     * Initializes and sets the arguments for this fragment.
	 */
	static ScriptInputDialog newInstance(ParsedMessage[] menuItems) {
		ScriptInputDialog fragment = new ScriptInputDialog();
		
		Bundle arg = new Bundle();
		arg.putSerializable("script", menuItems);
		fragment.setArguments(arg);

		return fragment;
	}
	
	/**
     * Creates the view hierarchy with a prompt TextView and an EditText field
     * for this fragment.
     */
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		EditText field;
		ParsedMessage[] script;
		String text, before, after;
		TextView prompt;
		View v;

		script = (ParsedMessage[]) getArguments().getSerializable("script");
		// Only the first element is used. An empty array throws ArrayIndexOutOfBoundsException
		// here.
		ParsedMessage thisItem = script[0];
		// The first and third parts become the prefix and suffix, and the second part is
		// the prompt text.
		before = thisItem.getFirst();
		after = thisItem.getThird();

		v = inflater.inflate(R.layout.edittextfrag, container, false);
		text = thisItem.getSecond();

		prompt = (TextView) v.findViewById(R.id.tvinedittext);
		prompt.setText(text);

		field = (EditText) v.findViewById(R.id.vouvhertext);
		inputField = field;
		field.setOnKeyListener(new ScriptEnterKeyListener(this, before, after));

		getDialog().setCanceledOnTouchOutside(true);
		return v;
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setCancelable(true);
		setStyle(0, android.R.style.Theme_Translucent_NoTitleBar);
	}

}
