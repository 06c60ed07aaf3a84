/*
 * Gives the app a ready SQLite copy of the dictionary bundled in the assets and reads word pairs
 * from it. createDataBase runs first: checkDataBase accepts an existing copy only when its size
 * matches the asset and it opens read-write, otherwise copyDataBase writes the asset to that path.
 * openDataBase then sets the shared myDataBase handle, which the three query methods read without
 * opening it themselves, and close releases it together with the helper's own connection. Each
 * query walks a cursor into a list and returns an array, taking pali text from column 0 and
 * myanmar text from column 1.
 */
package caldemex.myanmar.pali.dictionary.reference.DBUtility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import caldemex.myanmar.pali.dictionary.reference.DTO.PaliDictionary;

@SuppressLint("DefaultLocale")
public class DBHelper extends SQLiteOpenHelper 
{
	private SQLiteDatabase myDataBase;
	private final Context myContext;
	
	public DBHelper(Context context) {
		// Version 1 is fixed and onCreate and onUpgrade are empty, so the schema and data come
		// only from the copied asset file.
		super(context, MySQLiteHelper.DB_NAME, null, 1);
		this.myContext = context;
	}
	
	public void createDataBase() throws IOException
	{	 
    	boolean dbExist = checkDataBase();	 
    	if(!dbExist)
    	{
        	//By calling this method and empty database will be created into the default system path of your application so we are gonna be able to overwrite that database with our database.
        	this.getReadableDatabase();	 
        	// Closing the helper's connection before copying lets copyDataBase replace the file
        	// that getReadableDatabase just created.
        	this.close();	 
	    	try 
	    	{	    		
	    		copyDataBase();	 
	    	} 
	    	catch (IOException e) 
	    	{
	    		// Any copy failure surfaces as an unchecked Error rather than the declared
	    		// IOException.
	    		throw new Error("Error copying database");	 
	        }
    	}	
    }
	
	private boolean checkDataBase()
	{
    	// Starts false, so any exception caught below, such as a failure opening the asset, makes
    	// createDataBase copy again.
    	boolean result = false;    	
    	try
    	{
    		String filePath = MySQLiteHelper.DB_PATH + MySQLiteHelper.DB_NAME;
    		File fCopied = new File(filePath);
    		
	    	if(fCopied.exists())
	    	{
    			long length = fCopied.length();
    			// a copy whose size differs from the bundled asset is stale and gets removed
    			AssetFileDescriptor assetFd = myContext.getAssets().openFd(MySQLiteHelper.DB_NAME);
    			long assetLength = assetFd.getLength();
    			assetFd.close();
    			// Equal sizes are not enough: the copy must also open read-write before result
    			// becomes true.
    			if(length == assetLength)
    			{
		    		SQLiteDatabase checkDB = null;    		
		    		try
		    		{    		
			    		String myPath = MySQLiteHelper.DB_PATH + MySQLiteHelper.DB_NAME;    	    	
			    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);    	    	
		    		}
		    		catch(SQLiteException e)
		    		{
		    			//database doesn't exist m not yet created
		    		}
		    		
		    		if(checkDB != null)
		    		{    	    		
		    			checkDB.close();
		    		}    	    	
		    		if(checkDB != null)
		    		{
		    			result = true;
		    		}
    			}
    			else
    			{
    				// After deletion result stays false, so createDataBase copies a fresh file.
    				fCopied.delete();
    			}
	    	}
    	}
    	catch(Exception e)
    	{
    		//My Database is yet not there etc,etc, m not ready yet
    	}
    	return result;
    }
	
	private void copyDataBase() throws IOException
	{    	//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open(MySQLiteHelper.DB_NAME);    	
    	// Path to the just created empty db
    	String outFileName = MySQLiteHelper.DB_PATH + MySQLiteHelper.DB_NAME;
    	//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);	 
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1048576];
    	int length;
    	// read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
    	// actually read into the 1 MiB buffer.
    	while ((length = myInput.read(buffer))>0)
    	{
    		myOutput.write(buffer, 0, length);
    	}	 
    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();	 
    }
	
	public void openDataBase() throws SQLException
	{    	
		String myPath = MySQLiteHelper.DB_PATH + MySQLiteHelper.DB_NAME;
    	// Must run before getAllValues, getDictionaryValues or getPaliValues, which use myDataBase
    	// directly.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }	

    @Override
	public synchronized void close() 
    {	    	
    	    // myDataBase is null if openDataBase was never called, so it is checked before
    	    // closing.
    	    if(myDataBase != null)
    	    {
    		    myDataBase.close();
    	    }	   
    	    super.close();	 
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}
	
	public PaliDictionary[] getAllValues(String filterString, String[] filterArgs)
	{
		ArrayList<PaliDictionary> list = new ArrayList<PaliDictionary>();
		
		  // filterString is a WHERE clause whose ? placeholders are filled from filterArgs, or
		  // null for every row; results are sorted by pali.
		  Cursor cursor = myDataBase.query(MySQLiteHelper.TABLE_NAME, MySQLiteHelper.allColumns, filterString, filterArgs,null,null,MySQLiteHelper.COL_PALI);
		  cursor.moveToFirst();
		  
		  while (!cursor.isAfterLast()) 
		  {
			  PaliDictionary obj =  new PaliDictionary();
		      obj.strPali = cursor.getString(0);
		      obj.strMyanmar = cursor.getString(1);
		      list.add(obj);
		      cursor.moveToNext();
		    }

		    // make sure to close the cursor
		    cursor.close();
		    
		    PaliDictionary[] result = new PaliDictionary[list.size()];  
            // No matching rows give an empty array, not null.
            result = list.toArray(result);            
            return result;
	}
	
	@SuppressLint("DefaultLocale")
	public PaliDictionary[] getDictionaryValues(String filterColumn, String filerValue, int noOfMaxRow)
	{
		// filterColumn goes into the SQL text while filerValue is bound to the ?, so LIKE
		// wildcards must come with the value; e.g. column pali, value "ka%" and 10 rows give
		// SELECT PALI,MYANMAR FROM PALI_MYANMAR_DICTIONARY WHERE pali LIKE ? ORDER BY pali LIMIT
		// 10.
		String strQuery = String.format("SELECT PALI,MYANMAR FROM %s WHERE %s LIKE ? ORDER BY %s LIMIT %d", MySQLiteHelper.TABLE_NAME, filterColumn,MySQLiteHelper.COL_PALI,noOfMaxRow);
		
		
		PaliDictionary[] dictionarys = null;
		ArrayList<PaliDictionary> list = new ArrayList<PaliDictionary>();
		Log.d("Query",strQuery);
		Cursor cursor = myDataBase.rawQuery(strQuery, new String[]{filerValue});
		cursor.moveToFirst();
		
		// When more than noOfMaxRow rows come back, the method returns null instead of an array.
		if(cursor.getCount() <=noOfMaxRow)
		{
		
			  while (!cursor.isAfterLast()) 
			  {
				  PaliDictionary obj =  new PaliDictionary();
			      obj.strPali = cursor.getString(0);
			      obj.strMyanmar = cursor.getString(1);
			      list.add(obj);
			      cursor.moveToNext();
			    }
	
			    // make sure to close the cursor
			    cursor.close();
			    
			    dictionarys = new PaliDictionary[list.size()];  
			    dictionarys = list.toArray(dictionarys);            
	            return dictionarys;
	    }
		else
		{
			  cursor.close();
			  return dictionarys;
		  }
	}
	
	@SuppressLint("DefaultLocale")
	public String[] getPaliValues()
	{
		ArrayList<String> list = new ArrayList<String>();
		  // Selects only the pali column, sorted, so each array entry is one headword in pali
		  // order.
		  Cursor cursor = myDataBase.query(MySQLiteHelper.TABLE_NAME, new String[]{MySQLiteHelper.COL_PALI}, null, null,null,null,MySQLiteHelper.COL_PALI);
		  cursor.moveToFirst();
		  
		  while (!cursor.isAfterLast()) 
		  {
			  list.add(cursor.getString(0));			  
		      cursor.moveToNext();
		    }
		    
		    cursor.close();
		    
		    String[] result = new String[list.size()];  
            result = list.toArray(result);            
            return result;
	}
	
}
