/*
 * Shows the start screen, a list of categories. A tap opens either LoveActivity for that category
 * or KannadaKActivity. The titles come from UtilHelper: mTitles_Default supplies the key sent on,
 * and the row label comes from mTitles_Kannada on Android 4.1 and later or from mTitles_Default
 * before that, with both arrays lined up by index. When started by a VIEW intent that is not a
 * Drive open, the screen also forwards the file path to KannadaKActivity. A StartApp ad is loaded
 * at start and shown on back press before the screen finishes.
 */
package ganga.kaveri.telkav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class MainActivity extends Activity {
	private MyListView mListView;
	private static final int TOGGLE_ROTATION_MENU_ITEM = 0;
	private static final int TOGGLE_LIGHTING_MENU_ITEM = 1;
	/**
	 * Built with this activity as its context when the field is initialized; loaded in onCreate
	 * and shown in onBackPressed.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Set only from the data URI of a VIEW intent.
	 */
	String FilePath;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppSDK.init(this, "206756991", true);

		setContentView(R.layout.main);

		Intent launchedIntent = getIntent();

		String action = launchedIntent.getAction();

		// Drive open intents skip the forwarding. For a VIEW intent the file's path goes to
		// KannadaKActivity as "fileloc", and this screen still builds its own list behind it.
		if (!(action
				.equals("com.google.android.apps.drive.DRIVE_OPEN") == true)) {

			if (action.equals(Intent.ACTION_VIEW)) {
				FilePath = launchedIntent.getData().getPath();
				Intent I = new Intent(MainActivity.this,
						KannadaKActivity.class);
				I.putExtra("fileloc", FilePath);
				startActivity(I);
			}
		}

		startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);

		AdView mAdView = (AdView) findViewById(R.id.adView_main);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Row i pairs with mTitles_Default[i], which the click listener uses to pick the category.
		final ArrayList<Contact> contacts = createContactList(UtilHelper.mTitles_Default.length);
		MyAdapter adapter = new MyAdapter(this, contacts);
		mListView = (MyListView) findViewById(R.id.my_list);
		mListView.setDynamics(new SimpleDynamics(0.9f, 0.6f));
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				if (position <= UtilHelper.mTitles_Default.length) {

					// The key sent on is always the default title, whatever label the row shows;
					// for example, row 1 sends "Love Kavithalu".
					String category = UtilHelper.mTitles_Default[position];
					MainActivity.this.love(category, position);
				}
			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {

				// Shows the row's label, as it appears on screen, in a short toast.
				String message = contacts.get(position).mName;
				Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT)
						.show();
				return true;
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Shows the rewarded-video ad loaded in onCreate, then closes the screen.
		startAppAd.showAd();
		finish();
	}

	/**
	 * Positions 0 and the last index (25 with 26 titles), both "Nimma Kavitha", open
	 * KannadaKActivity with a "SelectedLang" extra. Every other position opens LoveActivity with
	 * its default title as "cat", and LoveActivity.gethint matches each of those titles.
	 */
	public void love(String data, int position) {

		if (position == UtilHelper.mTitles_Default.length - 1 || position == 0) {
			Intent I = new Intent(MainActivity.this, KannadaKActivity.class);
			I.putExtra("SelectedLang", "Kannada");
			startActivity(I);
		} else {
			Intent I = new Intent(MainActivity.this, LoveActivity.class);
			I.putExtra("cat", data);
			startActivity(I);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, TOGGLE_ROTATION_MENU_ITEM, 0, "Toggle Rotation");
		menu.add(0, TOGGLE_LIGHTING_MENU_ITEM, 1, "Toggle Lighting");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Flips the list view's rotation or lighting flag; other ids are left to the framework.
		switch (item.getItemId()) {
		case TOGGLE_ROTATION_MENU_ITEM:
			mListView.enableRotation(!mListView.isRotationEnabled());
			return true;

		case TOGGLE_LIGHTING_MENU_ITEM:
			mListView.enableLight(!mListView.isLightEnabled());
			return true;
		}
		return false;
	}

	private ArrayList<Contact> createContactList(int number) {
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		// The label depends on the platform version: from Jelly Bean on the mTitles_Kannada entry
		// is shown, and before it the mTitles_Default one. Both arrays must therefore keep the
		// same length and order.
		for (int i = 0; i < UtilHelper.mTitles_Default.length; i++) {
			String temp;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				temp = UtilHelper.mTitles_Kannada[i];
			} else {
				temp = UtilHelper.mTitles_Default[i];
			}
			contacts.add(new Contact(temp));
		}
		return contacts;
	}

	public static int getStringIdentifier(Context context, String name) {
		// Same lookup as LoveActivity.getStringIdentifier; returns 0 when no string has that name.
		return context.getResources().getIdentifier(name, "string",
				context.getPackageName());
	}

	// -------------------------------------------------------------------------
	// Simple dynamic object that supports a attracting force and friction force
	// to a
	// target value
	class SimpleDynamics extends Dynamics {
		private float mFrictionFactor;
		private float mSnapToFactor;

		public SimpleDynamics(float frictionFactor, float snapToFactor) {
			mFrictionFactor = frictionFactor;
			mSnapToFactor = snapToFactor;
		}

		@Override
		protected void onUpdate(int dt) {
			// apply spring force
			mVelocity += (getDistanceToLimit() * mSnapToFactor);
			// dt is in milliseconds, so dividing by 1000 treats velocity as units per second.
			mPosition += (mVelocity * dt / 1000);
			// apply friction
			mVelocity *= (mFrictionFactor);
		}

	}

	// -------------------------------------------------------------------------
	// Simple image + text adapter; the last entry shows the launcher icon
	private static class MyAdapter extends ArrayAdapter<Contact> {
		private final Drawable contactImage;

		public MyAdapter(Context context, ArrayList<Contact> contacts) {
			// Resource 0 is passed because getView inflates list_item itself.
			super(context, 0, contacts);
			contactImage = context.getResources().getDrawable(
					R.drawable.contact_image);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A recycled row is reused; only a missing one is inflated.
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(
						R.layout.list_item, null);
			}
			TextView name = (TextView) view.findViewById(R.id.contact_name);
			name.setText(getItem(position).mName);

			ImageView photo = (ImageView) view.findViewById(R.id.contact_photo);

			// Both branches set the image, so a recycled row that showed the launcher icon never
			// keeps it; only the last row (index 25) gets the icon.
			if (position == UtilHelper.mTitles_Default.length - 1) {

				photo.setImageDrawable((getContext().getResources()
						.getDrawable(R.drawable.ic_launcher)));
			}

			else {

				photo.setImageDrawable(contactImage);
			}
			return view;
		}
	}

	// -------------------------------------------------------------------------
	// Simple contact info
	private static class Contact {
		/**
		 * Label text of one category row.
		 */
		String mName;

		public Contact(String name) {
			mName = name;
		}

	}
}
