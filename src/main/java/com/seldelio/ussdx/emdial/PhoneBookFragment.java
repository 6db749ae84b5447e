/*
 * Searchable contact list. newInstance stores the contacts as a serializable argument,
 * onCreateView restores them and wires the search field, and onActivityCreated shows the full
 * list. SearchTextWatcher replaces filteredItems and the adapter on each edit. A tap reports the
 * chosen entry's title and subtitle to PhoneBookActivity.
 */
package com.seldelio.ussdx.emdial;

import android.os.Bundle;
import android.app.ListFragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.ThemeManager;

import java.io.Serializable;

public final class PhoneBookFragment extends ListFragment
{

    /**
     * Full list restored from the arguments; filtering reads it but does not change it.
     */
    MenuItem2[] items;

    /**
     * Entries currently shown. onListItemClick indexes this array, so it must match the adapter in
     * use.
     */
    MenuItem2[] filteredItems;

    MenuAdapter adapter;

    static PhoneBookFragment newInstance(final MenuItem2[] items2)
    {
        final PhoneBookFragment pbf = new PhoneBookFragment();

        final Bundle args = new Bundle();
        args.putSerializable("menu_key", items2);

        pbf.setArguments(args);

        return pbf;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final Serializable s = getArguments().getSerializable("menu_key");
        items = (MenuItem2[]) s;
        // The shown list starts as a shallow copy that shares the same MenuItem2 objects.
        filteredItems = items.clone();
        View v = inflater.inflate(R.layout.phonebookfrag, container, false);
        ((PhoneBookActivity) getActivity()).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Get reference to EditText view
        EditText et = (EditText) v.findViewById(R.id.phoneBookEditText);
        et.setTextColor(ThemeManager.getInstance().getTextColor());
        et.setBackgroundResource(R.drawable.grey_border);

        et.setGravity(Gravity.CENTER);
        // A bare size is taken in scaled pixels.
        et.setTextSize(30);
        et.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Set listener for key event
        et.setOnKeyListener(new SearchKeyListener(this, et));

        // Set listener for entered text changes
        et.addTextChangedListener(new SearchTextWatcher(this, et));

        return v;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id)
    {
        // The position comes from the current adapter, which is built over filteredItems. The
        // reported entry therefore matches the tapped row, even while a filter is active.
        super.onListItemClick(l, v, position, id);
        ((PhoneBookActivity) getActivity()).returnContact(filteredItems[position].getTitle(),
                filteredItems[position].getSubtitle());
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Create an adapter we will use to display all items.
        adapter = new MenuAdapter(getActivity(), items);
        setListAdapter(adapter);
    }
}
