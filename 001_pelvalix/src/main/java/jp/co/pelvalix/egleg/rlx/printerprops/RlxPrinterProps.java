package jp.co.pelvalix.egleg.rlx.printerprops;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element PrinterProps: one printer's properties (printerprops.xml in the printer's folder under
 * printermanage): the printer's attributes, and its parameters (EnumParam, ArrayParam,
 * NumericParam, FixedParam, BooleanParam) and OptionalFunctions, in any mix, as its content.
 */
public class RlxPrinterProps implements Serializable {
	private String printerName_;
	private String printerModel_;
	private String plugType_;
	private String configuration_;
	private String mediaDB_;
	private String host_;
	private String port_;
	private String shortName_;
	private String alias_;
	private String printerType_;
	private String feedType_;
	private String noImpOutputArea_;
	private String styleDecisionPhase_;
	private String toneTransAvailability_;
	private String imposeLimitation_;
	private String mediaGripperLength_;
	private String plateGripperLength_;
	/** Holds RlxEnumParam or RlxArrayParam objects only. */
	private List content_ = new ArrayList();

	/**
	 * Parses the file and throws if it cannot be read or is not well-formed XML.
	 */
	public RlxPrinterProps(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0));
	}

	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	}

	public void setup(Element element) {
		RStack stack = new RStack(element);
		printerName_ = URelaxer.getAttributePropertyAsString(element, "PrinterName");
		printerModel_ = URelaxer.getAttributePropertyAsString(element, "PrinterModel");
		plugType_ = URelaxer.getAttributePropertyAsString(element, "PlugType");
		configuration_ = URelaxer.getAttributePropertyAsString(element, "Configuration");
		mediaDB_ = URelaxer.getAttributePropertyAsString(element, "MediaDB");
		host_ = URelaxer.getAttributePropertyAsString(element, "Host");
		port_ = URelaxer.getAttributePropertyAsString(element, "Port");
		shortName_ = URelaxer.getAttributePropertyAsString(element, "ShortName");
		alias_ = URelaxer.getAttributePropertyAsString(element, "Alias");
		printerType_ = URelaxer.getAttributePropertyAsString(element, "PrinterType");
		feedType_ = URelaxer.getAttributePropertyAsString(element, "FeedType");
		noImpOutputArea_ = URelaxer.getAttributePropertyAsString(element, "NoImpOutputArea");
		styleDecisionPhase_ = URelaxer.getAttributePropertyAsString(element, "StyleDecisionPhase");
		toneTransAvailability_ = URelaxer.getAttributePropertyAsString(element, "ToneTransAvailability");
		imposeLimitation_ = URelaxer.getAttributePropertyAsString(element, "ImposeLimitation");
		mediaGripperLength_ = URelaxer.getAttributePropertyAsString(element, "MediaGripperLength");
		plateGripperLength_ = URelaxer.getAttributePropertyAsString(element, "PlateGripperLength");
		content_.clear();
		// Elements of other kinds are stepped over.
		while (!stack.isEmptyElement()) {
			if (RlxEnumParam.isMatch(stack)) {
				content_.add(new RlxEnumParam(stack));
			} else if (RlxArrayParam.isMatch(stack)) {
				content_.add(new RlxArrayParam(stack));
			} else if (RlxNumericParam.isMatch(stack)) {
				content_.add(new RlxNumericParam(stack));
			} else if (RlxFixedParam.isMatch(stack)) {
				content_.add(new RlxFixedParam(stack));
			} else if (RlxBooleanParam.isMatch(stack)) {
				content_.add(new RlxBooleanParam(stack));
			} else if (RlxOptionalFunction.isMatch(stack)) {
				content_.add(new RlxOptionalFunction(stack));
			} else {
				stack.popElement();
			}
		}
	}

	/**
	 * @return the PrinterName attribute, or null when absent
	 */
	public final String getPrinterName() {
		return printerName_;
	}

	/**
	 * @return the PrinterModel attribute, or null when absent
	 */
	public final String getPrinterModel() {
		return printerModel_;
	}

	/**
	 * @return the PlugType attribute, or null when absent
	 */
	public final String getPlugType() {
		return plugType_;
	}

	/**
	 * @return the Configuration attribute, or null when absent
	 */
	public final String getConfiguration() {
		return configuration_;
	}

	/**
	 * @return the MediaDB attribute, or null when absent
	 */
	public final String getMediaDB() {
		return mediaDB_;
	}

	/**
	 * @return the Host attribute, or null when absent
	 */
	public final String getHost() {
		return host_;
	}

	/**
	 * @return the Port attribute, or null when absent
	 */
	public final String getPort() {
		return port_;
	}

	/**
	 * @return the ShortName attribute, or null when absent
	 */
	public final String getShortName() {
		return shortName_;
	}

	/**
	 * @return the Alias attribute, or null when absent
	 */
	public final String getAlias() {
		return alias_;
	}

	/**
	 * @return the PrinterType attribute, or null when absent
	 */
	public final String getPrinterType() {
		return printerType_;
	}

	/**
	 * @return the FeedType attribute, or null when absent
	 */
	public final String getFeedType() {
		return feedType_;
	}

	/**
	 * @return the NoImpOutputArea attribute, or null when absent
	 */
	public final String getNoImpOutputArea() {
		return noImpOutputArea_;
	}

	/**
	 * @return the StyleDecisionPhase attribute, or null when absent
	 */
	public final String getStyleDecisionPhase() {
		return styleDecisionPhase_;
	}

	/**
	 * @return the ToneTransAvailability attribute, or null when absent
	 */
	public final String getToneTransAvailability() {
		return toneTransAvailability_;
	}

	/**
	 * @return the ImposeLimitation attribute, or null when absent
	 */
	public final String getImposeLimitation() {
		return imposeLimitation_;
	}

	/**
	 * @return the MediaGripperLength attribute, or null when absent
	 */
	public final String getMediaGripperLength() {
		return mediaGripperLength_;
	}

	/**
	 * @return the PlateGripperLength attribute, or null when absent
	 */
	public final String getPlateGripperLength() {
		return plateGripperLength_;
	}

	public final IRlxPrinterPropsChoice[] getContent() {
		return (IRlxPrinterPropsChoice[])content_.toArray(new IRlxPrinterPropsChoice[content_.size()]);
	}
}
