package com.seldelio.ussdx.emdial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.message.Item;
import com.seldelio.ussdx.Utils;

/**
 * Adapts an Item array to a list. Each row shows the item's name in a TextView coloured by
 * Utils.colourForCode of its code, and every row is enabled.
 */
public final class MenuItemAdapter extends BaseAdapter {

    private Context context;
    private Item[] items;

    public MenuItemAdapter(Context context, Item[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public final int getCount() {
        // The array is used as given, so a null array throws here.
        return items.length;
    }

    @Override
    public final Object getItem(int i) {
        return items[i];
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart and callers must go by position.
        return 0;
    }

    @Override
    public final View getView(int pos, View convView, ViewGroup parent) {

        View newView = convView;

        // A recycled row is reused, and only its text and colour are reset below. A new row is
        // inflated without being attached to the parent.
        if (newView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            newView = inflater.inflate(R.layout.new_euimenuitem,
                    parent,
                    false);
        }

        Item item = (Item) getItem(pos);

        TextView menuText = (TextView) newView.findViewById(R.id.menu_text);

        menuText.setText(item.getName());

        // The code is narrowed to int before the colour lookup.
        menuText.setTextColor(Utils.colourForCode((int)item.getCode()));

        return newView;
    }
}
