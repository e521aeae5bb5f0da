package ganga.kaveri.telkav;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * "Nimma Kavitha": a field where the user writes a poem of their own. MainActivity opens it empty
 * from the list ("SelectedLang"), or with the text of a file that the app was asked to open
 * ("fileloc").
 */
public class KannadaKActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EditText poem = new EditText(this);
		poem.setGravity(Gravity.TOP);
		setContentView(poem);

		// Opened from the list, this extra is absent and the field starts empty.
		String fileloc = getIntent().getStringExtra("fileloc");
		if (fileloc != null) {
			File file = new File(fileloc);
			try {
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				byte[] data = new byte[(int) file.length()];
				in.readFully(data);
				in.close();
				// The bytes are decoded as UTF-8, whatever the file's encoding.
				poem.setText(new String(data, "UTF-8"));
			} catch (IOException e) {
				// A missing or unreadable file leaves the field empty; only the toast tells the
				// user.
				Toast.makeText(this, "Cannot read " + fileloc, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
