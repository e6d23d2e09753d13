package jp.co.pelvalix.egleg.ofa.paramicc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * The parameter ICC profiles of the media profile folder: paramicclist.xml, whose root holds one
 * element per profile with its Name and its File (relative to the folder). Subclasses read the
 * other profile lists of the folder.
 */
public class ParamICCListParser {
	private final File mFolder;
	private List<ParamICCEntry> mEntries;

	/**
	 * @param folderPath the media profile folder
	 */
	public ParamICCListParser(String folderPath) {
		mFolder = new File(folderPath);
	}

	/**
	 * @return the list file's name
	 */
	protected String getListFileName() {
		return "paramicclist.xml";
	}

	/**
	 * Reads the list file.
	 *
	 * @throws OfaException (READ_ERROR) it cannot be read or parsed
	 */
	public void load() throws OfaException {
		List<ParamICCEntry> entries = new ArrayList<ParamICCEntry>();
		try {
			RStack stack = new RStack(UJAXP.getDocument(new File(mFolder, getListFileName()), 0).getDocumentElement());
			for (Element e = stack.popElement(); e != null; e = stack.popElement()) {
				String name = URelaxer.getAttributePropertyAsString(e, "Name");
				String file = URelaxer.getAttributePropertyAsString(e, "File");
				if (name != null) {
					entries.add(new ParamICCEntry(name, file == null ? null : new File(mFolder, file).getPath()));
				}
			}
		} catch (Exception e) {
			throw new OfaException(OfaException.READ_ERROR, e);
		}
		mEntries = entries;
	}

	/**
	 * @return the profiles in file order, or null before a successful load
	 */
	public List<ParamICCEntry> getParamICCEntry() {
		return mEntries;
	}
}
