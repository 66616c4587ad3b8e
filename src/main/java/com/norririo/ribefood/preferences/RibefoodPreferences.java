package com.norririo.ribefood.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.norririo.ribefood.R;
import com.norririo.ribefood.constants.RibefoodConstants;

import java.util.Locale;

public class RibefoodPreferences implements RibefoodConstants{
	Context ctx;
	//Fitxer de preferencies
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
	public RibefoodPreferences(Context ctx){
		this.ctx = ctx;
		//Caragem la info del fitxer de preferencies i obrim l'editor
		sharedPreferences = ctx.getSharedPreferences("ribefood_preferences", Context.MODE_PRIVATE);
		// A single editor is shared by all setters; each one calls commit, which writes
		// synchronously.
		editor = sharedPreferences.edit();
	}
	
	/**
	 * Mira si l'usuari te un valor per defecte al fitxer de preferencies de Ribefood
	 * @return true si el te, false en l'altre cas.
	 */
	public boolean userHasDefaultLanguage(){
		// -1 is the marker for "unset"; valid language values are indexes into
		// R.array.lenguages_code, so they are 0 or more.
		return sharedPreferences.getInt("user_language", -1) !=-1;
	}
	
	/**
	 * Obte la llengua del mobil i actualitza el fitxer de preferencies
	 * @return El valor corresponent a la llengua del mobil.
	 */
	public int getPhoneLanguage(){
		int userLang=-1;
		int i = 0;
		// Finds the index of the device language code in the array; when nothing matches, index 0
		// is used.
		while(userLang==-1 && i<ctx.getResources().getStringArray(R.array.lenguages_code).length){
			if((ctx.getResources().getStringArray(R.array.lenguages_code)[i]).compareTo(Locale.getDefault().getLanguage())==0) 
				userLang = i;
			i++;
		}
		if(userLang == -1) userLang = 0;
		// The detected language is stored as well, so later calls read it instead of detecting it
		// again.
		editor.putInt("user_language", userLang);
		editor.commit();
		return userLang;
	}
	
	/**
	 * Obtenim la llengua definida per defecte. Si no n'hi ha cap, s'agafa la llengua del mobil.
	 * @return el valor corresponent al leguage definit per defecte.
	 */
	public int getUserLanguage(){
		int userLang = sharedPreferences.getInt("user_language", -1);
		if(userLang == -1) userLang = getPhoneLanguage();
		return userLang;
	}
	
	/**
	 * Actualitzem el valor de leguage en el fitxer de preferencies.
	 * @param language: identificador del llenguatge corresponent
	 */
	public void putUserLanguage(int language){
		editor.putInt("user_language", language);
		editor.commit();
	}

	/**
	 * Retorna l'identificdor de l'usuari definit per defecte
	 * @return El long correpsonent a l'identificador de l'usuari definit per defecte, o -1 si no en tenim definit cap.
	 */
	public long getDefaultUser(){
		// Returns -1 when no default user has been stored.
		return sharedPreferences.getLong("default_user", -1);
	}
	
	
	/**
	 * Actualitza el valor de l'usuari per defecte en el fitxer de preferencies.
	 */
	public void putDefaultUser(long user_id){
		editor.putLong("default_user", user_id);
		editor.commit();
	}
}
