/*
 * Supplies the plugin metadata for prohibited-type areas: one constant is used as the type, the
 * root path and the contents name. It has no file extensions, no dialog and an empty attribute
 * config map. Its layout attribute node comes from a key, and its parts nodes are empty
 * placeholders.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea;

import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.PopupMenuKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;

public class LayoutProhibitedAreaPlgInfo extends FWObjectPlgInfo implements ILayoutProhibitedAreaValueKey{
	/** エリアのタイプ */
	private final static String TYPE = "hogehoge";

	@Override
	protected String createDefRootPath() {
		return TYPE;
	}

	@Override
	protected Map createAttConfigMap() {
		return new HashMap();
	}

	@Override
	protected String createDefContentsName() {
		return TYPE;
	}

	@Override
	protected String[] createExtensions() {
		return null;
	}

	@Override
	protected IFWObjectDialog createFWObjectDialog(Window parent) {
		return null;
	}

	@Override
	protected String createType() {
		return TYPE;
	}

	@Override
	protected AttributeKeyNode createLayoutAttKeyNode() {
		// The layout attribute node is built from this key with false passed as the flag.
		return createAttributeKeyNode("Val.Object.info", false);
	}

	@Override
	protected AttributeKeyNode createPartsAttKeyNode() {
		return getPropertyNameAttKeyNode(true);
	}

	@Override
	protected AttributeKeyNode createPartsDetailAttKeyNode() {
		// The parts detail node and the popup menu node are built with false and empty texts.
		return new AttributeKeyNode(false, "", "");
	}

	@Override
	protected List createPartsDetailUnitAttKeyNode() {
		return new Vector();
	}

	@Override
	protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
		return new PopupMenuKeyNode(false, "", "");
	}
}
