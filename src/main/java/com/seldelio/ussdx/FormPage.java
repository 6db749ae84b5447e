/*
 * Builds the on-screen elements of one form page and updates them as dial-session events arrive.
 * addField turns each FormField into a view element chosen by its entry spec and keeps every
 * element in items. Buttons tagged menuItem, header, final or keyboard are also kept apart so that
 * events can reach them. The PageListener callbacks post their changes as Runnables to the
 * activity's handler, and each posts updateItems first, so the button reset runs before the new
 * text appears. getItemText, setItemText and hideItem find elements by kind and treat each match
 * as an EditElement.
 */
package com.seldelio.ussdx;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.seldelio.ussdx.message.Account;
import com.seldelio.ussdx.message.Item;
import com.seldelio.ussdx.message.Transaction;
import com.seldelio.ussdx.view.BitmapTextElement;
import com.seldelio.ussdx.view.EditElement;
import com.seldelio.ussdx.view.FourStringElement;
import com.seldelio.ussdx.view.IntStringElement;
import com.seldelio.ussdx.view.IntTextElement;
import com.seldelio.ussdx.view.KeyButton;
import com.seldelio.ussdx.view.LabeledTextElement;
import com.seldelio.ussdx.view.NamedTextElement;
import com.seldelio.ussdx.view.PlacedElement;
import com.seldelio.ussdx.view.ScrollTextElement;
import com.seldelio.ussdx.view.TextElement;
import com.seldelio.ussdx.view.TextValueElement;
import com.seldelio.ussdx.view.TitledTextElement;

import java.util.ArrayList;
import java.util.Iterator;

public final class FormPage implements PageListener {

	/**
	 * Every element built by addField, in the order added; the kind lookups search it.
	 */
	private ArrayList items;
	/**
	 * Buttons tagged menuItem, in the order added; onMenuResponse fills them by index from the
	 * item list.
	 */
	private ArrayList menuItems;
	/**
	 * Header, final and keyboard buttons are package-visible for the Runnables; with several
	 * buttons under one tag the last one added wins, and each stays null when the page has none.
	 */
	KeyButton header;
	KeyButton finalItem;
	KeyButton keyboard;
	private SimpleFormActivity activity;
	private Context context;
	private RelativeLayout theMainLayout;

	/**
	 * Elements are placed into layout, and activity supplies the handler that every update is
	 * posted through.
	 */
	public FormPage(RelativeLayout layout, Context context_, String pageId, SimpleFormActivity activity_) {

		theMainLayout = layout;
		context = context_;
		activity = activity_;
		items = new ArrayList();
		menuItems = new ArrayList();
	}

	/**
	 * Builds the element for one field from its entry spec, where bytes is the field's image data
	 * or null if the page has none. Spec 528 builds a KeyButton that is also filed by sticker tag,
	 * and any spec without a case gets a plain TextElement. Example: spec 516 yields a
	 * LabeledTextElement.
	 */
	public final void addField(FormField field, byte[] bytes) {
        PlacedElement placedElement = null;

		switch (field.getEntrySpec()) {

		case 528:
			KeyButton button = new KeyButton(field, this, theMainLayout, context, bytes);

			placedElement = button;
			// Sticker tags match regardless of case; a null or unrecognized tag leaves the button
			// only in items.
			String st = field.getStickerType();
			if (st != null) {
                if (st.equalsIgnoreCase("menuItem")) {
					menuItems.add(button);
				}
				else if (st.equalsIgnoreCase("header")) {
					header = button;
				}
				else if (st.equalsIgnoreCase("final")) {
					finalItem = button;
				}

                else  if (st.equalsIgnoreCase("keyboard")) {
						keyboard = button;
					}
			}
			break;

		case 0:
            placedElement = new NamedTextElement(field, this, theMainLayout, context, bytes);
			break;
			
		case 10:
            placedElement = new FourStringElement(field, this, theMainLayout, context, bytes);
			break;

		case 512:
            placedElement = new TitledTextElement(field, this, theMainLayout, context, bytes);
			break;

		case 513:
            placedElement = new TextValueElement(field, this, theMainLayout, context, bytes);
			break;

		case 516:
            placedElement = new LabeledTextElement(field, this, theMainLayout, context, bytes);
			break;

		case 517:
            placedElement = new IntTextElement(field, this, theMainLayout, context, bytes);
			break;

		case 518:
            placedElement = new IntStringElement(field, this, theMainLayout, context, bytes);
			break;

        case 529:
            placedElement = new BitmapTextElement(field, this, theMainLayout, context, bytes);
            break;

        // Specs 2 and 515 build elements without image data.
        case 2:
            placedElement = new ScrollTextElement(field, this, theMainLayout, context);
            break;

        case 515:
            placedElement = new EditElement(field, this, theMainLayout, context);
            break;

		default:
            placedElement = new TextElement(field, this, theMainLayout, context, bytes);
			break;
		}
		
		if(placedElement != null)
		    items.add(placedElement);
	}
	
	
	/**
	 * Used when the page has a part named after the field plus _norm: bytes1 is that part and
	 * bytes2 is the part named after the field, which may be null. Only spec 528 gets both, as a
	 * KeyButton, and every other spec becomes a TextElement with bytes2 alone, including specs the
	 * two-argument form maps to other types.
	 */
	public final void addField(FormField field, byte[] bytes1, byte[] bytes2) {
        PlacedElement placedElement = null;

		switch (field.getEntrySpec()) {

		case 528:
			KeyButton button = new KeyButton(field, this, theMainLayout, context, bytes1, bytes2);
			placedElement = button;
			String st = field.getStickerType();
            if (st != null) {
					if (st.equalsIgnoreCase("menuItem")) {
						menuItems.add(button);
					}
					else if (st.equalsIgnoreCase("header")) {
						header = button;
					}
					else if (st.equalsIgnoreCase("final")) {
						finalItem = button;
					}
					
					else  if (st.equalsIgnoreCase("keyboard")) {
							keyboard = button;
						}
			}
			break;

		default:
            placedElement = new TextElement(field, this, theMainLayout, context, bytes2);
			break;
		}
        if(placedElement != null)
		    items.add(placedElement);
	}
	
	
	@Override
	public final void onResponse(Transaction transaction, Account account) {

		updateItems();

		// The memo and the account label go on separate lines.
		String msg = transaction.getMemo() + "\n" + account.getLabel();
		if (msg != null) {
			Handler uiHandler = activity.getHandler();
			uiHandler.post(new FinalTextRunnable(this, msg));
		}
	}
	
	@Override
	public final void onMenuResponse(Transaction transaction, Item[] list, Account account) {

		// Read before the reset is posted; the number of menu buttons caps how many items get a
		// button of their own.
		int maxItems = menuItems.size();

		updateItems();

		String tran = transaction.getMemo() ;
		String acc =  account.getLabel();		
		// The full text is the memo, then one "title. name" line per item, then a blank line and
		// the account label. Example: memo "Choose" with items (1, Pay) and (2, Buy) gives
		// "Choose1. Pay\n2. Buy\n\n" followed by the label.
		StringBuilder msgbd = new StringBuilder();
		msgbd.append(tran);
		for (int i = 0; i < list.length; i++) {
			Item item = list[i];
			msgbd.append(item.getTitle() + ". " + item.getName() + "\n");
		}
		
		String msg = msgbd.append("\n" + acc).toString();

		String kbMsg = transaction.getMemo();
			
		// The header receives the memo alone and the keyboard element receives the full text.
		if (kbMsg != null) {
			Handler uiHandler = activity.getHandler();
			uiHandler.post(new ShowResultRunnable(this, kbMsg, msg));
		}
		
		
		// Items fill menu buttons by position, each taking the item name as its label and the
		// description as its value. With no menu buttons nothing more happens. When items
		// outnumber buttons, the first items fill the buttons, the full text also goes to
		// showMessageOnUi, and the loop stops. Example: 5 items and 3 buttons fill buttons 0 to 2,
		// then j = 3 shows the message.
		for (int j = 0; j < list.length; j++) {

			if(maxItems == 0) {
				return;
			}
			
			if(j >= maxItems) {
				activity.showMessageOnUi(msg);
				return;
			}

			final String s = list[j].getName();
			final String title = list[j].getDescription();

			KeyButton kb = (KeyButton) menuItems.get(j);

			final Handler uiHandler = activity.getHandler();
			uiHandler.post(new MenuItemRunnable(this, kb, s, title));
		}
	}
	
	
	/**
	 * Posts the same string as both the header label and the keyboard value.
	 */
	@Override
	public final void onMessage(String string) {
		
		updateItems();
		if (string != null) {
			Handler uiHandler = activity.getHandler();
			uiHandler.post(new ShowMessageRunnable(this, string, string));
		}
	}
	
	
	/**
	 * Returns the text of the first element of that kind, or null if none matches; the match must
	 * be an EditElement, or the cast throws ClassCastException.
	 */
	public final String getItemText(int kind) {
		Iterator<PlacedElement> localIterator = items.iterator();
		
		while (localIterator.hasNext()) {
			PlacedElement pi = localIterator.next();
			if (pi.getKind() == kind)
				return ((EditElement) pi).getText();
		}
		
		return null;
	}
	
	
	@Override
	public final void onStatus(String string) {
		updateItems();
		if (string != null) {
			Handler uiHandler = activity.getHandler();
			uiHandler.post(new FinalStatusRunnable(this, string));
		}
	}
	
	
	/**
	 * Calls the activity's postUiRefresh before the reset, then shows the text prefixed with
	 * "Error:" and a newline.
	 */
	@Override
	public final void onError(String string) {
		activity.postUiRefresh();
		updateItems();
		string = "Error:" + "\n" + string;
		if (string != null) {
			Handler uiHandler = activity.getHandler();
			uiHandler.post(new ErrorRunnable(this, string));
		}	
	}

	
	/**
	 * The iterator is created here but walked later on the UI thread by ItemsRunnable. If
	 * menuItems changes in between, the fail-fast iterator throws ConcurrentModificationException.
	 */
	public final void updateItems() {
		Iterator<PlacedElement> localIterator = menuItems.iterator();
		
		final Handler uiHandler = activity.getHandler();
		uiHandler.post(new ItemsRunnable(this, localIterator));
	}
	
	/**
	 * Appends to every element of that kind, not only the first, and each match must be an
	 * EditElement.
	 */
	public final void setItemText(int kind, String stringToAppend) {
		Iterator localIterator = items.iterator();
		
		while (localIterator.hasNext()) {
			PlacedElement pi = (PlacedElement) localIterator.next();
			if (pi.getKind() == kind)
				((EditElement)pi).appendText(stringToAppend);
		}
	}
	
	/**
	 * Removes the last character from every EditElement of that kind; no element is hidden.
	 */
	public final void hideItem(int kind) {
		Iterator<PlacedElement> localIterator = items.iterator();
		
		while (localIterator.hasNext()) {
			PlacedElement pi = localIterator.next();
			if (pi.getKind() == kind)
				((EditElement)pi).removeLastChar();
		}
	}
}
