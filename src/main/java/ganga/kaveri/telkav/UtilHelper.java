/*
 * Holds the two parallel category title arrays that MainActivity reads by the same index.
 */
package ganga.kaveri.telkav;

public class UtilHelper {

	/**
	 * Keys sent to LoveActivity and matched in its gethint. Index 0 and the last index hold the
	 * same title and are routed to KannadaKActivity instead.
	 */
	public static String mTitles_Default[] = { "Nimma Kavitha",
			"Love Kavithalu", "Filmy Kavithalu", "Prema Kavithalu",
			"Neekosam Kavithalu", "Flirt Kavithalu", "Miss you Kavithalu",
			"Preeti Kavithalu", "Love you Kavithalu", "Cute Kavithalu",
			"Romantic Kavithalu", "Kiss Kavithalu", "Friendship Kavithalu",
			"Sad Kavithalu", "Sorry Kavithalu", "Fool Kavithalu",
			"Telugu Kavithalu", "Relationship Kavithalu",
			"Good luck Kavithalu", "Thank you Kavithalu", "Best Kavithalu",
			"Happy Kavithalu", "Girl Kavithalu", "Good Night", "Good Morning",
			"Nimma Kavitha" };

	/**
	 * Display labels for the same 26 entries in the same order, shown from Jelly Bean on; the
	 * length must equal that of mTitles_Default.
	 */
	public static String mTitles_Kannada[] = { "మీ కవిత", "లవ్ కవితలు",
			"Filmy కవితలు", "ప్రేమ కవితలు", "నీకోసం కవితలు", "Flirt కవితలు",
			"Miss you కవితలు", "ప్రీతి కవితలు", "Love you కవితలు",
			"Cute కవితలు", "Romantic కవితలు", "Kiss కవితలు",
			"\u0c38\u0c4d\u0c28\u0c47\u0c39\u0c02 \u0c15\u0c35\u0c3f\u0c24\u0c32\u0c41", "Sad కవితలు", "Sorry కవితలు", "Fool కవితలు",
			"తెలుగు కవితలు", "Relationship కవితలు", "Good luck కవితలు",
			"Thank you కవితలు", "Best కవితలు", "హ్యాపీ కవితలు",
			"అమ్మాయి కవితలు", "Good Night", "Good Morning", "మీ కవిత" };
}
