/*
 * Wraps a PressSurface entity as a tree node that shows a localized front or back label. The icons
 * are chosen once, at construction, from the surface's face. Name and attribute lookups go to the
 * wrapped surface. Each accessor goes through getSurface(), so a missing user object, or one of
 * another type, gives null, a default name, or counts as the back face.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ganging.IconKeyGanging;

/**
 * <H5>概要</H5>
 * <P>面副ノード</P>
 */
public class PressSurfaceTreePressSurfaceNode extends AbstractPressSurfaceTreeNode {

	/**
	 * <P>コンストラクタです。</P>
	 * @param surface 面のエンティティ
	 */
	public PressSurfaceTreePressSurfaceNode(PressSurface surface){
		super(surface);
		// initialize() runs after super(surface) because isFront() reads the user object that the
		// super constructor stores.
		initialize();
	}

	public void initialize() {
		// Each branch registers a 16 and a 26 icon under the keys "GENERAL" and "SENIOR", plus
		// their disabled variants. A node with no surface counts as back and so gets the back
		// icons.
		if(isFront()){
			this.putIcon("GENERAL", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_FRONT_16));
			this.putIcon("SENIOR", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_FRONT_26));

			this.putDisabledIcon("GENERAL", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_FRONT_DISABLE_16));
			this.putDisabledIcon("SENIOR", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_FRONT_DISABLE_26));
		}else{
			this.putIcon("GENERAL", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_BACK_16));
			this.putIcon("SENIOR", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_BACK_26));

			this.putDisabledIcon("GENERAL", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_BACK_DISABLE_16));
			this.putDisabledIcon("SENIOR", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_BACK_DISABLE_26));
		}
	}

	/**
	 * <P>面の面情報を取得します。</P>
	 * @return 面情報
	 */
	protected PressSurface getSurface() {
		// Every other method depends on this guard, so a user object that is absent or not a
		// PressSurface gives null here.
		if(this.getUserObject() == null || !(this.getUserObject() instanceof PressSurface)){
			return null;
		}
		return (PressSurface)this.getUserObject();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IElement getName() {
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getNodeName() {
		if(getSurface() == null){
			// With no surface, the simple class name "PressSurface" is used as the node name.
			return PressSurface.class.getSimpleName();
		}

		return getSurface().getNodeName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getText(){
		if(getSurface() == null){
			return null;
		}

		String title = "";

		// The label depends only on the face, taken from the impdetail resource bundle, not on any
		// other surface data.
		if(isFront()){
			title = LangResourceHolder.getResource("/feature/impdetail/impdetail.res").getProperty("word.FrontSurface");
		}else{
			title = LangResourceHolder.getResource("/feature/impdetail/impdetail.res").getProperty("word.BackSurface");
		}

		return title;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AttributeKeyNode getRootAttributeKeyNode() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IElement getAttributeElement(String fieldName) {
		if(getSurface() == null){
			return null;
		}

		return getSurface().getAttributeElement(fieldName);
	}

	/**
	 * <P>表面かどうかを取得します。</P>
	 * @return 表面の場合、true
	 * @see PressSurface#getFace()
	 */
	public boolean isFront(){
		if(getSurface() == null){
			return false;
		}

		// getFace() true means front, as the javadoc above states.
		return getSurface().getFace();
	}
}
