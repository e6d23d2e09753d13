package jp.co.pelvalix.egleg.rlx.printerprops;

import org.w3c.dom.Element;

/**
 * The binding runtime's reading position for this package's binding classes. The logic is in
 * {@link jp.co.pelvalix.egleg.rlx.base.RStack}.
 */
public class RStack extends jp.co.pelvalix.egleg.rlx.base.RStack {
	public RStack(Element element) {
		super(element);
	}

	protected RStack(RStack source) {
		super(source);
	}

	public RStack makeClone() {
		return new RStack(this);
	}
}
