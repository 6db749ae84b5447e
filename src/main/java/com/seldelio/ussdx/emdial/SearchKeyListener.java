package com.seldelio.ussdx.emdial;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SearchKeyListener implements View.OnKeyListener
{

    private PhoneBookFragment fragment;

    private EditText field;

    SearchKeyListener(final PhoneBookFragment pb, final EditText text)
    {
        this.fragment = pb;
        this.field = text;
    }

    /**
     * This hides the soft keyboard whenever the enter key is pressed.
     */
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // If the event is a key-down event on the "enter" button
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            // Hide the keyboard when "enter" is pressed
            final InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);

            return true;
        }

        return false;
    }
}
