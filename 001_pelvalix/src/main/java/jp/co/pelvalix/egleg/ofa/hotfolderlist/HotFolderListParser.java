package jp.co.pelvalix.egleg.ofa.hotfolderlist;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * A printer's hot folder list, the named-feature file of its device
 * (&lt;Device DeviceID="..."&gt;&lt;NamedFeatureList ClassName="..." ClassType="..."/&gt;...&lt;/Device&gt;).
 */
public class HotFolderListParser {
	private final File mFile;
	private Device mDevice;

	/**
	 * @param path the named-feature file
	 */
	public HotFolderListParser(String path) {
		mFile = new File(path);
	}

	/**
	 * Reads the file.
	 *
	 * @throws OfaException (READ_ERROR) it cannot be read or parsed
	 */
	public void load() throws OfaException {
		try {
			Element root = UJAXP.getDocument(mFile, 0).getDocumentElement();
			List<NamedFeatureList> features = new ArrayList<NamedFeatureList>();
			RStack stack = new RStack(root);
			for (Element e = stack.popElement(); e != null; e = stack.popElement()) {
				if (URelaxer.isTargetElement(e, "NamedFeatureList")) {
					features.add(new NamedFeatureList(URelaxer.getAttributePropertyAsString(e, "ClassName"),
							URelaxer.getAttributePropertyAsString(e, "ClassType")));
				}
			}
			mDevice = new Device(URelaxer.getAttributePropertyAsString(root, "DeviceID"), features);
		} catch (Exception e) {
			throw new OfaException(OfaException.READ_ERROR, e);
		}
	}

	/**
	 * @return the device, or null before a successful load
	 */
	public Device getDevice() {
		return mDevice;
	}
}
