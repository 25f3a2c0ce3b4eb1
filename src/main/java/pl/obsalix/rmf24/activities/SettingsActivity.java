/*
 * Shows notification switches, a list of news categories and subcategories, and entries that open
 * the privacy policy page and the consent privacy options form. Switch states are kept in
 * preferences under three PREF_PUSH keys that default to true. Any switch change writes all three
 * and starts the token registration service so subscriptions follow the new values. Categories are
 * loaded from the database into one flat list, with each category followed by its subcategories.
 * Only the category entries are saved again on pause.
 */
package pl.obsalix.rmf24.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.BindView;

import co.uk.rushorm.core.RushSearch;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.tramsun.libs.prefcompat.Pref;

import java.util.ArrayList;
import java.util.List;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.adapters.SettingsCategoryArrayAdapter;
import pl.obsalix.rmf24.dbmodels.BaseDbModel;
import pl.obsalix.rmf24.dbmodels.DbCategory;
import pl.obsalix.rmf24.dbmodels.DbSubcategory;
import pl.obsalix.rmf24.helpers.IntentHelper;
import pl.obsalix.rmf24.rodo.Regulation;
import pl.obsalix.rmf24.services.RegistrationTokenIntentService;
import pl.obsalix.rmf24.tasks.IRmfTask;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;

public class SettingsActivity extends BaseRmf24Activity implements CompoundButton.OnCheckedChangeListener, IRmfTask, IElementViewClick {
	protected static final String TAG = "SettingsActivity";

	@BindView(R.id.settings_switch_breaking)
	Switch _breakingSwitch;
	@BindView(R.id.settings_switch_recommended)
	Switch _recommendedSwitch;
	@BindView(R.id.settings_switch_guest)
	Switch _guestSwitch;
	@BindView(R.id.settings_privacy)
	View _privacy;
	@BindView(R.id.settings_ump)
	View _ump;
	@BindView(R.id.settings_list_categories)
	ListView _listView;
	private SettingsCategoryArrayAdapter _adapter;
	private List<BaseDbModel> _categories;
	private Switch _lastSwitch;
	private boolean _lastValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		// Switches get their values before their listeners are attached, so the initial values
		// trigger no saving and no service start.
		setSwitches();
		showBackButton();
		_breakingSwitch.setOnCheckedChangeListener(this);
		_recommendedSwitch.setOnCheckedChangeListener(this);
		_guestSwitch.setOnCheckedChangeListener(this);

		setCategories();
		_adapter = new SettingsCategoryArrayAdapter(this, _categories, this);
		_listView.setAdapter(_adapter);

		_privacy.setOnClickListener(this);
		_ump.setOnClickListener(this);
	}

	private void setSwitches() {
		_breakingSwitch.setChecked(Pref.getBoolean("PREF_PUSH_URGENT", true));
		_recommendedSwitch.setChecked(Pref.getBoolean("PREF_PUSH_RECOMMENDED", true));
		_guestSwitch.setChecked(Pref.getBoolean("PREF_PUSH_GUEST", true));
	}

	private void saveSwitches() {
		Pref.putBoolean("PREF_PUSH_URGENT", _breakingSwitch.isChecked());
		Pref.putBoolean("PREF_PUSH_RECOMMENDED", _recommendedSwitch.isChecked());
		Pref.putBoolean("PREF_PUSH_GUEST", _guestSwitch.isChecked());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	protected String getGemiusName() {
		return "USTAWIENIA";
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		_lastSwitch = (Switch) buttonView;
		_lastValue = !isChecked;

		// Writes all three switches, not only the changed one, so the stored values match every
		// switch at once.
		saveSwitches();
		// odswiezenie subskrypcji powiadomien
		startService(new Intent(this, RegistrationTokenIntentService.class));
	}

	@Override
	public void onCompleteRmfTask(Object data, Object cookie) {
	}

	@Override
	public void onErrorRmfTask(Object data) {
	}

	private void setCategories() {
		// Each category comes first and its subcategories follow, e.g. category A with
		// subcategories a1 and a2 gives A, a1, a2.
		_categories = new ArrayList<>(30);
		List<DbCategory> dbCategories = new RushSearch().find(DbCategory.class);
		for (DbCategory category : dbCategories) {
			_categories.add(category);
			for (DbSubcategory subcategory : category.getCategories()) {
				_categories.add(subcategory);
			}
		}
	}

	private void saveCategories() {
		for (BaseDbModel model : _categories) {
			// Only DbCategory entries are saved; subcategory entries are not saved on their own.
			if (model instanceof DbCategory) {
				model.save();
			}
		}
	}

	@Override
	protected void onPause() {
		// Saving runs on every pause, before the base pause, so changes held in the list objects
		// are stored even if the activity never resumes.
		saveCategories();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		if (_privacy == v) {
			IntentHelper.goToInternetAddress(getApplicationContext(), "https://www.newsportal.example/polityka-prywatnosci");
		}
		else if (_ump == v) {
			// The dismissal callback ignores any FormError it receives.
			UserMessagingPlatform.showPrivacyOptionsForm(this, new ConsentForm.OnConsentFormDismissedListener() {
				@Override
				public void onConsentFormDismissed(FormError formError) {
				}
			});
		}
		else
			super.onClick(v);
	}

	@Override
	public void onElementClick(Object view, Object element, Object parent) {

	}

	private void showRegulations(List<Regulation> regulations) {
	}
}
