/*
 * Drives a Pali–Myanmar dictionary search screen. onCreate creates the database helper, copies
 * replacement strings from resources into Utility's static fields, loads saved settings into
 * SearchSetting, then starts MyShowProgressDialog with the load action. Only when that background
 * open finishes does onPostExecute call prepareUI, which wires the views and the autocomplete
 * list. Each search goes through the same task type: the trimmed text is turned into a column name
 * and a LIKE pattern, queried on the worker thread, and shown in a list. Three panels (result
 * list, detail, not found) are switched by setShowSearchResult plus direct visibility calls on the
 * not-found panel.
 */
package caldemex.myanmar.pali.dictionary.reference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import java.io.IOException;

import caldemex.myanmar.pali.dictionary.reference.DBUtility.DBHelper;
import caldemex.myanmar.pali.dictionary.reference.DBUtility.MySQLiteHelper;
import caldemex.myanmar.pali.dictionary.reference.DTO.PaliDictionary;
import caldemex.myanmar.pali.dictionary.reference.DTO.SearchSetting;
import caldemex.myanmar.pali.dictionary.reference.UIHelpers.MyAdapterWithImage;
import caldemex.myanmar.pali.dictionary.reference.UIHelpers.Utility;
import caldemex.myanmar.pali.dictionary.reference.UIHelpers.ViewHolder;

/**
 * The activity is its own list click and long-click listener; both are registered on the result
 * list in setClickListener.
 */
public class SearchActivity extends Activity implements OnItemClickListener, OnItemLongClickListener {
	
	/**
	 * These view references stay null until getHandleUI runs, which happens only after the
	 * database has been opened in the background.
	 */
	RadioGroup rGroup=null;
	AutoCompleteTextView txtSearch=null;
	ImageButton btnSearch=null;
	Button btnBack=null;	
	ListView lvSearchResult=null;
	RadioButton rbPali = null;
	RadioButton rbMyanmar = null;
	LinearLayout panelSearchResult = null;
	RelativeLayout panelSearchDetail = null;
	LinearLayout panelNotFound = null;
	TextView txtNotFound = null;
	TextView itemMain = null;
	EditText itemSub = null;
	ImageButton btnClearText = null;
	
	/**
	 * Loaded once in initUI and then applied to the views, the result adapter, the title bar and
	 * both dialogs.
	 */
	Typeface customTypeFace = null; 
	
	/**
	 * Replaced by a fresh adapter on every search that returns at least one row.
	 */
	MyAdapterWithImage adapter = null;	
	DBHelper myDbHelper = null;
	/**
	 * Filled in openDB only if suggestions were switched on at that moment; it is the data for the
	 * search box's autocomplete adapter.
	 */
	String[] allPaliValues = null;
	
	/**
	 * Fetched lazily on the first call to hideSoftKeyboard and reused afterwards.
	 */
	InputMethodManager inputManager = null;
	

	// --------------------------------------------------
	// create activity and load dictionary in background
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);	
		
		// Must exist before the load task starts, because openDB and searchNow use it; onDestroy
		// closes it.
		myDbHelper = new DBHelper(this);	
		// Runs before any text is shown or searched, because Utility's replace and reverse-replace
		// helpers read these static fields.
		setReplacingString();
		
		//-------------------------
		// read search setting data
		
		SharedPreferences sharePref = getSharedPreferences(Utility.CONST_SEARCH_SETTING, Activity.MODE_PRIVATE);
		// Fills the static SearchSetting fields; openDB reads isToShowSuggestion, so this has to
		// happen before the load task is started.
		Utility.readFromSharedPref(sharePref);
		
		// The dialog cannot be cancelled; the single argument tells doInBackground to open the
		// database, and onPostExecute then builds the UI.
		new MyShowProgressDialog("Loading Dictionary...",false).execute(new String[]{Utility.CONST_LOAD_DB});
		
	}
	
	
	// --------------------------------------------------
	// close the dictionary database with the activity
	@Override
	protected void onDestroy() {
		// Closes the helper before the superclass teardown runs.
		myDbHelper.close();
		super.onDestroy();
	}
	
	// --------------------------------------------------
	// create option menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_search, menu);
		return true;
	}
	
	// --------------------------------------------------
	// users select a menu item
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Handled menu ids return true; any other id falls through to the platform's result.
		boolean isAction = true;
		
		switch(item.getItemId()) {
			case R.id.menu_settings:
				showSettingPopup();
				break;
			case R.id.menu_send_feedback:
				sendFeedbackEmail();
				break;
			case R.id.menu_about:
				showAboutDialog();
				break;
			default:
				isAction = super.onOptionsItemSelected(item);
				break;
		}
		
		return isAction;
	}
	
	// --------------------------------------------------
	// users click back button on the device
	@Override
	public void onBackPressed() {		
		
		// From the detail panel, back returns to the result list. When the detail panel is hidden
		// (list or not-found state), the activity finishes.
		if(panelSearchDetail.getVisibility() == View.GONE) {
			finish();
		} else {
			setShowSearchResult(0);
		}
		
		return;
	}
	
	// --------------------------------------------------
	// open Database
	private void openDB() {
		// Copies or creates the database first. An IOException becomes an Error, which ends the
		// background task rather than returning a value. Then it opens the database and, if
		// suggestions are on, reads every Pali value for autocomplete.
		try 
    	{	 
    		myDbHelper.createDataBase();	 
    	} 
    	catch (IOException ioe) 
    	{	 
    		throw new Error("Unable to create database");	 
    	}	 
    	try 
    	{	 
    		myDbHelper.openDataBase();	
    		
    		// The suggestion list is read only when the setting is on at load time.
    		if(SearchSetting.isToShowSuggestion == true) {
    			allPaliValues = myDbHelper.getPaliValues();
    		}
    	}
    	catch(SQLException sqle)
    	{	 
    		throw sqle;	 
    	}
    	
	}
	
	// --------------------------------------------------
	// initialize UI
	private void initUI() {
		// The typeface must be loaded and the views looked up before setMyTypeFace uses both.
		// Listeners are attached last, once every referenced view is set.
		customTypeFace = Utility.getCustomTypeFace(getApplicationContext());
		
		getHandleUI();
		setMyTypeFace();
		setInitValues();
		setCustomTitleBar();
		setClickListener();
		
		return;
	}
	
	// --------------------------------------------------
	// get references to UI
	private void getHandleUI() {
		// Each cast must match the widget type declared in activity_search for that id.
		rbMyanmar = (RadioButton)findViewById(R.id.rbMM);
		rbPali = (RadioButton)findViewById(R.id.rbPali);
		rGroup = (RadioGroup)findViewById(R.id.rbGroup);		
		txtSearch = (AutoCompleteTextView)findViewById(R.id.txtSearch);	
		btnSearch=(ImageButton)findViewById(R.id.btnSearch);
		btnBack = (Button)findViewById(R.id.btnBack);		
		lvSearchResult = (ListView)findViewById(R.id.lvResult);
		
		panelSearchResult = (LinearLayout)findViewById(R.id.panelSearchResult);
		panelSearchDetail = (RelativeLayout)findViewById(R.id.panelSearchDetail);
		itemMain = (TextView)findViewById(R.id.itemMain);
		itemSub = (EditText)findViewById(R.id.itemSub);
		
		panelNotFound = (LinearLayout)findViewById(R.id.panelNotFound);
		txtNotFound = (TextView)findViewById(R.id.txtNotFound);
		
		btnClearText = (ImageButton)findViewById(R.id.btnClearText);		
	}
	
	// --------------------------------------------------
	// apply custom font to UI elements
	private void setMyTypeFace() {		
		rbMyanmar.setTypeface(customTypeFace);
		rbPali.setTypeface(customTypeFace);
		txtSearch.setTypeface(customTypeFace);
		itemMain.setTypeface(customTypeFace);
		itemSub.setTypeface(customTypeFace);
		btnBack.setTypeface(customTypeFace);
		txtNotFound.setTypeface(customTypeFace);		
		
		return;
	}
	
	// --------------------------------------------------
	// hide all panels initially
	private void setInitValues() {
		// All three panels start hidden, so nothing appears below the search box until the first
		// search.
		panelSearchResult.setVisibility(View.GONE);
		panelSearchDetail.setVisibility(View.GONE);
		panelNotFound.setVisibility(View.GONE);
		
		return;
	}
	
	// --------------------------------------------------
	// show search result panel
	// 0 = result list, 1 = detail, 2 = not found
	private void setShowSearchResult(int intPanelType) {
		// The not-found panel is not touched here; callers show or hide it themselves. Case 2
		// hides both other panels, and any value outside 0 to 2 changes nothing.
		switch(intPanelType) {
			case 0:
				panelSearchResult.setVisibility(View.VISIBLE);
				panelSearchDetail.setVisibility(View.GONE);
				break;
			case 1:
				panelSearchResult.setVisibility(View.GONE);
				panelSearchDetail.setVisibility(View.VISIBLE);
				break;
			case 2:
				panelSearchResult.setVisibility(View.GONE);
				panelSearchDetail.setVisibility(View.GONE);
				break;
		}
		
		return;
	}
	
	// --------------------------------------------------
	// add click listeners to UI elements
	private void setClickListener() {
		// The search button and the keyboard's search action both lead to searchButtonClick.
		btnSearch.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				searchButtonClick();
			}
		});
		
		btnBack.setOnClickListener(new OnClickListener(){			
			@Override
			public void onClick(View v){				
				setShowSearchResult(0);
			}			
		});
		
		lvSearchResult.setOnItemClickListener(this);
		lvSearchResult.setOnItemLongClickListener(this);
		
		txtSearch.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action triggers a search. Returning false lets the editor
				// still apply its default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchButtonClick();
				}
				return false;
			}
		});
		
		return;
	}	
	
	// --------------------------------------------------
	// clear search box
	public void clearText(View v) {
		// Has the View-parameter signature of a click handler. It empties the search box and hides
		// the clear button again.
		txtSearch.setText("");
		btnClearText.setVisibility(View.GONE);
	}	
	
	// --------------------------------------------------
	// when users click search button
	private void searchButtonClick() {
		hideSoftKeyboard();
		
		// Surrounding spaces are trimmed before both the clear-button check and the search. The
		// clear button is shown only when some text remains.
		String strTextToSearch = txtSearch.getText().toString().trim();
		if(!strTextToSearch.equals("")) {
			btnClearText.setVisibility(View.VISIBLE);
		}
		
		// When Utility classes the text as English, no query runs and the not-found panel is shown
		// directly.
		if(Utility.isTextEnglishWords(strTextToSearch)) {
			setShowSearchResult(2);
			panelNotFound.setVisibility(View.VISIBLE);
		} else {			
			// Unlike the load dialog, this one can be cancelled. The second argument carries the
			// text to doInBackground.
			new MyShowProgressDialog("Searching...",true).execute(new String[]{Utility.CONST_SEARCH_DB,strTextToSearch});		
		}
		
	}
	
	// --------------------------------------------------
	// search database
	private PaliDictionary[] searchNow(String strTextToSearch) {
					
		// Called on the worker thread. The column comes from the radio buttons, the pattern from
		// determineSearchValue, and the row limit from SearchSetting.intMaxResultShowCount.
		PaliDictionary[] values = myDbHelper.getDictionaryValues(determineSearchColumn(), 
																 determineSearchValue(strTextToSearch), 
																 SearchSetting.intMaxResultShowCount);
	
		return values;
		
	}
	
	// --------------------------------------------------
	// show search result in the listview with custom UI
	private void showDatabaseSearchResult(PaliDictionary[] values) {		
		
		
		// A null array and an empty array both lead to the not-found view.
		if(values!= null && values.length > 0) {
			
			setUIValues(values);
			
			lvSearchResult.setSelected(true);
			panelNotFound.setVisibility(View.GONE);
			setShowSearchResult(0);
		} else {
			setShowSearchResult(2);
			panelNotFound.setVisibility(View.VISIBLE);
		}
		
	}
	
	// --------------------------------------------------
	// set adapter for the search result to display
	private void setUIValues(PaliDictionary[] values) {
		// A new adapter is built for each result set and carries the custom typeface for its rows.
		adapter = new MyAdapterWithImage(this, customTypeFace, values);	
		lvSearchResult.setAdapter(adapter);
		
		return;
	}
	
	// --------------------------------------------------
	// custom font title bar 
	private void setCustomTitleBar() {
    	
    	// Looks up the platform's action bar title view by resource name. If the lookup finds no
    	// view, the null check skips the styling.
    	int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");

    	TextView titleTextView = (TextView) getWindow().findViewById(actionBarTitle);
    	
		if (titleTextView != null) {
     	   	titleTextView.setText(getApplicationContext().getResources().getString(R.string.title_activity_search_MM));
     	   	titleTextView.setTypeface(this.customTypeFace);
     	   	// An opaque green given as an ARGB hex string.
     	   	titleTextView.setTextColor(Color.parseColor("#FF1bb31b"));
    	}
    	
    	return;
	}
	
	// --------------------------------------------------
	// when user click on each list item.
	// show detail dictionary meaning of the item on the detail panel 
	@Override
	public void onItemClick(AdapterView<?> parent, View v,	int position, long id) {	
		
		hideSoftKeyboard();
		
		// The row's ViewHolder comes from the view tag. Without a tag the click does nothing.
		ViewHolder holder = (ViewHolder) v.getTag();
		
		if(holder != null) {
			setShowSearchResult(1);
			// Both the headword and the detail text pass through Utility's replacement before
			// display.
			itemMain.setText(Utility.getReplacedString(holder.itemTextMain.getText()));
			itemSub.setText(Utility.getReplacedString(holder.strDetail));
			itemSub.setSelected(true);
		} 
		
		return;
	}

	// ----------------------------------------------
	// when user select each list item long click
	// get selected item word and put it in the search box to search for more
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {		
		
		hideSoftKeyboard();
		
		boolean isEventFired = false;
		ViewHolder holder = (ViewHolder) v.getTag();		
		
		if(holder != null) {			
			// Copies the row's headword into the search box and selects all of it, so the next
			// typed text replaces it.
			txtSearch.setText(holder.itemTextMain.getText());			
			txtSearch.setSelection(0, txtSearch.getText().toString().length());
			
			isEventFired =true;
		} 
		
		// Returning true consumes the long press when a holder was found.
		return isEventFired;
	}
	
	// --------------------------------------------------
	// determine wheter pali or myanmar for search value
	private String determineSearchColumn() {
		// A checked Pali button searches the Pali column; otherwise the Myanmar column is
		// searched.
		return (rbPali.isChecked()) ? MySQLiteHelper.COL_PALI : MySQLiteHelper.COL_MYANMAR;
	}
	
	// --------------------------------------------------
	// determine search value with start, include and end position or not
	private String determineSearchValue(String strValue) {		
		
		// The reverse replacement runs before wildcards are added, so the added percent signs are
		// never subject to it.
		strValue = Utility.getReversingReplacedString(strValue);
		
		// Contains-match wins over starts-with, which wins over ends-with. With none set the value
		// is sent without wildcards, which gives an exact match for a LIKE query. For example, "abc"
		// becomes "%abc%", "abc%" or "%abc" for these three cases.
		if(SearchSetting.isOnlyInclusive) {
			strValue = "%" + strValue + "%";
		} else if(SearchSetting.isOnlyForStartPosition) {
			strValue = strValue + "%";
		} else if(SearchSetting.isOnlyForEndPosition) {
			strValue = "%" + strValue;
		}
		
		return strValue;
	}
	
	// --------------------------------------------------
	// set replacing string from resources to Utility class. so that no need to call again and again
	private void setReplacingString() {
		// Reads two find-and-replace pairs and three more strings once, so Utility can use them
		// without a Context.
		Resources res = getApplicationContext().getResources();
		String strToBeReplaced = res.getString(R.string.to_be_replaced_1);
		String strToReplace = res.getString(R.string.to_replace_1);
		
		Utility.strToBeReplaced1 = strToBeReplaced;
		Utility.strToReplace1 = strToReplace;		
		
		strToBeReplaced = res.getString(R.string.to_be_replaced_2);
		strToReplace = res.getString(R.string.to_replace_2);
		
		Utility.strToBeReplaced2 = strToBeReplaced;
		Utility.strToReplace2 = strToReplace;
		
		Utility.strRep1 = res.getString(R.string.str_replace_1);
		Utility.strRep2 = res.getString(R.string.str_replace_2);
		Utility.strRep3 = res.getString(R.string.str_replace_3);
		return;		
	}
	
	// --------------------------------------------------
	// make auto suggestion text box
	// add custom type face for this
	private void makeAutoCompletInSearchBox() {
		
		// Only when suggestions are on does the box get an adapter; it uses allPaliValues with the
		// dropdown layout for each item.
		if(SearchSetting.isToShowSuggestion) {
			
			LayoutInflater inflator = this.getLayoutInflater();
			View view1 = inflator.inflate(R.layout.dropdown, null);
			TextView txt = (TextView)view1.findViewById(R.id.txtCompleteItem);
			txt.setTypeface(this.customTypeFace);
			
			ArrayAdapter<String> aAdpt = new ArrayAdapter<String>(this,R.layout.dropdown, allPaliValues);
			
			txtSearch.setAdapter(aAdpt);
		}
	}
	
	// --------------------------------------------------
	// open this in background of showing progress dialog
	private void doBackgroundWork() {
		
		// Runs on the AsyncTask worker thread, so it must not touch views.
		openDB();
		return;
	}
	
	// --------------------------------------------------
	// prepare UI and auto suggestion of search box
	private void prepareUI() {
		
		// Runs on the UI thread after loading. initUI must come first, because
		// makeAutoCompletInSearchBox uses txtSearch, which is assigned there.
		initUI();
		makeAutoCompletInSearchBox();
		return;
	}
	
	// --------------------------------------------------
	// show setting popup from menu
	private void showSettingPopup() {
	    
		// The dialog cannot be cancelled, so the close image, which also saves the settings, is
		// its only way out.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		
		
		LayoutInflater inflater = this.getLayoutInflater();

	    // Inflate and set the layout for the dialog
	    // Pass null as the parent view because its going in the dialog layout
	    View view = inflater.inflate(R.layout.setting_layout, null);
	    
	    final CheckBox chkStartPosition = (CheckBox)view.findViewById(R.id.chkStartPosition);
	    final CheckBox chkEndPosition = (CheckBox)view.findViewById(R.id.chkEndPosition);
	    final CheckBox chkInclude = (CheckBox)view.findViewById(R.id.chkInclude);
	    final CheckBox chkShowSuggestion = (CheckBox)view.findViewById(R.id.chkShowSuggestion);
	    final TextView txtCount = (TextView)view.findViewById(R.id.txtCount);
	    final SeekBar sBResultCount = (SeekBar)view.findViewById(R.id.sBResultCount);
	    final Button btnSetDefault = (Button)view.findViewById(R.id.btnSetDefault);
	    
	    TextView lblResultCount = (TextView)view.findViewById(R.id.lblResultCount);	    
	    
	    
	    chkStartPosition.setTypeface(this.customTypeFace);
	    chkEndPosition.setTypeface(this.customTypeFace);
	    chkInclude.setTypeface(this.customTypeFace);
	    chkShowSuggestion.setTypeface(this.customTypeFace);
	    lblResultCount.setTypeface(this.customTypeFace);
	    btnSetDefault.setTypeface(customTypeFace);
	    
	    
	    ImageView imgClose = (ImageView)view.findViewById(R.id.imgClose);	 	   
	    imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				// Copies the checkbox states and count into SearchSetting. The count text is set
				// only by this dialog's code, so it is always digits.
				SearchSetting.isOnlyForStartPosition = chkStartPosition.isChecked();
				SearchSetting.isOnlyForEndPosition = chkEndPosition.isChecked();
				SearchSetting.isOnlyInclusive = chkInclude.isChecked();
				SearchSetting.isToShowSuggestion = chkShowSuggestion.isChecked();
				SearchSetting.intMaxResultShowCount = Integer.parseInt(txtCount.getText().toString());
				
				// Persists the new values so the next onCreate or dialog reads them back.
				SharedPreferences sharePref = getSharedPreferences(Utility.CONST_SEARCH_SETTING, Activity.MODE_PRIVATE);
				Utility.writeToSharedPref(sharePref);
				
				dialog.dismiss();
			}
		});
	    
	    btnSetDefault.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Defaults are starts-with matching, no suggestions and ten results. They take
				// effect only when the close image is pressed.
				chkStartPosition.setChecked(true);
				chkEndPosition.setChecked(false);
				chkInclude.setChecked(false);
				chkShowSuggestion.setChecked(false);
				txtCount.setText("10");
				sBResultCount.setProgress(10);
			}
		});
	    
	    sBResultCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Holds the last progress value. On release it is written to the count field, with 0
			// shown as "1" so the limit never becomes zero; for example, releasing at 25 shows
			// "25".
			int progressChanged = 0;
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(progressChanged == 0) {
					txtCount.setText("1");
				} else {
					txtCount.setText(String.valueOf(progressChanged));
				}				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				progressChanged = progress;
			}
		});
	    
	    // Re-reads saved preferences so the dialog shows the persisted values, not any in-memory
	    // ones.
	    SharedPreferences sharePref = getSharedPreferences(Utility.CONST_SEARCH_SETTING, Activity.MODE_PRIVATE);
		Utility.readFromSharedPref(sharePref);
	    
		chkStartPosition.setChecked(SearchSetting.isOnlyForStartPosition);
		chkEndPosition.setChecked(SearchSetting.isOnlyForEndPosition);
		chkInclude.setChecked(SearchSetting.isOnlyInclusive);
		chkShowSuggestion.setChecked(SearchSetting.isToShowSuggestion);
		txtCount.setText(String.valueOf(SearchSetting.intMaxResultShowCount));
		// Keeps the slider in step with the count shown in the text field.
		sBResultCount.setProgress(SearchSetting.intMaxResultShowCount);
		
		dialog.setView(view);
	    dialog.show();
	    
	    return;
	}
	
	// --------------------------------------------------
	// show about dialog from menu list
	private void showAboutDialog() {
		// This dialog can be cancelled by back or by tapping outside, and the close image also
		// dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    final AlertDialog dialog = builder.create();
	    dialog.setCancelable(true);
	    	    
	    
	    View abt = this.getLayoutInflater().inflate(R.layout.about_layout, null);
	    TextView lblAbout = (TextView)abt.findViewById(R.id.lblAbout);
	    lblAbout.setTypeface(customTypeFace);
	    TextView lblReference = (TextView)abt.findViewById(R.id.lblReference);
	    lblReference.setTypeface(customTypeFace);
	    
	    ImageView imgAboutClose = (ImageView)abt.findViewById(R.id.imgAboutClose);
	    imgAboutClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
	    
	    dialog.setView(abt);
	    dialog.show();
	    
	    return;
	}
	
	// --------------------------------------------------
	// fire email app 
	private void sendFeedbackEmail() {
		try {
			// Builds a mailto intent with a subject and shows a chooser. Any exception while
			// starting it is reported to the user as a toast.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			emailIntent.setType("message/rfc822");			
			emailIntent.setData(Uri.parse("mailto:feedback@dictionary.example"));
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sending feedback about Pali - Myanmar Dictionary Application");
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			startActivity(Intent.createChooser(emailIntent, "Send Feedback email..."));			
		} catch(Exception e) {
			Toast.makeText(this, "You should have set up email account in your device to send feedback.", Toast.LENGTH_LONG).show();
		}
	}
	
	// --------------------------------------------------
	// hide virtual keyboard when user typed search and see the result data
	public void hideSoftKeyboard() {
		// The input service is looked up only once.
		if(inputManager == null) {
			inputManager = (InputMethodManager)getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		}
				
		// The keyboard is hidden only if some view currently has focus, since its window token is
		// needed.
		if(getCurrentFocus() != null) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);		
		}
		
		return;
	}

	
	// --------------------------------------------------
	// show progressbar while doing long operation like searching, load db....
	private class MyShowProgressDialog extends AsyncTask<String, Void, PaliDictionary[]> {	  	    
		    
		/**
		 * One task instance per operation. The dialog is created in onPreExecute and dismissed in
		 * onPostExecute, both on the UI thread.
		 */
		ProgressDialog pDialog = null;
		String strMessage = "Loading Dictionary...";
		// 1 = database loaded, 2 = search done
		int intAction = 0;
		/**
		 * Stays null for the load action; holds the rows for the search action.
		 */
		PaliDictionary[] values = null;
		Boolean isCancelable = false;

		public MyShowProgressDialog(String strMsg, Boolean isCancelable){	
			this.strMessage = strMsg;
			this.isCancelable = isCancelable;
		}

		@Override
		protected void onPreExecute() {			
			// Built with the activity as its context, so it shows over the search screen.
			pDialog = new ProgressDialog(SearchActivity.this);
			pDialog.setCancelable(isCancelable);
			pDialog.setMessage(strMessage);
			pDialog.show();
		}

		@Override
		protected PaliDictionary[] doInBackground(String... params) {
			// The first argument picks the action, and a search also needs the text as the second
			// argument. An unknown action leaves intAction at 0, so onPostExecute only dismisses
			// the dialog.
			if(params.length > 0) {
				if(params[0].equals(Utility.CONST_LOAD_DB)) {
					doBackgroundWork();
					values = null;
					intAction = 1;
				} else if(params[0].equals(Utility.CONST_SEARCH_DB)) {
					values = searchNow(params[1]);
					intAction = 2;
				}
			}
						

			return values;
		}

		@Override
		protected void onPostExecute(PaliDictionary[] values) {		
			super.onPostExecute(values);
			
			// The dialog is dismissed before either the UI is built or the results are shown.
			pDialog.dismiss();
			
			switch(intAction) {
				case 1:
					prepareUI();
					break;
				case 2:
					showDatabaseSearchResult(values);
					break;
				
			}
		}
	}

}
