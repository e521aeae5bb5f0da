/*
 * Runs the app's activities under Robolectric and checks what each screen shows and which activity
 * it starts next. start and category build the first activity; follow takes the intent it recorded
 * as started, checks the target class and builds that activity; list, row and content read the
 * screen. Rows are read through the adapter with no convertView, so a position off screen reads
 * the same as one on it.
 */
package ganga.kaveri.telkav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	static MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static LoveActivity category(String title) {
		return Robolectric.buildActivity(LoveActivity.class, new Intent().putExtra("cat", title)).setup().get();
	}

	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// The started intent is taken off the record, so a later call sees the next one; if none
		// was started this is null and the next line throws.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	static MyListView list(Activity activity) {
		return activity.findViewById(R.id.my_list);
	}

	static String text(View row) {
		return ((TextView) row.findViewById(R.id.contact_name)).getText().toString();
	}

	static String row(MyListView list, int position) {
		// A null convertView makes the adapter build a fresh row, so any position can be read
		// whether or not the list shows it.
		return text(list.getAdapter().getView(position, null, list));
	}

	static TextView content(Activity activity) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// ShowMessages_finaly puts its TextView inside a ScrollView, while KannadaKActivity sets
		// its EditText as the content itself; both shapes are unwrapped here.
		return (TextView) (view instanceof ScrollView ? ((ScrollView) view).getChildAt(0) : view);
	}

	@Test
	public void startShowsTheTitlesAndTheLastWithTheLauncherIcon() {
		MyListView list = list(start(new Intent(Intent.ACTION_MAIN)));
		assertEquals(26, list.getAdapter().getCount());
		for (int i = 0; i < 26; i++) {
			assertEquals(UtilHelper.mTitles_Kannada[i], row(list, i));
		}
		assertFalse(row(list, 12).matches(".*[\u0c80-\u0cff].*"));
		ImageView last = list.getAdapter().getView(25, null, list).findViewById(R.id.contact_photo);
		// The last row, position 25, must show the drawable loaded from the launcher icon
		// resource.
		assertEquals(R.drawable.ic_launcher, shadowOf(last.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void categoryShowsItsPoemsInBoldAndEveryCategoryLoads() {
		MainActivity main = start(new Intent(Intent.ACTION_MAIN));
		list(main).performItemClick(null, 7, 7);
		MyListView poems = list(follow(main, LoveActivity.class));
		assertEquals(54, poems.getAdapter().getCount());
		// getChildAt(0) is the row the list laid out, not a fresh one, so the bold style is
		// checked as shown.
		assertEquals(Typeface.BOLD, ((TextView) poems.getChildAt(0).findViewById(R.id.contact_name))
				.getTypeface().getStyle());
		// Positions 0 and 25 are left out: on the main list they open KannadaKActivity, and the
		// "Nimma Kavitha" category has no rows.
		for (int i = 1; i < 25; i++) {
			assertTrue(list(category(UtilHelper.mTitles_Default[i])).getAdapter().getCount() > 0);
		}
		assertEquals(0, list(category("Nimma Kavitha")).getAdapter().getCount());
	}

	@Test
	public void backFinishesTheMainList() {
		MainActivity main = start(new Intent(Intent.ACTION_MAIN));
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void tapOnAPoemShowsItWhole() {
		LoveActivity love = category("Sad Kavithalu");
		list(love).performItemClick(null, 2, 2);
		assertEquals(row(list(love), 2), content(follow(love, ShowMessages_finaly.class)).getText().toString());
	}

	@Test
	public void nimmaKavithaOpensAnEmptyField() {
		for (int position : new int[] { 0, 25 }) {
			MainActivity main = start(new Intent(Intent.ACTION_MAIN));
			list(main).performItemClick(null, position, position);
			KannadaKActivity own = follow(main, KannadaKActivity.class);
			assertEquals("Kannada", own.getIntent().getStringExtra("SelectedLang"));
			assertEquals("", content(own).getText().toString());
		}
	}

	@Test
	public void openedTextFileIsShownAndTheListLoadsBehindIt() throws Exception {
		File file = File.createTempFile("poem", ".txt");
		Files.write(file.toPath(), "నా కవిత\n".getBytes(StandardCharsets.UTF_8));
		// The text is written as UTF-8 and KannadaKActivity decodes the file as UTF-8, so it must
		// come back unchanged, with the main list loaded behind it.
		MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
		assertEquals("నా కవిత\n", content(follow(main, KannadaKActivity.class)).getText().toString());
		assertEquals(26, list(main).getAdapter().getCount());

		// A missing file makes the read fail: the field stays empty and the toast names the path.
		main = start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file + ".gone"))));
		assertEquals("", content(follow(main, KannadaKActivity.class)).getText().toString());
		assertEquals("Cannot read " + file + ".gone", ShadowToast.getTextOfLatestToast());

		// This action is neither the launcher's nor ACTION_VIEW: no activity starts and only the
		// main list is shown.
		main = start(new Intent("com.google.android.apps.drive.DRIVE_OPEN", Uri.fromFile(file)));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(26, list(main).getAdapter().getCount());
	}
}
