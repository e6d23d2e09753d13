/*
 * Builds a short label for an output surface in the form "<signature>-<Front|Back>", with "(+N)"
 * added when there are further pages. One entry point takes a SurfaceEntry directly. The other
 * walks a RecipeRoot's root resources to find signature, side and surface count itself. Both end
 * in makeString, which normalizes the side.
 */
package jp.co.pelvalix.equios.job.flight.nticket;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;

/**
 * 出力面表記を作成する.
 * 
 *
 */
public class OutputSurfaceStringCreator {
	// サイド
	/** サイド：表 */
	private static final String SIDE_FRONT = "Front";
	/** サイド：裏 */
	private static final String SIDE_BACK = "Back";

	/**
	 * Returned for a null SurfaceEntry, for a root with no usable layout, and for any side other
	 * than Front or Back.
	 */
	private static final String UNKOWN_SURFACES = "unkown surfaces.";

	/**
	 * 出力面表記作成.
	 * 
	 * @param surfaceEntry
	 *            出力面情報
	 * @param pageCount
	 *            向きが合うページ数
	 * @return 出力面表記 <BR>
	 *         <Signature>-<Side> or <Signature>-<Side>(+<残りページ数>)
	 */
	public static String execute(SurfaceEntry surfaceEntry, int pageCount) {
		if (surfaceEntry == null) {
			return UNKOWN_SURFACES;
		} else {
			return makeString(surfaceEntry.getSignatureID(), surfaceEntry.getSide(), pageCount);
		}
	}

	/**
	 * 出力面表記作成.
	 * 
	 * @param processRoot
	 * @return <Signature>-<Side> or <Signature>-<Side>(+<残りページ数>)
	 */
	public static String execute(RecipeRoot processRoot) {
		RecipeResource[] resources = processRoot.getAllRootResource();
		for (int i = 0; i < resources.length; i++) {
			RecipeResource resource = resources[i];
			if (resource.isLayout()) {
				RecipeResource[] signatureResource = resource.getDeepChildren("Signature");
				if (signatureResource != null && signatureResource.length > 0) {
					int signatureIDNum = -1;
					try {
						// If SignatureIndex is not a number, parseInt throws before the assignment
						// and the increment, so the label starts with "-1".
						signatureIDNum = Integer.parseInt(signatureResource[0].getAttribute("scr:SignatureIndex"));
						// The stored index is shifted by one, so SignatureIndex "1" yields a label
						// starting "2-".
						signatureIDNum++; // とりあえず 1 -> ２
					} catch (NumberFormatException e) {
					}
					RecipeResource[] surfaceResource = signatureResource[0].getDeepChildren("Surface");
					if (surfaceResource != null && surfaceResource.length > 0) {
						String side = surfaceResource[0].getAttribute("Side");
						int surfacesCount = 0;
						// The page count covers every Surface under the whole layout, not only
						// under the first signature.
						RecipeResource[] allSurfaceResource = resource.getDeepChildren("Surface");
						if (allSurfaceResource != null) {
							surfacesCount = allSurfaceResource.length;
						}
						// Only the first layout that has both a Signature and a Surface is used;
						// later ones are ignored.
						return makeString(signatureIDNum, side, surfacesCount);
					}
				}
			}
		}
		return UNKOWN_SURFACES;
	}

	private static String makeString(int signatureID, String side, int pageCount) {
		String sideStr;
		// Matching ignores case, so "front" becomes "Front"; a null side falls through to the
		// unknown label.
		if (SIDE_FRONT.equalsIgnoreCase(side)) {
			sideStr = SIDE_FRONT;
		} else if (SIDE_BACK.equalsIgnoreCase(side)) {
			sideStr = SIDE_BACK;
		} else {
			return UNKOWN_SURFACES;
		}

		String result = String.valueOf(signatureID) + '-' + sideStr;
		// For example, signatureID 2, side "back" and pageCount 3 give "2-Back(+2)"; a pageCount
		// of 0 or 1 adds no suffix.
		if (pageCount > 1) {
			result += "(+" + (pageCount - 1) + ")";
		}
		return result;
	}
}
