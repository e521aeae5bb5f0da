package ganga.kaveri.telkav;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.LinkedList;

/**
 * Shows the adapter's rows top to bottom. A drag moves them with the finger; released, the list
 * goes on under its Dynamics until it is at rest, limited by the first row at the top edge and
 * the last row at the bottom edge. Only the rows on screen are views: a row that leaves the
 * screen is handed back to getView as convertView. With rotation on, each row is turned about the
 * horizontal axis by an angle that grows with its distance from the middle; with light on, the
 * further a row is turned, the darker it is drawn.
 */
public class MyListView extends AdapterView<ListAdapter> {
	/**
	 * TOUCH_CLICK lasts from touch down until the finger passes the touch slop. TOUCH_SCROLL lasts
	 * while dragging. TOUCH_DONE follows a release or a long press that was consumed.
	 */
	private static final int TOUCH_CLICK = 0;
	private static final int TOUCH_SCROLL = 1;
	private static final int TOUCH_DONE = 2;
	private static final float MAX_ANGLE = 60;
	/**
	 * About 60 frames a second.
	 */
	private static final int FRAME_DELAY = 16;

	private ListAdapter mAdapter;
	private Dynamics mDynamics;
	private final LinkedList<View> mCachedRows = new LinkedList<View>();
	private final Camera mCamera = new Camera();
	private final Matrix mMatrix = new Matrix();
	private final Paint mShade = new Paint();
	private boolean mRotationEnabled = true;
	private boolean mLightEnabled = true;

	// 0 with the first row at the top edge, negative when the list is scrolled down
	private int mListTop;
	private int mFirstPosition;
	private int mFirstTop;

	private int mTouchState = TOUCH_DONE;
	private float mTouchStartY;
	private int mTouchStartTop;
	private VelocityTracker mVelocityTracker;

	private final Runnable mAnimation = new Runnable() {
		public void run() {
			mDynamics.update(AnimationUtils.currentAnimationTimeMillis());
			moveTo(mDynamics.mPosition);
			// Frames stop once the velocity and the distance past a limit are both under half a
			// pixel. A new touch down removes any pending frame.
			if (!mDynamics.isAtRest(0.5f, 0.5f)) {
				postDelayed(this, FRAME_DELAY);
			}
		}
	};

	private final Runnable mLongPress = new Runnable() {
		public void run() {
			int index = indexOfRowAt(mTouchStartY);
			OnItemLongClickListener listener = getOnItemLongClickListener();
			// The press counts as consumed only when the listener returns true; the next ACTION_UP
			// then sees TOUCH_DONE and gives no click.
			if (index >= 0 && listener != null && listener.onItemLongClick(MyListView.this,
					getChildAt(index), mFirstPosition + index,
					mAdapter.getItemId(mFirstPosition + index))) {
				mTouchState = TOUCH_DONE;
			}
		}
	};

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDynamics(Dynamics dynamics) {
		mDynamics = dynamics;
		// The top limit stays 0, so the first row never rests below the top edge. layoutRows sets
		// the bottom limit once the last row is laid out.
		mDynamics.setMaxPosition(0);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	public void enableRotation(boolean enable) {
		mRotationEnabled = enable;
		invalidate();
	}

	public boolean isRotationEnabled() {
		return mRotationEnabled;
	}

	public void enableLight(boolean enable) {
		mLightEnabled = enable;
		invalidate();
	}

	public boolean isLightEnabled() {
		return mLightEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a fling, so the finger catches the list where it is.
			removeCallbacks(mAnimation);
			mTouchState = TOUCH_CLICK;
			mTouchStartY = event.getY();
			// Each move is measured from the top at touch down, so rounding does not add up over
			// many moves.
			mTouchStartTop = mListTop;
			postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
			break;

		case MotionEvent.ACTION_MOVE:
			// Movement within the touch slop still counts as a tap.
			if (mTouchState == TOUCH_CLICK && Math.abs(event.getY() - mTouchStartY) > ViewConfiguration
					.get(getContext()).getScaledTouchSlop()) {
				removeCallbacks(mLongPress);
				mTouchState = TOUCH_SCROLL;
			}
			if (mTouchState == TOUCH_SCROLL) {
				moveTo(mTouchStartTop + event.getY() - mTouchStartY);
			}
			break;

		case MotionEvent.ACTION_UP:
			removeCallbacks(mLongPress);
			int index = indexOfRowAt(event.getY());
			// index is -1 below the last row. A drag or a consumed long press gives no click.
			if (mTouchState == TOUCH_CLICK && index >= 0) {
				performItemClick(getChildAt(index), mFirstPosition + index,
						mAdapter.getItemId(mFirstPosition + index));
			}
			// Pixels per second, the unit Dynamics uses for velocity.
			mVelocityTracker.computeCurrentVelocity(1000);
			// A tap gives velocity 0, so only a pull back from past a limit is animated.
			mDynamics.setState(mListTop, mTouchState == TOUCH_SCROLL ? mVelocityTracker.getYVelocity() : 0,
					AnimationUtils.currentAnimationTimeMillis());
			// Posted even with no velocity, so a list left past a limit is pulled back.
			post(mAnimation);
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mTouchState = TOUCH_DONE;
			break;
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mAdapter != null) {
			layoutRows();
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		float centerY = (child.getTop() + child.getBottom()) / 2f;
		float angle = 0;
		if (mRotationEnabled) {
			// Example: with height 800, a row centred at 600 gets 60 * 200 / 400 = 30 degrees. The
			// middle gets 0 and the edges get ±60.
			angle = MAX_ANGLE * (centerY - getHeight() / 2f) / (getHeight() / 2f);
		}
		canvas.save();
		mCamera.save();
		mCamera.rotateX(angle);
		mCamera.getMatrix(mMatrix);
		mCamera.restore();
		// pre and post translate turn the row about its own centre instead of the view's origin.
		mMatrix.preTranslate(-getWidth() / 2f, -centerY);
		mMatrix.postTranslate(getWidth() / 2f, centerY);
		canvas.concat(mMatrix);
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (mLightEnabled) {
			// Alpha is 255 * (1 - cos angle): 0 at 0°, 34 at 30°, 127 at 60°.
			mShade.setColor(Color.argb((int) (255 * (1 - Math.cos(Math.toRadians(angle)))), 0, 0, 0));
			canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), mShade);
		}
		canvas.restore();
		return more;
	}

	private void moveTo(float position) {
		int top = Math.round(position);
		// mFirstTop moves by the same whole-pixel step as mListTop, so the two stay in step.
		mFirstTop += top - mListTop;
		mListTop = top;
		layoutRows();
		invalidate();
	}

	// Drops the rows that left the screen, adds the rows that came in, and lays them out from
	// mFirstTop down.
	private void layoutRows() {
		// A row is dropped once its bottom is at or above the top edge.
		while (getChildCount() > 0 && mFirstTop + getChildAt(0).getMeasuredHeight() <= 0) {
			mFirstTop += getChildAt(0).getMeasuredHeight();
			mFirstPosition++;
			recycleRow(0);
		}
		// No row is added before position 0, so when the list is pulled past the top, mFirstTop
		// stays above 0.
		while (mFirstTop > 0 && mFirstPosition > 0) {
			mFirstTop -= addRow(--mFirstPosition, 0).getMeasuredHeight();
		}
		int y = mFirstTop;
		int index = 0;
		// Fills down to the bottom edge or the adapter's end, reusing existing children by index.
		for (; y < getHeight() && mFirstPosition + index < mAdapter.getCount(); index++) {
			View row = index < getChildCount() ? getChildAt(index) : addRow(mFirstPosition + index, index);
			row.layout(0, y, getWidth(), y + row.getMeasuredHeight());
			y += row.getMeasuredHeight();
		}
		while (getChildCount() > index) {
			recycleRow(index);
		}
		if (mFirstPosition + index == mAdapter.getCount()) {
			// The last row is shown: the list may go down until it ends at the bottom edge.
			mDynamics.setMinPosition(Math.min(0, mListTop + getHeight() - y));
		}
	}

	private View addRow(int position, int index) {
		// poll gives null when the cache is empty, so the adapter then makes a new row.
		View row = mAdapter.getView(position, mCachedRows.poll(), this);
		addViewInLayout(row, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), true);
		// Measured at full width with unbounded height, so each row keeps its own height.
		row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
		return row;
	}

	private void recycleRow(int index) {
		mCachedRows.add(getChildAt(index));
		removeViewInLayout(getChildAt(index));
	}

	private int indexOfRowAt(float y) {
		for (int index = 0; index < getChildCount(); index++) {
			// Top inclusive, bottom exclusive: a y on a shared edge belongs to the lower row.
			if (y >= getChildAt(index).getTop() && y < getChildAt(index).getBottom()) {
				return index;
			}
		}
		return -1;
	}
}
