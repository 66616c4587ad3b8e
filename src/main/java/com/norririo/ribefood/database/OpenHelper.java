package com.norririo.ribefood.database;

import android.content.Context;

import com.norririo.ribefood.constants.RibefoodConstants.DataBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the database shipped in the assets at DataBase.PATH, where DataHelper opens it.
 */
public class OpenHelper {

	Context ctx;

	public OpenHelper(Context context) {
		this.ctx = context;
	}

	/**
	 * Copies the asset only when the database file is absent, so saved profiles and menus stay.
	 */
	public void createDataBase() throws IOException {
		// An existing file is kept as it is, even if the shipped asset has changed.
		if (new File(DataBase.PATH + DataBase.NAME).exists())
			return;
		// The folder has to exist first, because FileOutputStream does not create parent
		// directories.
		prepareToCopyDatabase();
		InputStream in = ctx.getAssets().open(DataBase.NAME);
		OutputStream out = new FileOutputStream(DataBase.PATH + DataBase.NAME);
		byte[] buffer = new byte[8192];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	/**
	 * Returns false when there was no file to delete.
	 */
	public boolean deleteDataBase() {
		return new File(DataBase.PATH + DataBase.NAME).delete();
	}

	/**
	 * Makes the databases folder the copy goes into.
	 */
	public void prepareToCopyDatabase() {
		new File(DataBase.PATH).mkdirs();
	}
}
