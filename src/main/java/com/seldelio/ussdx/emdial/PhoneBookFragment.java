package com.seldelio.ussdx.emdial;

import android.os.Bundle;
import android.support.v4.app.bi;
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

public final class PhoneBookFragment extends bi
{

    MenuItem2[] items;

    MenuItem2[] filteredItems;

    MenuAdapter adapter;

    static PhoneBookFragment newInstance(final MenuItem2[] items2)
    {
        final PhoneBookFragment pbf = new PhoneBookFragment();

        final Bundle args = new Bundle();
        args.putSerializable("menu_key", items2);

        pbf.e(args);

        return pbf;
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container)
    {
        final Serializable s = i().getSerializable("menu_key");
        items = (MenuItem2[]) s;
        filteredItems = items.clone();
        View v = inflater.inflate(R.layout.phonebookfrag, container, false);
        ((PhoneBookActivity) k()).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Get reference to EditText view
        EditText et = (EditText) v.findViewById(R.id.phoneBookEditText);
        et.setTextColor(ThemeManager.getInstance().getTextColor());
        et.setBackgroundResource(R.drawable.grey_border);

        et.setGravity(Gravity.CENTER);
        et.setTextSize(30);
        et.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Set listener for key event
        et.setOnKeyListener(new SearchKeyListener(this, et));

        // Set listener for entered text changes
        et.addTextChangedListener(new SearchTextWatcher(this, et));

        return v;
    }

    @Override
    public final void a(Bundle savedInstanceState)
    {
        super.a(savedInstanceState);
    }

    @Override
    public final void a(ListView l, View v, int position, long id)
    {
        super.a(l, v, position, id);
        ((PhoneBookActivity) k()).returnContact(filteredItems[position].getTitle(),
                filteredItems[position].getSubtitle());
    }

    @Override
    public final void c(Bundle savedInstanceState)
    {
        super.c(savedInstanceState);
        // Create an adapter we will use to display all items.
        adapter = new MenuAdapter(k(), items);
        a(adapter);
    }
}
