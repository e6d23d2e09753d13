package jp.co.pelvalix.egleg.dfw.plugin;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * STAND-IN for a device plugin (RIP, platesetter, recorder, digital press): no real device is
 * driven. It accepts every JMF Command and Query it is sent and answers each with a Response of
 * ReturnCode 0 and a plain status (DeviceInfo DeviceStatus="Idle"). The server's DeviceCollector
 * loads it by the class name in plugin/device/&lt;name&gt;/device.properties.
 */
public class StandInDevice {

	private static final String JDF_NS = "http://www.CIP4.org/JDFSchema_1_1";

	/**
	 * @param jmf the JMF sent to the device
	 * @return the device's answer (a JMF of Responses), or null for a JMF that cannot be read
	 */
	public String receiveJMF(String jmf) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element in = f.newDocumentBuilder().parse(new InputSource(new StringReader(jmf))).getDocumentElement();
			Document out = f.newDocumentBuilder().newDocument();
			Element root = out.createElementNS(JDF_NS, "JMF");
			root.setAttribute("SenderID", "StandInDevice");
			root.setAttribute("Version", "1.3");
			out.appendChild(root);
			for (Node n = in.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && ("Command".equals(n.getLocalName()) || "Query".equals(n.getLocalName()))) {
					Element m = (Element) n;
					Element res = out.createElementNS(JDF_NS, "Response");
					res.setAttribute("ID", "R" + m.getAttribute("ID"));
					res.setAttribute("refID", m.getAttribute("ID"));
					res.setAttribute("Type", m.getAttribute("Type"));
					res.setAttribute("ReturnCode", "0");
					Element info = out.createElementNS(JDF_NS, "DeviceInfo");
					info.setAttribute("DeviceStatus", "Idle");
					res.appendChild(info);
					root.appendChild(res);
				}
			}
			StringWriter w = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(out), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
