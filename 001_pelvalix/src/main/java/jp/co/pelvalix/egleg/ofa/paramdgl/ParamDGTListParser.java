package jp.co.pelvalix.egleg.ofa.paramdgl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * The dot gain tables of the dot gain folder: dotgainlist.xml, whose root holds one element per
 * table with its Name and its File (relative to the folder).
 */
public class ParamDGTListParser {
	public static final String DOTGAINLIST_XML = "dotgainlist.xml";

	private final File mFolder;
	private List<ParamDGTEntry> mEntries;

	/**
	 * @param folderPath the dot gain folder
	 */
	public ParamDGTListParser(String folderPath) {
		mFolder = new File(folderPath);
	}

	/**
	 * Reads dotgainlist.xml.
	 *
	 * @throws OfaException (READ_ERROR) it cannot be read or parsed
	 */
	public void load() throws OfaException {
		List<ParamDGTEntry> entries = new ArrayList<ParamDGTEntry>();
		try {
			RStack stack = new RStack(UJAXP.getDocument(new File(mFolder, DOTGAINLIST_XML), 0).getDocumentElement());
			for (Element e = stack.popElement(); e != null; e = stack.popElement()) {
				String name = URelaxer.getAttributePropertyAsString(e, "Name");
				String file = URelaxer.getAttributePropertyAsString(e, "File");
				if (name != null) {
					entries.add(new ParamDGTEntry(name, file == null ? null : new File(mFolder, file).getPath()));
				}
			}
		} catch (Exception e) {
			throw new OfaException(OfaException.READ_ERROR, e);
		}
		mEntries = entries;
	}

	/**
	 * @return the tables in file order, or null before a successful load
	 */
	public List<ParamDGTEntry> getParamDGTEntry() {
		return mEntries;
	}
}
