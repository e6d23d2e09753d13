/*
 * Mirrors a Device element's four attributes in string fields. setup overwrites every field from
 * the given element, so an attribute missing there becomes null even if it was set before.
 * makeTextElement writes the fields back out as XML text.
 */
package jp.co.pelvalix.egleg.rlx.eventlog;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Device of an event source: the device the event came from.
 */
public class RlxDevice implements Serializable, IRlxEventSourceChoice {
	private String name_;
	private String host_;
	private String model_;
	private String type_;

	public RlxDevice() {
	}

	public RlxDevice(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		host_ = URelaxer.getAttributePropertyAsString(element, "Host");
		model_ = URelaxer.getAttributePropertyAsString(element, "Model");
		type_ = URelaxer.getAttributePropertyAsString(element, "Type");
	}

	public final String getName() {
		return name_;
	}

	public final void setName(String name) {
		name_ = name;
	}

	public final String getHost() {
		return host_;
	}

	public final void setHost(String host) {
		host_ = host;
	}

	public final String getModel() {
		return model_;
	}

	public final void setModel(String model) {
		model_ = model;
	}

	public final void setType(String type) {
		type_ = type;
	}

	/**
	 * Attributes come out in the fixed order Name, Host, Model, Type, whatever their order in the
	 * source, each escaped for a double-quoted value. Null fields are left out, so a device with
	 * only Name "p1" yields <Device Name="p1"></Device>.
	 */
	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<Device");
		if (name_ != null) {
			buffer.append(" Name=\"").append(URelaxer.escapeAttrQuot(name_)).append('"');
		}
		if (host_ != null) {
			buffer.append(" Host=\"").append(URelaxer.escapeAttrQuot(host_)).append('"');
		}
		if (model_ != null) {
			buffer.append(" Model=\"").append(URelaxer.escapeAttrQuot(model_)).append('"');
		}
		if (type_ != null) {
			buffer.append(" Type=\"").append(URelaxer.escapeAttrQuot(type_)).append('"');
		}
		buffer.append(">");
		buffer.append("</Device>");
	}
}
