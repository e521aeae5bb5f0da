/*
 * Drives MyListView with touch events and reads back where its rows lie, and checks SimpleDynamics
 * numbers directly. pause advances the main looper's clock, so animation frames and the long-press
 * callback run only as far as each pause reaches. scrolled turns the first child's position and
 * top into a scroll offset.
 */
package ganga.kaveri.telkav;

import static ganga.kaveri.telkav.AppTest.list;
import static ganga.kaveri.telkav.AppTest.row;
import static ganga.kaveri.telkav.AppTest.start;
import static ganga.kaveri.telkav.AppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {

	private static void touch(View view, int action, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
	}

	private static void pause(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// How far the list is scrolled down from its top.
	private static int scrolled(MyListView list) {
		View first = list.getChildAt(0);
		int position = 0;
		while (!row(list, position).equals(text(first))) {
			position++;
		}
		// Rows are taken to share one height and have distinct texts; with the first child at
		// position 3, 100 high and 20 above the top, this gives 3 × 100 + 20 = 320.
		return position * first.getHeight() - first.getTop();
	}

	private static void drag(MyListView list, float from, float to) {
		touch(list, MotionEvent.ACTION_DOWN, from);
		for (int step = 1; step <= 4; step++) {
			pause(10);
			// Four steps 10 ms apart, each a quarter of the way, give the velocity tracker a quick
			// movement.
			touch(list, MotionEvent.ACTION_MOVE, from + (to - from) * step / 4);
		}
	}

	// The finger stops before it is lifted: no fling.
	private static void holdAndRelease(MyListView list, float y) {
		// The wait and a move at the same y leave the tracker with a still last sample, so the
		// release velocity is near zero.
		pause(200);
		touch(list, MotionEvent.ACTION_MOVE, y);
		touch(list, MotionEvent.ACTION_UP, y);
	}

	@Test
	public void dragMovesFlingGoesOnAndPastTheTopIsPulledBack() {
		LoveActivity love = AppTest.category("Friendship Kavithalu");
		MyListView list = list(love);
		drag(list, 400, 200);
		holdAndRelease(list, 200);
		pause(1000);
		assertEquals(200, scrolled(list));
		assertNull(shadowOf(love).getNextStartedActivity());

		drag(list, 400, 250);
		touch(list, MotionEvent.ACTION_UP, 250);
		// 350 is read before any frame, since post(mAnimation) in ACTION_UP only queues the
		// animation.
		assertEquals(350, scrolled(list));
		pause(3000);
		int rest = scrolled(list);
		// The fling carries the list past 400; once at rest no frame is posted, so another second
		// changes nothing.
		assertTrue(rest > 400);
		pause(1000);
		assertEquals(rest, scrolled(list));

		drag(list, 100, 100 + rest + 150);
		// moveTo does not clamp during a drag, so the first row sits 150 px below the top edge.
		assertEquals(-150, scrolled(list));
		holdAndRelease(list, 100 + rest + 150);
		pause(3000);
		int back = scrolled(list);
		// After release the list moves back from −150 and settles between 0 and 150.
		assertTrue(back >= 0 && back < 150);
		pause(1000);
		assertEquals(back, scrolled(list));
	}

	@Test
	public void tapOpensTheRowAndLongPressIsNoTap() {
		MainActivity main = start(new Intent(Intent.ACTION_MAIN));
		MyListView list = list(main);
		float y = list.getChildAt(1).getTop() + 10;
		touch(list, MotionEvent.ACTION_DOWN, y);
		pause(50);
		touch(list, MotionEvent.ACTION_UP, y);
		assertEquals("Love Kavithalu", shadowOf(main).getNextStartedActivity().getStringExtra("cat"));

		touch(list, MotionEvent.ACTION_DOWN, y);
		pause(ViewConfiguration.getLongPressTimeout() + 50);
		assertEquals(UtilHelper.mTitles_Kannada[1], ShadowToast.getTextOfLatestToast());
		touch(list, MotionEvent.ACTION_UP, y);
		// Nothing starts on release: the long-press listener consumed the touch, which set
		// TOUCH_DONE before ACTION_UP.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void menuTogglesRotationAndLighting() {
		MainActivity main = start(new Intent(Intent.ACTION_MAIN));
		assertTrue(list(main).isRotationEnabled() && list(main).isLightEnabled());
		shadowOf(main).clickMenuItem(0);
		assertFalse(list(main).isRotationEnabled());
		shadowOf(main).clickMenuItem(1);
		assertFalse(list(main).isLightEnabled());
	}

	@Test
	public void frictionSlowsAndSnapPullsTowardTheLimit() {
		// SimpleDynamics is an inner class and needs a LoveActivity instance. At 1000 per second
		// over 16 ms the position goes from −500 to −484 and the velocity falls to 900.
		Dynamics dynamics = new LoveActivity().new SimpleDynamics(0.9f, 0.6f);
		dynamics.setMaxPosition(0);
		dynamics.setMinPosition(-1000);
		dynamics.setState(-500, 1000, 0);
		dynamics.update(16);
		assertEquals(-484, dynamics.mPosition, 0.01);
		assertEquals(900, dynamics.mVelocity, 0.01);

		dynamics.setState(-500, 0, 0);
		dynamics.update(16);
		assertEquals(-500, dynamics.mPosition, 0);
		assertTrue(dynamics.isAtRest(0.5f, 0.5f));

		dynamics.setState(100, 0, 0);
		dynamics.update(16);
		// 100 past the max gives a distance of −100 and a velocity of −54 toward the limit; 100
		// below the min of −1000 gives the mirror value 54.
		assertEquals(-54, dynamics.mVelocity, 0.01);
		dynamics.setState(-1100, 0, 0);
		dynamics.update(16);
		assertEquals(54, dynamics.mVelocity, 0.01);
		assertFalse(dynamics.isAtRest(0.5f, 0.5f));
	}
}
