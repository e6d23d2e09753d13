package jp.co.pelvalix.egleg.ofa.paramicc;

/**
 * The gray parameter ICC profiles of the media profile folder: paramiccgraylist.xml.
 */
public class ParamICCGrayListParser extends ParamICCListParser {

	/**
	 * @param folderPath the media profile folder
	 */
	public ParamICCGrayListParser(String folderPath) {
		super(folderPath);
	}

	@Override
	protected String getListFileName() {
		return "paramiccgraylist.xml";
	}
}
