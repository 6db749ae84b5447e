/*
 * Hosts a multi-page form that is downloaded as one chunked byte payload, turns each page chunk
 * into a FormPageFragment stacked in one container, and shows one page at a time. loadFormByName
 * starts an HttpRequest whose result reaches onSuccess, which passes the bytes to loadForm to
 * apply optional theme parts, build the pages and save the payload, its signature block and the
 * form name. onGestureAction dispatches on the tapped element's id to switch pages, start a page's
 * dialer, launch the dial or phone book activity, or open a dialog, while swipes go through
 * switchToPage. The forms list and the currentPage index are shared by every page-switching path,
 * and launchingExternal blocks element gestures from launching another activity until
 * onActivityResult clears it.
 */
package com.seldelio.ussdx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.seldelio.ussdx.data.ChunkReader;
import com.seldelio.ussdx.data.ContentPart;
import com.seldelio.ussdx.emdial.ContactActionDialog;
import com.seldelio.ussdx.emdial.DialerFragment;
import com.seldelio.ussdx.emdial.MenuItem2;
import com.seldelio.ussdx.emdial.PhoneBookActivity;
import com.seldelio.ussdx.emdial.UconnActivity;
import com.seldelio.ussdx.view.FourStringElement;
import com.seldelio.ussdx.view.IntStringElement;
import com.seldelio.ussdx.view.IntTextElement;
import com.seldelio.ussdx.view.KeyButton;
import com.seldelio.ussdx.view.LabeledTextElement;
import com.seldelio.ussdx.view.NamedTextElement;
import com.seldelio.ussdx.view.PlacedElement;
import com.seldelio.ussdx.view.TextValueElement;
import com.seldelio.ussdx.view.TitledTextElement;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleFormActivity extends android.app.Activity implements GestureOverlayView.OnGesturePerformedListener, FormHost, HttpCallback{

	/**
	 * Index into forms of the page that is showing; every switch hides forms.get(currentPage)
	 * before showing the target, so it must stay within the bounds of forms.
	 */
	int currentPage;
	
	GestureOverlayView gestureOverlay;
	android.app.FragmentManager fragmentManager;
	/**
	 * Layout transform values held for other code through the public getters and setters; onCreate
	 * sets scale to 0 and nothing else in this class changes them.
	 */
	private float offsetX;
	private float offsetY;
	private float scale;
	
	/**
	 * The latest form download; each load replaces it, and cancelLoad stops it when the progress
	 * dialog is torn down.
	 */
	private HttpRequest formLoader;
	
	/**
	 * Name of the form last saved to preferences (key "formname", default "mainform"), passed to
	 * RefreshFragment from the menu and gesture id 1.
	 */
	String formName;
	/**
	 * Name of the form being requested; loadForm copies it into formName and preferences only
	 * after a downloaded payload loads.
	 */
	private String currentFormName;
	
	private SharedPreferences prefs;
	
	/**
	 * FormPageFragment instances in payload order; null until the first loadForm, rebuilt on each
	 * later one.
	 */
	List forms;
	/**
	 * Page id returned by the phone book activity; when non-null, showUssdPage opens this page
	 * instead of the one with id "ussd".
	 */
	private String switchToForm;
	
	/**
	 * Result of the phone book activity, held from onActivityResult until onResume, which runs
	 * after it, shows the contact dialog and clears hasPendingResult.
	 */
	private MenuItem2 pendingNameNumber;
	private boolean hasPendingResult;
	
	/**
	 * True while an activity launched from here is in front; onGestureAction ignores element taps
	 * until onActivityResult resets it.
	 */
	private boolean launchingExternal;

	/**
	 * Loaded from the raw gestures resource in onCreate; the activity calls finish when loading
	 * fails.
	 */
	private GestureLibrary gestureLibrary;
	
	Handler handler;
	
	/**
	 * Time of the last accepted element gesture, used by the 100 ms debounce in onGestureAction.
	 */
	private long lastGestureTime;
	
   
	/**
	 * Cancel any existing form load requests
	 */
	private void cancelLoad() {
		// No request exists before the first load, hence the null check.
		if(formLoader != null) {
			formLoader.cancel();			
		}
	}	
	
	private void showLoadDialog() {
		// The tag is what dismissLoadDialog and onPause look up to find this dialog again.
		android.app.FragmentManager manager = getFragmentManager();
    	ProgressFragment.create().show(manager, "LOAD_DIALOG_FRAGMENT");
    	
	}
	
	private void dismissEditFragment() {
		// Several dialogs here share the "EDIT_FRAG" tag, so this dismisses whichever one
		// currently holds it.
		android.app.DialogFragment df =  (android.app.DialogFragment) fragmentManager.findFragmentByTag("EDIT_FRAG");
        if(df != null) {
        	df.dismiss();
        }
    }
	
	final void dismissLoadDialog() {
		ProgressFragment df =  (ProgressFragment) fragmentManager.findFragmentByTag("LOAD_DIALOG_FRAGMENT");
        if(df != null) {
        	df.dismiss();
        }
	}
	
	
	final void loadFormByName(String formName) {
		
		try {
			// The name is URL-encoded as UTF-8 so spaces or ampersands stay inside the query
			// value; the activity is the callback, so the reply arrives in onSuccess or onFailure.
			// The IOException catch covers both encoding and malformed URL errors, which are its
			// subclasses.
			formLoader = new HttpRequest("http://forms.example:7981/get_form?formname=" + java.net.URLEncoder.encode(formName, "UTF-8"), this, 0);
		} catch (IOException mue) {
			showErrorDialog("Invalid name, please try again");
			return;
		}
		showLoadDialog();
		
		// Set before the request runs so that loadForm can save this name once the reply arrives.
		currentFormName = formName;
		
		formLoader.execute();
	}
	
	/**
	 * Replaces the current form: removes old pages, resets and reapplies theme assets from the
	 * optional signature block, builds one page per chunk from the header dimensions, and when
	 * isUpdate is true saves the raw payload, the signature and the form name. Exceptions from the
	 * header or from saving reach the caller.
	 */
	final void loadForm(byte[] rawForm, boolean isUpdate) throws IOException, JSONException {
		int ii = 0;
		if(forms != null) {
			// Old page fragments are removed first so they do not stay stacked under the new ones
			// in the same container.
			for(ii = 0; (ii < forms.size()); ii++) {
				FormPageFragment formPage = (FormPageFragment)forms.get(ii);
		    	getFragmentManager().beginTransaction().remove(formPage).commit();
		    }
		}
		
		//reset any old assets from before
		ThemeManager.getInstance().clear();
		// ChunkReader splits the payload into an optional signature, a JSON header and a list of
		// page byte arrays.
		ChunkReader chunks = new ChunkReader(rawForm);
		byte[] signature = chunks.getSignature();
		// The signature holds content parts: kind 0 is configuration JSON text, kind 1 parts named
		// "Background" or "Logo" are image bytes. Any exception in this block is swallowed, so
		// theming is best effort and the pages still load.
		if(signature != null) {
			try {
				List contents = Utils.readParts(new ByteArrayInputStream(signature));
				ContentPart confPart = null;
				for(int partIdx = 0; partIdx < contents.size(); partIdx++) {
					ContentPart part = (ContentPart)contents.get(partIdx);
					// If more than one kind 0 part is present, the last one wins.
					if(part.getKind() == 0) {
						confPart = part;
					}
					if((part.getKind() == 1) && part.getName().equals("Background")) {
						ThemeManager.getInstance().setBackground(part.getBytes(), this);
					}
					if((part.getKind() == 1) && part.getName().equals("Logo")) {
						ThemeManager.getInstance().setLogo(part.getBytes(), this);
					}
				}
				String config = confPart.getText();
				
				JSONObject conf = new JSONObject(config);
				
				ThemeManager tm = ThemeManager.getInstance();
				
				// Each colour key is optional; a missing key leaves that colour as
				// ThemeManager.clear left it.
				if(conf.has("setBlackColour")) {
					tm.setBlackColour(conf.getString("setBlackColour"));
				}
				if(conf.has("setBlueColour")) {
					tm.setBlueColour(conf.getString("setBlueColour"));
				}
				if(conf.has("setBrownColour")) {
					tm.setBrownColour(conf.getString("setBrownColour"));
				}
				if(conf.has("setCyanColour")) {
					tm.setCyanColour(conf.getString("setCyanColour"));
				}
				if(conf.has("setGreenColour")) {
					tm.setGreenColour(conf.getString("setGreenColour"));
				}
				if(conf.has("setMagentaColour")) {
					tm.setMagentaColour(conf.getString("setMagentaColour"));
				}
				if(conf.has("setOrangeColour")) {
					tm.setOrangeColour(conf.getString("setOrangeColour"));
				}
				if(conf.has("setPurpleColour")) {
					tm.setPurpleColour(conf.getString("setPurpleColour"));
				}
				if(conf.has("setRedColour")) {
					tm.setRedColour(conf.getString("setRedColour"));
				}
				if(conf.has("setYellowColour")) {
					tm.setYellowColour(conf.getString("setYellowColour"));
				}
				if(conf.has("setWhiteColour")) {
					tm.setWhiteColour(conf.getString("setWhiteColour"));
				}
				
			} catch (Exception e) {
				//do nothing
			}
			
		}
		// The header must hold formDimensions with formWidth and formHeight; if any is missing a
		// JSONException reaches the caller.
		JSONObject response = new JSONObject(chunks.getHeader());
		JSONObject dims = response.getJSONObject("formDimensions");
		
		int formWidth = dims.getInt("formWidth");
		int formHeight = dims.getInt("formHeight");
		         
		List parts = chunks.getParts();
		FormPageFragment fpf;
		forms = new ArrayList();
		
		FragmentTransaction ft;
		
		// The first chunk becomes page 0 and is created visible; an empty part list throws here
		// before any page is added.
		fpf = FormPageFragment.newInstance((byte[])parts.get(0), formWidth, formHeight, true);
		ft = fragmentManager.beginTransaction();
		
		// Pages are tagged "PAGE" plus their index, matching their position in forms.
		ft.add(R.id.fl, fpf, "PAGE" + 0);
		currentPage = 0;
		forms.add(fpf);
        
		ft.commit();
		
		// remaining pages are added hidden
		for(ii = 1; ii < parts.size(); ii++){
			fpf = FormPageFragment.newInstance((byte[])parts.get(ii), formWidth, formHeight, false);
			forms.add(fpf);
            ft = fragmentManager.beginTransaction();
            ft.add(R.id.fl, fpf, "PAGE" + ii);
            ft.commit();
        	ft = fragmentManager.beginTransaction();
        	ft.hide(fpf);
        	ft.commit();
        }
		
		if(isUpdate) {
			// Overwrites the saved copy of the payload with the new download.
			FileOutputStream out = openFileOutput("formdata", Context.MODE_PRIVATE);
			try {
				out.write(rawForm);
			} finally {
				out.close();
			}
			
			// onCreate reads this key back so the same form is used at the next start.
			prefs.edit().putString("formname", currentFormName).commit();
			formName = String.valueOf(currentFormName);
			if(signature != null) {
				// onCreate decodes this saved signature file as the background image at the next
				// start.
				out = openFileOutput("splashpage", Context.MODE_PRIVATE);
				try {
					out.write(signature);
				} finally {
					out.close();
				}
			}
		}
		
		// Runs the queued adds and hides now so the pages exist before SimpleFormRunnable runs.
		fragmentManager.executePendingTransactions();
		this.runOnUiThread(new SimpleFormRunnable(this));
		
		
	}

	@Override
	public final void onFailure() {
		// The progress dialog is closed before the error dialog opens so the two do not stack.
		dismissLoadDialog();
		showErrorDialog("Please check network connection");
	}
	
	public final float getOffsetX() {
		return offsetX;
	}

	public final float getOffsetY() {
		return offsetY;
	}
	
	public final Handler getHandler() {
		return handler;
	}

	public final float getScale() {
		return scale;
	}
	
	public final void setScale(float scale) {
		this.scale = scale;
	}

	public final void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public final void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}
	
	/**
	 * Posted rather than run directly, so the refresh happens after the current call returns.
	 */
	public final void postUiRefresh() {
		handler.post(new RefreshUiRunnable(this));
	}

	/**
	 * Closes the dialer of the current page and, if one was open, goes back
	 * to the page it was opened from
	 */
	public final void commitPendingPage() {
		
		postUiRefresh();		
		// closeDialer returns true when a dialer was open; pendingMessage then holds the id of the
		// page it was opened from, and that page is shown again. For example, a dialer opened from
		// "home" at index 0 onto "ussd" at index 2 hides page 2 with the backward animation and
		// sets currentPage to 0.
		int oldPage = currentPage;
		if(((FormPageFragment) forms.get(currentPage)).closeDialer()) {
			int page = 0;
			String pageName = ((FormPageFragment) forms.get(currentPage)).pendingMessage;

			// find the page
			page = -1;
			for (int ii = 0; (ii < forms.size()); ii++) {
				if (((FormPageFragment) forms.get(ii)).getPageId()
						.equalsIgnoreCase(pageName)) {
					page = ii;
					break;
				}
			}

			android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
			// currentPage still equals oldPage here, so both transactions use the same direction.
			if (currentPage < page) {
				setForwardTransition(ft);
			} else {
				setBackwardTransition(ft);
			}
			((FormPageFragment) forms.get(currentPage)).closeDialer();
			ft.hide((android.app.Fragment) forms.get(currentPage));
			ft.commit();

			ft = fragmentManager.beginTransaction();
			if (oldPage < page) {
				setForwardTransition(ft);
			} else {
				setBackwardTransition(ft);
			}
			ft.show((android.app.Fragment) forms
					.get(page));
			ft.commit();
			currentPage = page;
		}
	}
	
	/**
	 * Set the animation to be used by fragment transitions when moving forward
	 */
	private static void setForwardTransition(android.app.FragmentTransaction ft) {
		ft.setCustomAnimations(R.anim.page_next_in,
		R.anim.page_next_out);
	}

	/**
	 * Set the animation to be used by fragment transitions when moving
	 * backwards
	 */
	private static void setBackwardTransition(android.app.FragmentTransaction ft) {
		ft.setCustomAnimations(R.anim.page_back_in,
		R.anim.page_back_out);

	}
	
	public final void dismissInfoFragment() {
        InfoFragment df =  (InfoFragment) fragmentManager.findFragmentByTag("EDIT_FRAG");
        if(df != null) {
        	df.dismiss();
        }
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  // Every returning activity clears launchingExternal; only request code 101, the phone
		  // book, has its result read.
		  super.onActivityResult(requestCode, resultCode, data);
		  launchingExternal = false;
		  if(requestCode == 101) {
		    // Make sure the request was successful
		    if (resultCode == RESULT_OK) {
		  
		    	// Name and number default to empty strings when the result carries no
		    	// "nameNumData" array, whose element 0 is the name and element 1 the number.
		    	String name = "";
		    	String number = "";
		    	
		    	if(data.hasExtra("nameNumData")) {
		    		String[] nameNum = data.getExtras().getStringArray("nameNumData");
					name = nameNum[0];
					number = nameNum[1];
				}
		    	if(data.hasExtra("formToSwitchTo")) {
		    		// A missing extra resets switchToForm so an earlier phone book choice is not
		    		// reused by showUssdPage.
		    		switchToForm = data.getExtras().getString("formToSwitchTo");
		    	} else {
		    		switchToForm = null;
		    	}
		    	
		    	
		    	hasPendingResult = true;
		    	pendingNameNumber = new MenuItem2(name, number);
		    }
		  }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form_view);
		// handler is made here on the main thread, so runnables posted to it run on the UI thread.
		fragmentManager = getFragmentManager();
		handler = new Handler();
		scale = 0.0f;
		launchingExternal = false;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
        gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
        if (!gestureLibrary.load()) {
            finish();
        }
        lastGestureTime = 0;
		gestureOverlay = (GestureOverlayView)findViewById(R.id.fl);
		gestureOverlay.addOnGesturePerformedListener(this);
	
		// The background is the saved splash image if that file exists, otherwise the bundled
		// splash drawable.
		try {
			FileInputStream in = openFileInput("splashpage");
			BufferedInputStream bis = new BufferedInputStream(in);
			
			DataInputStream dis = new DataInputStream(bis);
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			
			int value = 0;
			try {
				// Reads the saved file byte by byte into memory so it can be decoded as a whole.
				while((value = dis.read()) != -1) {
					bos.write(value);
				}
				dis.close();
				byte[] response = bos.toByteArray();
			
				Bitmap image;
				
				BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
				// RGB_565 takes 2 bytes per pixel instead of 4, halving the bitmap memory.
				bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				bmpFactoryOptions.inDither = true;
				
				try {
					image = BitmapFactory.decodeByteArray(response, 0, response.length, bmpFactoryOptions);
				} catch(OutOfMemoryError oome) {
					// retry at half resolution
					bmpFactoryOptions.inSampleSize = 2;
					System.gc();
					image = BitmapFactory.decodeByteArray(response, 0, response.length, bmpFactoryOptions);
				}
				
				Drawable drawable = new BitmapDrawable(image);
				gestureOverlay.setBackgroundDrawable(drawable);
			} catch (IOException e1) {
				// A read error also falls back to the bundled splash drawable.
				gestureOverlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.splash));
			}
			
		} catch (FileNotFoundException e) {
			try {
				gestureOverlay.setBackgroundResource(R.drawable.splash);
			} catch(OutOfMemoryError oome) {
				System.gc();
				gestureOverlay.setBackgroundResource(R.drawable.splash);
			}
			
		}
		
		formName = prefs.getString("formname", "mainform");
    	// The requested name starts equal to the saved one until another form is loaded.
    	currentFormName = String.valueOf(formName);
        
		gestureOverlay.setGestureVisible(false);
		
		// Starts the first form load through InitialFormTask after the background is set.
		new InitialFormTask(this).execute(new String[]{"nothingYet"});
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		// Each page's bitmap is recycled; forms is null when no form was ever loaded.
		for (int ii = 0; (forms != null) && (ii < forms.size()); ii++) {
				((FormPageFragment) forms.get(ii)).recycleBitmap();			
		}
		super.onDestroy();
	}
	
	


	@Override
	public final void onGestureAction(PlacedElement container) {
		
		if(launchingExternal) return;
		
		// ignore gestures that follow each other within 100 ms
		long time = System.currentTimeMillis();
		// Taps less than 100 ms after the last accepted one are dropped; for example taps at 1000,
		// 1080 and 1110 ms accept the first and third, since an ignored tap does not move
		// lastGestureTime.
		if((time - lastGestureTime) < 100) return;
		lastGestureTime = time;
		android.app.FragmentManager manager = getFragmentManager();
		try {
			// Any failure to vibrate is ignored so the action still runs.
			Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(30);
		} catch (Exception e) {
			
		}
		
		switch(container.getId()) {
			
		case 518: {
			IntStringElement sc = (IntStringElement)container;
			int index = sc.getCount();
			// The number is the container's item text at the element's count; empty text cancels
			// the action.
			String dialNumber = sc.getContainer().getItemText(index);	
			if(dialNumber.equalsIgnoreCase("")) return;
			String nextFormName = sc.getName();
			// Without a target page the number goes to UconnActivity; with one, that page is
			// shown, remembers the page it came from in pendingMessage, and starts its dialer.
			if(nextFormName == null) {
				Intent intent = new Intent(SimpleFormActivity.this, UconnActivity.class);
				intent.putExtra("dial", dialNumber);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				launchingExternal = true;
				startActivityForResult(intent, 100);
				this.overridePendingTransition(0, R.anim.fadeout);
				
			} else {
				String fromPage = ((FormPageFragment)(forms.get(currentPage))).getPageId();
				int page = -1;
				for(int ii = 0; (ii < forms.size()); ii++) {
					if(((FormPageFragment)forms.get(ii)).getPageId().equalsIgnoreCase(nextFormName)) {
						page = ii;
						break;
					}
				}
				// An unknown page id leaves the current page unchanged.
				if(page == -1) break;
				android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
				if(currentPage < page) {
					setForwardTransition(ft);
				} else {
					setBackwardTransition(ft);
				}
				((FormPageFragment) forms.get(currentPage)).closeDialer();
				// The old page is hidden and the target shown in two transactions with the same
				// animation direction.
				ft.hide((android.app.Fragment) forms.get(currentPage));
				ft.commit();
				
				ft = fragmentManager.beginTransaction();
				if(currentPage < page) {
					setForwardTransition(ft);
				} else {
					setBackwardTransition(ft);
				}
				
				ft.show((android.app.Fragment) forms.get(page));
				ft.commit();
				currentPage = page;
				((FormPageFragment) forms.get(currentPage)).pendingMessage = fromPage;	
				((FormPageFragment) forms.get(currentPage)).refreshPage();
				((FormPageFragment) forms.get(currentPage)).startDialer(dialNumber);
			}

			break;
		}
		case 528: {
			KeyButton kb = (KeyButton)container;
			String keyType = kb.getType();
			String keyValue = kb.getValue();
			// Keys with no value send nothing.
			if((keyValue == null) || keyValue.equalsIgnoreCase("")){
				break;
			}
			// Posted to the handler so the input is sent after this gesture has been handled.
			handler.post(new SendInputRunnable(this, keyType, keyValue));
			break;
		}
		case 516: {
			LabeledTextElement lte = (LabeledTextElement)container;
			String labeledKeyValue = lte.getText();
			int idx = lte.getIndex();
			
			// Copies the element's own text into the container item at the element's index.
			lte.getContainer().setItemText(idx, labeledKeyValue);
			break;
		}
		case 517: {
			IntTextElement ite = (IntTextElement)container;
			int count = ite.getCount();
			// Hides the container item at the element's count.
			ite.getContainer().hideItem(count);
			break;
		}
		case 529:
			commitPendingPage();
			break;
		case 1:
			RefreshFragment.create(formName).show(manager, "EDIT_FRAG");
			break;
		case 514: {
			android.app.DialogFragment df = new DialerFragment();
			df.show(manager, "EDIT_FRAG");
			break;
		}
		case 10: {
			
			FourStringElement fse = (FourStringElement)container;
			String value = fse.getValue();
			String dv = fse.getDefaultValue();
			String title = fse.getHint();
			String label = fse.getLabel();
			
			// With value, default value and hint all set, the update dialog opens; otherwise a
			// non-null label is used as a form name to download.
			if((value != null) && (dv != null) &&  (title != null)) {
				
				if((value != null) || (title != null) || ((dv != null) && (label != null))){
					String fse3ButtonDv = fse.getDefaultValue();
					String fse3EditText = fse.getValue();
					String fse3Hint = fse.getHint();
					String fse3Label = fse.getLabel();
					
					final android.app.FragmentManager manager1 = getFragmentManager();
					UpdateSpecialFragment.create(fse3ButtonDv, fse3EditText, fse3Hint, fse3Label).show(manager1, "UPDATE_SPECIAL_FRAG");
				}
				
			} else if(label != null){
				
				String pageName = fse.getLabel();
				
				loadFormByName(pageName);
			}
			
			
			break;
		}
		case 512: {
			
			TitledTextElement tte = (TitledTextElement)container;
			
			String nextForm = tte.getName();
			String phoneNumber = tte.getTitle();
			
			// Same flow as id 518, but the number comes from the title and the target page from
			// the name.
			if(nextForm == null) {
				Class<?> clazz;
				try {
					clazz = Class.forName(UconnActivity.class.getName());
				
					Intent intent = new Intent(SimpleFormActivity.this, clazz);
					intent.putExtra("dial", phoneNumber);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					launchingExternal = true;
					startActivityForResult(intent, 100);
					this.overridePendingTransition(0, R.anim.fadeout);
				} catch (ClassNotFoundException e1) {
					// do nothing if there is an error
					break;
				}
				
			} else {
				String fromPage = ((FormPageFragment)(forms.get(currentPage))).getPageId();
				int page = -1;
				for(int ii = 0; (ii < forms.size()); ii++) {
					if(((FormPageFragment)forms.get(ii)).getPageId().equalsIgnoreCase(nextForm)) {
						page = ii;
						break;
					}
				}
				if(page == -1) break;
				android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
				if(currentPage < page) {
					setForwardTransition(ft);
				} else {
					setBackwardTransition(ft);
				}
				((FormPageFragment) forms.get(currentPage)).closeDialer();
				ft.hide((android.app.Fragment) forms.get(currentPage));
				ft.commit();
				
				ft = fragmentManager.beginTransaction();
				if(currentPage < page) {
					setForwardTransition(ft);
				} else {
					setBackwardTransition(ft);
				}
				
				ft.show((android.app.Fragment) forms.get(page));
				ft.commit();
				currentPage = page;
				((FormPageFragment) forms.get(currentPage)).pendingMessage = fromPage;	
				((FormPageFragment) forms.get(currentPage)).refreshPage();
				((FormPageFragment) forms.get(currentPage)).startDialer(phoneNumber);
			}
			
			
			break;
		}
		case 0: {
			String nextFormName = ((NamedTextElement)container).getName();
			int nIndex = 0;
			// The loop ends with nIndex equal to forms.size() when no page matches, which the next
			// check treats as not found.
			for(nIndex = 0; (nIndex < forms.size()); nIndex++) {
				if(((FormPageFragment)forms.get(nIndex)).getPageId().equalsIgnoreCase(nextFormName)) {
					break;
				}
			}
			if(nIndex >= forms.size()) {
				break;
			}
			// Plain navigation: unlike ids 518 and 512, no dialer is started and pendingMessage is
			// not set.
			android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
			if(currentPage < nIndex) {
				setForwardTransition(ft);
			} else {
				setBackwardTransition(ft);
			}
			((FormPageFragment) forms.get(currentPage)).closeDialer();
			ft.hide((android.app.Fragment) forms.get(currentPage));
			ft.commit();
			
			ft = fragmentManager.beginTransaction();
			if(currentPage < nIndex) {
				setForwardTransition(ft);
			} else {
				setBackwardTransition(ft);
			}
			ft.show((android.app.Fragment) forms.get(nIndex));
			ft.commit();
			currentPage = nIndex;
			
			break;
		}
		case 513: {
			String newForm = ((TextValueElement)container).getName();
			Intent intent = new Intent(SimpleFormActivity.this, PhoneBookActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			// The phone book returns this page id as "formToSwitchTo", which onActivityResult
			// stores in switchToForm.
			intent.putExtra("formToSwitchTo", newForm);
			launchingExternal = true;
			startActivityForResult(intent, 101);
			this.overridePendingTransition(0, R.anim.fadeout);
			
			break;
		}
		}
	}
	
	private void showErrorDialog(String message) {
		android.app.FragmentManager manager = getFragmentManager();
    	// Shares the "EDIT_FRAG" tag, so dismissEditFragment and dismissInfoFragment can close it.
    	InfoFragment.create(message).show(manager, "EDIT_FRAG");
    }
	
	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        // Only the best prediction is used, and only when its score is above 10.
        ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);

        // We want at least one prediction, and a form to swipe in
        if ((forms != null) && (predictions.size() > 0)) {
            Prediction prediction = predictions.get(0);
            // We want at least some confidence in the result
            if (prediction.score > 10.0) {

               	// Each page supplies its own left and right swipe targets; a null target means
               	// that swipe does nothing.
               	if (prediction.name.equalsIgnoreCase("leftswipe")) {
            		String pageName = ((FormPageFragment)forms.get(currentPage)).getSwipeLeft();
            		if(pageName != null) {
            			switchToPage(pageName);            			
            		}
            		
			           } else if (prediction.name.equalsIgnoreCase("rightswipe")) {
            		String pageName = ((FormPageFragment)forms.get(currentPage)).getSwipeRight();
            		if(pageName != null) {
            			switchToPage(pageName);
            		}
			           }
			        }
			    }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		android.app.FragmentManager manager = getFragmentManager();
		// Returns true for every item, consuming any selection.
		switch (item.getItemId()) {
		
		case R.id.refresh:
			RefreshFragment.create(formName).show(manager, "EDIT_FRAG");
			return true;
		}
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// A load still in progress is cancelled along with its dialog so its reply does not arrive
		// while paused.
		ProgressFragment df =  (ProgressFragment) fragmentManager.findFragmentByTag("LOAD_DIALOG_FRAGMENT");
        if(df != null) {
        	df.dismiss();
        	cancelLoad();
        }
		
		int oldPage = currentPage;
		postUiRefresh();
		// Closes an open dialer and goes back to its origin page, the same steps as
		// commitPendingPage.
		if((forms != null) && ((FormPageFragment) forms.get(currentPage)).closeDialer()) {
			int page = 0;
			String pageName = ((FormPageFragment) forms.get(currentPage)).pendingMessage;

			// find the page
			page = -1;
			for (int ii = 0; (ii < forms.size()); ii++) {
				if (((FormPageFragment) forms.get(ii)).getPageId()
						.equalsIgnoreCase(pageName)) {
					page = ii;
					break;
				}
			}

			android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
			if (currentPage < page) {
				setForwardTransition(ft);
			} else {
				setBackwardTransition(ft);
			}
			((FormPageFragment) forms.get(currentPage)).closeDialer();
			ft.hide((android.app.Fragment) forms.get(currentPage));
			ft.commit();

			ft = fragmentManager.beginTransaction();
			if (oldPage < page) {
				setForwardTransition(ft);
			} else {
				setBackwardTransition(ft);
			}
			ft.show((android.app.Fragment) forms.get(page));
			ft.commit();
			currentPage = page;
		}
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// The flag is cleared first so the contact dialog shows once per phone book result.
		if(hasPendingResult) {
			hasPendingResult = false;
			MenuItem2 nameNumberData = pendingNameNumber;
			if(nameNumberData != null) {
				android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
				android.app.DialogFragment df = ContactActionDialog.newInstance(nameNumberData.getTitle(), nameNumberData.getSubtitle());
				// Added with the "EDIT_FRAG" tag so the shared dismiss methods can close it.
				ft.add(df, "EDIT_FRAG");
				ft.commit();
			}
			
		}
		
	}

	
	
	public final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		
	}

	public final void dismissEditDialog() {
		// Looks up the "EDIT_FRAG" holder as the RefreshFragment shown from the menu or gesture id
		// 1.
		RefreshFragment df =  (RefreshFragment) fragmentManager.findFragmentByTag("EDIT_FRAG");
        if(df != null) {
        	df.dismiss();
        }
	}

	public final void openForm(String formName) {
		// The refresh dialog closes before the download and its progress dialog start.
		dismissEditDialog();
		loadFormByName(formName);
	}

	public final void callNumber(String phoneNumber) {
		dismissEditFragment();
		// ACTION_CALL places the call directly; request code 100 only clears launchingExternal
		// when it returns.
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		launchingExternal = true;
		startActivityForResult(callIntent, 100);
		
	}

	public final void dismissContactDialog() {
		DialerFragment df =  (DialerFragment) fragmentManager.findFragmentByTag("EDIT_FRAG");
        if(df != null) {
        	df.dismiss();
        }
	}

	public final void dialNumber(String phoneNumber) {
		// Same launch as the dial branches of onGestureAction, with no history entry and a
		// fade-out transition.
		Intent intent = new Intent(SimpleFormActivity.this, UconnActivity.class);
		intent.putExtra("dial", phoneNumber);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		launchingExternal = true;
		startActivityForResult(intent, 100);
		this.overridePendingTransition(0, R.anim.fadeout);
		
	}

	/**
	 * Used for swipes; unlike the tap paths it neither closes the current dialer nor sets
	 * pendingMessage, and an unknown page id does nothing.
	 */
	private void switchToPage(String pageName) {
		
		int nIndex = 0;
		for(nIndex = 0; (nIndex < forms.size()); nIndex++) {
			if(((FormPageFragment)forms.get(nIndex)).getPageId().equalsIgnoreCase(pageName)) {
				break;
			}
		}
		if(nIndex >= forms.size()) {
			return;
		}
android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
		
		if(currentPage < nIndex) {
			setForwardTransitionAlt(ft);
		} else {
			setBackwardTransitionAlt(ft);
		}
		ft.hide((android.app.Fragment) forms.get(currentPage));
		ft.commit();
		
		ft = fragmentManager.beginTransaction();
		if(currentPage < nIndex) {
			setForwardTransitionAlt(ft);
		} else {
			setBackwardTransitionAlt(ft);
		}
		
		ft.show((android.app.Fragment) forms.get(nIndex));
		ft.commit();
		currentPage = nIndex;
	}

	/**
	 * Set the animation to be used by fragment transitions when moving forward
	 */
	private static void setForwardTransitionAlt(android.app.FragmentTransaction ft) {
		// Uses the same animations as setForwardTransition.
		ft.setCustomAnimations(R.anim.page_next_in,
		R.anim.page_next_out);
	
	}

	/**
	 * Set the animation to be used by fragment transitions when moving
	 * backwards
	 */
	private static void setBackwardTransitionAlt(android.app.FragmentTransaction ft) {
		// Uses the same animations as setBackwardTransition.
		ft.setCustomAnimations(R.anim.page_back_in,
		R.anim.page_back_out);
 
	}

	public final void showEmptyResponseToast() {
		Toast.makeText(this, "Please enter a response", Toast.LENGTH_SHORT).show();
		
	}

	/**
	 * Closes the dialog, shows the page with id "ussd" or switchToForm when set, records the page
	 * it came from in pendingMessage, refreshes it and starts its dialer with gesturedData; it
	 * returns without change when the target page is missing.
	 */
	public final void showUssdPage(String gesturedData) {
		dismissEditFragment();
		
		int page = 0;
		String fromPage = null;
		if(switchToForm == null) {
			fromPage = ((FormPageFragment)(forms.get(currentPage))).getPageId();
			// find the page
			page = -1;
			for(int ii = 0; (ii < forms.size()); ii++) {
				if(((FormPageFragment)forms.get(ii)).getPageId().equalsIgnoreCase("ussd")) {
					page = ii;
					break;
				}
			}
			if(page == -1) return;
			android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
			if(currentPage < page) {
				setForwardTransition(ft);
			} else {
				setBackwardTransition(ft);
			}
			((FormPageFragment) forms.get(currentPage)).closeDialer();
			ft.hide((android.app.Fragment) forms.get(currentPage));
			ft.commit();
			
			ft = fragmentManager.beginTransaction();
			if(currentPage < page) {
				setForwardTransition(ft);
			} else {
				setBackwardTransition(ft);
			}
			
			ft.show((android.app.Fragment) forms.get(page));
			ft.commit();
			currentPage = page;
		} else {
			fromPage = ((FormPageFragment)(forms.get(currentPage))).getPageId();
			// find the page
			page = -1;
			for(int ii = 0; (ii < forms.size()); ii++) {
				if(((FormPageFragment)forms.get(ii)).getPageId().equalsIgnoreCase(switchToForm)) {
					page = ii;
					break;
				}
			}
			if(page == -1) return;
			android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
			if(currentPage < page) {
				setForwardTransition(ft);
			} else {
				setBackwardTransition(ft);
			}
			((FormPageFragment) forms.get(currentPage)).closeDialer();
			ft.hide((android.app.Fragment) forms.get(currentPage));
			ft.commit();
			
			ft = fragmentManager.beginTransaction();
			if(currentPage < page) {
				setForwardTransition(ft);
			} else {
				setBackwardTransition(ft);
			}
			
			ft.show((android.app.Fragment) forms.get(page));
			ft.commit();
			currentPage = page;
		}
		((FormPageFragment) forms.get(currentPage)).pendingMessage = fromPage;
        ((FormPageFragment) forms.get(currentPage)).refreshPage();
		((FormPageFragment) forms.get(currentPage)).startDialer(gesturedData);
		
		
	}

	public final void openFormFromSpecialUpdate(String formName) {
		dismissUpdateSpecialFragment();
		loadFormByName(formName);
	}

	public final void loadDemoForm() {
		dismissEditDialog();
		// build url for the load from name
		String suffix = "demo1";
		try {
			formLoader = new HttpRequest("http://forms.example:7981/get_form?formname=" + suffix, this, 0);
		} catch (java.net.MalformedURLException mue) {
			showErrorDialog("Invalid name, please try again");
			return;
		}
		showLoadDialog();
		
		// Stored so loadForm saves "demo1" as the current form once it loads.
		currentFormName = suffix;
		formLoader.execute();
	}

	public final void showMessageOnUi(String message) {
		// Posting to the UI-thread handler lets callers on other threads show messages.
		handler.post(new ShowMessageRunnable(this, message));
	}

	@Override
	public final void onSuccess(byte[] result, int code) {
		// The progress dialog closes whatever the status code.
		dismissLoadDialog();
    	if(code == 200) {
    		try {
				// A 200 reply is loaded as a fresh download and saved; any exception from loadForm
				// shows a generic error instead.
				loadForm(result, true);
			} catch (Exception e) {
				showErrorDialog("An error occured");
			} 
    	} else if(code == 404) {
    		try {
    			if((result != null) && (result.length > 0)) {
    				// A non-empty error body is shown as the message, decoded with the platform
    				// default charset.
    				showErrorDialog(new String(result));
    			} else {
    				showErrorDialog("Form not found");
    			}
    		} catch (Exception e) {
				// do nothing if there is an error
			}
    	} else {
    		if((result != null) && (result.length > 0)) {
    			showErrorDialog(new String(result));
    		} else {
    			showErrorDialog("An error occured");
    		}
    	}
	}
	
	public final void dismissUpdateSpecialFragment() {
		UpdateSpecialFragment df =  (UpdateSpecialFragment) fragmentManager.findFragmentByTag("UPDATE_SPECIAL_FRAG");
        if(df != null) {
        	df.dismiss();
        }
	}

	public final void updateCurrentPageText(String value) {
		postUiRefresh();
		((FormPageFragment) forms.get(currentPage)).sendInput(value);
		
	}

	public final void dismissAllDialogs() {
		// Closes only the progress dialog and stops any download in progress.
		dismissLoadDialog();
		cancelLoad();
		
	}

	

}
