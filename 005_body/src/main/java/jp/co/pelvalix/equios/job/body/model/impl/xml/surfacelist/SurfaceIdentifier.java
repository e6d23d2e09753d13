package jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist;

/**
 * A sheet ID plus a side, with the string form "sheetID-side". For example, sheet 12 and "Front"
 * give "12-Front".
 */
public class SurfaceIdentifier {

	/////////////////////////////////////////////////////////////////////////////
	// member variables
	/////////////////////////////////////////////////////////////////////////////

	// sheet id
	private int mSheetID;

	// side ("Front" or "Back")
	private String mSide;

	/** Separating character */
	private static final char SEPARATOR = '-';


	/////////////////////////////////////////////////////////////////////////////
	// constructor
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor.
	 *
	 * @param inIdentifier Unique identifier in the form "sheetID-side".
	 */
 	public SurfaceIdentifier(String inIdentifier) {
		if (null == inIdentifier) {
			throw new NullPointerException("null argument");
		}

		// lastIndexOf lets a negative sheet ID through. For example, "-3-Back" splits at index 2
		// into -3 and "Back".
		int idx = inIdentifier.lastIndexOf(SEPARATOR);
		// This rejects a missing separator (-1), an empty sheet part (0) and an empty side.
		if (1 > idx || inIdentifier.length() - 1 == idx) {
			throw new IllegalArgumentException("illegal format [inIdentifier = " + inIdentifier + "]");
		}

		initialize(Integer.parseInt(inIdentifier.substring(0, idx)),
				inIdentifier.substring(idx + 1));
	}

	/**
	 * Constructor.
	 *
	 * @param inSheetID Sheet ID.
	 * @param inSide Side ("Front" or "Back").
	 */
	public SurfaceIdentifier(int inSheetID, String inSide) {
		initialize(inSheetID, inSide);
	}


	/////////////////////////////////////////////////////////////////////////////
	// operations
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Initializes the object.
	 *
	 * @param inSheetID Sheet ID.
	 * @param inSide Side ("Front" or "Back").
	 */
	public void initialize(int inSheetID, String inSide) {
		if (null == inSide) {
			throw new NullPointerException("null argument");
		}
		// The check is case-sensitive. Validation runs before assignment, so a failure leaves the
		// fields unchanged.
		if ( ! SurfaceEntry.SIDE_BACK.equals(inSide) && ! SurfaceEntry.SIDE_FRONT.equals(inSide)) {
			throw new IllegalArgumentException("illegal argument [inSide = " + inSide + "]");
		}

		mSheetID = inSheetID;
		mSide = inSide;
	}


	/////////////////////////////////////////////////////////////////////////////
	// accessors and overrides
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Gets the sheet ID.
	 *
	 * @return Sheet ID.
	 */
	public int getSheetID() {
		return mSheetID;
	}

	/**
	 * Gets the side.
	 *
	 * @return Side ("Front" or "Back").
	 */
	public String getSide() {
		return mSide;
	}

	/**
	 * Gets the identifier in a string form.
	 *
	 * @return the sheet ID and the side joined with "-".
	 */
	@Override
	public String toString() {
		return Integer.toString(mSheetID) + SEPARATOR + mSide;
	}
}
