/*
 * Shows the poems of one category as a scrolling list and opens a tapped poem on its own screen.
 * onCreate reads the category title from the "cat" extra. gethint then maps that title to a
 * resource-name prefix and stores the poem count in the field number. createContactList uses both
 * to load the string resources prefix1 through prefixN into Contact rows. MyAdapter draws each row
 * with the shared typeface tf, which onCreate loads before the adapter is attached, and the
 * options menu flips the list view's rotation and lighting.
 */
package ganga.kaveri.telkav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class LoveActivity extends Activity {
	private MyListView mListView;
	private static final int TOGGLE_ROTATION_MENU_ITEM = 0;
	private static final int TOGGLE_LIGHTING_MENU_ITEM = 1;
	/**
	 * Static so that the static MyAdapter can read it; getView uses it on every row.
	 */
	public static Typeface tf;
	/**
	 * Both fields are filled by gethint: hint is the resource-name prefix and number is how many
	 * numbered strings exist under it.
	 */
	String hint, category;
	int number;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppSDK.init(this, "206756991", true);
		setContentView(R.layout.main);

		AdView mAdView = (AdView) findViewById(R.id.adView_main);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		tf = Typeface.createFromAsset(getAssets(), "fonts/f.ttf");

		// The launching intent must carry extras with a "cat" string; MainActivity sends one of
		// its default titles here.
		category = getIntent().getExtras().getString("cat");

		// Must run before createContactList, which reads the hint and number that this call sets.
		hint = gethint(category);

		final ArrayList<Contact> contacts = createContactList(number);
		MyAdapter adapter = new MyAdapter(this, contacts);
		mListView = (MyListView) findViewById(R.id.my_list);
		// Friction 0.9 and snap factor 0.6, which SimpleDynamics.onUpdate applies on each step.
		mListView.setDynamics(new SimpleDynamics(0.9f, 0.6f));
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {

				// The poem text itself is handed on, so the next screen needs no lookup of its
				// own.
				String message = contacts.get(position).mName;

				LoveActivity.this.display(message);
			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {

				// Consumes the long press and does nothing with it.
				return true;
			}
		});

	}

	/**
	 * Maps a category title to its resource prefix and sets number as a side effect. For example,
	 * "Cute Kavithalu" gives "b07" and number 15, so the list reads b071 to b0715. An unmatched
	 * title returns "" and leaves number as it was, which is 0 on first use, so the list is empty.
	 * data must not be null, since equals is called on it.
	 */
	public String gethint(String data) {
		String temp = "";
		if (data.equals("Love Kavithalu")) {
			temp = "b01";
			number = 103;
		} else if (data.equals("Prema Kavithalu")) {
			temp = "b02";
			number = 100;
		} else if (data.equals("Neekosam Kavithalu")) {
			temp = "b03";
			number = 111;
		} else if (data.equals("Flirt Kavithalu")) {
			temp = "b04";
			number = 104;
		} else if (data.equals("Preeti Kavithalu")) {
			temp = "b05";
			number = 54;
		} else if (data.equals("Love you Kavithalu")) {
			temp = "b06";
			number = 101;
		} else if (data.equals("Cute Kavithalu")) {
			temp = "b07";
			number = 15;
		} else if (data.equals("Romantic Kavithalu")) {
			temp = "b08";
			number = 15;
		} else if (data.equals("Kiss Kavithalu")) {
			temp = "b09";
			number = 111;
		} else if (data.equals("Best Kavithalu")) {
			temp = "b10";
			number = 2;
		} else if (data.equals("Girl Kavithalu")) {
			temp = "b11";
			number = 2;
		} else if (data.equals("Happy Kavithalu")) {
			temp = "b12";
			number = 2;
		} else if (data.equals("Telugu Kavithalu")) {
			temp = "b13";
			number = 7;
		} else if (data.equals("Fool Kavithalu")) {
			temp = "b14";
			number = 71;
		} else if (data.equals("Sorry Kavithalu")) {
			temp = "b16";
			number = 32;
		} else if (data.equals("Relationship Kavithalu")) {
			temp = "b17";
			number = 29;
		} else if (data.equals("Good luck Kavithalu")) {
			temp = "b18";
			number = 47;
		} else if (data.equals("Thank you Kavithalu")) {
			temp = "b19";
			number = 38;
		} else if (data.equals("Friendship Kavithalu")) {
			temp = "b21";
			number = 128;
		} else if (data.equals("Sad Kavithalu")) {
			temp = "b22";
			number = 4;
		}

		else if (data.equals("Good Night")) {
			// Titles are matched exactly; these two have no Kavithalu suffix, the same spelling as
			// in UtilHelper.mTitles_Default.
			temp = "b23";
			number = 117;
		} else if (data.equals("Good Morning")) {
			temp = "b24";
			number = 106;
		} else if (data.equals("Miss you Kavithalu")) {
			temp = "b26";
			number = 25;
		} else if (data.equals("Filmy Kavithalu")) {
			temp = "b27";
			number = 30;
		}
		return temp;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, TOGGLE_ROTATION_MENU_ITEM, 0, "Toggle Rotation");
		menu.add(0, TOGGLE_LIGHTING_MENU_ITEM, 1, "Toggle Lighting");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each menu id flips the matching list-view flag to its opposite; unknown ids return false
		// so the framework can handle them.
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

	/**
	 * Builds one Contact for each numbered string resource from hint+1 to hint+number; the
	 * parameter shadows the field of the same name. Every name in that range must exist, because
	 * getIdentifier returns 0 for a missing name and getString(0) throws
	 * Resources.NotFoundException. With number 0 the loop is skipped and the list is empty.
	 */
	private ArrayList<Contact> createContactList(int number) {

		ArrayList<Contact> contacts = new ArrayList<Contact>();

		for (int i = 1; i <= number; i++) {

			int id = getStringIdentifier(LoveActivity.this, hint + i);
			String temp = getResources().getString(id);
			contacts.add(new Contact(temp));
		}
		return contacts;
	}

	/**
	 * Opens ShowMessages_finaly with the poem text under the "disp" extra.
	 */
	public void display(String display) {
		Intent I = new Intent(LoveActivity.this, ShowMessages_finaly.class);
		I.putExtra("disp", display);
		startActivity(I);
	}

	// ------------------------------------------------------------------------
	public static int getStringIdentifier(Context context, String name) {
		// Resolves the name to an id at run time and returns 0 when no string of that name exists
		// in this package.
		return context.getResources().getIdentifier(name, "string",
				context.getPackageName());
	}

	// -------------------------------------------------------------------------
	// Simple dynamic object that supports a attracting force and friction force
	// to a
	// target value
	class SimpleDynamics extends Dynamics {
		/**
		 * Multiplied into the velocity after every update; 0.9 keeps 90% of the speed each step,
		 * which damps the motion.
		 */
		private float mFrictionFactor;
		/**
		 * Fraction of the remaining distance to the limit that is added to the velocity on each
		 * update.
		 */
		private float mSnapToFactor;

		public SimpleDynamics(float frictionFactor, float snapToFactor) {
			mFrictionFactor = frictionFactor;
			mSnapToFactor = snapToFactor;
		}

		@Override
		protected void onUpdate(int dt) {
			// apply spring force
			mVelocity += (getDistanceToLimit() * mSnapToFactor);
			// dt is in milliseconds, so velocity counts as units per second. For example, a
			// distance of 100 with snap 0.6 raises a zero velocity to 60, a 16 ms step then moves
			// the position by 0.96, and friction leaves the velocity at 54.
			mPosition += (mVelocity * dt / 1000);
			// apply friction
			mVelocity *= (mFrictionFactor);
		}

	}

	// -------------------------------------------------------------------------
	// Simple image + text adapter, use a single drawable for all images
	private static class MyAdapter extends ArrayAdapter<Contact> {
		/**
		 * Loaded once in the constructor and shared by every row.
		 */
		private final Drawable contactImage;

		public MyAdapter(Context context, ArrayList<Contact> contacts) {
			// Resource 0 is passed because getView inflates its rows itself and never uses the
			// superclass's default layout.
			super(context, 0, contacts);
			contactImage = context.getResources().getDrawable(
					R.drawable.contact_image);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A recycled row is reused when offered; only a fresh row is inflated.
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(
						R.layout.list_item_other, null);
			}
			TextView name = (TextView) view.findViewById(R.id.contact_name);
			// Applied on every bind, recycled rows included, using the typeface that onCreate
			// stored in tf.
			name.setTypeface(tf, Typeface.BOLD);
			name.setText(getItem(position).mName);

			ImageView photo = (ImageView) view.findViewById(R.id.contact_photo);
			photo.setImageDrawable(contactImage);
			return view;
		}
	}

	// -------------------------------------------------------------------------
	// Simple contact info
	private static class Contact {
		/**
		 * Text of one poem, shown in its row and passed on when the row is tapped.
		 */
		String mName;

		public Contact(String name) {
			mName = name;
		}

	}
}
