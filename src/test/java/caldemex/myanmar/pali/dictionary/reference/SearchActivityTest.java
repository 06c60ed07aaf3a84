/*
 * Robolectric tests that drive SearchActivity through loading the dictionary, searching, opening a
 * word, settings, menus and feedback, and check the Utility text helpers directly. Most tests call
 * start() first, then search(), which types a query, clicks Search and waits for the progress
 * dialog to close before the asserts read the result list. Search rules live in static
 * SearchSetting fields that tests change directly, and the settings dialog writes them to the
 * "SearchSetting" preferences, which prefs() reads. waitUntil is the one place that waits on
 * background work, so every wait helper runs through it.
 */
package caldemex.myanmar.pali.dictionary.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import caldemex.myanmar.pali.dictionary.reference.DBUtility.MySQLiteHelper;
import caldemex.myanmar.pali.dictionary.reference.DTO.SearchSetting;
import caldemex.myanmar.pali.dictionary.reference.UIHelpers.Utility;

/**
 * The Robolectric runner supplies the Android framework, so activities, dialogs, preferences and
 * toasts run in the JVM and are inspected through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/** Starts SearchActivity as the host does, with this host's database folder, and waits for the load. */
	public static SearchActivity start() {
		Context app = RuntimeEnvironment.getApplication();
		// The database path must point at this test app's database folder before the activity is
		// built, because the load task puts the dictionary file there, as the first test checks.
		MySQLiteHelper.DB_PATH = app.getDatabasePath(MySQLiteHelper.DB_NAME).getParent() + "/";
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The loading task shows a progress dialog, so this waits for it to close before any test
		// touches the screen.
		waitForTask();
		return activity;
	}

	/** Idles the main looper until the condition holds; AsyncTask and Filter work on their own threads. */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		// The deadline is 20 seconds, and the loop polls every 5 ms. Each pass idles the main
		// looper so results posted from worker threads reach the UI.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
		// After the deadline the condition is checked once more, so a slow task fails with "timed
		// out" rather than hanging.
		assertTrue("timed out", condition.getAsBoolean());
		// A last idle runs callbacks posted just as the condition became true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitForTask() {
		// The latest dialog is taken before waiting. If the action opened no new dialog, this is
		// the old closed one, and the wait returns at once.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntil(() -> !progress.isShowing());
	}

	static void search(SearchActivity a, String text) {
		a.txtSearch.setText(text);
		a.btnSearch.performClick();
		waitForTask();
	}

	static int resultCount(SearchActivity a, String text) {
		search(a, text);
		return a.lvSearchResult.getAdapter().getCount();
	}

	static View row(SearchActivity a, int position) {
		// ListView rows exist only after layout, so this waits until there are more children than
		// the index. A child index equals the row position only while the list is scrolled to the
		// top.
		waitUntil(() -> a.lvSearchResult.getChildCount() > position);
		return a.lvSearchResult.getChildAt(position);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Utility.CONST_SEARCH_SETTING, Context.MODE_PRIVATE);
	}

	@Test
	public void startLoadsDictionaryAndShowsSearchScreen() {
		SearchActivity a = start();
		assertTrue(new File(MySQLiteHelper.DB_PATH + MySQLiteHelper.DB_NAME).isFile());
		assertEquals(View.GONE, a.panelSearchResult.getVisibility());
		assertEquals(View.GONE, a.panelSearchDetail.getVisibility());
		assertEquals(View.GONE, a.panelNotFound.getVisibility());
		assertTrue(shadowOf(a.customTypeFace).getFontDescription().getFamilyName().endsWith("Padauk-Regular.ttf"));
		assertSame(a.customTypeFace, a.txtSearch.getTypeface());
		// The action bar title has no app id, so the system id is looked up by name.
		int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		assertEquals("ပါဠိ - မြန်မာ အဘိဓာန်", text(a.getWindow().getDecorView(), titleId));
	}

	@Test
	public void searchByPaliListsWordsWithCutMeanings() {
		SearchActivity a = start();
		search(a, "ဓမ္မ");
		assertEquals(View.VISIBLE, a.panelSearchResult.getVisibility());
		assertEquals(View.VISIBLE, a.btnClearText.getVisibility());
		assertEquals(10, a.lvSearchResult.getAdapter().getCount());
		assertEquals("ဓမ္မ", text(row(a, 0), R.id.itemTextMain));
		// Row 0 shows its meaning in full, while row 3 ends in " ...", so long meanings are cut in
		// the list.
		assertEquals("တရား၊ သဘာဝ၊ အကြောင်း", text(row(a, 0), R.id.itemTextSub));
		assertEquals("ဓမ္မစက္က", text(row(a, 3), R.id.itemTextMain));
		assertEquals("တရားစက်၊ ဘုရားရှင် ပထမဆုံး ဟေ ...", text(row(a, 3), R.id.itemTextSub));
	}

	@Test
	public void searchByMyanmarMeaningTakesTypedDisplayText() {
		SearchActivity a = start();
		// This switches the search from Pali words to Myanmar meanings. The query is typed in the
		// form the screen displays.
		a.rbMyanmar.performClick();
		search(a, "ရတနာသုံး");
		ListAdapter adapter = a.lvSearchResult.getAdapter();
		assertEquals(1, adapter.getCount());
		assertEquals("တိရတန", text(row(a, 0), R.id.itemTextMain));
	}

	@Test
	public void matchPositionRulesAndResultCount() {
		SearchActivity a = start();
		// With a limit of 20, each step clears one flag and the expected count falls from 14 to
		// 12, to 4, to 1.
		SearchSetting.intMaxResultShowCount = 20;
		SearchSetting.isOnlyInclusive = true;
		SearchSetting.isOnlyForEndPosition = true;
		assertEquals(14, resultCount(a, "ဓမ္မ"));
		SearchSetting.isOnlyInclusive = false;
		assertEquals(12, resultCount(a, "ဓမ္မ"));
		SearchSetting.isOnlyForStartPosition = false;
		assertEquals(4, resultCount(a, "ဓမ္မ"));
		SearchSetting.isOnlyForEndPosition = false;
		assertEquals(1, resultCount(a, "ဓမ္မ"));
		SearchSetting.isOnlyForStartPosition = true;
		// With the start flag back on and the limit at 3, only 3 rows appear, so the count setting
		// caps the rows.
		SearchSetting.intMaxResultShowCount = 3;
		assertEquals(3, resultCount(a, "ဓမ္မ"));
	}

	@Test
	public void noMatchAndEnglishTextShowNotFound() {
		SearchActivity a = start();
		a.txtSearch.setText("ဗုဒ္ဓဘာသာ");
		// This uses the keyboard's search action instead of the button.
		a.txtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitForTask();
		assertEquals(View.VISIBLE, a.panelNotFound.getVisibility());
		assertEquals(View.GONE, a.panelSearchResult.getVisibility());

		// The panel is hidden so the assert that follows proves the English query showed it again.
		a.panelNotFound.setVisibility(View.GONE);
		// If the English query started a task, a new progress dialog would replace this one.
		Dialog last = ShadowDialog.getLatestDialog();
		search(a, "dhamma");
		assertEquals(View.VISIBLE, a.panelNotFound.getVisibility());
		assertSame("no query runs for English text", last, ShadowDialog.getLatestDialog());
	}

	@Test
	public void rowShowsDetailInDisplayFormAndBackReturns() {
		SearchActivity a = start();
		search(a, "ဝိနယ");
		assertEquals(1, a.lvSearchResult.getAdapter().getCount());
		View row = row(a, 0);
		a.lvSearchResult.performItemClick(row, 0, 0);
		assertEquals(View.VISIBLE, a.panelSearchDetail.getVisibility());
		assertEquals(View.GONE, a.panelSearchResult.getVisibility());
		assertEquals("ဝိနယ", a.itemMain.getText().toString());
		assertEquals("ဝိနည်း၊ ရဟန်းတို့ ကျင့်ရမည့် စည်းကမ်းများ", a.itemSub.getText().toString());

		a.btnBack.performClick();
		assertEquals(View.VISIBLE, a.panelSearchResult.getVisibility());
		assertEquals(View.GONE, a.panelSearchDetail.getVisibility());
		// Back closes an open detail and returns to the list first. Only a second back finishes
		// the activity.
		a.lvSearchResult.performItemClick(row, 0, 0);
		a.onBackPressed();
		assertEquals(View.VISIBLE, a.panelSearchResult.getVisibility());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void longPressPutsWordInSearchBox() {
		SearchActivity a = start();
		search(a, "ဓမ္မ");
		// The listener is called directly. Returning true marks the long press as handled.
		assertTrue(a.lvSearchResult.getOnItemLongClickListener().onItemLongClick(a.lvSearchResult, row(a, 2), 2, 2));
		assertEquals("ဓမ္မကာယ", a.txtSearch.getText().toString());
		// The whole word is selected, so typing replaces it.
		assertEquals(0, a.txtSearch.getSelectionStart());
		assertEquals("ဓမ္မကာယ".length(), a.txtSearch.getSelectionEnd());
	}

	@Test
	public void clearButtonEmptiesSearchBox() {
		SearchActivity a = start();
		search(a, "ဓမ္မ");
		a.btnClearText.performClick();
		assertEquals("", a.txtSearch.getText().toString());
		assertEquals(View.GONE, a.btnClearText.getVisibility());
	}

	@Test
	public void settingsDialogSavesAndNextStartReadsBack() {
		SearchActivity a = start();
		shadowOf(a).clickMenuItem(R.id.menu_settings);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((CheckBox) dialog.findViewById(R.id.chkStartPosition)).isChecked());
		assertEquals("10", text(dialog.getWindow().getDecorView(), R.id.txtCount));
		((CheckBox) dialog.findViewById(R.id.chkInclude)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.chkShowSuggestion)).setChecked(true);
		SeekBar bar = dialog.findViewById(R.id.sBResultCount);
		bar.setProgress(0);
		// setProgress does not fire the stop-tracking callback, so it is called by hand. The test
		// expects progress 0 to show and save a count of 1.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals("1", text(dialog.getWindow().getDecorView(), R.id.txtCount));
		// Closing the dialog is what writes the settings to preferences.
		dialog.findViewById(R.id.imgClose).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(prefs().getBoolean(SearchSetting.CONST_INCLUSE_KEY, false));
		assertEquals(1, prefs().getInt(SearchSetting.CONST_RESULT_COUNT_KEY, 0));

		shadowOf(a).clickMenuItem(R.id.menu_settings);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((CheckBox) dialog.findViewById(R.id.chkInclude)).isChecked());
		// Set Default resets the controls. The later start still reads the values saved on close,
		// so this click saved nothing.
		dialog.findViewById(R.id.btnSetDefault).performClick();
		assertFalse(((CheckBox) dialog.findViewById(R.id.chkInclude)).isChecked());
		assertFalse(((CheckBox) dialog.findViewById(R.id.chkShowSuggestion)).isChecked());
		assertEquals("10", text(dialog.getWindow().getDecorView(), R.id.txtCount));
		bar = dialog.findViewById(R.id.sBResultCount);
		assertEquals(10, bar.getProgress());

		// The statics are set to values that were not saved, so the asserts after start() prove
		// they came back from preferences.
		SearchSetting.isOnlyInclusive = false;
		SearchSetting.intMaxResultShowCount = 10;
		start();
		assertTrue(SearchSetting.isOnlyInclusive);
		assertTrue(SearchSetting.isToShowSuggestion);
		assertEquals(1, SearchSetting.intMaxResultShowCount);
	}

	@Test
	public void savedSuggestionsOfferPaliWordsWhileTyping() {
		// The suggestion flag is saved before start(), because the activity reads the settings as
		// it is created.
		prefs().edit().putBoolean(SearchSetting.CONST_SUGGEST_KEY, true).commit();
		SearchActivity a = start();
		ListAdapter adapter = a.txtSearch.getAdapter();
		assertEquals(20, adapter.getCount());
		a.txtSearch.setText("ဓမ္မ");
		// Filtering runs on its own thread, so the count is polled from 20 down to 12 for the
		// typed prefix.
		waitUntil(() -> adapter.getCount() == 12);
		// The list view is passed only as a parent for inflating the suggestion row.
		assertEquals(R.id.txtCompleteItem, adapter.getView(0, null, a.lvSearchResult).getId());
	}

	@Test
	public void aboutDialogShowsTextsAndCloses() {
		SearchActivity a = start();
		shadowOf(a).clickMenuItem(R.id.menu_about);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(a.getString(R.string.about_text), text(dialog.getWindow().getDecorView(), R.id.lblAbout));
		assertEquals(a.getString(R.string.reference_text), text(dialog.getWindow().getDecorView(), R.id.lblReference));
		dialog.findViewById(R.id.imgAboutClose).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void feedbackOpensMailChooser() {
		SearchActivity a = start();
		shadowOf(a).clickMenuItem(R.id.menu_send_feedback);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("Sending feedback about Pali - Myanmar Dictionary Application", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void feedbackWithoutMailAppShowsToast() {
		SearchActivity a = start();
		// With activity checking on, an intent that no installed app can handle makes
		// startActivity fail, which is the path that should show the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(a).clickMenuItem(R.id.menu_send_feedback);
		assertEquals("You should have set up email account in your device to send feedback.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void replacementsTurnStoredTextToDisplayAndBack() {
		// start() runs so the replacement strings are set, since replace with a null target
		// throws.
		start();
		String stored = "ပထမဆံုး ၄င်း ၀ိနည်း ပုံ";
		String display = "ပထမဆုံး ၎င်း ဝိနည်း ပံု";
		assertEquals(display, Utility.getReplacedString(stored));
		// The round trip must give back the stored text exactly, which holds only if the reverse
		// steps undo the forward ones.
		assertEquals(stored, Utility.getReversingReplacedString(display));
	}

	@Test
	public void englishTextCheck() {
		assertTrue(Utility.isTextEnglishWords("dhamma"));
		// \s+ accepts runs of spaces between words.
		assertTrue(Utility.isTextEnglishWords("Noble  Truth"));
		assertFalse(Utility.isTextEnglishWords("ဓမ္မ"));
		assertFalse(Utility.isTextEnglishWords("dhamma ဓမ္မ"));
		// An empty string fails because the pattern needs at least one letter.
		assertFalse(Utility.isTextEnglishWords(""));
	}

	@Test
	public void unsavedSettingsReadAsDefaults() {
		// Non-default values are set first, so the asserts prove that reading with no saved keys
		// overwrote each one with its default.
		SearchSetting.isOnlyForStartPosition = false;
		SearchSetting.isOnlyInclusive = true;
		SearchSetting.intMaxResultShowCount = 3;
		Utility.readFromSharedPref(prefs());
		assertTrue(SearchSetting.isOnlyForStartPosition);
		assertFalse(SearchSetting.isOnlyInclusive);
		assertEquals(10, SearchSetting.intMaxResultShowCount);
	}
}
