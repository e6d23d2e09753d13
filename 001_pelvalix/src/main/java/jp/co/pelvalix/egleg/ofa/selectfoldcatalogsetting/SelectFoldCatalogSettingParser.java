package jp.co.pelvalix.egleg.ofa.selectfoldcatalogsetting;

import java.io.File;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.XYPair;
import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Reads the fold catalog selection
 * (&lt;SelectFoldCatalogSetting&gt;&lt;FoldCatalog FoldCatalogName="..." NumberUp="X Y" PageDirection="true"/&gt;...).
 */
public class SelectFoldCatalogSettingParser {
	/** the file name of the selection in a configuration folder */
	public static final String FILE_NAME = "SelectFoldCatalogSetting.xml";

	private final File mFile;

	/**
	 * @param path the selection file, or the configuration folder that holds SelectFoldCatalogSetting.xml
	 */
	public SelectFoldCatalogSettingParser(String path) {
		File file = new File(path);
		mFile = file.isDirectory() ? new File(file, FILE_NAME) : file;
	}

	/**
	 * Reads the file.
	 *
	 * @return the selection
	 * @throws OfaException (READ_ERROR) it cannot be read or parsed
	 */
	public SelectFoldCatalogSetting load() throws OfaException {
		try {
			Element root = UJAXP.getDocument(mFile, 0).getDocumentElement();
			SelectFoldCatalogSetting setting = new SelectFoldCatalogSetting();
			RStack stack = new RStack(root);
			for (Element e = stack.popElement(); e != null; e = stack.popElement()) {
				if (URelaxer.isTargetElement(e, "FoldCatalog")) {
					setting.addFoldCatalog(new FoldCatalog(URelaxer.getAttributePropertyAsString(e, "FoldCatalogName"),
							new XYPair(URelaxer.getAttributePropertyAsString(e, "NumberUp")),
							URelaxer.getAttributePropertyAsBoolean(e, "PageDirection")));
				}
			}
			return setting;
		} catch (Exception e) {
			throw new OfaException(OfaException.READ_ERROR, e);
		}
	}
}
