/*
 * Wraps a GangingMaterialRefFold entity as a tree node with fixed fold icons. Its label combines
 * the entity's node name text with its job, section, signature index, sheet index and converted
 * side. Selection, validity, the attribute root and attribute lookups are read from and written to
 * the entity whenever one is present. With no entity, selection falls back to the base node's own
 * flag, and the node counts as valid.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyMapper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial.GangingMaterialRefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ganging.IconKeyGanging;

/**
 * <H5>概要</H5>
 * <P>折版ノードです。</P>
 */
public class PressSurfaceTreeRefFoldNode extends AbstractPressSurfaceTreeNode {

	/**
	 * <P>コンストラクタです。</P>
	 * @param refFold 折版エンティティ
	 */
	public PressSurfaceTreeRefFoldNode(GangingMaterialRefFold refFold){
		super(refFold);
		// initialize() is called after super(refFold), matching the surface node, so the icons are
		// registered once per node.
		initialize();
	}

	public void initialize() {
		this.putIcon("GENERAL", new ImageIcon(IconKeyGanging.GANGING_REFFOLD_16));
		this.putIcon("SENIOR", new ImageIcon(IconKeyGanging.GANGING_REFFOLD_26));

		this.putDisabledIcon("GENERAL", new ImageIcon(IconKeyGanging.GANGING_REFFOLD_DISABLE_16));
		this.putDisabledIcon("SENIOR", new ImageIcon(IconKeyGanging.GANGING_REFFOLD_DISABLE_26));
	}

	/**
	 * <P>折版のエンティティを取得します。</P>
	 * @return 折版エンティティ
	 */
	protected GangingMaterialRefFold getRefFold() {
		// Returns null when the user object is missing or not a GangingMaterialRefFold. Each
		// override below checks this first and then falls back.
		if(this.getUserObject() == null || !(this.getUserObject() instanceof GangingMaterialRefFold)){
			return null;
		}
		return (GangingMaterialRefFold)this.getUserObject();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IElement getName() {
		return this;
	}

	@Override
	public String getNodeName() {
		if(getRefFold() == null){
			// Without an entity, the fallback name is PressSurface's simple name, the same default
			// the surface node uses.
			return PressSurface.class.getSimpleName();
		}

		return getRefFold().getNodeName();
	}

	@Override
	public String getText() {
		if(getRefFold() == null){
			return null;
		}

		StringBuilder sb = new StringBuilder();
		String jobNoName = getRefFold().getMJobName();

		// Only the job name is replaced when null. The other parts go through
		// StringBuilder.append, which writes "null" for a null reference.
		if(jobNoName == null){
			jobNoName = "";
		}

		// [ %JobNo% : %セクション% : %版No% : %面No% - %注目面% ]
		sb.append(getRefFold().getNodeNameText());
		// Example: node name text "F1", job "J1", section "S", signature 2, sheet 1 and a
		// converted side "B" give "F1[ J1 : S : 2 : 1 - B] ", with a trailing space.
		sb.append("[ ");
		sb.append(jobNoName);
		sb.append(" : ");
		sb.append(getRefFold().getMSectionName());
		sb.append(" : ");
		sb.append(getRefFold().getMSignatureIndex());
		sb.append(" : ");
		sb.append(getRefFold().getMSheetIndex());
		sb.append(" - ");
		sb.append(EntityKeyMapper.convertSide(getRefFold().getMSide()));
		sb.append("] ");

		return sb.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AttributeKeyNode getRootAttributeKeyNode() {
		if(getRefFold() == null){
			return null;
		}
		return getRefFold().getRootAttributeKeyNode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IElement getAttributeElement(String fieldName) {
		if(getRefFold() == null){
			return null;
		}
		return getRefFold().getAttributeElement(fieldName);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isSelected() {
		// When an entity is present, the selection flag lives on the entity and not in the node.
		// Reading and writing both go through the same branch.
		if(getRefFold() == null){
			return super.isSelected();
		}
		return getRefFold().isSelected();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSelected(boolean selected) {
		if(getRefFold() == null){
			super.setSelected(selected);
		}else{
			getRefFold().setSelected(selected);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid() {
		// A node with no entity is treated as valid.
		if(getRefFold() == null){
			return true;
		}
		return getRefFold().isValid();
	}

	/**
	 * 「選択フラグ」を基にして子が選択されているかを返します。
	 * <p><code>isSelected</code>の値をそのまま返します。
	 * @return true=子が選択されている false=子が選択されていない
	 * @see AbstractPressSurfaceTreeNode#isSelected()
	 */
	@Override
	public boolean hasSelectedChild() {
		// Returns the node's own selection state, which is the entity's flag when an entity is
		// present.
		return isSelected();
	}
}
