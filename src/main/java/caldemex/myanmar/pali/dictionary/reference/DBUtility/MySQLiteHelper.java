/*
 * Holds the dictionary table, column and database file names, and the app-private directory
 * DBHelper copies that file into. allColumns lists pali before myanmar, so readers take pali from
 * column 0.
 */
package caldemex.myanmar.pali.dictionary.reference.DBUtility;

import android.annotation.SuppressLint;

import java.io.File;

public class MySQLiteHelper {
  
  public static final String TABLE_NAME = "PALI_MYANMAR_DICTIONARY";
  public static final String COL_PALI = "pali";
  public static final String COL_MYANMAR = "myanmar";

  public static final String[] allColumns = { COL_PALI,
      COL_MYANMAR};
  public static String myPackage="caldemex.myanmar.pali.dictionary.reference";
  @SuppressLint("SdCardPath")
public static String DB_PATH = "/data/data/"+myPackage+"/databases/" ; 
  public static String DB_NAME = "pali_dict.sqlite";
   
  public static boolean checkDBFileExist()
  {
	  String outFileName = MySQLiteHelper.DB_PATH + MySQLiteHelper.DB_NAME;
	  File f=new File(outFileName);
	  
	  // Returns false when nothing exists at the path or when it is a directory.
	  return f.isFile();
  }
  

  
}
