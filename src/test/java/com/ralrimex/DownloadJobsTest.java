/*
 * Drives the screens that download from NamesServer on the loopback and checks what each shows
 * once finishDownloads has drained the AsyncTask queue and the main looper. The expected rows
 * follow the server's rules: search keeps the data file's order and filters by a lowercase prefix
 * and by gender, popular sorts by rank, and random returns two different names of one gender.
 * Several tests blank a shown value before a refresh, so the later assertion can pass only on
 * newly downloaded data. One test stops the shared server and restarts it before it returns.
 */
package com.ralrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import namesserver.NamesServer;

import org.junit.Test;

/** The jobs that download from the names server stand-in (names from stubs/server/names.txt). */
public class DownloadJobsTest extends AppTestCase {
	/**
	 * Random names asked for as boys must be among these.
	 */
	static final List<String> BOYS = Arrays.asList("Andrew", "Ben", "Daniel", "Leo", "Liam", "Noah");
	/**
	 * Random names asked for as girls must be among these.
	 */
	static final List<String> GIRLS = Arrays.asList("Amelia", "Anna", "Bella", "Chloe", "Emma", "Mia", "Olivia", "Zoe");

	/**
	 * The count is checked first, so a call with no names asserts an empty list; getView with a
	 * null convertView builds each row afresh.
	 */
	static void assertRows(ListView list, String... names) {
		assertEquals(names.length, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((TextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.search_label)).getText().toString());
	}

	@Test
	public void nameOfTheDayIsShownAndOpensItsDetails() throws Exception {
		RalriMexActivity main = open(RalriMexActivity.class);
		// The name of the day comes from an AsyncTask, so its text is only filled in after this
		// wait.
		finishDownloads();
		TextView name = main.findViewById(R.id.nameText);
		assertEquals(View.VISIBLE, name.getVisibility());
		assertTrue(name.getText().length() > 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.meaningText).getVisibility());
		name.performClick();
		// Clicking the name text opens the details for exactly the name it shows.
		assertScreen(NameDetailsActivity.class, "name", name.getText().toString(), started(main));
	}

	@Test
	public void mainScreenSearchesByButtonAndByEnterWithTheTextEncoded() {
		RalriMexActivity main = open(RalriMexActivity.class);
		EditText text = main.findViewById(R.id.searchText);
		text.setText("Anne Marie");
		click(main, R.id.searchButton);
		// The extra is expected already form-encoded, with the space turned into "+".
		assertScreen(SearchActivity.class, "searchTerm", "Anne+Marie", started(main));
		text.setText("Le");
		pressEnter(text);
		assertScreen(SearchActivity.class, "searchTerm", "Le", started(main));
	}

	@Test
	public void eachLetterButtonSearchesForItsLetter() {
		RalriMexActivity main = open(RalriMexActivity.class);
		for (char letter = 'A'; letter <= 'Z'; letter++) {
			// Each letter button is found anywhere in the window by its tag, which is the letter
			// itself.
			main.getWindow().getDecorView().findViewWithTag(String.valueOf(letter)).performClick();
			assertScreen(SearchActivity.class, "searchTerm", String.valueOf(letter), started(main));
		}
	}

	@Test
	public void searchScreenSearchesByButtonEnterAndGenderAndEmptiesOnNoMatch() throws Exception {
		SearchActivity search = open(SearchActivity.class, "searchTerm", "a");
		finishDownloads();
		// "a" matches names that start with A in any case, and the server keeps the data file's
		// order.
		assertRows(search.getListView(), "Alex", "Amelia", "Andrew", "Anna");
		EditText text = search.findViewById(R.id.searchText);
		text.setText("b");
		click(search, R.id.searchIconButton);
		finishDownloads();
		assertRows(search.getListView(), "Bella", "Ben");
		text.setText("ch");
		pressEnter(text);
		finishDownloads();
		assertRows(search.getListView(), "Charlie", "Chloe");
		// Picking girl saves "F" and runs the search again, so the server's gender filter drops
		// Charlie and keeps Chloe.
		click(search, R.id.girl);
		finishDownloads();
		assertEquals("F", preferences().getString("Gender", null));
		assertRows(search.getListView(), "Chloe");
		text.setText("xyz");
		click(search, R.id.searchIconButton);
		finishDownloads();
		// With no match the server replies false, and the screen must turn that into an empty
		// list.
		assertRows(search.getListView());
	}

	@Test
	public void searchRowsAreColouredByGenderAndOpenTheirDetails() throws Exception {
		SearchActivity search = open(SearchActivity.class, "searchTerm", "a");
		finishDownloads();
		ListView list = search.getListView();
		// Alex, Amelia and Andrew, in that order, expect the plain, the girl and the boy
		// background.
		int[] backgrounds = {R.drawable.list_background, R.drawable.girl_selector_row_background,
				R.drawable.boy_selector_row_background};
		for (int i = 0; i < backgrounds.length; i++)
			assertEquals(backgrounds[i], backgroundOf(list.getAdapter().getView(i, null, list)));
		// Position 2 is Andrew.
		list.performItemClick(null, 2, 0);
		assertScreen(NameDetailsActivity.class, "name", "Andrew", started(search));
	}

	@Test
	public void nameDetailsShowTheNameBySexAndHideEmptySections() throws Exception {
		String[][] names = {{"Anna", "Hebrew", "Grace"}, {"Leo", "Latin", "Lion"}, {"Sam", "Hebrew", "God has heard"}};
		// Lines up with names by index: the female symbol and pink background for Anna, male and
		// plain for Leo, unisex and grey for Sam.
		int[][] looks = {{R.drawable.female_selected, R.drawable.pink_background},
				{R.drawable.male_selected, R.drawable.background}, {R.drawable.unisex_selected, R.drawable.grey_background}};
		for (int i = 0; i < names.length; i++) {
			NameDetailsActivity details = open(NameDetailsActivity.class, "name", names[i][0]);
			finishDownloads();
			assertEquals(names[i][0], text(details, R.id.babyNameTitleText));
			assertEquals("Origin: " + names[i][1], text(details, R.id.originText));
			assertEquals("Meaning: " + names[i][2], text(details, R.id.meaningText));
			ImageView symbol = details.findViewById(R.id.genderSymbol);
			assertEquals(View.VISIBLE, symbol.getVisibility());
			assertEquals(looks[i][0], shadowOf(symbol.getDrawable()).getCreatedFromResId());
			assertEquals(looks[i][1], backgroundOf(details.findViewById(R.id.rootLayout)));
			// AdView.loadAd sets a grey background, so a background here shows that the banner was
			// loaded.
			assertNotNull(details.findViewById(R.id.adView).getBackground());
		}
		NameDetailsActivity anna = open(NameDetailsActivity.class, "name", "Anna");
		// Both screens are opened before a single wait; their downloads run one after the other on
		// the serial executor, so one finishDownloads settles both.
		NameDetailsActivity bella = open(NameDetailsActivity.class, "name", "Bella");
		finishDownloads();
		assertEquals("Used in almost every European language.", text(anna, R.id.notesText));
		assertEquals("Ann, Hannah", text(anna, R.id.alternateNamesText));
		// Anna has notes and alternate names and Bella has neither, so each header and layout is
		// shown for one screen and gone on the other.
		for (int id : new int[] {R.id.notesHeaderText, R.id.notesLayout, R.id.alternateNamesHeaderText,
				R.id.alternateNamesLayout}) {
			assertEquals(View.VISIBLE, anna.findViewById(id).getVisibility());
			assertEquals(View.GONE, bella.findViewById(id).getVisibility());
		}
	}

	/**
	 * Waits for the details download before pressing add, so the press acts on a loaded screen.
	 */
	static void addToFavorites(String name) throws Exception {
		NameDetailsActivity details = open(NameDetailsActivity.class, "name", name);
		finishDownloads();
		click(details, R.id.addButton);
	}

	@Test
	public void addToFavoritesFirstThenLaterThenADuplicate() throws Exception {
		addToFavorites("Anna");
		assertEquals("Name Added To Favorites", latestDialogTitle());
		// Each favourite is stored as the name, "^^", its gender code and "||"; the first add
		// gives exactly this string.
		assertEquals("Anna^^F||", preferences().getString("FavoriteNames", null));
		addToFavorites("Leo");
		assertEquals("Name Added To Favorites", latestDialogTitle());
		addToFavorites("Anna");
		// A second Anna gets its own dialog title and is not appended, so each name appears once
		// in the stored string.
		assertEquals("Duplicate Entry", latestDialogTitle());
		assertEquals("Anna^^F||Leo^^M||", preferences().getString("FavoriteNames", null));
	}

	@Test
	public void popularNamesInRankOrderWithGenderIconRefreshAndOpenDetails() throws Exception {
		PopularNamesActivity popular = open(PopularNamesActivity.class);
		finishDownloads();
		ListView list = popular.getListView();
		// popular returns every name in the data file, so 17 is the number of names there.
		assertEquals(17, list.getAdapter().getCount());
		// Each row lists a position, a label, a gender icon and a background; the lowest rank
		// comes first, and Charlie at position 7 gets the unisex icon with the plain background.
		Object[][] rows = {{0, "Olivia", R.drawable.female_selected, R.drawable.girl_selector_row_background},
				{1, "Liam", R.drawable.male_selected, R.drawable.boy_selector_row_background},
				{7, "Charlie", R.drawable.unisex_selected, R.drawable.list_background}};
		for (Object[] expected : rows) {
			View row = list.getAdapter().getView((Integer) expected[0], null, list);
			assertEquals(expected[1], ((TextView) row.findViewById(R.id.label)).getText().toString());
			assertEquals(expected[2], shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
			assertEquals(expected[3], backgroundOf(row));
		}
		// Emptying the screen's list first means the 17 rows after refresh can only have come from
		// the new download.
		popular.names.clear();
		click(popular, R.id.refreshButton);
		finishDownloads();
		assertEquals(17, list.getAdapter().getCount());
		// Position 1 is Liam.
		list.performItemClick(null, 1, 1);
		assertScreen(NameDetailsActivity.class, "name", "Liam", started(popular));
	}

	static void assertRandomName(RandomNameActivity random, List<String> names) {
		String first = text(random, R.id.firstNameText);
		String middle = text(random, R.id.middleNameText);
		// The server takes the first two entries of a shuffled list of one gender, so both names
		// are of that gender and differ.
		assertTrue(first + " " + middle, names.contains(first) && names.contains(middle) && !first.equals(middle));
		Spanned underlined = (Spanned) ((TextView) random.findViewById(R.id.firstNameText)).getText();
		// Exactly one underline span must cover the first name.
		assertEquals(1, underlined.getSpans(0, first.length(), UnderlineSpan.class).length);
	}

	@Test
	public void randomNameForTheSavedGenderWithTheSavedLastNameRefreshAndOpenDetails() throws Exception {
		// commit writes the gender and last name before the screen opens and reads them.
		preferences().edit().putString("Gender", "F").putString("UserLastName", "Smith").commit();
		RandomNameActivity random = open(RandomNameActivity.class);
		finishDownloads();
		assertRandomName(random, GIRLS);
		assertEquals("Smith", text(random, R.id.lastNameText));
		((TextView) random.findViewById(R.id.firstNameText)).setText("");
		click(random, R.id.refreshButton);
		finishDownloads();
		assertRandomName(random, GIRLS);
		// Each name text opens the details for the name it now shows.
		click(random, R.id.firstNameText);
		assertScreen(NameDetailsActivity.class, "name", text(random, R.id.firstNameText), started(random));
		click(random, R.id.middleNameText);
		assertScreen(NameDetailsActivity.class, "name", text(random, R.id.middleNameText), started(random));
	}

	@Test
	public void randomNameForEitherGenderAsksForBoysAndHidesAMissingLastName() throws Exception {
		preferences().edit().putString("Gender", "E").commit();
		RandomNameActivity random = open(RandomNameActivity.class);
		finishDownloads();
		// With the saved gender "E" the screen asks for boys, so both names must come from BOYS.
		assertRandomName(random, BOYS);
		// With no saved last name the field is hidden.
		assertEquals(View.GONE, random.findViewById(R.id.lastNameText).getVisibility());
	}

	@Test
	public void tappingTheRandomNamesBeforeTheyComeOpensNothing() {
		// The download waits behind this one on AsyncTask's serial executor until the taps are done.
		CountDownLatch held = new CountDownLatch(1);
		// This task holds the serial executor, so the screen's download cannot run until the taps
		// are done.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
			}
		});
		try {
			RandomNameActivity random = open(RandomNameActivity.class);
			click(random, R.id.firstNameText);
			click(random, R.id.middleNameText);
			// With no names downloaded yet, neither tap starts a screen.
			assertNull(started(random));
		} finally {
			// Releasing the latch in finally lets the queued download run, and settleDownloads
			// then waits for it.
			held.countDown();
		}
	}

	@Test
	public void withTheServerDownEachScreenGetsNothingAndStaysUsable() throws Exception {
		// stop(0) closes the shared server at once, so every download that follows fails.
		namesServer.stop(0);
		try {
			RalriMexActivity main = open(RalriMexActivity.class);
			SearchActivity search = open(SearchActivity.class, "searchTerm", "a");
			NameDetailsActivity details = open(NameDetailsActivity.class, "name", "Anna");
			PopularNamesActivity popular = open(PopularNamesActivity.class);
			RandomNameActivity random = open(RandomNameActivity.class);
			finishDownloads();
			// A failed download leaves each screen empty rather than failing: hidden name, empty
			// lists, blank origin and first name.
			assertEquals(View.INVISIBLE, main.findViewById(R.id.nameText).getVisibility());
			assertEquals(0, search.getListAdapter().getCount());
			assertEquals("", text(details, R.id.originText));
			assertEquals(0, popular.getListAdapter().getCount());
			assertEquals("", text(random, R.id.firstNameText));
			click(main, R.id.searchButton);
			// The search text is empty, so the button still opens search, with an empty term.
			assertScreen(SearchActivity.class, "searchTerm", "", started(main));
			// A second search and a refresh with the server down must not fail either, and popular
			// stays empty.
			click(search, R.id.searchIconButton);
			click(popular, R.id.refreshButton);
			finishDownloads();
			assertEquals(0, popular.getListAdapter().getCount());
		} finally {
			// The static field gets a new running server so later tests can connect;
			// startNamesServer only starts one when the field is null.
			namesServer = NamesServer.start();
		}
	}
}
