/*
 * A press-layout tree node wraps a PressLayout and the index of the ganging surface it came from.
 * It supplies the enabled and disabled icons for the "GENERAL" and "SENIOR" keys. Its caption and
 * property name are built from the sheet word, the one-based press number and the localized work
 * style. A small attribute tree for property display is built once and cached; getAttributeElement
 * answers attribute keys by wrapping the current values in ValueElement objects against that tree.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyMapper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ValueElement;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ganging.IconKeyGanging;

public class PressSurfaceTreePressLayoutNode extends AbstractPressSurfaceTreeNode {

	/**
	 * Zero-based ganging surface index; shown to users as this value plus one.
	 */
	private int pressNo = 0;
	/**
	 * Cached attribute tree, filled on the first getRootAttributeKeyNode call while a PressLayout
	 * is present.
	 */
	private AttributeKeyNode rootAttKeyNode = null;
	
	public PressSurfaceTreePressLayoutNode(PressLayout pressLayout, int pressNo) {
		super(pressLayout);
		
		setPressNo(pressNo);
		
		initialize();
		
		return;
	}
	/**
	 * アイテム初期化を行います。 <br>
	 */
	public void initialize() {
		// アイコン設定
		putIcon( "GENERAL", new ImageIcon( IconKeyGanging.GANGING_PRESSLAYOUT_16 ) );
		// These keys match the logical-age strings that getIcon(ILogicalAge) passes through.
		putIcon( "SENIOR", new ImageIcon( IconKeyGanging.GANGING_PRESSLAYOUT_26 ) );
		putDisabledIcon( "GENERAL", new ImageIcon( IconKeyGanging.GANGING_PRESSLAYOUT_DISABLE_16 ) );
		putDisabledIcon( "SENIOR", new ImageIcon( IconKeyGanging.GANGING_PRESSLAYOUT_DISABLE_26 ) );

	}
	/**
	 * プレスレイアウトを取得します。
	 * @return pressLayout プレスレイアウト
	 */
	public PressLayout getPressLayout(){
		// The instanceof test alone also rejects null; a null result makes the other accessors
		// fall back or return null.
		if ((getUserObject() == null) || !(getUserObject() instanceof PressLayout)) {
			return null;
		}
		
		return (PressLayout)getUserObject();
	}
	
	public int getPressNo(){
		return pressNo;
	}
	
	public void setPressNo(int pressNo){
		this.pressNo = pressNo;
	}
	
	@Override
	public IElement getName() {
		return this;
	}
	
	@Override
	public String getNodeName() {
		if(getPressLayout() == null) {
			return PressLayout.class.getSimpleName();
		}

		return getPressLayout().getNodeName();
	}

	/**
	 * ノードのキャプション用のテキストを取得します。
	 * @return textツリーノードのキャプション用のテキスト
	 */
	@Override
	public String getText() {
		StringBuilder sb = new StringBuilder();
		// For example, with pressNo 2 the caption is the sheet word followed by "#3:" and the work
		// style. Without a PressLayout the work style is null and is appended as "null".
		sb.append(makePropertyName()).append(":").append(getAttWorkStyle());
		
		return sb.toString();
	}

	/**
	 * 属性ルートAttributeKeyNodeを取得します。
	 * @return 属性ルートAttributeKeyNode
	 */
	@Override
	public AttributeKeyNode getRootAttributeKeyNode() {
		if (getPressLayout()==null) {
			return null;
		}

		// Built once only. The name and icons taken here stay the same even if pressNo changes
		// later.
		if(rootAttKeyNode == null){
			// 紙面の属性ルートAttributeKeyNode作成
			String name = makePropertyName();
			AttributeKeyNode rootNode = new AttributeKeyNode(false, "Val.Property.Name", name);
			// アイコンを設定
			rootNode.putIcon("GENERAL", getIcon("GENERAL"));
			rootNode.putIcon("SENIOR", getIcon("SENIOR"));

			// 属性ノードを作成
			AttributeKeyNode attNode = null;

			// DT.WorkStyle - WorkStyle 作業形態
			attNode = new AttributeKeyNode(true, "WorkStyle", ImpDetailResource.getValue("word.WorkStyle"));
			rootNode.add(attNode);

			this.rootAttKeyNode = rootNode;
		}

		return this.rootAttKeyNode;
	}
	
	private String makePropertyName() {
		StringBuilder nodeName = new StringBuilder();
		// The stored index is zero-based, so pressNo 0 is shown as "#1".
		nodeName.append(getResourceValue("word.sheet")).append("#").append(getPressNo() + 1);
		return nodeName.toString();
	}

	/**
	 * 属性IElementを取得します。
	 *
	 * @param attKey 属性キー
	 * @return 属性IElement
	 */
	@Override
	public IElement getAttributeElement(String attKey) {
		ValueElement rtnElm = null;
		// The "WorkStyle" and "Type" branches dereference rootAttKeyNode, so
		// getRootAttributeKeyNode must have built it first. Any other key returns null.
		if ("Val.Property.Name".equals(attKey)) {
			rtnElm = new ValueElement(null, this.rootAttKeyNode);
			rtnElm.setText(getText());
		} else if ("WorkStyle".equals(attKey)) {// 作業形態
			rtnElm = new ValueElement(null, this.rootAttKeyNode.getAttributeKey(attKey));
			rtnElm.setText(getAttWorkStyle());
		} else if ("Type".equals(attKey)) {// 種別
			rtnElm = new ValueElement(null, this.rootAttKeyNode.getAttributeKey(attKey));
			rtnElm.setText(getAttType());
		}

		return rtnElm;

	}

	/**
	 * 属性 WorkStyle (作業形態)を取得します。 <br>
	 * @return String WorkStyle
	 */
	protected String getAttWorkStyle(){
		if (getPressLayout() == null) {
			return null;
		}

		String ret = getPressLayout().getAttWorkStyle();
		// Converts the stored type name to the display text from the entity key resource. If no
		// WorkStyleEnum matches, the raw value is returned, and a null value stays null.
		for (WorkStyleEnum item : WorkStyleEnum.values()) {
			if (item.getTypeName().equals(ret)) {
				ret = SystemManager.getEntityKeyResource().getItemValue("WorkStyle",
						item.getTypeID());
				break;
			}
		}
		return ret;
	}
	
	protected String getAttType(){
		if(getPressLayout() == null){
			return null;
		}
		return EntityKeyMapper.convertLayoutType(getPressLayout().getType());
	}
}
