/*
 * List adapter over a fixed array of MenuItem2 title and subtitle pairs. It inflates the
 * contactitem row and fills its two text views, tinting the title with the theme's text colour.
 * PhoneBookFragment and SearchTextWatcher build a new adapter whenever the shown array changes,
 * rather than updating this one.
 */
package com.seldelio.ussdx.emdial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.ThemeManager;

/**
 * The adaptor hosting and managing the list of menu items.
 */
public final class MenuAdapter extends BaseAdapter
{

    private MenuItem2[] items;

    private Context context;

    public MenuAdapter(final Context context, final MenuItem2[] items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public final boolean areAllItemsEnabled()
    {
        return true;
    }

    public final int getCount()
    {
        return items.length;
    }

    public final Object getItem(final int position)
    {
        return items[position];
    }

    public final long getItemId(final int position)
    {
        // Every id is 0, so callers must rely on position.
        return 0;
    }

    public final View getView(final int position, View convertView, final ViewGroup group)
    {
        // Reused rows skip inflation. Both texts and the colour are set again below, so no stale
        // content survives reuse.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.contactitem, group, false);
        }
        // determine which item we are returning
        final MenuItem2 item = (MenuItem2) getItem(position);
        // update the title textview
        final TextView label = (TextView) convertView.findViewById(R.id.menu_label);
        label.setText(item.getTitle());
        // The colour is read on every bind, so rows follow the current theme as they are rebound.
        label.setTextColor(ThemeManager.getInstance().getTextColor());
        // update the text textview
        final TextView text = (TextView) convertView.findViewById(R.id.menu_text);
        text.setText(item.getSubtitle());
        return convertView;
    }
}
