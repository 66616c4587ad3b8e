/*
 * Shows and edits a user's weekly meal plan, loaded as a Menu from the "user" extra, in one of two
 * layouts chosen by a boolean resource. The phone layout is a portrait view with a single DayView
 * and a day picker. The tablet layout is a landscape view with seven DayViews, a meal-by-day grid
 * and an editing fragment. Added foods arrive through onFoodAdded or addFoodTablet, are written
 * into menu for the selected day and meal, and are then copied into the meal views or grid cells;
 * the action bar toggles between view and edit modes, saving when leaving edit mode.
 */
package com.norririo.ribefood.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.norririo.ribefood.R;
import com.norririo.ribefood.adapters.CellGridAdapter;
import com.norririo.ribefood.adapters.FoodsAdapter;
import com.norririo.ribefood.constants.RibefoodConstants;
import com.norririo.ribefood.constants.RibefoodConstants.Apat;
import com.norririo.ribefood.constants.RibefoodConstants.Semafor;
import com.norririo.ribefood.constants.RibefoodConstants.Setmana;
import com.norririo.ribefood.fragments.EditMenuFragment;
import com.norririo.ribefood.fragments.FoodsListFragment;
import com.norririo.ribefood.utils.Day;
import com.norririo.ribefood.utils.Food;
import com.norririo.ribefood.utils.Menu;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.utils.User;
import com.norririo.ribefood.utils.Utils;
import com.norririo.ribefood.views.ActionBar;
import com.norririo.ribefood.views.DayView;
import com.norririo.ribefood.views.MealView;
import com.norririo.ribefood.views.TitleTextView;

public class MenuActivity extends FragmentActivity implements
		FoodsListFragment.OnFoodsActionListener,
		ViewSwitcher.ViewFactory, RibefoodDialog.OnDialogListListener{

	/**
	 * Week model that every add, clear, save and reload goes through; the grid and meal views are
	 * refilled from it.
	 */
	Menu menu;
	/**
	 * Seven entries, Monday first, on tablet; on phone a single entry reused for whichever day is
	 * selected.
	 */
	DayView[] dayViews;
	/**
	 * Index of the day being shown or edited, 0 to 6, starting at 0; on phone it changes only
	 * through onItemSelected.
	 */
	int selected_day;
	/**
	 * Meal row that the next added food goes into, set by the green add button or by
	 * addFoodTablet.
	 */
	int selected_meal;
	/**
	 * Either MODE_VIEW or MODE_EDIT; on phone it takes the value returned by MealView.setMode.
	 */
	int menu_mode;
	/**
	 * The fragment under R.id.fr_edit: an EditMenuFragment on tablet and a FoodsListFragment on
	 * phone, so every cast of it depends on isTablet.
	 */
	Fragment fr_edit;

	/**
	 * Created only in afterLoadTabletMenu, so the grid methods below need that to have run first.
	 * The cell for meal i and day j is i*7 + i + j + 1, that is 8*i + j + 1: each meal row has
	 * eight cells, the first of which is not a day. For meal 1, day 2 that gives 8 + 3 = 11.
	 */
	CellGridAdapter gridAdapter;
	boolean isTablet;
	
	/**
	 * Rebuilds one grid cell for the selected day after a food is removed from the given meal. It
	 * stores the new food count, empties the cell and puts back up to the first two remaining
	 * foods. Acts only on tablet.
	 */
	public void deleteFoodOfGrid(int meal,long id_food) {					// ELIMINA UNA COMIDA 
		if (isTablet) {
			int cont=menu.getDay(selected_day)
					.getFoodsOfMeal(meal).size();
			gridAdapter.setTotalNumOfFoods( meal*7+( selected_day + meal+1),cont);
			gridAdapter.cleanFood(meal*7+( selected_day + meal+1));
			
			// Only the first two foods are placed in a cell; the full count is stored separately
			// with setTotalNumOfFoods.
			for (int k = 0; k <2; k++) {
				if(menu.getDay(selected_day)
								.getFoodsOfMeal(meal).size()>k){
		gridAdapter.setFood(selected_day + meal+1+(meal*7), k,menu
								.getDay(selected_day)
								.getFoodsOfMeal(meal).get(k));
				}
			}
			gridAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Clears the adapter and refills every meal-by-day cell from menu, using the same indexing and
	 * two-food limit as afterLoadTabletMenu. It does not notify the adapter itself.
	 */
	public void refreshGrid(){							// REFRESCA LA GRID (MODO TABLET)
		gridAdapter.clear();
		for (int i = 0; i < Apat.LENGHT; i++) {										// comida
			for (int j = 0; j < Setmana.LENGHT; j++) { 									// dia
				for (int k = 0; k <2; k++) { 								// 2 comidas visibles
					if(menu.getDay(j).getFoodsOfMeal(i).size()>k){
						gridAdapter.setFood(i + j+1+(i*7), k,menu
								.getDay(j)
								.getFoodsOfMeal(i).get(k));
					}
				}
				gridAdapter.setTotalNumOfFoods(i*7+(i + j+1),menu.getDay(j)
						.getFoodsOfMeal(i).size());
			}
		}
		
	}

	protected void onCreate(Bundle savedInstanceState) {		// FUNCCION ONCREATE
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		// The vertical flag is false for the tablet layout, which is then locked to landscape;
		// phones are locked to portrait.
		isTablet = !getResources().getBoolean(R.bool.vertical);			// DETECTA VERSION TABLET
		if (!isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	// CAMBIA SEGUN TIPO DE 
		}else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	// INTERFAZ
		}

		selected_day = 0;
		menu = new Menu(this, getIntent().getParcelableExtra("user"));	// CARGA EL MENU VINCULADO AL USUARIO

		((ActionBar) findViewById(R.id.actionbar)).addAction(new EditAction());	// CREA LA ACION BAR(tablet y movil)
		if (isTablet) {						// CARGA TABLET
			fr_edit = (EditMenuFragment) getSupportFragmentManager()
					.findFragmentById(R.id.fr_edit);			// FRAGMENTO DCHO
			
			// Index 0 is Monday; this order must match the Setmana constants used by
			// statisticsButtonListener and the menu.getDay(i) calls in afterLoadTabletMenu.
			dayViews = new DayView[Setmana.LENGHT];								// RELLENA SEMAFOROS CON MON...SUN
			dayViews[0] = (DayView) findViewById(R.id.rl_day);
			dayViews[1] = (DayView) findViewById(R.id.rl_day2);
			dayViews[2] = (DayView) findViewById(R.id.rl_day3);
			dayViews[3] = (DayView) findViewById(R.id.rl_day4);
			dayViews[4] = (DayView) findViewById(R.id.rl_day5);
			dayViews[5] = (DayView) findViewById(R.id.rl_day6);
			dayViews[6] = (DayView) findViewById(R.id.rl_day7);
		}else {								// CARGA SMARTPHONE
			fr_edit = (FoodsListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.fr_edit);			// FRAGMENTO DE ABAJO
			
			// On phone one DayView shows whichever day is selected; changing the day rebinds it in
			// getMealViewsForDay.
			dayViews = new DayView[1];
			dayViews[0] = (DayView) findViewById(R.id.rl_day);
			dayViews[0].setListener(addFoodButtonListener);				// AL CLICAR LAS COMIDAS BOTON VERDE
			dayViews[0].setStatisticsListener(statisticsButtonListener);// BOTONES LATERALES
			dayViews[0].setDayText(selected_day);
			dayViews[0].updateSemaphore(menu.getDay(
					 selected_day).getSemaphore());
	        updateWeeklySemaphore(menu.getWeeklySemaphore());
	        ((TextView) findViewById(R.id.txt_day))
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Opens a list of weekday names; the picked row comes back through
							// onItemSelected, which switches the shown day.
							RibefoodDialog dialog = new RibefoodDialog(
									MenuActivity.this,
									MenuActivity.this.getResources()
											.getString(R.string.dlg_title_week),
									MenuActivity.this
											.getResources().getStringArray(
													R.array.week));
							dialog.show();
						}
					});
		}

		// Starts in view mode with the food fragment hidden; the tablet day views get their
		// listeners later, in afterLoadTabletMenu.
		menu_mode = MODE_VIEW;
		changeListFoodVisibility(false);								// OCULTA FRAGMENTO MODO VISTA
		((Button) findViewById(R.id.img_week_sem))
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {								// PULSAR TABLA COLORES SEMANA
				// The weekly graph needs at least one food in the menu; otherwise a toast is shown
				// instead.
				if (menu.hasAnyFood()) {
					Intent intent = new Intent(MenuActivity.this,
							GraphActivity.class);
					intent.putExtra("day", menu.getDayFromWeekData());
					intent.putExtra("user", menu.getUser());
					intent.putExtra("weekly", true);
					MenuActivity.this.startActivity(intent);
				} else {
					Toast.makeText(
							v.getContext(),
							MenuActivity.this.getResources().getString(
									R.string.msg_error_without_food),
									Toast.LENGTH_SHORT).show();
				}

			}
		});

	}
	
	public void refreshSelectedDay(){							// REFRESCA LAS COMIDAS DE UN DIA (MOVIL)
		if (!isTablet) {
			for (int i = 0; i < Apat.LENGHT; i++) {
				dayViews[0].getMealViews()[i]
						.refresh();
			}
		}
	}
	
	
	
	public void onBackPressed() {
		// Back first closes the food fragment. On tablet it also calls menu.load, rebuilds the
		// grid from the result and returns to view mode, so closing the fragment ends editing
		// there.
		if (fr_edit.isVisible()) {				// CIERRA EL FRAGMENTO
			changeListFoodVisibility(false);
			if(isTablet){				// EN MODO TABLET SE RECARGA EL MENU
				menu.load(this,false);	
				refreshGrid();			// SE ACTUAL LA PANTALLA DEL MENU
				setSmartphoneMenuMode(MODE_VIEW, false);
			}
		} else {
			// With the fragment already hidden, back in edit mode switches to view mode with
			// reload set, instead of closing the activity.
			if (menu_mode == MODE_EDIT) {
				setSmartphoneMenuMode(MODE_VIEW, true); // MODO EDICION
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * The parent MealView of the clicked button tells which meal is being filled; on phone the
	 * food list fragment is then shown so a food can be picked for it.
	 */
	View.OnClickListener addFoodButtonListener = new View.OnClickListener() {
		
		public void onClick(View v) {						// CLIC VERDE DCHO
			if (v.getParent() instanceof MealView) {
				selected_meal = ((MealView) v.getParent()).getMeal();
				if (!isTablet) {
					MenuActivity.this
							.getSupportFragmentManager()
							.beginTransaction()
							.show(fr_edit)
							.commit();
				}
				
			}
		}
	};

	/**
	 * Opens the daily graph. On tablet the day comes from the id of the button's parent layout,
	 * and an unknown id keeps selected_day; on phone it is always selected_day.
	 */
	View.OnClickListener statisticsButtonListener = new View.OnClickListener() {
		
		public void onClick(View v) {							// BOTONES LATERALES
			Day d;
			int index=selected_day;
			
			if(isTablet){
				
				switch (((RelativeLayout) v.getParent()).getId()) {
				case R.id.rl_day:
					index=Setmana.DILLUNS;
					break;
				case R.id.rl_day2:
					index=Setmana.DIMARTS;
					break;
				case R.id.rl_day3:
					index=Setmana.DIMECRES;
					
					break;
				case R.id.rl_day4:
					index=Setmana.DIJOUS;
					
					break;
				case R.id.rl_day5:
					index=Setmana.DIVENDRES;
					
					break;
				case R.id.rl_day6:
					index=Setmana.DISSABTE;
					
					break;
				case R.id.rl_day7:
					index=Setmana.DIUMENGE;
					break;
				default:
					break;
					
				}
				
			}
			
			d = menu.getDay(index);
			// The Day is tagged with its weekday index before being sent to GraphActivity,
			// together with the user and weekly set to false.
			d.setDayOfTheWeek(index);
			Intent intent = new Intent(MenuActivity.this,GraphActivity.class);
			intent.putExtra("day", d);
			intent.putExtra("user", menu.getUser());
			intent.putExtra("weekly", false);
			MenuActivity.this.startActivity(intent);
		}
	};

	/**
	 * Copies the user's data into the profile panel; the sex text takes entry 1 of the sex array
	 * for men and entry 0 otherwise.
	 */
	private void fillProfile() {								// SE RELLENA EL PERFIL DEL USUARIO

		((TextView) findViewById(R.id.txt_name)).setText(getMenuUser()
				.getNick());
		((TitleTextView) findViewById(R.id.ttx_sex))
				.setText((getResources()
						.getStringArray(R.array.sex))[(getMenuUser()
						.getIs_man() ? 1 : 0)]);

		((TitleTextView) findViewById(R.id.ttx_height)).setText(""
				+ getMenuUser().getHeight());
		((TitleTextView) findViewById(R.id.ttx_weight)).setText(""
				+ getMenuUser().getWeight());
		((TitleTextView) findViewById(R.id.ttx_age)).setText(""
				+ getMenuUser().getAge());
		((TitleTextView) findViewById(R.id.ttx_disease))
				.setText(RibefoodHelper.getDataHelper(this)
						.getDiseaseById(
								getMenuUser().getId_disease()));

		// BMI is hidden for pregnant users or users with a baby.
		if ((getMenuUser().getIs_preg() == 1)
				|| (getMenuUser().getIs_baby() == 1)) {
			findViewById(R.id.ttx_IMC).setVisibility(View.INVISIBLE);
		} else {
			((TitleTextView) findViewById(R.id.ttx_IMC))
					.setText(Utils.round(getMenuUser().getBMI(), 2) + " - "
							+ getString(getMenuUser().getBMIConditionStringRes()));
		}

		// The mother and pregnant fields only apply to women.
		if (getMenuUser().getIs_man()) {
			findViewById(R.id.ttx_mother).setVisibility(View.GONE);
			findViewById(R.id.ttx_pregnant).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ttx_mother).setVisibility(View.VISIBLE);
			findViewById(R.id.ttx_pregnant).setVisibility(View.VISIBLE);
			((TitleTextView) findViewById(R.id.ttx_mother))
					.setText(getMenuUser().getIs_baby() == 0 ? getResources()
							.getString(R.string.no) : getResources()
							.getString(R.string.yes));
			((TitleTextView) findViewById(R.id.ttx_pregnant))
					.setText(getMenuUser().getIs_preg() == 0 ? getResources()
							.getString(R.string.no) : getResources()
							.getString(R.string.yes));
		}
	};

	/**
	 * Maps the weekly value to a button background: GROC, BLAU and VERD give images 2, 3 and 4,
	 * and any other value falls back to image 1.
	 */
	public void updateWeeklySemaphore(int value) {					// ACTUALIZA LOS SEMAFOROS DE LA SEMANA
		switch (value) {
		case Semafor.GROC:
			((Button) MenuActivity.this.findViewById(R.id.img_week_sem))
					.setBackgroundResource(R.drawable.semaforo_sem_2);
			break;
		case Semafor.BLAU:
			((Button) MenuActivity.this.findViewById(R.id.img_week_sem))
					.setBackgroundResource(R.drawable.semaforo_sem_3);
			break;
		case Semafor.VERD:
			((Button) MenuActivity.this.findViewById(R.id.img_week_sem))
					.setBackgroundResource(R.drawable.semaforo_sem_4);
			break;
		default:
			((Button) MenuActivity.this.findViewById(R.id.img_week_sem))
					.setBackgroundResource(R.drawable.semaforo_sem_1);
			break;
		}
	}

	/**
	 * Binds the given day's foods to the views and returns nothing. Phone uses dayViews[0] for any
	 * day. Tablet uses dayViews[day] and gives the edit fragment the foods of selected_day. Both
	 * then refresh that day's semaphore and the week's.
	 */
	public void getMealViewsForDay(int day) {			// SE AÑADEN LOS MEALVIEWS
		int index;
		
		if(isTablet){
			
			index=day;
		}else {
			
			 index=0;
		}

		if (isTablet) {
			((EditMenuFragment) fr_edit).setUsersFoodAdaptersOfDay(menu.getDay(selected_day));
			
		}else {
			for (int i = 0; i < Apat.LENGHT; i++) {
				dayViews[index].getMealViews()[i]
						.setFoodList(menu.getDay(day).getFoodsOfMeal(i));
				dayViews[index].getMealViews()[i].refresh();
			}
		}
		dayViews[index].updateSemaphore(menu
				.getDay(day).getSemaphore());
		if (!isTablet) {
			// After switching day on phone, the scroll position is reset to the start.
			dayViews[index].moveToFirst();		// actualiza al dia correspondiente scrollview
		}

		updateWeeklySemaphore(menu.getWeeklySemaphore());
	}

	/**
	 * Hides or shows fr_edit in its own committed transaction.
	 */
	private void changeListFoodVisibility(boolean visible) {
		if (!visible){
			getSupportFragmentManager().beginTransaction().hide(fr_edit)
					.commit();
		}else{
			getSupportFragmentManager().beginTransaction().show(fr_edit)
					.commit();
		}
	}
	
	/**
	 * A food already present in the selected meal of the selected day is rejected with a toast.
	 * Otherwise it is added; on phone the list is then hidden and that meal view refreshed, and on
	 * tablet the matching grid cell is rewritten.
	 */
	public void onFoodAdded(Food food) {		// SE AÑADE LA COMIDA PULSADA EN EL FRAGMENTO
		if (!menu.getDay(selected_day).isFoodInMeal(food,
				selected_meal)) {
			addFood(food);
			if (!isTablet) {
				getSupportFragmentManager().beginTransaction().hide(fr_edit)
						.commit();
				dayViews[0].getMealViews()[selected_meal].refresh();
				
			}else {
			// Same cell index as in refreshGrid: for meal 2 and day 4 it is 4 + 2 + 1 + 14 = 21.
			for (int k = 0; k <2; k++) {
				if(menu.getDay(selected_day)
								.getFoodsOfMeal(selected_meal).size()>k){
		gridAdapter.setFood( selected_day + selected_meal+1+(selected_meal*7), k,menu
				.getDay(selected_day)
				.getFoodsOfMeal(selected_meal).get(k));
				}
			}
			gridAdapter.setTotalNumOfFoods( selected_meal*7+( selected_day + selected_meal+1),menu.getDay(selected_day)
							.getFoodsOfMeal(selected_meal).size()
					);
			gridAdapter.notifyDataSetChanged();
			}
		}else {
			Toast.makeText(this,
					getResources().getString(R.string.msg_error_add_food), Toast.LENGTH_SHORT).show();
			
		}
	}
	/**
	 * Stores the food in menu at selected_day and selected_meal; on tablet the edit fragment then
	 * redraws that meal if it exists. onFoodAdded calls this only after its duplicate check.
	 */
	public void addFood(Food food){			// BOTON + DEL FRAGMENTO
		
		menu.addFood(this, food, selected_day,
	    selected_meal);
		if (isTablet) {
			if(fr_edit!=null){
				((EditMenuFragment) fr_edit).refresh(selected_meal);
			}
		}
	}

	/**
	 * Tablet entry point for adding a food. It records which meal the food targets, builds a Food
	 * using the user's disease id and weight, and passes it through onFoodAdded so the duplicate
	 * check and grid update apply.
	 */
	public void addFoodTablet(int meal, long id_food,String name,String resource,int amount,
			float portion,int grams){
		
		selected_meal=meal;
		onFoodAdded(new Food(this,id_food,name,resource,amount,grams, portion, getMenuUser().getId_disease(),getMenuUser	().getWeight()));
		//meal de donde se pulsó el boton y el yummy que se añade
		
		
		
	}

	public User getMenuUser() {					// RETORNA EL USER
		return menu.getUser();
	}

	public int getSelectedDay() {
		return selected_day;
	}

	public void setSelectedDay(int selected_day) {
		this.selected_day = selected_day;
	}

	/**
	 * ViewSwitcher.ViewFactory callback: each child is a 36sp TextView aligned to the top centre.
	 */
	public View makeView() {
		TextView t = new TextView(this);	// CREA LA VISTA DEL VIEWSWITCHER
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		t.setTextSize(36);
		return t;
	}

	/**
	 * Phone setup from the loaded menu: binds and refreshes the selected day's meal views, then
	 * fills the profile.
	 */
	public void afterLoadSmartphoneMenu() {			//tras cargar la app en smartphone
		getMealViewsForDay(selected_day);				// pintando el layout de la comida
		refreshSelectedDay();							// refresca los mealviews
		fillProfile();									// perfil usuario
	}

	/**
	 * Tablet setup from the loaded menu. It labels and colours all seven day headers, attaches the
	 * graph listener, builds the grid adapter and installs the cell click handler. It then fills
	 * the profile and gives the edit fragment the foods of the selected day.
	 */
	public void afterLoadTabletMenu() {				//tras cargar la app en tablet

		for (int i = 0; i < dayViews.length; i++) {
			dayViews[i].setDayText(i);
			dayViews[i].updateSemaphore(menu.getDay(i)
					.getSemaphore());
			dayViews[i]
					.setStatisticsListener(statisticsButtonListener);
		}

		updateWeeklySemaphore(menu.getWeeklySemaphore());

		gridAdapter = new CellGridAdapter(this,R.layout.cell);			// llenamos la grid con las comidas que hayan en los dias
		
		for (int i = 0; i < Apat.LENGHT; i++) {										// comida
			for (int j = 0; j < Setmana.LENGHT; j++) { 									// dia
				for (int k = 0; k <2; k++) { 								// 2 comidas visibles
					if(menu.getDay(j)
							.getFoodsOfMeal(i).size()>k){
					gridAdapter.setFood(i + j+1+(i*7), k,menu
							.getDay(j)
							.getFoodsOfMeal(i).get(k));
					}
				}
				gridAdapter.setTotalNumOfFoods(i*7+(i + j+1),menu.getDay(j)
						.getFoodsOfMeal(i).size());
			}
		}
		((GridView) findViewById(R.id.gr_menu)).setAdapter(gridAdapter);
		((GridView) findViewById(R.id.gr_menu))
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
						
						String dialogTitle;

						// Reverses the cell index: position 11 gives meal 11/8 = 1 and day 11 - 8
						// - 1 = 2. Position 8 gives day -1, the first cell of a row, which does
						// nothing.
						int meal = position/8;
						int day = position-(meal*8)-1; 
						
						String[] week = MenuActivity.this.getResources()
							.getStringArray(R.array.week);

						if (day == -1) {
						} else {
							// Cells with at most two foods already show all of them, so only
							// fuller cells open a 500 by 300 dp dialog listing every food of that
							// meal and day.
							if (menu.getDay(
									day).getFoodsOfMeal(
									meal).size()<=2) {
							} else {
								
								dialogTitle = week[day] + " - "
										+ MenuActivity.this.getResources()
												.getStringArray(R.array.meal)[meal];
								
								RibefoodDialog dialog = new RibefoodDialog(
										MenuActivity.this,
										dialogTitle,
										menu.getDay(
												day).getFoodsOfMeal(
												meal),
												RibefoodHelper
												.getPixelsFromDp(
														MenuActivity.this,
														500), 
														RibefoodHelper
														.getPixelsFromDp(
																MenuActivity.this,
																300));
								
								dialog.show();
								
							}
						}
					}
				});
		
		fillProfile();
		if (fr_edit!= null) {
			((EditMenuFragment) fr_edit).setUsersFoodAdaptersOfDay(menu.getDay(selected_day));
		}
	}

	/**
	 * Redraws the semaphores after saving: all seven days plus the grid on tablet, or only the
	 * selected day on phone. It then returns to view mode.
	 */
	public void afterSaveMenu() {
		if (isTablet) {
			for (int i = 0; i < dayViews.length; i++) {
				dayViews[i].updateSemaphore(menu.getDay(i).getSemaphore());
			}
			updateWeeklySemaphore(menu.getWeeklySemaphore());
			gridAdapter.notifyDataSetChanged();
			((GridView) findViewById(R.id.gr_menu)).setAdapter(gridAdapter);
			((GridView) findViewById(R.id.gr_menu)).invalidateViews();
		}else {
			dayViews[0].updateSemaphore(menu.getDay(selected_day).getSemaphore());
			updateWeeklySemaphore(menu.getWeeklySemaphore());
		}
		setSmartphoneMenuMode(MODE_VIEW, false);
	}

	/**
	 * Switches the action bar and meal views between modes. View mode puts the edit image back on
	 * action 0 and removes action 1, the clean action added on entering edit mode. Edit mode adds
	 * that action and shows the save image on action 0.
	 */
	private void setSmartphoneMenuMode(int mode, boolean reload) {// cambia de modo de edicion en smart
		if (mode == MODE_VIEW) {	
			
			((ActionBar) findViewById(R.id.actionbar)).changeActionImage(0,
					R.drawable.btn_actionbar_edit);						// cambio botones movil
			((ActionBar) findViewById(R.id.actionbar)).removeActionAt(1);

			if(isTablet){
			menu_mode = mode;
			}else {
				
			// On phone menu_mode ends as whatever the last MealView.setMode returns; with reload
			// set, menu.load runs inside the loop before each meal view is refreshed.
			for (int i = 0; i < dayViews[0].getMealViews().length; i++) {
				menu_mode = dayViews[0].getMealViews()[i].setMode(mode);
				if (reload) {
					menu.load(this,false);
				}
				dayViews[0].getMealViews()[i].refresh();
			}
			}
			
		} else {								// modo edicion
			menu_mode = mode;
			((ActionBar) findViewById(R.id.actionbar))
					.addAction(new CleanMenuAction());
			((ActionBar) findViewById(R.id.actionbar)).changeActionImage(0,
					R.drawable.btn_actionbar_save);
			
			if (!isTablet) {
			for (int i = 0; i < dayViews[0].getMealViews().length; i++) {
				menu_mode = dayViews[0].getMealViews()[i].setMode(mode);
				dayViews[0].getMealViews()[i].refresh();
			}
			}
		}
	}

	/**
	 * Day picker callback: the list id is the weekday index, which becomes selected_day and is
	 * rebound into the single DayView.
	 */
	public void onItemSelected(long id) {			// listener selector dia
		selected_day = (int) id;
		dayViews[0].setDayText(selected_day);
		getMealViewsForDay(selected_day);			// actualiza
	}

	/**
	 * On tablet every foods adapter gets the edit fragment's touch listener for its food images.
	 */
	@Override
	public void onFoodAdapterCreated(FoodsAdapter adapter) {
		if(isTablet){
		adapter.setOnImageTouchListener(((EditMenuFragment)fr_edit).getTouchFoodsListener()); //ontouch de cada viewyummy de la izq
		}
	}

	/**
	 * Setting the adapter again and invalidating the views forces the grid to redraw all of its
	 * cells.
	 */
	public void refreshTEditViews() {				// REFRESCA EL FRAGMENTO DE EDICION Y LA GRID (TABLET)
		((EditMenuFragment) fr_edit).setUsersFoodAdaptersOfDay(menu.getDay(selected_day));
		gridAdapter.notifyDataSetChanged();
		((GridView) findViewById(R.id.gr_menu)).setAdapter(gridAdapter);
		((GridView) findViewById(R.id.gr_menu)).invalidateViews();
	}

	/**
	 * The two values menu_mode takes.
	 */
	private static final int MODE_VIEW = RibefoodConstants.Menu.LECTURA;
	private static final int MODE_EDIT = RibefoodConstants.Menu.ESCRIPTURA;

	/**
	 * Trash action, added on entering edit mode and removed on leaving it. After confirmation it
	 * empties the views first: the meal views on phone, or the grid cells, counts and edit
	 * fragment on tablet. It then removes every food from all seven days of menu; nothing is saved
	 * here.
	 */
	private class CleanMenuAction extends ActionBar.AbstractAction {
		public CleanMenuAction() {
			super(R.drawable.btn_actionbar_trash);
		}

		public void performAction(View v) {
			DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (!isTablet) {
						for (int i = 0; i < dayViews.length; i++) {
							for (int j = 0; j < dayViews[i].getMealViews().length; j++) {
								dayViews[i].getMealViews()[j].clean();
							}
						}
					} else {
						gridAdapter.clear();
						gridAdapter.notifyDataSetChanged();
						for (int i = 0; i < Apat.LENGHT; i++) {
							for (int j = 0; j < Setmana.LENGHT; j++) {
								// Every meal-by-day total is set to 0 so the grid matches the
								// emptied menu.
								gridAdapter.setTotalNumOfFoods(i*7+(i + j+1),0);
							}
						}
						((EditMenuFragment) fr_edit).refreshAll();
					}
					
					for (int i = 0; i < Setmana.LENGHT; i++) {
						
						menu.getDay(i).removeAllFoods();
					}
					
				}
			};
     
			RibefoodHelper.showConfirmationDialog(MenuActivity.this,
					getResources().getString(R.string.dlg_msg_clean_menu),
					onClickListener);
		}
	}

	/**
	 * Edit and save toggle shown as action 0.
	 */
	private class EditAction extends ActionBar.AbstractAction {
		public EditAction() {
			super(R.drawable.btn_actionbar_edit);
		}

		public void performAction(View v) {			// EDITA
			
			// Tablet editing needs Honeycomb or above; older versions only get a toast. Entering
			// edit mode shows the edit fragment, and leaving it saves menu, sets view mode and
			// hides the fragment.
			if (isTablet) {
				
				int mode = 0;
				if (Utils.isHoneycombOrAbove()) {
					if (menu_mode == MODE_VIEW) {
						mode = MODE_EDIT;
						setSmartphoneMenuMode(mode, false);
					} else if (menu_mode == MODE_EDIT) {
						mode = MODE_VIEW;
						menu.save(MenuActivity.this);
					}
					menu_mode = mode;
					changeListFoodVisibility(mode == MODE_EDIT);

				} else {
					Toast.makeText(
							MenuActivity.this,
							MenuActivity.this.getResources().getString(
									R.string.msg_error_version),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// On phone this only enters edit mode or saves; the switch back to view mode after
				// saving is done by afterSaveMenu.
				int mode = 0;
				if (menu_mode == MODE_VIEW) {
					mode = MODE_EDIT;
					setSmartphoneMenuMode(mode, false);
				} else if (menu_mode == MODE_EDIT) {
					menu.save(MenuActivity.this);
				}
			}
		}
	}
}
