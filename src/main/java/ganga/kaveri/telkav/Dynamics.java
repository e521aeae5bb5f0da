package ganga.kaveri.telkav;

/**
 * A position that moves with a velocity, between a minimum and a maximum limit. Subclasses give
 * the forces in onUpdate. Velocity is in units per second; dt is in milliseconds.
 */
public abstract class Dynamics {
	protected float mPosition;
	protected float mVelocity;
	protected float mMaxPosition = Float.MAX_VALUE;
	protected float mMinPosition = -Float.MAX_VALUE;
	protected long mLastTime;

	public void setState(float position, float velocity, long now) {
		mPosition = position;
		mVelocity = velocity;
		mLastTime = now;
	}

	public void setMaxPosition(float maxPosition) {
		mMaxPosition = maxPosition;
	}

	public void setMinPosition(float minPosition) {
		mMinPosition = minPosition;
	}

	/**
	 * Both bounds are strict, so a velocity exactly equal to velocityTolerance is not at rest.
	 * Between the limits the distance is 0, so only the velocity decides.
	 */
	public boolean isAtRest(float velocityTolerance, float positionTolerance) {
		return Math.abs(mVelocity) < velocityTolerance
				&& Math.abs(getDistanceToLimit()) < positionTolerance;
	}

	/**
	 * How far the position lies beyond a limit, signed toward that limit; 0 between the limits.
	 */
	protected float getDistanceToLimit() {
		if (mPosition > mMaxPosition) {
			return mMaxPosition - mPosition;
		} else if (mPosition < mMinPosition) {
			return mMinPosition - mPosition;
		}
		return 0;
	}

	public void update(long now) {
		// dt is the time since setState or the last update. mLastTime moves on only after
		// onUpdate, so onUpdate still sees the old time.
		onUpdate((int) (now - mLastTime));
		mLastTime = now;
	}

	protected abstract void onUpdate(int dt);
}
