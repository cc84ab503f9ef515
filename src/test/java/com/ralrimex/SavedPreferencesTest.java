/*
 * Checks the screens that read and write the "UserPreferences" file (gender choice, favourite
 * names and last name), then the links between screens and the offline path. Tests seed
 * preferences with commit before opening a screen, since the screens read them as they open. The
 * offline tests mark every network disconnected and take any shown ProgressDialog as a sign that a
 * download started.
 */
package com.ralrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The jobs that work on saved preferences, the navigation, and the network check. */
public class SavedPreferencesTest extends AppTestCase {

	@Test
	public void genderChoiceIsSavedAndEveryScreenFollowsIt() {
		RalriMexActivity first = open(RalriMexActivity.class);
		// With nothing saved, the main screen has the plain background, the same one as for boys.
		assertEquals(R.drawable.background, backgroundOf(first.findViewById(R.id.mainRootLayout)));
		// The three arrays line up by index: boy saves M with the plain background, girl F with
		// pink, either E with grey.
		int[] radios = {R.id.boy, R.id.girl, R.id.either};
		String[] codes = {"M", "F", "E"};
		int[] backgrounds = {R.drawable.background, R.drawable.pink_background, R.drawable.grey_background};
		for (int i = 0; i < radios.length; i++) {
			RalriMexActivity main = open(RalriMexActivity.class);
			click(main, radios[i]);
			assertEquals(codes[i], preferences().getString("Gender", null));
			assertEquals(backgrounds[i], backgroundOf(main.findViewById(R.id.mainRootLayout)));

			// A fresh main screen must restore both the checked radio and the background from the
			// saved code.
			RalriMexActivity again = open(RalriMexActivity.class);
			assertTrue(((RadioButton) again.findViewById(radios[i])).isChecked());
			assertEquals(backgrounds[i], backgroundOf(again.findViewById(R.id.mainRootLayout)));
			// The other screens read the same saved code as they open.
			assertTrue(((RadioButton) open(SearchActivity.class).findViewById(radios[i])).isChecked());
			assertEquals(backgrounds[i], backgroundOf(open(RandomNameActivity.class).findViewById(R.id.randomNameRootLayout)));
			assertEquals(backgrounds[i], backgroundOf(open(SettingsActivity.class).findViewById(R.id.settingsScreenMainLayout)));
			assertEquals(backgrounds[i], backgroundOf(open(PersonalInformationActivity.class).findViewById(R.id.personalInfoLayout)));
		}
	}

	@Test
	public void favoritesAreSortedWithTheLastNameColouredByGenderAndOpenTheirDetails() {
		// Stored out of order, with Alex's E entry last.
		preferences().edit().putString("FavoriteNames", "Leo^^M||Anna^^F||Alex^^E||")
				.putString("UserLastName", "Smith").commit();
		FavoritesActivity favorites = open(FavoritesActivity.class);
		ListView list = favorites.getListView();
		// Shown sorted by name with the saved last name added, each row's background following its
		// gender code.
		String[] shown = {"Alex Smith", "Anna Smith", "Leo Smith"};
		int[] backgrounds = {R.drawable.list_background, R.drawable.girl_selector_row_background,
				R.drawable.boy_selector_row_background};
		assertEquals(shown.length, list.getAdapter().getCount());
		for (int i = 0; i < shown.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(shown[i], ((TextView) row.findViewById(R.id.favorite_name_label)).getText().toString());
			assertEquals(backgrounds[i], backgroundOf(row));
		}
		// Position 2 is Leo; the details get the bare first name, without the last name.
		list.performItemClick(null, 2, 2);
		assertScreen(NameDetailsActivity.class, "name", "Leo", started(favorites));
	}

	static AlertDialog longPress(ListView list, int position) {
		// Calls the long-click listener directly and returns the confirm dialog it shows.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void longPressAsksBeforeDeletingAndTheLastDeletionRemovesTheKey() {
		preferences().edit().putString("FavoriteNames", "Leo^^M||Anna^^F||").commit();
		ListView list = open(FavoritesActivity.class).getListView();
		AlertDialog ask = longPress(list, 0);
		assertEquals("Would you like to delete this name?", shadowOf(ask).getMessage().toString());
		// Declining only closes the dialog, and both entries stay.
		press(ask, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ask.isShowing());
		assertEquals(2, list.getAdapter().getCount());
		// In sorted order position 0 is Anna, so deleting it leaves Leo's entry; item 0 shows the
		// adapter holds raw stored entries.
		press(longPress(list, 0), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Leo^^M||", preferences().getString("FavoriteNames", null));
		assertEquals("Leo^^M", list.getAdapter().getItem(0));
		press(longPress(list, 0), AlertDialog.BUTTON_POSITIVE);
		// Deleting the last entry removes the key instead of storing an empty string.
		assertFalse(preferences().contains("FavoriteNames"));
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * The screen must start a view intent for the given address.
	 */
	static void assertWebSite(String address, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	@Test
	public void settingsRowsOpenPersonalInformationAboutAndTheWebSite() {
		SettingsActivity settings = open(SettingsActivity.class);
		click(settings, R.id.personalInformationLayout);
		assertScreen(PersonalInformationActivity.class, null, null, started(settings));
		click(settings, R.id.informationLayout);
		assertScreen(AboutActivity.class, null, null, started(settings));
		click(settings, R.id.visitLayout);
		assertWebSite("http://www.sitehome.example/", started(settings));
	}

	@Test
	public void aboutVisitButtonOpensTheCompanySite() {
		AboutActivity about = open(AboutActivity.class);
		click(about, R.id.visitButton);
		assertWebSite("http://www.company.example/", started(about));
	}

	@Test
	public void personalInformationShowsTheLastNameAndSavesItByButtonAndEnter() {
		preferences().edit().putString("UserLastName", "Smith").commit();
		PersonalInformationActivity information = open(PersonalInformationActivity.class);
		EditText field = information.findViewById(R.id.lastNameEditText);
		assertEquals("Smith", field.getText().toString());
		field.setText("Jones");
		click(information, R.id.saveButton);
		assertEquals("Jones", preferences().getString("UserLastName", null));
		field.setText("Brown");
		pressEnter(field);
		assertEquals("Brown", preferences().getString("UserLastName", null));
		field.setText("");
		click(information, R.id.saveButton);
		// An empty last name is saved as an empty string, not removed.
		assertEquals("", preferences().getString("UserLastName", null));
	}

	@Test
	public void optionsMenuOfAPlainAndOfAListScreenOpensEachScreen() {
		int[] items = {R.id.menu_discover, R.id.menu_search, R.id.menu_favorites, R.id.menu_settings,
				R.id.menu_trending, R.id.menu_random};
		Class<?>[] screens = {RalriMexActivity.class, SearchActivity.class, FavoritesActivity.class,
				SettingsActivity.class, PopularNamesActivity.class, RandomNameActivity.class};
		// One plain screen and one list screen, so the menu is checked on both kinds.
		for (Activity activity : new Activity[] {open(SettingsActivity.class), open(FavoritesActivity.class)}) {
			for (int i = 0; i < items.length; i++) {
				// performPanelIdentifierAction returns true only when the item was handled.
				assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, items[i], 0));
				assertScreen(screens[i], null, null, started(activity));
			}
		}
	}

	/** The latest dialog is the network error, showing; its OK closes it. */
	static void assertNetworkDialog(Activity activity) {
		// Checks whichever dialog was shown last; activity only supplies the message string.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Network Unavailable", shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.network_unavailable), shadowOf(dialog).getMessage().toString());
		// press idles the main looper, so the dialog is already dismissed when isShowing is
		// checked.
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	static void assertNoDownloadStarted() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog instanceof ProgressDialog);
	}

	@Test
	public void offlineEachScreenShowsTheNetworkDialogAndStartsNoDownload() {
		setNetwork(false);
		Class<?>[] screens = {RalriMexActivity.class, NameDetailsActivity.class, SearchActivity.class,
				FavoritesActivity.class, PopularNamesActivity.class, SettingsActivity.class,
				PersonalInformationActivity.class, AboutActivity.class};
		// Only the details screen gets the "name" extra; for the others the extra is null, so
		// "Anna" is not used.
		for (Class<?> screen : screens)
			assertNetworkDialog(open(screen.asSubclass(Activity.class),
					screen == NameDetailsActivity.class ? "name" : null, "Anna"));
		// The random screen is opened after this check, so only its network dialog is asserted.
		assertNoDownloadStarted();
		assertNetworkDialog(open(RandomNameActivity.class));
	}

	@Test
	public void offlineSearchActionsShowTheNetworkDialogAndOpenNothing() {
		setNetwork(false);
		RalriMexActivity main = open(RalriMexActivity.class);
		assertNetworkDialog(main);
		SearchActivity search = open(SearchActivity.class);
		assertNetworkDialog(search);
		// Each action tries a search from the main or the search screen.
		Runnable[] actions = {() -> click(main, R.id.searchButton),
				() -> pressEnter(main.findViewById(R.id.searchText)),
				() -> main.getWindow().getDecorView().findViewWithTag("A").performClick(),
				() -> click(search, R.id.searchIconButton),
				() -> pressEnter(search.findViewById(R.id.searchText))};
		for (Runnable action : actions) {
			action.run();
			// main only supplies the message string; the dialog checked is the latest one from
			// either screen.
			assertNetworkDialog(main);
		}
		// None of the actions started a screen from main.
		assertNull(started(main));
		assertNoDownloadStarted();
	}
}
