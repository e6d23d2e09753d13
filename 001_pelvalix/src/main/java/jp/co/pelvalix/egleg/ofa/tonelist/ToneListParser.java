package jp.co.pelvalix.egleg.ofa.tonelist;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * The tone list of one colour type in the tone folder: graytonelist.xml or cmyktonelist.xml
 * (&lt;ToneList&gt;&lt;Tone Name="..." File="..."/&gt;...&lt;/ToneList&gt;). A File is relative to the
 * tone folder.
 */
public class ToneListParser {
	/** The colour type, which chooses the list file. */
	public enum ColorType {
		GRAY("graytonelist.xml"), CMYK("cmyktonelist.xml");

		private final String mFileName;

		ColorType(String fileName) {
			mFileName = fileName;
		}
	}

	private final File mFolder;
	private final ColorType mColorType;
	private List<ToneInfo> mToneList;

	/**
	 * @param folder the tone folder
	 * @param colorType the colour type
	 */
	public ToneListParser(File folder, ColorType colorType) {
		mFolder = folder;
		mColorType = colorType;
	}

	/**
	 * Reads the list file.
	 *
	 * @throws OfaException (READ_ERROR) it cannot be read or parsed
	 */
	public void load() throws OfaException {
		List<ToneInfo> list = new ArrayList<ToneInfo>();
		try {
			Element root = UJAXP.getDocument(new File(mFolder, mColorType.mFileName), 0).getDocumentElement();
			RStack stack = new RStack(root);
			for (Element e = stack.popElement(); e != null; e = stack.popElement()) {
				if (URelaxer.isTargetElement(e, "Tone")) {
					String file = URelaxer.getAttributePropertyAsString(e, "File");
					list.add(new ToneInfo(URelaxer.getAttributePropertyAsString(e, "Name"),
							file == null ? null : new File(mFolder, file)));
				}
			}
		} catch (Exception e) {
			throw new OfaException(OfaException.READ_ERROR, e);
		}
		mToneList = list;
	}

	/**
	 * @return the tones in file order
	 * @throws OfaException (NOT_FOUND) the list is not loaded
	 */
	public List<ToneInfo> getToneList() throws OfaException {
		if (mToneList == null) {
			throw new OfaException(OfaException.NOT_FOUND);
		}
		return mToneList;
	}
}
