package jp.co.pelvalix.egleg.rlx.partsinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element CorePluginInfo: the core plugin type (attribute CorePluginType) and its matching rules.
 */
public class CorePluginInfo implements Serializable {
	private String corePluginType_;
	private List<MatchingRule> matchingRule_ = new ArrayList<MatchingRule>();

	public CorePluginInfo(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		corePluginType_ = URelaxer.getAttributePropertyAsString(element, "CorePluginType");
		RStack stack = new RStack(element);
		matchingRule_.clear();
		while (MatchingRule.isMatch(stack)) {
			matchingRule_.add(new MatchingRule(stack));
		}
	}

	public final String getCorePluginType() {
		return corePluginType_;
	}

	public final int getMatchingRuleCount() {
		return matchingRule_.size();
	}

	public final MatchingRule getMatchingRule(int index) {
		return matchingRule_.get(index);
	}

	public static boolean isMatch(Element element) {
		return URelaxer.isTargetElement(element, "CorePluginInfo");
	}

	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}
}
