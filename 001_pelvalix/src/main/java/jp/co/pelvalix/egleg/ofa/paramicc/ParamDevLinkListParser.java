package jp.co.pelvalix.egleg.ofa.paramicc;

/**
 * The device link profiles of the media profile folder: paramdevlinklist.xml.
 */
public class ParamDevLinkListParser extends ParamICCListParser {

	/**
	 * @param folderPath the media profile folder
	 */
	public ParamDevLinkListParser(String folderPath) {
		super(folderPath);
	}

	@Override
	protected String getListFileName() {
		return "paramdevlinklist.xml";
	}
}
