package ganga.kaveri.telkav;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host does, under Robolectric; run by the README's start command, not by
 * mvn test. MainActivity gets the intent a launcher sends, or ACTION_VIEW of the file given as
 * -Dfile. Each screen is printed with the texts it shows (a list with all its rows), then the rows
 * given as -Dtaps are tapped one after another, following each activity that starts. It asserts
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		String file = System.getProperty("file");
		Intent intent = file == null ? new Intent(Intent.ACTION_MAIN)
				: new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file)));
		Activity activity = show(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
		// An absent -Dtaps gives one empty string, which the loop skips.
		for (String tap : System.getProperty("taps", "").split(",")) {
			MyListView list = activity.findViewById(R.id.my_list);
			// Taps after a screen without a list are skipped, not treated as errors.
			if (tap.isEmpty() || list == null) {
				continue;
			}
			// Positions are adapter positions, so off-screen rows can be tapped. A value that is
			// not a number throws and ends the run.
			int position = Integer.parseInt(tap.trim());
			System.out.println("-- tap row " + position);
			list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
			activity = show(activity);
		}
	}

	// Follows the activity that the shown one started, if any, and prints the screen.
	private Activity show(Activity activity) throws Exception {
		// Only the next started activity is followed; the one before it stays created.
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null) {
			Class<? extends Activity> type = Class.forName(started.getComponent().getClassName())
					.asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, started).setup().get();
		}
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			// Reset so the same toast is not printed again for the next screen.
			ShadowToast.reset();
		}
		return activity;
	}

	private void print(View view) {
		// Checked before ViewGroup so that all adapter rows are printed, not just the children on
		// screen.
		if (view instanceof MyListView) {
			MyListView list = (MyListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println(i + ": " + AppTest.row(list, i));
			}
		} else if (view instanceof TextView) {
			// This also catches the EditText, so the poem field prints its text.
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
