/*
 * Holds process-wide static search options, defaulting to start-position matching only, no
 * suggestions and at most 10 results, plus key strings whose values equal their own names. The
 * fields are mutable and shared by every reader.
 */
package caldemex.myanmar.pali.dictionary.reference.DTO;

public class SearchSetting 
{
	public static boolean isOnlyForStartPosition = true;
	public static boolean isOnlyForEndPosition = false;
	public static boolean isOnlyInclusive=false;
	public static boolean isToShowSuggestion = false;
	
	public static int intMaxResultShowCount = 10;
	
	
	public static String CONST_START_POS_KEY = "CONST_START_POS_KEY";
	public static String CONST_END_POS_KEY = "CONST_END_POS_KEY";
	public static String CONST_INCLUSE_KEY = "CONST_INCLUSE_KEY";
	public static String CONST_SUGGEST_KEY = "CONST_SUGGEST_KEY";
	public static String CONST_RESULT_COUNT_KEY = "CONST_RESULT_COUNT_KEY";
	
	
}
