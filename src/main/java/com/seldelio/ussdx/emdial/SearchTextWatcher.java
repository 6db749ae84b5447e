/*
 * Filters the phone book as the user types. Each change rebuilds filteredItems from the full items
 * list and installs a new MenuAdapter over it. A contact matches when its lowercased name contains
 * the lowercased query, or its number contains the query as typed, so an empty query shows every
 * contact.
 */
package com.seldelio.ussdx.emdial;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Locale;

final class SearchTextWatcher implements TextWatcher
{

    private PhoneBookFragment fragment;

    private EditText field;

    SearchTextWatcher(final PhoneBookFragment bookFragment, final EditText text)
    {
        this.fragment = bookFragment;
        this.field = text;
    }

    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {

    }

    public final void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
        // The whole field is read rather than the changed span, so the result depends only on the
        // current text; lowercasing uses the default locale.
        final String filterText = field.getText().toString().toLowerCase(Locale.getDefault());
        final ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();
        for (int i = 0; i < fragment.items.length; ++i)
        {
            final MenuItem2 temp = fragment.items[i];
            // Name
            final String title = temp.getTitle().toLowerCase(Locale.getDefault());
            // number
            final String subtitle = temp.getSubtitle();
            // Query 'ann' matches the name 'Anna', and '555' matches the number '555-010'. A null
            // subtitle throws, so that entry is skipped unless its title already matched.
            try
            {
                // Finds name or number that contains the filtered text.
                if (title.contains(filterText) || subtitle.contains(filterText))
                {
                    items.add(temp);
                }
            }
            catch (final Exception e)
            {
            }
        }
        // sets the filtered items to be displayed
        fragment.filteredItems = items.toArray(new MenuItem2[items.size()]);
        // filteredItems is replaced before the adapter, so onListItemClick indexes the same array
        // that is shown.
        fragment.adapter = new MenuAdapter(fragment.getActivity(), fragment.filteredItems);
        fragment.setListAdapter(fragment.adapter);

    }

    public final void afterTextChanged(Editable s)
    {

    }
}
