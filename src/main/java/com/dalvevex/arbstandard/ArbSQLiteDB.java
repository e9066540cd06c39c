/*
 * Wraps one Android SQLite database file, named at construction, behind helpers that open and
 * close it, read single values, run SQL statements or resource scripts, and copy the database file
 * to or from external storage. open must succeed before any query or execute call, since they all
 * use the shared con field that open sets. Most methods catch their own exceptions, pass the
 * message to ArbSetting.AddMessage and return a default or false instead of throwing. The typed
 * getters build a query, send it through getValue and getValueSQL, then parse the string that
 * comes back.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ArbSQLiteDB {
	/**
	 * Default that getValueGuid returns when no row matches or the read fails.
	 */
	public static String GuidNull = "00000000-0000-0000-0000-000000000000";
	private String DataBase = "";
	/**
	 * Set by open and read by every query and execute method, so calling those before open ends in
	 * their catch blocks and yields the default or false.
	 */
	public SQLiteDatabase con = null;
	private Context activity;
	/**
	 * Only stores the context and file name; no database work happens until open.
	 */
	public ArbSQLiteDB(Context activity,String database) {
		this.activity = activity;
		DataBase = database;
	}
	/**
	 * Creates the file in the app's database storage if it is absent; on failure it logs, returns
	 * false and leaves con as it was.
	 */
	public boolean open()
	{
		boolean result = false;
		try
		{
			con = activity.openOrCreateDatabase(DataBase, SQLiteDatabase.CREATE_IF_NECESSARY, null);
			result = true;
		}
		catch (Exception e)
		{
			ArbSetting.AddMessage("Error ArbStandard 001: " + e.getMessage());
		}
		return result;
	}
	/**
	 * Returns false and logs when con is null or closing fails.
	 */
	public boolean close()
	{
		boolean result = false;
		try
		{
			con.close();
			result = true;
		}
		catch (Exception e)
		{
			ArbSetting.AddMessage("Error ArbStandard 002: " + e.getMessage());
		}
		return result;
	}
	/**
	 * Builds "select Count(*) as Num from <table>" plus an optional where clause, so an empty
	 * where counts every row. For table "Items" and where "Qty > 0" the SQL is " select Count(*)
	 * as Num from Items where Qty > 0". Any error, including a null where, is caught and yields 0.
	 */
	public int getCount(String table,String where){
		int result = 0;
		Cursor cur;
		try
		{
			String SQL = " select Count(*) as Num from " + table;
			if (!where.equals("")) SQL += " where " + where;
			cur = con.rawQuery(SQL, null);
			// On an empty result moveToFirst leaves the cursor after the last row, so the check
			// below keeps the default.
			cur.moveToFirst();
			if (!cur.isAfterLast()) {
				result = Integer.parseInt(cur.getString(cur.getColumnIndex("Num")));
			}
			cur.close();
		}
		catch (Exception e)
		{
			ArbSetting.AddMessage("Error ArbStandard 003: " + e.getMessage());
		}
		return result;
	}
	/**
	 * Reads only the first row and ignores the rest; field must match a column name in the result,
	 * such as an alias given in the SQL.
	 */
	public String getValueSQL(String SQL,String field,String defaultValue) {
		String result = defaultValue;
		Cursor cur;
		try
		{
			cur = con.rawQuery(SQL, null);
			cur.moveToFirst();				
			if (!cur.isAfterLast()) {
				result = cur.getString(cur.getColumnIndex(field));
			}		
			cur.close();
		}
		catch (Exception e)
		{
			ArbSetting.AddMessage("Error ArbStandard 011: " + e.getMessage());
		}
		return result;
	}
	/**
	 * Same first-row read as getValueSQL, but takes the column with Cursor.getInt.
	 */
	public int getIntSQL(String SQL,String field,int defaultValue) {
		int result = defaultValue;
		Cursor cur;
		try
		{
			cur = con.rawQuery(SQL, null);
			cur.moveToFirst();				
			if (!cur.isAfterLast()) {
				result = cur.getInt(cur.getColumnIndex(field));
			}		
			cur.close();
		}
		catch (Exception e)
		{
			ArbSetting.AddMessage("Error ArbStandard 016: " + e.getMessage());
		}
		return result;
	}
	/**
	 * Same first-row read as getValueSQL, but takes the column with Cursor.getFloat.
	 */
	public float getFloatSQL(String SQL,String field,float defaultValue) {
		float result = defaultValue;
		Cursor cur;
		try
		{
			cur = con.rawQuery(SQL, null);
			cur.moveToFirst();				
			if (!cur.isAfterLast()) {
				result = cur.getFloat(cur.getColumnIndex(field));
			}		
			cur.close();
		}
		catch (Exception e)
		{
			ArbSetting.AddMessage("Error ArbStandard 004: " + e.getMessage());
		}
		return result;
	}
	/**
	 * The field name is wrapped in square brackets so that names with spaces or reserved words
	 * still parse, and the same name then picks the column in getValueSQL. Query errors are caught
	 * in getValueSQL, which already returns defaultValue.
	 */
	public String getValue(String table,String field,String where,String defaultValue)
	{	
		String result = defaultValue;
		try
		{
			String SQL = " select [" + field + "] from " + table;
			if (!where.equals("")) SQL += " where " + where;
			result = getValueSQL(SQL, field, defaultValue);
		}
		catch (Exception e)
		{
			ArbSetting.AddMessage("Error ArbStandard 005: " + e.getMessage());
		}
		return result;
	}
	public String getValueStr(String table,String field,String where,String defaultValue)
	{
		return getValue(table, field, where, defaultValue);
	}
	public String getValueGuid(String table,String field,String where){
		return getValue(table, field, where, GuidNull);
	}
	/**
	 * Asks getValue with an empty default, so a missing row and an empty stored value both fall
	 * back to defaultValue; text such as "12a" fails parseInt, is logged and also gives
	 * defaultValue.
	 */
	public int getValueInt(String table,String field,String where,int defaultValue){
		int result = defaultValue;
		String tmp = getValue(table, field, where,"");
		if (!tmp.equals("")) {
			try
			{
				result = Integer.parseInt(tmp);
			}
			catch (Exception e)
			{
				ArbSetting.AddMessage("Error ArbStandard 006: " + e.getMessage());
			}
		}
		return result;
	}
	/**
	 * Same fallback as getValueInt, using Float.parseFloat.
	 */
	public float getValueFloat(String table,String field,String where,float defaultValue){
		float result = defaultValue;
		String tmp = getValue(table, field, where,"");
		if (!tmp.equals("")) {
			try
			{
				result = Float.parseFloat(tmp);
			}
			catch (Exception e)
			{
				ArbSetting.AddMessage("Error ArbStandard 007: " + e.getMessage());
			}
		}
		return result;
	}
	/**
	 * Takes Max of the column under the alias Num; getValueSQL supplies "0" when no row is read,
	 * and ArbConvert.StrToInt turns the text into the int.
	 */
	public int getValueMax(String table,String field,String where){
		int result = 0;
		String SQL = " select Max([" + field + "]) as Num from " + table;
		if (!where.equals("")) SQL += " where " + where;
		result = ArbConvert.StrToInt(getValueSQL(SQL,"Num","0"));
		return result;
	}
	/**
	 * Boolean.parseBoolean does not throw and returns true only for "true" in any case, so other
	 * non-empty text such as "1" gives false rather than defaultValue.
	 */
	public Boolean getValueBool(String table,String field,String where,Boolean defaultValue)
	{	
		Boolean result = defaultValue;
		String tmp = getValue(table, field, where,"");
		if (!tmp.equals("")) {
			try
			{
				result = Boolean.parseBoolean(tmp);
			}
			catch (Exception e)
			{
				ArbSetting.AddMessage("Error ArbStandard 008: " + e.getMessage());
			}
		}
		return result;
	}
	/**
	 * Runs one statement that returns no rows.
	 */
	public boolean execute(String SQL)
	{
		boolean result = false;
		try
		{
			con.execSQL(SQL);
			result = true;
		}
		catch (Exception e)
		{
			ArbSetting.AddMessage("Error ArbStandard 009: " + e.getMessage());
		}
		return result;
	}
	/**
	 * Example: the lines "CREATE TABLE A(x)", "GO", "INSERT INTO A VALUES(1)", "GO" run two
	 * statements. Text after the last GO is not executed. A failing statement does not stop the
	 * loop, so later batches still run and the method returns false at the end.
	 */
	public boolean executeFile(int resourceID)
	{
		boolean result = false;
		boolean isExecute = true;
		String SQL = "";
		String str = "";
		// Open the resource
		InputStream insertsStream = activity.getResources().openRawResource(resourceID);
		BufferedReader insertReader = new BufferedReader(new InputStreamReader(insertsStream));
		// Lines are collected until a "GO" line, then run as one statement
		try
		{
			while ((str = insertReader.readLine()) != null) {
				// The line must equal "GO" exactly; a line with spaces around it is added to the
				// statement instead.
				if (str.equals("GO"))
				{
					if (!execute(SQL)) isExecute = false;
					SQL = "";
				}
				else
				{
					SQL += str + "\n";
				}
			}
			insertsStream.close();
			insertReader.close();
			result = isExecute;
		}
		catch (IOException e)
		{
			ArbSetting.AddMessage("Error ArbStandard 010: " + e.getMessage());
			e.printStackTrace();
			return result;
		}
		return result;
	}
	/**
	 * The script is split into blocks by "//N" marker lines, and statements end at "GO" lines.
	 * With version 3, a "//3" block is skipped and a "//4" block runs, and so does every block
	 * after it, because once is_run is true marker lines are no longer parsed. Lines are trimmed,
	 * blank lines are dropped and the rest are joined with spaces.
	 */
	public boolean updateFile(int resourceID,int version)
	{
		boolean result = true;
		ArbSetting.AddMessage("updateFile: " + Integer.toString(version));
		String SQL = "";
		String str = "";
		boolean is_run = false;
		// Open the resource
		InputStream insertsStream = activity.getResources().openRawResource(resourceID);
		BufferedReader insertReader = new BufferedReader(new InputStreamReader(insertsStream));
		// Lines after a "//<version>" marker newer than the given version are run, one statement per "GO"
		try
		{
			while ((str = insertReader.readLine()) != null) {
				str = str.trim();
				if (str.equals("GO"))
				{
					// While is_run is false SQL is not cleared here; the next marker line clears
					// it, so skipped statements never reach execute.
					if (is_run)
					{
						if (!execute(SQL)) result = false;
						ArbSetting.AddMessage(SQL);
						SQL = "";
					}
					
				}
				else
				{
					if (!str.equals(""))
					{
						// Any line starting with "//" counts as a marker; once is_run is set,
						// later markers only clear SQL.
						if (str.startsWith("//"))
						{
							if (!is_run)
							{								
								int v = ArbConvert.StrToInt(str.substring(2, str.length()));
								ArbSetting.AddMessage("v: " + Integer.toString(v));
								if (v > version) is_run = true;
								else is_run = false;
								if (is_run) ArbSetting.AddMessage("start v: " + Integer.toString(v));								
							}
							
							// Clearing here drops any text gathered since the last GO, including
							// statements from skipped blocks.
							SQL = "";
						}
						else
						{
							SQL += " " + str;
						}
					}
					
				}
			}
			// result stays true unless a statement fails or reading throws.
			insertsStream.close();
			insertReader.close();
			
		}
		catch (IOException e)
		{
			ArbSetting.AddMessage("Error ArbStandard 010: " + e.getMessage());
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	// Backup
	public void backupDB(String path_pro) {
		// Names the backup copy after the live database file.
		this.backupDB(path_pro,DataBase);
	}
	
	/**
	 * Copies the live file under the data directory's data/<package>/databases into <external
	 * storage>/<path_pro>Backup/<database_backup>. If external storage is not writable, nothing is
	 * copied and no message is shown.
	 */
	public void backupDB(String path_pro,String database_backup) {
		String path_backup = path_pro + "Backup//";
		try
		{			
			
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();
			if (sd.canWrite())
			{
				
				ArbDirctory.CreateDir(path_backup);
				String currentDBPath = "//data//" + activity.getPackageName() + "//databases//" + DataBase;
				String backupDBPath = path_backup + database_backup;
				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, backupDBPath);
				if (ArbFile.copyFile(currentDB, backupDB,activity)) Toast.makeText(activity, "Copy process has been successfully", Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			Toast.makeText(activity, "Error occurred in copy", Toast.LENGTH_SHORT).show();
			ArbSetting.AddMessage("Backup E " + e.getMessage());
		}
	}
	// Restore
	public boolean restoreDB(String path_pro) {
		// Restores from a backup that has the live database's own file name.
		return this.restoreDB(path_pro,DataBase);
	}
	/**
	 * Reverse of backupDB: copies the named backup over the live database file. Returns true only
	 * when ArbFile.copyFile reports success, and false when storage is not writable or an error is
	 * caught.
	 */
	public boolean restoreDB(String path_pro,String database_backup) {
		boolean result = false;		
		String path_backup = path_pro + "Backup//";
		try
		{
			
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();
			if (sd.canWrite())
			{	
				String currentDBPath = "//data//" + activity.getPackageName() + "//databases//" + DataBase;
				String restoreDBPath = path_backup + database_backup;
				File currentDB = new File(data, currentDBPath);
				File restoreDB = new File(sd, restoreDBPath);
				if (ArbFile.copyFile(restoreDB, currentDB,activity)) 
				{
					Toast.makeText(activity, "The restoration process successfully", Toast.LENGTH_SHORT).show();
					result = true;
				}
			}
		}
		catch (Exception e)
		{
			Toast.makeText(activity, "restoration process successfully error", Toast.LENGTH_SHORT).show();
			ArbSetting.AddMessage("Restore E " + e.getMessage());
		}
		return result;
	}
	/**
	 * Takes the source as a path used as given, not one relative to external storage, and copies
	 * it over the live database file.
	 */
	public boolean restoreFile(String fileSD) {
		boolean result = false;
		try
		{
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();
			if (sd.canWrite())
			{
				String currentDBPath = "//data//" + activity.getPackageName() + "//databases//" + DataBase;
				File currentDB = new File(data, currentDBPath);
				File restoreDB = new File(fileSD);
				if (ArbFile.copyFile(restoreDB, currentDB,activity)) 
				{
					Toast.makeText(activity, "The restoration process successfully", Toast.LENGTH_SHORT).show();
					result = true;
				}
			}
		}
		catch (Exception e)
		{
			Toast.makeText(activity, "restoration process successfully error", Toast.LENGTH_SHORT).show();
			ArbSetting.AddMessage("Restore E " + e.getMessage());
		}
		return result;
	}
	/**
	 * Overwrites the live database file with a raw resource stream. It still requires writable
	 * external storage, even though it writes only into the app's data directory.
	 */
	public boolean exampleDB(int resourceID) {
		boolean result = false;
		try
		{
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();
			if (sd.canWrite())
			{	
				String currentDBPath = "//data//" + activity.getPackageName() + "//databases//" + DataBase;				
				File currentDB = new File(data, currentDBPath);
				InputStream restoreDB = activity.getResources().openRawResource(resourceID);
				if (ArbFile.copyFileStream(restoreDB, currentDB)) 
				{
					Toast.makeText(activity, "The process has been successfully created the database", Toast.LENGTH_SHORT).show();
					result = true;
				}
			}
		}
		catch (Exception e)
		{
			Toast.makeText(activity, "Error process database successfully created", Toast.LENGTH_SHORT).show();
			ArbSetting.AddMessage("Restore E " + e.getMessage());
		}
		return result;
	}
}
