package jp.co.pelvalix.egleg.rlx.partsinfo;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element WorkflowPartsInfo: a workflow plugin's parts information (partsinfo.xml): its category,
 * input and output types (attributes), its core plugin and its icons (child elements).
 */
public class WorkflowPartsInfo implements Serializable {
	private String category_;
	private String inputType_;
	private String outputType_;
	private CorePluginInfo corePluginInfo_;
	private List<IconInfo> iconInfo_ = new ArrayList<IconInfo>();

	/**
	 * Parses the file and throws if it cannot be read or is not well-formed XML.
	 */
	public WorkflowPartsInfo(URL url) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(url, 0).getDocumentElement());
	}

	public void setup(Element element) {
		category_ = URelaxer.getAttributePropertyAsString(element, "Category");
		inputType_ = URelaxer.getAttributePropertyAsString(element, "InputType");
		outputType_ = URelaxer.getAttributePropertyAsString(element, "OutputType");
		RStack stack = new RStack(element);
		iconInfo_.clear();
		while (!stack.isEmptyElement()) {
			if (CorePluginInfo.isMatch(stack)) {
				corePluginInfo_ = new CorePluginInfo(stack);
			} else if (IconInfo.isMatch(stack)) {
				iconInfo_.add(new IconInfo(stack));
			} else {
				stack.popElement();
			}
		}
	}

	public final String getCategory() {
		return category_;
	}

	public final String getInputType() {
		return inputType_;
	}

	public final String getOutputType() {
		return outputType_;
	}

	/**
	 * @return the CorePluginInfo child, or null when absent
	 */
	public final CorePluginInfo getCorePluginInfo() {
		return corePluginInfo_;
	}

	public final IconInfo[] getIconInfo() {
		return iconInfo_.toArray(new IconInfo[iconInfo_.size()]);
	}
}
