/*
 * Describes the spine mark object type for the framework: its file extension and type string,
 * default root path and contents name, and the attribute-key tree shown in its property view. The
 * framework base class calls the create methods; createLayoutAttKeyNode builds a root holding an
 * object-info group (file name, size) and a layout-info group (parent object, base point type,
 * offset x/y). The parts trees, the parts popup menu and the object dialog are all returned as
 * null, so no parts tree, parts menu or dialog is built for this type.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.PopupMenuKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;

/**
 * 製本マーククラス
 */
public class SpineMarkPlgInfo extends FWObjectPlgInfo implements ISpineMarkValueKey
{
	private static final String TYPE = "SpineMark";

	/**
	 * One extension is registered, and createExtensions hands back this same shared array on every
	 * call.
	 */
	private static final String[] EXTENSIONS =
	{ ".smd" };

	/**
	 * コンストラクタ
	 */
	public SpineMarkPlgInfo()
	{
		super();
	}

	/**
	 * @return 拡張子
	 */
	@Override
	protected String[] createExtensions()
	{
		return EXTENSIONS;
	}

	/**
	 * @return 属性設定情報
	 */
	@Override
	protected Map createAttConfigMap()
	{
		// A new, empty raw map is returned on each call, so no attribute settings are registered
		// for this type.
		return new HashMap();
	}

	/**
	 * @return プロパティ添名
	 */
	@Override
	protected AttributeKeyNode createLayoutAttKeyNode()
	{
		// The getPropertyNameAttKeyNode root receives the object-info group and then the
		// layout-info group, and the groups show up in that order.
		AttributeKeyNode root = getPropertyNameAttKeyNode(false);
		root.add(getObjectInfoAttKeyNode());
		root.add(getLayoutInfoAttKeyNode());
		return root;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsAttKeyNode()
	 */
	@Override
	protected AttributeKeyNode createPartsAttKeyNode()
	{
		return null;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsDetailAttKeyNode()
	 */
	@Override
	protected AttributeKeyNode createPartsDetailAttKeyNode()
	{
		return null;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsDetailUnitAttKeyNode()
	 */
	@Override
	protected List createPartsDetailUnitAttKeyNode()
	{
		return null;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createFWObjectDialog(java.awt.Window)
	 */
	@Override
	protected IFWObjectDialog createFWObjectDialog(Window owner)
	{
		return null;
	}

	@Override
	protected String createDefRootPath()
	{
		return "SpineMark";
	}

	@Override
	protected String createDefContentsName()
	{
		return "SpineMark";
	}

	@Override
	protected String createType()
	{
		return TYPE;
	}

	@Override
	protected PopupMenuKeyNode createPartsListPopupMenuKeyNode()
	{
		return null;
	}

	/**
	 * 製本マークオブジェクト情報 プロパティ添名ノード
	 * @return
	 */
	private AttributeKeyNode getObjectInfoAttKeyNode()
	{
		// Nodes that get children here are created with false and the leaf keys with true;
		// getOriginAttKeyNode follows the same pattern.
		AttributeKeyNode root = createAttributeKeyNode("Val.Object.info", false);
		root.add(createAttributeKeyNode("Val.FileName", true));
		root.add(getSizeAttKeyNode());
		return root;
	}

	/**
	 * レイアウト情報 プロパティ添名ノード
	 * @return
	 */
	private AttributeKeyNode getLayoutInfoAttKeyNode()
	{
		AttributeKeyNode root = createAttributeKeyNode("Val.Layout.info", false);

		root.add(getParentObjectAttKeyNode());
		// The base point type sits between the parent object node and the offset group, so a new
		// key added here must be placed with that order in mind.
		root.add(createAttributeKeyNode("Val.BasePtType", true));
		root.add(getOriginAttKeyNode());
		return root;
	}

	/**
	 * 製本マーク基準点座標 プロパティ添名ノード
	 * @return
	 */
	private AttributeKeyNode getOriginAttKeyNode()
	{
		AttributeKeyNode root = createAttributeKeyNode("Val.Offset", false);
		root.add(createAttributeKeyNode("Val.Offset.x", true));
		root.add(createAttributeKeyNode("Val.Offset.y", true));
		return root;
	}
}
