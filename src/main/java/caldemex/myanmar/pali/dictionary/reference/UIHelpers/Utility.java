package caldemex.myanmar.pali.dictionary.reference.UIHelpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import caldemex.myanmar.pali.dictionary.reference.DTO.SearchSetting;

public class Utility 
{
	public static final String CONST_SEARCH_SETTING = "SearchSetting";
	public static final String CONST_LOAD_DB = "LoadDB";
	public static final String CONST_SEARCH_DB = "SearchDB";
	
	/**
	 * Replacement strings, filled from resources by SearchActivity before any search or display.
	 * The stored data keeps a legacy typing: strToBeReplaced1/2 become strToReplace1/2 for display,
	 * and strRep1 and strRep2 swap places, with strRep3 (never in the data) as the go-between.
	 */
	public static String strToBeReplaced1;
	public static String strToReplace1;
	public static String strToBeReplaced2;
	public static String strToReplace2;
	public static String strRep1;
	public static String strRep2;
	public static String strRep3;
	
	/**
	 * Sets the SearchSetting statics from the saved keys; a key never saved gives its default.
	 */
	public static void readFromSharedPref(SharedPreferences sharePref)
	{
		SearchSetting.isOnlyForStartPosition = sharePref.getBoolean(SearchSetting.CONST_START_POS_KEY, true);
		SearchSetting.isOnlyForEndPosition = sharePref.getBoolean(SearchSetting.CONST_END_POS_KEY, false);
		SearchSetting.isOnlyInclusive = sharePref.getBoolean(SearchSetting.CONST_INCLUSE_KEY, false);
		SearchSetting.isToShowSuggestion = sharePref.getBoolean(SearchSetting.CONST_SUGGEST_KEY, false);
		SearchSetting.intMaxResultShowCount = sharePref.getInt(SearchSetting.CONST_RESULT_COUNT_KEY, 10);
	}
	
	public static void writeToSharedPref(SharedPreferences sharePref)
	{
		// commit() finishes the write before returning, so a read straight after sees the new
		// values.
		sharePref.edit()
			.putBoolean(SearchSetting.CONST_START_POS_KEY, SearchSetting.isOnlyForStartPosition)
			.putBoolean(SearchSetting.CONST_END_POS_KEY, SearchSetting.isOnlyForEndPosition)
			.putBoolean(SearchSetting.CONST_INCLUSE_KEY, SearchSetting.isOnlyInclusive)
			.putBoolean(SearchSetting.CONST_SUGGEST_KEY, SearchSetting.isToShowSuggestion)
			.putInt(SearchSetting.CONST_RESULT_COUNT_KEY, SearchSetting.intMaxResultShowCount)
			.commit();
	}
	
	/**
	 * True for Latin letters with spaces between words; the dictionary holds Myanmar script only.
	 */
	public static boolean isTextEnglishWords(String strText)
	{
		// matches() must cover the whole string, so "" and any mix with Myanmar letters give
		// false. Runs of spaces between words are allowed.
		return strText.matches("[A-Za-z]+(\\s+[A-Za-z]+)*");
	}
	
	/**
	 * Stored text to display text.
	 */
	public static String getReplacedString(CharSequence strText)
	{
		return swapReps(strText.toString().replace(strToBeReplaced1, strToReplace1).replace(strToBeReplaced2, strToReplace2));
	}
	
	/**
	 * Display text back to stored text, the opposite of getReplacedString.
	 */
	public static String getReversingReplacedString(String strText)
	{
		// Undoes getReplacedString step by step in reverse order: swap first, then pair 2, then
		// pair 1.
		return swapReps(strText).replace(strToReplace2, strToBeReplaced2).replace(strToReplace1, strToBeReplaced1);
	}
	
	private static String swapReps(String strText)
	{
		// Order matters: strRep1 is parked as strRep3 so the second step does not also catch it.
		// Any strRep3 already in the text comes out as strRep2. The swap is its own inverse, so
		// both directions call it.
		return strText.replace(strRep1, strRep3).replace(strRep2, strRep1).replace(strRep3, strRep2);
	}
	
	public static Typeface getCustomTypeFace(Context context)
	{
		return Typeface.createFromAsset(context.getAssets(), "fonts/Padauk-Regular.ttf");
	}
}
