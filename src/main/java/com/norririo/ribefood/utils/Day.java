package com.norririo.ribefood.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.norririo.ribefood.constants.RibefoodConstants.Apat;
import com.norririo.ribefood.constants.RibefoodConstants.Contaminants;
import com.norririo.ribefood.constants.RibefoodConstants.Nutrients;
import com.norririo.ribefood.constants.RibefoodConstants.Patologies;
import com.norririo.ribefood.constants.RibefoodConstants.Recomanat;
import com.norririo.ribefood.constants.RibefoodConstants.Semafor;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

public class Day implements Parcelable {
	/**
	 * Meal indexes are 0 to 3 (breakfast, lunch, afternoon snack, dinner); every method indexing
	 * foods[meal] expects that range.
	 */
	ArrayList<Food> foods[];//Llista organitzada per el menjada del dia: desdejuni, dinar, merenda i sopar;
	float[] nutAmountDay; //Nutrients del dia agrupats per nutrients.
	int[] nutZone; //Guarda la zona on es troba el nutrient
	float[] contAmountDay; //Nutrients del dia agrupats per contaminants.
	int[] contZone; //Guarda la zona on es troba el contaminant
	int dayOfTheWeek;
	int[] acumRecomanacioNutrients; //frequencia d'aparicions de les recomnacions: 0 molt recomenable, 1 recomenable, 2 poc recomenats, 3 desaconsellats.
	int semaphore;

	Day(){
		semaphore = 0;
		foods = new ArrayList[Apat.LENGHT];
		foods[0] = new ArrayList<Food>();
		foods[1] = new ArrayList<Food>();
		foods[2] = new ArrayList<Food>();
		foods[3] = new ArrayList<Food>();
		nutAmountDay = new float[28];
		nutZone = new int[28];
		contAmountDay = new float[13];
		contZone = new int[13];
		acumRecomanacioNutrients = new int[4];
	}

	/**
	 * Fields are read in the same order writeToParcel writes them; acumRecomanacioNutrients is not
	 * parcelled and comes back as zeros.
	 */
	public Day(Parcel in) {
		this();
		this.semaphore = in.readInt();
		in.readTypedList(foods[0], Food.CREATOR);
		in.readTypedList(foods[1], Food.CREATOR);
		in.readTypedList(foods[2], Food.CREATOR);
		in.readTypedList(foods[3], Food.CREATOR);
		in.readFloatArray(nutAmountDay);
		in.readIntArray(nutZone);
		in.readFloatArray(contAmountDay);
		in.readIntArray(contZone);

		this.dayOfTheWeek = in.readInt();
	}

	/**
	 * This constructor keeps the caller's arrays rather than copying them, and leaves
	 * acumRecomanacioNutrients null, so calculateSemaphore cannot run on such a Day.
	 */
	public Day(ArrayList<Food>[] foods, float[] nutAmount, int[] nutZone, float[] contAmount, int[] contZone){
		this.foods = foods;
		this.nutAmountDay = nutAmount;
		this.nutZone = nutZone;
		this.contAmountDay = contAmount;
		this.contZone = contZone;
	}

	/**
	 * Retorna el dia de la setmana del dia.
	 * @return valor corresponet al dia de la setmana. 
	 */
	public int getDayOfTheWeek(){
		return dayOfTheWeek;
	}
	
	/**
	 * Establim el dia de la setmana.
	 * @param dayOfTheWeek
	 */
	public void setDayOfTheWeek(int dayOfTheWeek){
		this.dayOfTheWeek = dayOfTheWeek;
	}
	
	/**
	 * Afageix un aliment a la menjada indicada.
	 * @param ctx: context
	 * @param user: usuari actual
	 * @param food: aliment a afageix
	 * @param meal: menjades on s'afageix
	 * @return el nombre d'aliments de la menjada despres d'afegir-lo.
	 */
	public int addFood(Context ctx, User user, Food food, int meal){
		foods[meal].add(food);
		return foods[meal].size();
	}
	
	/**
	 * Elimina el aliment de la llista de la menjada deleccionda.
	 * @param foodId: identificador de l'aliment a eliminar.
	 * @param meal: menjada des de on s'elimina.
	 * @return el nombre d'aliments de la menjada despres d'eliminar-lo.
	 */
	public int removeFood(long foodId, int meal){
		//Creem un aliment auxiliar amb un sdentificador per saber l'index exacte en la llista dels aliments.
		Food aux = new Food();
		aux.id = foodId;
		// Food.equals compares only ids, so this removes the first entry with that id; indexOf
		// returns -1 when there is none, and removing index -1 throws.
		foods[meal].remove(foods[meal].indexOf(aux));
		return foods[meal].size();
	}
	
	public void removeAllFoods(){
		for(int i = 0; i<Apat.LENGHT;i++){
			foods[i].clear();	
		}
	}
	
	public ArrayList<Food> getFoodsOfMeal(int meal){
		return foods[meal];
	}
	
	public boolean isFoodInMeal(Food food, int meal){
		for(int i=0;i<foods[meal].size();i++){
			if(foods[meal].get(i).id == food.id){
				return true;
			}
		}
		return false;
		
	}
	
	/**
	 * Obtenim la quantitat del nutrient que hi ha en el dia segons quin nutrient demanem.
	 * @param id_nutrient: identificador del nutrient a mostrar.
	 * @return Float, amb contigut del nutrient.
	 */
	public float getAmountOfNutrient(int id_nutrient){
		return nutAmountDay[id_nutrient];
	}
	
	/**
	 * Retorna la zona on es troba el nutrient. Si es un nutrient excepcional i es troba en la zona d'excés
	 * retornem 1.
	 * @param id_nutrient
	 * @return la zona del nutrient
	 */
	public int getNutrientRange(int id_nutrient){
		int result = nutZone[id_nutrient];
		// Exceptional nutrients are judged only for deficiency, so their excess zone 2 is reported
		// as the normal zone 1.
		if(isNutrientExep(id_nutrient) && nutZone[id_nutrient]==Nutrients.Franja.EXCES)
			result = Nutrients.Franja.OPTIM;
		return result;
	}
	
	public float getRecomendation(int index){
		return acumRecomanacioNutrients[index];
	}

	/**
	 * Mira si el numero passat com a parametre conicideix amb els identificadors
	 * dels nutrients considerats excepcionals.
	 * 
	 * @param id_nutrient: numero del nutrient.
	 * @return true si cal que s'analitzi per excres per excedt.
	 */
	public boolean isNutrientExep(int id_nutrient){
		if(id_nutrient==Nutrients.VIT_C || id_nutrient==Nutrients.AGM || id_nutrient==Nutrients.B12 || id_nutrient==Nutrients.B6 || id_nutrient==Nutrients.NIACINA || id_nutrient==Nutrients.RIBOFLAVINA || id_nutrient==Nutrients.TIAMINA || id_nutrient==Nutrients.FOLIC)
			return true;
		else return false;
	}
	
	/**
	 * Mira si el numero passat com a parametre conicideix amb els identificadors
	 * dels contaminants considerats excepcionals.
	 * 
	 * @param id_contaminant: numero del contaminant.
	 * @return true si cal que s'analitzi per excres per excedt.
	 */
	public boolean isContaminantExep(int id_contaminant){
		if(id_contaminant==Contaminants.ETERCLORATS || id_contaminant==Contaminants.POLIBROMATS || id_contaminant==Contaminants.NAFTCLORATS || id_contaminant==Contaminants.HIDROCARBURS_CAN || id_contaminant==Contaminants.HIDROCARBURS)
			return true;
		else return false;
	}
	
	/**
	 * Obtenim la quantitat del contaminant que hi ha en el dia segons quin contaminant demanem.
	 * @param id_contaminant: identificador del contaminant a mostrar.
	 * @return Float, amb contigut del contaminant.
	 */
	public float getAmountOfContaminant(int id_contaminant){
		return contAmountDay[id_contaminant];
	}
	
	
	public int getContaminantRange(int id_contaminant){
		return contZone[id_contaminant];
	}

	public int getSemaphore(){
		// An empty day returns -1 so that no semaphore is shown, whatever value was last computed.
		if(getContFoodsOfDay()>0){
			return semaphore;
		}
		else {
			return -1;
		}
	}

	/**
	 * Mira el numero d'aliments que hi ha en el dia per poder mostra l'semafor
	 * @return numeor d'aliments del dia
	 */
	public int getContFoodsOfDay(){
		int cont = 0;
		for(int i=0;i<foods.length;i++) cont+=foods[i].size();
		return cont;
	}

	/**
	 * Calcula la informació necessaria per poder pintar l'semafor del dia: quantitat de nutrients, contaminants,
	 * les zones, i el valor del semafor.
	 * 
	 */
	public void calculateSemaphore(Context ctx, User user){
		//Posem tots els valors a 0
		for(int i=0;i<nutZone.length;i++) nutZone[i] = 0;
		for(int i=0;i<contZone.length;i++) contZone[i] = 0;
		for(int i=0;i<nutAmountDay.length;i++) nutAmountDay[i] = 0;
		for(int i=0;i<contAmountDay.length;i++) contAmountDay[i] = 0;
		for(int i = 0; i<acumRecomanacioNutrients.length;i++) acumRecomanacioNutrients[i] = 0;
		//Un cop hem posat tots els valors a 0, procedim a calcular els nous.
		//Calculem la qantitat de nutrients i de contaminants que hi ha al dia, i la frequencia de cada recomanacio.
		
		for(int menjada = 0;menjada<Apat.LENGHT;menjada++){
			for(int id_aliment=0;id_aliment<foods[menjada].size();id_aliment++){
				// Index 0 is never filled; nutrients use ids 1 to 27 and contaminants ids 1 to 12,
				// which is why the arrays hold 28 and 13 slots.
				for(int id_nutrient=1;id_nutrient<=Nutrients.LENGHT;id_nutrient++){
					nutAmountDay[id_nutrient]+=foods[menjada].get(id_aliment).getNutrients(id_nutrient);
				}
				for(int id_contaminant=1;id_contaminant<=Contaminants.LENGHT;id_contaminant++){
					contAmountDay[id_contaminant]+=foods[menjada].get(id_aliment).getContaminants(id_contaminant);
				}
				// getRecommendation() is used as an index into a 4-slot array, so it has to stay
				// in the range 0 to 3.
				acumRecomanacioNutrients[foods[menjada].get(id_aliment).getRecommendation()]++;
			}			
		}
		//Calculem nutrients per la seva zona i si cada franja, plasmen a quina divisó pertenex depenen del 
		//valors límits dels nutrients si és un nutrient excepcional o no. 
		int[] numNutFranja = new int[5];//0 deficient, 1 normal, 2 excessiu, 3 excessiu excepcional, 4 deficient excepcional.
		for(int i=1;i<=Nutrients.LENGHT;i++){
			int color = getColorZoneOfNutrient(ctx, user,i,nutAmountDay[i]);
			nutZone[i] = color;
			// Exceptional nutrients are counted in their own buckets 3 and 4, so their excess and
			// deficiency weigh differently in calcSemaforNutrients.
			if(isNutrientExep(i)){
				if(color==Nutrients.Franja.DEFICIT) numNutFranja[Nutrients.Franja.EXCEP_DEFICIT]++;
				else if(color==Nutrients.Franja.EXCES) numNutFranja[Nutrients.Franja.EXCEP_EXCES]++;
				else numNutFranja[Nutrients.Franja.OPTIM]++;
			}
			else {
				if(color==Nutrients.Franja.OPTIM) numNutFranja[Nutrients.Franja.OPTIM]++;
				else if(color==Nutrients.Franja.DEFICIT) numNutFranja[Nutrients.Franja.DEFICIT]++;
				else numNutFranja[Nutrients.Franja.EXCES]++;
			}
		}
		//Mirem et rang de cada contaminat.
		getZoneOfContaminant(ctx);
		int acumExcesCont = 0;
		for(int i = 1; i<=Contaminants.LENGHT;i++){
			if(contZone[i] == Contaminants.Franja.EXCES) acumExcesCont++;
		}
		//El semafor del dia es el pitjor dels semafors d'aliments, contaminants i nutrients.
		int semAliments = calcSemaforAliments(acumRecomanacioNutrients, user.getId_disease());
		int semContaminants = calcSemaforContaminants(acumExcesCont);
		int semNutrients = calcSemaforNutrients(numNutFranja);
		// Each partial semaphore runs from 0 (worst) to 3 (best), so the minimum keeps the worst
		// of the three; e.g. foods 3, contaminants 2, nutrients 1 gives 1.
		semaphore = Math.min(Math.min(semAliments,semContaminants),semNutrients);
	}
	
	/**
	 * Calcula la quantitat d'aquell nutrient ingerit en el dia, per cada aliment.
	 * @param id_nutrient: identificador del nutrient a calcular.
	 * @return un sorte map, amb el nom de cada aliment i la seva quantitat.
	 */
	public SortedMap<String,Float> calcAmountOfNutrient(Context ctx, int id_nutrient){
		//Creem el map on insertarem el resultat de l'aliment i la seva quantitat.
		SortedMap<String,Float> allFoods = new TreeMap<String,Float>();
		//Recorrem els aliments del dia.
		for(int i = 0; i<foods.length; i++){
			for(int j =0; j<foods[i].size(); j++){
				if(allFoods.containsKey(foods[i].get(j).getName())){
					allFoods.put(foods[i].get(j).getName(), allFoods.get(foods[i].get(j).getName())+foods[i].get(j).getNutrients(id_nutrient));
				}
				else {
					// The new key comes from getFoodPlotName while the containsKey check uses
					// getName; the two names have to match for amounts of a repeated food to be
					// summed.
					allFoods.put(RibefoodHelper.getDataHelper(ctx).getFoodPlotName(foods[i].get(j).getId()), foods[i].get(j).getNutrients(id_nutrient));
				}
			}
		}

		return allFoods;
	}

	/**
	 * Calcula la quantitat d'aquell contaminant ingerit en el dia, per cada aliment.
	 * @param id_contaminant: identificador del contaminant a calcular.
	 * @return un sorte map, amb el nom de cada aliment i la seva quantitat.
	 */
	public SortedMap<String,Float> calcAmountOfContaminant(Context ctx, int id_contaminant){
		//Creem el map on insertarem el resultat de l'aliment i la seva quantitat.
		SortedMap<String,Float> allFoods = new TreeMap<String,Float>();
		//Recorrem els aliments del dia.
		for(int i = 0; i<foods.length; i++){
			for(int j =0; j<foods[i].size(); j++){
				if(allFoods.containsKey(foods[i].get(j).getName())){
					allFoods.put(foods[i].get(j).getName(), allFoods.get(foods[i].get(j).getName())+foods[i].get(j).getContaminants(id_contaminant));
				}
				else{
					// The same key rule holds here: the getFoodPlotName and getName values have to
					// match for repeated foods to merge.
					allFoods.put(RibefoodHelper.getDataHelper(ctx).getFoodPlotName(foods[i].get(j).getId()), foods[i].get(j).getContaminants(id_contaminant));
				}
			}
		}
		return allFoods;
	}

	/**
	 * Calcula el valor dels aliments si hi ha massa aliments poc recomanats o desaconsellats o no
	 */
	private int calcSemaforAliments(int[] acumRec, long id_patologia){
		int semAliments = Semafor.VERMELL;
		// Scores 3 with no level-2 or level-3 foods, 2 with one to three level-2 foods, 1 with one
		// level-3 food or four to five level-2 foods, and otherwise stays 0.
		if(acumRec[Recomanat.MAI] == 0 && acumRec[Recomanat.OCASIONAL] == 0) semAliments = Semafor.VERD;
		else if(acumRec[Recomanat.MAI] == 0 && (acumRec[Recomanat.OCASIONAL] >= 1 && acumRec[Recomanat.OCASIONAL] <= 3)) semAliments = Semafor.BLAU;
		else if(acumRec[Recomanat.MAI] == 1 || (acumRec[Recomanat.OCASIONAL] >= 4 && acumRec[Recomanat.OCASIONAL] <= 5)) semAliments = Semafor.GROC;
		// With at least one food of recommendation 3 and disease 3, 6 or 7, the food score is
		// forced to 0 whatever the earlier branches chose.
		if(acumRec[Recomanat.MAI] >= 1 && (id_patologia==Patologies.CELIAQUIA || id_patologia==Patologies.INT_FR_SECS || id_patologia==Patologies.INT_LACT)) semAliments = Semafor.VERMELL;
		return semAliments;
	}

	/**
	 * Calcula el valor dels contaminants si hi ha o no massa contaminants
	 */
	private int calcSemaforContaminants(int contExces){
		int semContaminants = Semafor.VERMELL;
		// Counts of excess contaminants map to 3, 2 and 1 for 0, 1 and 2; three or more leave the
		// score at 0.
		if(contExces == 0) semContaminants = Semafor.VERD;
		else if(contExces == 1) semContaminants = Semafor.BLAU;
		else  if(contExces == 2) semContaminants = Semafor.GROC;
		return semContaminants;
	}

	/**
	 * Calcula la valor dels nutrients si hi ha els nutrients equilibrats o no
	 */
	private int calcSemaforNutrients(int[] numNutFranja){
		int semNutrients = Semafor.VERD;
		// Branches are checked from worst to best, so the first match wins; e.g. three deficient
		// nutrients and two excessive ones give 1, not 2.
		if((numNutFranja[Nutrients.Franja.DEFICIT] >= 4 || numNutFranja[Nutrients.Franja.EXCES] >= 4) || (numNutFranja[Nutrients.Franja.EXCEP_DEFICIT] >=5 && numNutFranja[Nutrients.Franja.EXCEP_DEFICIT] <=8)) 
			semNutrients = Semafor.VERMELL;
		else if((numNutFranja[Nutrients.Franja.DEFICIT] ==3 || numNutFranja[Nutrients.Franja.EXCES] ==3) || (numNutFranja[Nutrients.Franja.EXCEP_DEFICIT] >=3 && numNutFranja[Nutrients.Franja.EXCEP_DEFICIT] <=4)) 
			semNutrients = Semafor.GROC;
		else if((numNutFranja[Nutrients.Franja.DEFICIT] ==2 || numNutFranja[Nutrients.Franja.EXCES] ==2) ||  (numNutFranja[Nutrients.Franja.EXCEP_EXCES] >=4 && numNutFranja[Nutrients.Franja.EXCEP_EXCES] <=8) || (numNutFranja[Nutrients.Franja.EXCEP_DEFICIT] >=1 && numNutFranja[Nutrients.Franja.EXCEP_DEFICIT] <=2)) 
			semNutrients = Semafor.BLAU;
		return semNutrients;
	}

	private int getColorZoneOfNutrient(Context ctx, User user, int id_nutrient, float valorNutrient){
		float[] rang_values = RibefoodHelper.getDataHelper(ctx).getMaxMinOfNutrientById(user, id_nutrient);
		int color = Nutrients.Franja.OPTIM;//Zona normal.
		if(rang_values != null){//Mirem si existeix el nutrient entre els values 
			// Below index 1 of the range is deficient and above index 4 is excessive; when no
			// range is found the nutrient stays in the normal zone.
			if(valorNutrient<rang_values[1]) color = Nutrients.Franja.DEFICIT;//Deficient
			else if(valorNutrient>rang_values[4]) color = Nutrients.Franja.EXCES;//Excedt normal.
		}
		return color;
	}

	private void getZoneOfContaminant(Context ctx) {
		//Llegim el limit d'ingesta de cada contaminant.
		Cursor cursor = RibefoodHelper.getDataHelper(ctx).getLimitOfContaminants();
		if(cursor.moveToFirst()){
			do{
				int idContaminat = cursor.getInt(cursor.getColumnIndex("_id"));
				float ingestamaxima = cursor.getFloat(cursor.getColumnIndex("ingestamaxima"));
				if(ingestamaxima==0){
					contZone[idContaminat] = Contaminants.Franja.NO_LIMIT;
				}
				//Mirem si l'resulta surt per sota de la ingesta maxima diaria.
				else {
					// Amounts are daily totals while ingestamaxima is divided by 7, so the stored
					// limit is compared as a weekly figure; a limit of 0 puts the contaminant in
					// zone 2, which is never counted as excess.
					contZone[idContaminat] = (contAmountDay[idContaminat] <= (ingestamaxima/7.0)) ? Contaminants.Franja.OPTIM : Contaminants.Franja.EXCES;
				}
			} while(cursor.moveToNext());
		}
		cursor.close();
	} 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.semaphore);
		dest.writeTypedList(foods[0]);
		dest.writeTypedList(foods[1]);
		dest.writeTypedList(foods[2]);
		dest.writeTypedList(foods[3]);
		dest.writeFloatArray(nutAmountDay);
		dest.writeIntArray(nutZone);
		dest.writeFloatArray(contAmountDay);
		dest.writeIntArray(contZone);
		dest.writeInt(this.dayOfTheWeek);
	}

	public static final Parcelable.Creator<Day> CREATOR = new Creator<Day>(){

		@Override
		public Day createFromParcel(Parcel source) {
			return new Day(source);
		}

		@Override
		public Day[] newArray(int size) {
			return new Day[size];
		}	
	};
}
