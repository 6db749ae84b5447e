/*
 * Click handler that dials a contact's number as a USSD code on the hosting SimpleFormActivity.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

import com.seldelio.ussdx.SimpleFormActivity;

final class DialClickListener implements View.OnClickListener
{

    private ContactActionDialog activity;

    private String number;

    DialClickListener(final ContactActionDialog cad, final String s)
    {
        this.activity = cad;
        this.number = s;
    }

    public final void onClick(final View v)
    {
        // Non-digits are dropped, so '+1 555-010' yields '*999*3*1*1555010#'.
        final String tmpNum = "*999*3*1*" + new String(number).replaceAll("\\D", "") + '#';

        ((SimpleFormActivity) activity.getActivity()).showUssdPage(tmpNum);
    }
}
