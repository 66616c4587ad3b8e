/*
 * Runs the login screen, where a person picks a stored profile, adds one or edits one, and then
 * opens MenuActivity with it. A cursor loader fills the profile list through UsersAdapter. Picking
 * a row loads that profile, stores it as the default and collapses the list. The edit panel and
 * the list panel are toggled against each other. The shared user field holds the profile on show
 * or in the form, and isAdding decides whether saving inserts or updates it. The age, weight,
 * height and disease fields open a RibefoodDialog of choices, and currentDialogType records which
 * one is open so customOnItemSelected can turn the chosen position back into a value.
 */
package com.norririo.ribefood.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.activities.MenuActivity;
import com.norririo.ribefood.activities.RibefoodDialog;
import com.norririo.ribefood.adapters.UsersAdapter;
import com.norririo.ribefood.constants.RibefoodConstants;
import com.norririo.ribefood.database.UsersCursorLoader;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.utils.User;
import com.norririo.ribefood.utils.Utils;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

public class LoginFragment extends Fragment implements UsersAdapter.OnUserAction,
		RibefoodConstants, View.OnClickListener {

	/**
	 * Attributes for control state of fragment
	 */
	private static final int ID_USERS_LOADER = 10;
	/**
	 * True while the edit panel creates a new profile; the save button then calls addUser instead
	 * of updateUser, and the panel title shows the add wording.
	 */
	boolean isAdding;
	/**
	 * Profile shown in the name field and written by getUserData; an id of -1 makes the go button
	 * refuse to open the menu.
	 */
	User user;

	/**
	 * Adapter of user list
	 */
	UsersAdapter usersAdapter;

	/**
	 * Loader callback for load data and manage users list
	 */
	LoaderManager.LoaderCallbacks<Cursor> loaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			// Drops the adapter's cursor when the loader is reset, so the list stops reading rows
			// the loader is releasing.
			usersAdapter.swapCursor(null);
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			usersAdapter.swapCursor(data);
		}

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			// Builds a fresh UsersCursorLoader each time the loader is created or restarted
			// through resetUsersList, so the list reflects the latest saved profiles.
			return new UsersCursorLoader(getActivity(), null);
		}
	};

	/**
	 * Constants for select type of dialog
	 */
	private final static int DIALOG_TYPE_AGE = 1;
	private final static int DIALOG_TYPE_WEIGHT = 2;
	private final static int DIALOG_TYPE_HEIGHT = 3;
	private final static int DIALOG_TYPE_DISEASE = 4;

	/**
	 * Set by onClick before a dialog opens and read by customOnItemSelected; it stays at one of
	 * the DIALOG_TYPE values or 0.
	 */
	int currentDialogType;

	public LoginFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login, container, false);

		view.findViewById(R.id.txt_user_name).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When the edit panel is open, tapping the name asks to confirm abandoning
						// the edit instead of just toggling the list.
						if (getView().findViewById(R.id.rl_user_edit) != null
								&& getView().findViewById(R.id.rl_user_edit)
										.getVisibility() == View.VISIBLE) {
							RibefoodHelper.showConfirmationDialog(v
									.getContext(),
									getResources().getString(
											R.string.dlg_msg_cancel_edit),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// As on cancel, user is read back as saved.
											user = RibefoodHelper.getDataHelper(getActivity())
													.getUser(user.getId());
											changeVisibilityAddOrUpdatePanel(false);
											changeVisibilityPanelUsersList(true);
										}
									});
						} else {
							// Otherwise the tap toggles the list: it opens when the list panel is
							// not visible and closes when it is.
							changeVisibilityPanelUsersList(getView()
									.findViewById(R.id.rl_user_selec)
									.getVisibility() != View.VISIBLE);
						}
					}
				});

		view.findViewById(R.id.btn_go).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An id of -1 means no stored profile is chosen, so only a message is
						// shown and the menu does not open.
						if (user.getId() == -1) {
							RibefoodHelper.showConfirmationDialog(v
									.getContext(), getResources().getString(
									R.string.dlg_msg_no_user),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
						} else {
							Intent intent = new Intent(getActivity(),
									MenuActivity.class);
							// The whole user object travels in the intent under the key "user" for
							// MenuActivity to read.
							intent.putExtra("user", user);
							getActivity().startActivity(intent);
						}
					}
				});

		// Both init methods run before the view is returned; they attach listeners through the
		// passed view because getView() is not yet set at this point.
		initSelectUsersViews(view);
		initAddOrUpdateUserView(view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A default id of -1 means no profile was saved as default, so the screen opens straight
		// on the add form with the go button hidden.
		long id_def_user = RibefoodHelper.getPreferences(getActivity())
				.getDefaultUser();
		if (id_def_user == -1) {
			user = new User();
			isAdding = true;
			// cleanUserData needs user to exist, since it sets the disease id on it, so the new
			// User is created first.
			cleanUserData();
			changeVisibilityAddOrUpdatePanel(true);
			getView().findViewById(R.id.btn_go).setVisibility(View.INVISIBLE);
		} else {
			isAdding = false;
			user = RibefoodHelper.getDataHelper(getActivity())
					.getUser(id_def_user);
			if ("".equals(user.getNick())) {
				getView().findViewById(R.id.btn_go).setVisibility(
						View.VISIBLE);
			}
		}
		((TextView) getView().findViewById(R.id.txt_user_name)).setText(user
				.getNick());
	}

	/**
	 * Initialize user list panel
	 * 
	 */
	private void initSelectUsersViews(View view) {
		view.findViewById(R.id.btn_add_user).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isAdding = true;
						if (isAdding) {
							cleanUserData();
						}

						changeVisibilityAddOrUpdatePanel(true);
					}
				});

		// The adapter must exist before initLoader, because the loader can deliver an already
		// loaded cursor to onLoadFinished straight away and that callback writes into
		// usersAdapter.
		usersAdapter = new UsersAdapter(getActivity(), null, 0, this);
		getLoaderManager().initLoader(ID_USERS_LOADER, null, loaderCallback);

		((ListView) view.findViewById(R.id.list_users))
				.setAdapter(usersAdapter);
		((ListView) view.findViewById(R.id.list_users))
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int i, long id) {
						// The id from the list row is the profile's database id; it is loaded and
						// saved as the default, so the next start opens on this profile.
						user = RibefoodHelper.getDataHelper(getActivity())
								.getUser(id);
						RibefoodHelper.getPreferences(getActivity())
								.putDefaultUser(user.getId());
						((TextView) getView().findViewById(R.id.txt_user_name))
								.setText(user.getNick());
						changeVisibilityPanelUsersList(false);
					}
				});
	}

	/**
	 * Initialize Add or update user panel
	 * 
	 */
	private void initAddOrUpdateUserView(View view) {
		view.findViewById(R.id.btn_edit_save).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// getUserData copies every valid field into user even when it returns
						// false, so a failed save still leaves the good fields changed on user.
						if (getUserData()) {
							if (isAdding) {
								// Forcing the id to -1 marks the object as unsaved before addUser
								// stores it.
								user.setId(-1);
								RibefoodHelper.getDataHelper(getActivity())
										.addUser(user);
							} else {
								RibefoodHelper.getDataHelper(getActivity())
										.updateUser(user);
							}
							changeVisibilityAddOrUpdatePanel(false);
							// Restarting the loader makes the list re-query so the added or
							// changed profile shows.
							resetUsersList();
						} else {
							RibefoodHelper.showConfirmationDialog(
									v.getContext(),
									v.getContext().getResources()
											.getString(R.string.dlg_msg_field_incorrect),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
						}
					}
				});

		view.findViewById(R.id.btn_edit_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RibefoodHelper
								.showConfirmationDialog(
										v.getContext(),
										v.getContext()
												.getResources()
												.getString(
														R.string.dlg_msg_cancel_edit),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// The form writes into user, so it is read back as saved.
												user = RibefoodHelper.getDataHelper(getActivity())
														.getUser(user.getId());
												changeVisibilityAddOrUpdatePanel(false);
											}
										});
					}
				});

		((TextView) view.findViewById(R.id.txt_user_sex)).setText(getResources()
				.getStringArray(R.array.sex)[1]);
		view.findViewById(R.id.txt_user_sex).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggles the sex label between the two entries of R.array.sex; the entry
						// at index 1 is the one treated as man, which hides the pregnancy and
						// infant boxes.
						if (((TextView) getView().findViewById(
								R.id.txt_user_sex))
								.getText()
								.toString()
								.compareTo(
										getResources().getStringArray(
												R.array.sex)[1]) == 0) {
							((TextView) getView().findViewById(
									R.id.txt_user_sex)).setText(getResources()
									.getStringArray(R.array.sex)[0]);
						} else {
							((TextView) getView().findViewById(
									R.id.txt_user_sex)).setText(getResources()
									.getStringArray(R.array.sex)[1]);
						}
						changeVisibilityDueSex(((TextView) getView()
								.findViewById(R.id.txt_user_sex))
								.getText()
								.toString()
								.compareTo(
										getResources().getStringArray(
												R.array.sex)[1]) == 0);
					}
				});

		((TextView) view.findViewById(R.id.txt_user_disease))
				.setText(getResources().getString(R.string.diseaseLess));
		// The fragment itself is the listener for these four fields; onClick maps each view id to
		// a dialog type.
		view.findViewById(R.id.txt_user_disease).setOnClickListener(this);
		view.findViewById(R.id.edt_user_age).setOnClickListener(this);
		view.findViewById(R.id.edt_user_height).setOnClickListener(this);
		view.findViewById(R.id.edt_user_weight).setOnClickListener(this);
	}

	/**
	 * getUserData gets information from UI and puts on user
	 * 
	 * @return true if all the fields are correct
	 */
	private boolean getUserData() {
		// Every field is checked even after one fails, because each failure only ANDs false into
		// result, so a single call reports all fields at once.
		boolean result = true;

		// take the field nick of view
		String nick = ((EditText) getView().findViewById(R.id.edt_user_name))
				.getText().toString();
		// A nick of only spaces counts as empty: "  " trims to "" and fails, and the nick on user
		// is left unchanged.
		if ("".compareTo(nick.trim()) == 0) {
			result &= false;
		} else {
			user.setNick(nick);
		}

		// take the field age
		try {
			// The field text must be a plain integer; "" or "12a" throws NumberFormatException,
			// which marks the result false and leaves the age on user unchanged.
			int aux = Integer.parseInt(((TextView) getView().findViewById(
					R.id.edt_user_age)).getText().toString());
			user.setAge(aux);
		} catch (NumberFormatException ex) {
			result &= false;
		}

		// take the field is_man
		user.setIs_man(((TextView) getView().findViewById(R.id.txt_user_sex))
				.getText().toString().compareTo(
						getResources().getStringArray(R.array.sex)[0]) == 0 ? 0
				: 1);

		// take the field weight
		try {
			int aux = Integer.parseInt(((TextView) getView().findViewById(
					R.id.edt_user_weight)).getText().toString());
			user.setWeight(aux);
		} catch (NumberFormatException ex) {
			result &= false;
		}

		// take the field height
		try {
			int aux = Integer.parseInt(((TextView) getView().findViewById(
					R.id.edt_user_height)).getText().toString());
			user.setHeight(aux);
		} catch (NumberFormatException ex) {
			result &= false;
		}

		// take the field is_pregant
		user.setIs_preg(((CheckBox) getView().findViewById(R.id.chk_is_pregnant))
				.isChecked() ? 1 : 0);

		// take the field is_infant
		user.setIs_baby(((CheckBox) getView().findViewById(R.id.chk_is_infant))
				.isChecked() ? 1 : 0);

		// The go button is only shown once the form is valid and a name is displayed.
		if (result
				&& !"".equals(((TextView) getView().findViewById(R.id.txt_user_name))
						.getText())) {
			getView().findViewById(R.id.btn_go).setVisibility(View.VISIBLE);
		}

		return result;
	}

	/**
	 * setUserData copies the user attributes to UI
	 * 
	 */
	private void setUserData() {
		((EditText) getView().findViewById(R.id.edt_user_name)).setText(user
				.getNick());
		((TextView) getView().findViewById(R.id.edt_user_age)).setText(""
				+ user.getAge());
		((TextView) getView().findViewById(R.id.txt_user_sex))
				.setText(getResources()
						.getStringArray(R.array.sex)[user.getIs_man() ? 1 : 0]);
		((TextView) getView().findViewById(R.id.edt_user_weight)).setText(""
				+ user.getWeight());
		((TextView) getView().findViewById(R.id.edt_user_height)).setText(""
				+ user.getHeight());
		// Man hides the pregnancy and infant boxes; their checked state is still set below and
		// saved by getUserData.
		changeVisibilityDueSex(user.getIs_man());
		if (user.getIs_preg() == 0) {
			((CheckBox) getView().findViewById(R.id.chk_is_pregnant))
					.setChecked(false);
		} else {
			((CheckBox) getView().findViewById(R.id.chk_is_pregnant))
					.setChecked(true);
		}
		if (user.getIs_baby() == 0) {
			((CheckBox) getView().findViewById(R.id.chk_is_infant))
					.setChecked(false);
		} else {
			((CheckBox) getView().findViewById(R.id.chk_is_infant))
					.setChecked(true);
		}

		((TextView) getView().findViewById(R.id.txt_user_disease))
				.setText(RibefoodHelper.getDataHelper(getActivity())
						.getDiseaseById(user.getId_disease()));
	}

	/**
	 * cleanUserDate clean the component of dates view
	 * 
	 */
	private void cleanUserData() {
		((EditText) getView().findViewById(R.id.edt_user_name)).setText("");
		((TextView) getView().findViewById(R.id.edt_user_age)).setText("");
		((TextView) getView().findViewById(R.id.txt_user_sex))
				.setText(getResources().getStringArray(R.array.sex)[1]);
		((TextView) getView().findViewById(R.id.edt_user_weight)).setText("");
		((TextView) getView().findViewById(R.id.edt_user_height)).setText("");
		// The form resets to the man entry, so the pregnancy and infant boxes start hidden.
		changeVisibilityDueSex(true);
		((CheckBox) getView().findViewById(R.id.chk_is_pregnant))
				.setChecked(false);
		((CheckBox) getView().findViewById(R.id.chk_is_infant)).setChecked(false);
		// Disease id 0 is the reset value, and its label is looked up the same way as any other
		// id.
		user.setId_disease(0);
		((TextView) getView().findViewById(R.id.txt_user_disease))
				.setText(RibefoodHelper.getDataHelper(getActivity())
						.getDiseaseById(0));
	}

	/**
	 * changeVisibilityDueSex change the visibilities of components when they
	 * choose man as sex
	 * 
	 */
	private void changeVisibilityDueSex(boolean isMan) {
		if (isMan) {
			((CheckBox) getView().findViewById(R.id.chk_is_pregnant))
					.setVisibility(View.GONE);
			((CheckBox) getView().findViewById(R.id.chk_is_infant))
					.setVisibility(View.GONE);
		} else {
			((CheckBox) getView().findViewById(R.id.chk_is_pregnant))
					.setVisibility(View.VISIBLE);
			((CheckBox) getView().findViewById(R.id.chk_is_infant))
					.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * changeVisibilityAddOrUpdatePanel changes the visility of the panel to add
	 * and update a new user
	 * 
	 * @param visible
	 */
	private void changeVisibilityAddOrUpdatePanel(boolean visible) {
		if (visible) {
			getView().findViewById(R.id.rl_user_edit).setVisibility(
					View.VISIBLE);
			// The title reads add or edit according to isAdding, so callers must set isAdding
			// before opening the panel.
			if (isAdding) {
				((TextView) getView().findViewById(
						R.id.txt_title_edit_profile)).setText(getResources()
						.getString(R.string.main_title_add_profile));
			} else {
				((TextView) getView().findViewById(
						R.id.txt_title_edit_profile)).setText(getResources()
						.getString(R.string.main_title_edit_profile));
			}
			// Opening the edit panel always closes the list, and closing it reopens the list.
			changeVisibilityPanelUsersList(false);
		} else {
			getView().findViewById(R.id.rl_user_edit).setVisibility(View.GONE);
			changeVisibilityPanelUsersList(true);
		}
	}

	/**
	 * changeVisibilityPanelUsersList changes the visibility of the panel which
	 * shows the list of users
	 * 
	 * @param visible
	 */
	private void changeVisibilityPanelUsersList(boolean visible) {
		if (visible) {
			final View viewUserSelect = getView().findViewById(
					R.id.rl_user_selec);
			viewUserSelect.setVisibility(View.VISIBLE);
			// If our sdk is compatible, then we animate the view.
			if (Utils.isHoneycombOrAbove()) {
				// A single target value makes the animator start from the current translation, so
				// the panel slides to 110 dp down when shown and to -110 dp when hidden, relative
				// to its layout position.
				ObjectAnimator
						.ofFloat(
								viewUserSelect,
								"translationY",
								RibefoodHelper.getPixelsFromDp(getActivity(),
										110)).setDuration(500).start();
			}

			// The fade runs on every SDK level, while the slide is limited to Honeycomb or above
			// by the check before it.
			ObjectAnimator.ofFloat(viewUserSelect, "alpha", 0f, 1f)
					.setDuration(500).start();
		} else {
			// Collapsing the list with a name on show brings back the go button, for example after
			// picking a row.
			if (!"".equals(((TextView) getView().findViewById(
					R.id.txt_user_name)).getText())) {
				getView().findViewById(R.id.btn_go).setVisibility(View.VISIBLE);
			}
			final View viewUserSelect = getView().findViewById(
					R.id.rl_user_selec);
			// If our sdk is compatible, then we animate the view.
			if (Utils.isHoneycombOrAbove()) {
				ObjectAnimator
						.ofFloat(
								viewUserSelect,
								"translationY",
								RibefoodHelper.getPixelsFromDp(getActivity(),
										110) * -1).setDuration(500).start();
			}

			ObjectAnimator.ofFloat(viewUserSelect, "alpha", 1f, 0f)
					.setDuration(500).start();

			/**** Code for hide the views after animation ****/
			// The animations take 500 milliseconds to complete, so after this
			// time we hide the views.
			Handler handler = new Handler();
			// The panel is set to GONE only after the 500 ms fade ends, so the fade stays visible;
			// getView() is null if the fragment's view is gone by then.
			handler.postDelayed(new Runnable() {
				public void run() {
					if (getView() != null) {
						getView().findViewById(R.id.rl_user_selec)
								.setVisibility(View.GONE);
					}
				}
			}, 500);
		}
	}

	/**
	 * resetUsersList restart de loader of list
	 * 
	 */
	private void resetUsersList() {
		// restartLoader drops the old loader and builds a new one through onCreateLoader, which
		// makes the list query the database again.
		getLoaderManager().restartLoader(ID_USERS_LOADER, null, loaderCallback);
	}

	/**
	 * getLocationOfDisease return the column name of disease for the user
	 * language
	 * 
	 * @return the column name
	 */
	private String getLocationOfDisease() {
		String labelColumn;
		int user_language = RibefoodHelper.getPreferences(getActivity())
				.getUserLanguage();
		// The disease name column follows the stored language: Spanish and Catalan get their own
		// column, and any other value falls back to nom_en.
		if (user_language == Languages.ES) {
			labelColumn = "nom_es";
		} else if (user_language == Languages.CA) {
			labelColumn = "nom_ca";
		} else {
			labelColumn = "nom_en";
		}

		return labelColumn;
	}

	/**
	 * showDialog shows the dialog searching the type and building the list
	 * of options
	 * 
	 * @param dialogType
	 */
	private void showDialog(int dialogType) {
		String[] list = null;
		String title = "";

		// A dialogType that matches no case leaves list null and title empty when the dialog is
		// built.
		switch (dialogType) {
		case DIALOG_TYPE_AGE:
			list = buildArrayWithBounds(Dialog.AGE_MIN, Dialog.AGE_MAX);
			title = getString(R.string.dlg_title_age);
			break;
		case DIALOG_TYPE_WEIGHT:
			list = buildArrayWithBounds(Dialog.WEIGHT_MIN, Dialog.WEIGHT_MAX);
			title = getString(R.string.dlg_title_weight);
			break;
		case DIALOG_TYPE_HEIGHT:
			list = buildArrayWithBounds(Dialog.HEIGHT_MIN, Dialog.HEIGHT_MAX);
			title = getString(R.string.dlg_title_height);
			break;
		case DIALOG_TYPE_DISEASE:
			String labelColumn = getLocationOfDisease();
			Cursor diseasesCursor = RibefoodHelper.getDataHelper(getActivity())
					.getDiseasesList(labelColumn);
			// The array is built before close, because once the cursor is closed its rows cannot
			// be read.
			list = buildArrayFromCursor(diseasesCursor);
			diseasesCursor.close();
			title = getString(R.string.dlg_title_disease);
			break;
		}
		RibefoodDialog dialog = new RibefoodDialog(getActivity(), title, list);
		dialog.show();
	}

	/**
	 * buildArrayWithBounds builds an array of strings with the numbers from
	 * min to max, both included
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	private String[] buildArrayWithBounds(int min, int max) {
		// Holds max - min + 1 entries. For example, min 5 and max 8 give "5", "6", "7", "8", and
		// max equal to min gives one entry. A max below min - 1 makes the size negative and throws
		// NegativeArraySizeException.
		String[] res = new String[max - min + 1];
		for (int i = 0; i <= max - min; i++) {
			res[i] = "" + (min + i);
		}
		return res;
	}

	/**
	 * buildArrayFromCursor builds and array with the data of one cursor and
	 * returns this array
	 * 
	 * @param c
	 * @return
	 */
	private String[] buildArrayFromCursor(Cursor c) {
		// take the second column of every row
		ArrayList<String> columnArray = new ArrayList<String>();
		// moveToFirst returns false on an empty cursor, so an empty result gives an empty array
		// instead of reading a missing row.
		if (c.moveToFirst()) {
			do {
				// Column index 1 is read from each row, so the list shows the second column of the
				// query in cursor order.
				columnArray.add(c.getString(1));
			} while (c.moveToNext());
		}
		return columnArray.toArray(new String[columnArray.size()]);
	}

	/**
	 * onUserEditClick called when they press in the button edit user
	 */
	@Override
	public void onUserEditClick(long id_user) {
		// The stored copy is loaded and pushed into the form before isAdding is cleared and the
		// panel opens, so the title shows the edit wording.
		user = RibefoodHelper.getDataHelper(getActivity()).getUser(id_user);
		setUserData();
		isAdding = false;
		changeVisibilityAddOrUpdatePanel(true);
	}

	/**
	 * onUserDeleteClick called when they press in the button delete user
	 */
	@Override
	public void onUserDeleteClick(long id_user) {
		// The list is re-queried and the shown user cleared, so the name field shows whatever nick
		// clean leaves.
		resetUsersList();
		user.clean();
		((TextView) getView().findViewById(R.id.txt_user_name)).setText(user
				.getNick());
	}

	/**
	 * Takes the position of the item selected in the current dialog and puts
	 * the matching text on the edit text or text view
	 * 
	 * @param id
	 *            position of the item clicked
	 */
	public void customOnItemSelected(long id) {

		// The dialog lists start at their MIN value, so position p maps back to MIN + p; for
		// example, position 3 in the age list becomes AGE_MIN + 3.
		switch (currentDialogType) {
		case DIALOG_TYPE_AGE:
			((TextView) getView().findViewById(R.id.edt_user_age))
					.setText(""
							+ (Dialog.AGE_MIN + id));
			break;
		case DIALOG_TYPE_WEIGHT:
			((TextView) getView().findViewById(R.id.edt_user_weight))
					.setText(""
							+ (Dialog.WEIGHT_MIN + id));
			break;
		case DIALOG_TYPE_HEIGHT:
			((TextView) getView().findViewById(R.id.edt_user_height))
					.setText(""
							+ (Dialog.HEIGHT_MIN + id));
			break;
		case DIALOG_TYPE_DISEASE:
			// Disease positions are zero-based while ids start at 1, so position 0 stores disease
			// id 1; id 0 is only set by cleanUserData.
			user.setId_disease(id + 1);
			((TextView) getView().findViewById(R.id.txt_user_disease))
					.setText(RibefoodHelper.getDataHelper(getActivity())
							.getDiseaseById(user.getId_disease()));
			break;
		}

	}

	@Override
	public void onClick(View view) {
		// Only the four fields registered in initAddOrUpdateUserView reach this listener; any
		// other id leaves type at 0.
		int type = 0;

		switch (view.getId()) {
		case R.id.edt_user_age:
			type = DIALOG_TYPE_AGE;
			break;
		case R.id.edt_user_weight:
			type = DIALOG_TYPE_WEIGHT;
			break;
		case R.id.edt_user_height:
			type = DIALOG_TYPE_HEIGHT;
			break;
		case R.id.txt_user_disease:
			type = DIALOG_TYPE_DISEASE;
			break;
		}

		// The type is stored before the dialog opens so customOnItemSelected knows which field the
		// chosen position belongs to.
		currentDialogType = type;
		// show the correct dialog
		showDialog(type);

	}

}
