package jp.co.pelvalix.egleg.rlx.printerlist;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Element PrinterEntry: a printer's name and its folder under printermanage.
 */
public class RlxPrinterEntry implements Serializable {
	private String printerName_;
	private String folder_;

	public RlxPrinterEntry(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		printerName_ = URelaxer.getAttributePropertyAsString(element, "PrinterName");
		folder_ = URelaxer.getAttributePropertyAsString(element, "Folder");
	}

	/**
	 * @return the PrinterName attribute, or null when absent
	 */
	public final String getPrinterName() {
		return printerName_;
	}

	/**
	 * @return the Folder attribute, or null when absent
	 */
	public final String getFolder() {
		return folder_;
	}

	/**
	 * True when the element is a PrinterEntry whose children are all taken in order.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer.isTargetElement(element, "PrinterEntry")) {
			return false;
		}
		return true;
	}

	/**
	 * Looks at the next element without taking it.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}
}
