package jp.co.pelvalix.egleg.rlx.hfprop;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element JobTplFolder of a folder's .property file: the folder is a job template's hot folder.
 * Activation says whether it takes input ("true"/"false"), CreatedName is the name pattern of the
 * jobs it creates (%n is the input's name), OverRideFmt the pattern used when that name is taken.
 */
public class JobTplFolder implements Serializable, IHFpropChoice {
	private String activation_;
	private String createdName_;
	private String overRideFmt_;

	public JobTplFolder() {
	}

	public JobTplFolder(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		activation_ = URelaxer.getAttributePropertyAsString(element, "Activation");
		createdName_ = URelaxer.getAttributePropertyAsString(element, "CreatedName");
		overRideFmt_ = URelaxer.getAttributePropertyAsString(element, "OverRideFmt");
	}

	public final void setActivation(String activation) {
		activation_ = activation;
	}

	public final void setCreatedName(String createdName) {
		createdName_ = createdName;
	}

	public final void setOverRideFmt(String overRideFmt) {
		overRideFmt_ = overRideFmt;
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<JobTplFolder");
		appendAttribute(buffer, "Activation", activation_);
		appendAttribute(buffer, "CreatedName", createdName_);
		appendAttribute(buffer, "OverRideFmt", overRideFmt_);
		buffer.append("/>");
	}

	private static void appendAttribute(StringBuffer buffer, String name, String value) {
		if (value != null) {
			buffer.append(' ').append(name).append("=\"").append(URelaxer.escapeAttrQuot(value)).append('"');
		}
	}
}
