package jp.co.pelvalix.egleg.ofa.paramicc;

/**
 * The gray device link profiles of the media profile folder: paramdevlinkgraylist.xml.
 */
public class ParamDevLinkGrayListParser extends ParamICCListParser {

	/**
	 * @param folderPath the media profile folder
	 */
	public ParamDevLinkGrayListParser(String folderPath) {
		super(folderPath);
	}

	@Override
	protected String getListFileName() {
		return "paramdevlinkgraylist.xml";
	}
}
