package jp.co.pelvalix.egleg.rlx.devicestatus;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element DeviceList (the device status file, work/device/jetstatus.xml): the status of each
 * device.
 */
public class RlxDeviceList {
	/** The element read, kept whole. */
	private Element element_;

	public RlxDeviceList() {
	}

	public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(String file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the Device children, in document order
	 */
	public final RlxDevice[] getDevice() {
		Element[] children = UDOM.getChildren(element_, "Device");
		RlxDevice[] result = new RlxDevice[children.length];
		for (int i = 0; i < children.length; i++) {
			result[i] = new RlxDevice(children[i]);
		}
		return result;
	}

	public final RlxDevice getDevice(int index) {
		return new RlxDevice(UDOM.getChildren(element_, "Device")[index]);
	}

	public final int sizeDevice() {
		return UDOM.getChildren(element_, "Device").length;
	}

	/**
	 * The element read, as XML text without an XML declaration ("" before setup).
	 */
	public String makeTextDocument() {
		return UDOM.makeText(element_);
	}
}
