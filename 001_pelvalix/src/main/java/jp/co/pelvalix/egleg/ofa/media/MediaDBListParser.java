package jp.co.pelvalix.egleg.ofa.media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * The media DBs of the media folder: mediadblist.xml names them
 * (&lt;MediaDBList&gt;&lt;MediaDB Name="..."/&gt;...&lt;/MediaDBList&gt;), and each is the folder of that
 * name beside it, holding mediadb.xml.
 */
public class MediaDBListParser {
	public static final String MEDIADBLIST_XML = "mediadblist.xml";

	private final File mFolder;
	private final List<String> mNames = new ArrayList<String>();

	/**
	 * @param folderPath the media folder
	 */
	public MediaDBListParser(String folderPath) {
		mFolder = new File(folderPath);
	}

	/**
	 * Reads mediadblist.xml.
	 *
	 * @throws OptionalFileException (code 5) it cannot be read or parsed
	 */
	public void load() throws OptionalFileException {
		mNames.clear();
		try {
			Element root = UJAXP.getDocument(new File(mFolder, MEDIADBLIST_XML), 0).getDocumentElement();
			RStack stack = new RStack(root);
			for (Element e = stack.popElement(); e != null; e = stack.popElement()) {
				String name = URelaxer.getAttributePropertyAsString(e, "Name");
				if (URelaxer.isTargetElement(e, "MediaDB") && name != null) {
					mNames.add(name);
				}
			}
		} catch (Exception e) {
			throw new OptionalFileException(new OfaException(OfaException.READ_ERROR, e), 5);
		}
	}

	public String[] getMediaDBNameList() {
		return mNames.toArray(new String[mNames.size()]);
	}

	/**
	 * @return the media DB of the name, or null when the list does not name it or it cannot be read
	 */
	public MediaDB getMediaDB(String name) {
		if (!mNames.contains(name)) {
			return null;
		}
		try {
			return new MediaDB(new File(mFolder, name));
		} catch (OfaException e) {
			return null;
		}
	}
}
