package ganga.kaveri.telkav;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the poem that LoveActivity.display passes whole as "disp"; it scrolls when the text is
 * longer than the screen.
 */
public class ShowMessages_finaly extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView text = new TextView(this);
		// Size 20 is in sp, so it follows the user's font scale.
		text.setTextSize(20);
		// A missing extra shows an empty view.
		text.setText(getIntent().getStringExtra("disp"));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
