package com.seldelio.ussdx.emdial;

import android.view.View;

/**
 * Shuts the session down before emptying the field. The result of getActivity() must be a UconnActivity or
 * the cast throws.
 */
final class ClearButtonListener implements View.OnClickListener {

    private OptionsFragment fragment;

    ClearButtonListener(OptionsFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        ((UconnActivity) fragment.getActivity()).shutdown();
        fragment.responseField.setText("");
    }
}
