package jp.co.pelvalix.egleg.ofa.recipe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * A recipe file list of the recipe folder
 * (&lt;RecipeFileList&gt;&lt;RecipeFile Name="..." File="..."/&gt;...&lt;/RecipeFileList&gt;). A File is
 * relative to the folder. Subclasses name the list file.
 */
public class RecipeFileParser {
	private final File mFolder;
	private final List<String> mNames = new ArrayList<String>();
	private final List<String> mPaths = new ArrayList<String>();

	/**
	 * @param folder the recipe folder
	 */
	public RecipeFileParser(File folder) {
		mFolder = folder;
	}

	/**
	 * @return the list file's name
	 */
	protected String getRecipeFileName() {
		return "RecipeFileList.xml";
	}

	/**
	 * Reads the list file.
	 *
	 * @throws OfaException (READ_ERROR) it cannot be read or parsed
	 */
	public void load() throws OfaException {
		mNames.clear();
		mPaths.clear();
		try {
			RStack stack = new RStack(UJAXP.getDocument(new File(mFolder, getRecipeFileName()), 0).getDocumentElement());
			for (Element e = stack.popElement(); e != null; e = stack.popElement()) {
				if (URelaxer.isTargetElement(e, "RecipeFile")) {
					String file = URelaxer.getAttributePropertyAsString(e, "File");
					mNames.add(URelaxer.getAttributePropertyAsString(e, "Name"));
					mPaths.add(file == null ? null : new File(mFolder, file).getPath());
				}
			}
		} catch (Exception e) {
			throw new OfaException(OfaException.READ_ERROR, e);
		}
	}

	public String[] getRecipeFileNameList() {
		return mNames.toArray(new String[mNames.size()]);
	}

	public String[] getRecipePathList() {
		return mPaths.toArray(new String[mPaths.size()]);
	}
}
