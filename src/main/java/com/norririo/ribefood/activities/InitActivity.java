/*
 * Startup screen: applies the saved language before inflating its layout, locks orientation from a
 * resource flag, adds an action bar button that opens a language list dialog, and opens a web page
 * only when a data connection is available. Dialog picks arrive in onItemSelected, and a boolean
 * flag set when the language dialog is shown decides whether a pick changes the language and
 * restarts the activity or goes to the login fragment. exportDDBB copies the app database file to
 * external storage.
 */
package com.norririo.ribefood.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norririo.ribefood.R;
import com.norririo.ribefood.fragments.LoginFragment;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.views.ActionBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Locale;

public class InitActivity extends FragmentActivity implements RibefoodDialog.OnDialogListListener {

	/**
	 * True only while the language dialog is showing, so that onItemSelected can tell its picks
	 * apart from other lists.
	 */
	boolean FLAG_SELECTING_LANGUAGE = false;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		
		Configuration config = getBaseContext().getResources()
				.getConfiguration();

		// The preference holds an index into the language code array, so index 1 picks the second
		// code; an index past the array end throws.
		String lang = getResources().getStringArray(R.array.lenguages_code)[RibefoodHelper
				.getPreferences(this).getUserLanguage()];
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		config.locale = locale;
		// The locale must change before setContentView so that the inflated views load strings for
		// the chosen language.
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
		
		setContentView(R.layout.init);
		
		// A boolean resource lets resource qualifiers choose portrait or landscape per device
		// instead of letting the screen rotate.
		if(getResources().getBoolean(R.bool.vertical))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		ActionBar ab = (ActionBar) findViewById(R.id.actionbar);
		
		ab.addAction(new LenguageAction());
		
		//Tipografies
		((TextView)findViewById(R.id.txt_phrase)).setTypeface(Typeface.createFromAsset(getAssets(),"fonts/MTCORSVA.TTF"));
		
		findViewById(R.id.btn_link_tecnatox).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Without a connection the web screen is not opened and a long toast explains why.
				if(RibefoodHelper.isDataConnectionAvailable(v.getContext()))
					startActivity(new Intent(v.getContext(),WebActivity.class));
				else
					Toast.makeText(v.getContext(), getResources().getString(R.string.msg_error_internet), Toast.LENGTH_LONG).show();
				
			}
			
		});
		
	}
	
	private class LenguageAction extends ActionBar.AbstractAction {

		public LenguageAction() {
			super(R.drawable.btn_actionbar_language);
		}

		@Override
		public void performAction(View view) 
		{
			RibefoodDialog dialog = new RibefoodDialog(InitActivity.this,getResources().getString(R.string.dlg_title_language), getResources().getStringArray(R.array.lenguages));
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					FLAG_SELECTING_LANGUAGE = false;
				}
			});
			dialog.show();
			
			FLAG_SELECTING_LANGUAGE = true;
		}
	}
	
	/**
	 * The activity restarts with its own intent, so onCreate runs again and reads the language
	 * just saved.
	 */
	private void changeLanguage(int lang)
	{
		finish();
		startActivity(getIntent());
	}
	
	public void exportDDBB() 
	{
	    try 
	    {
	        File sd = Environment.getExternalStorageDirectory();
	        File data = Environment.getDataDirectory();

	        if (sd.canWrite()) 
	        {
	            // The database path sits under the system data directory; if storage is not
	            // writable or the file is missing, nothing is copied but the completion line is
	            // still logged.
	            String currentDBPath = "/data/" + "com.norririo.ribefood" + "/databases/"+ "ribefood_bbdd.rdb";
	            String backupDBPath = "__ribefood_ddbb.rdb";
	            File currentDB = new File(data, currentDBPath);
	            File backupDB = new File(sd, backupDBPath);

	            if (currentDB.exists()) 
	            {
	                // Try-with-resources closes both channels even when the transfer fails, and
	                // any exception reaches the catch below, where it is only logged.
	                try (FileChannel src = new FileInputStream(currentDB).getChannel();
	                        FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
	                    // Copies src.size() bytes into the backup, starting at position 0, so an
	                    // existing backup is overwritten from its start.
	                    dst.transferFrom(src, 0, src.size());
	                }
	            }
	        }
	        
	        Log.v("MainActivity", "------------- EXPORTACI\u00d3 FINALITZADA ------------");
	    } 
	    catch (Exception e) 
	    {
	        Log.v("MainActivity", "ERROR EXPORTACI\u00d3");
	    }
	}

	@Override
	public void onItemSelected(long itemId) {
		
		// The flag is cleared after a language pick or when the language dialog closes, so every
		// other selection goes to the login fragment.
		if(FLAG_SELECTING_LANGUAGE)
		{
			// The picked position is saved as the same index that onCreate uses to look up the
			// language code.
			RibefoodHelper.getPreferences(this).putUserLanguage((int)itemId);
			changeLanguage((int)itemId);
			FLAG_SELECTING_LANGUAGE = false;
		}else
		{
			// The layout must contain the login fragment, because a null result would throw on the
			// next line.
			LoginFragment fragment = ((LoginFragment)getSupportFragmentManager().findFragmentById(R.id.fr_login));
			fragment.customOnItemSelected(itemId);
		}
		
	}
	
	
	
}
