/*
 * Builds a layout whose two faces are PrepressSurface objects, under the tag PrepressLayout. It
 * adds no attributes of its own. Loading accepts only PrepressSurface child tags, and saving wraps
 * the shared attributes and both surfaces in a PrepressLayout element, either as a string or
 * through a save visitor.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PrepressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * 
 * レイアウトを定義するクラス。
 *
 */
public class PrepressLayout extends ImpositionLayout {

	/** Declaration of Const */
	/** Tag - Prepress Layout */
	public static final String NODE_PREPRESSLAYOUT = "PrepressLayout";

	/** Decralation of Methods */

	/**
	 * Constructor
	 * Fixed Tag Value
	 */
	public PrepressLayout() {
		// Passes the fixed tag name as the layout name; initialize then creates and links the two
		// prepress surfaces.
		super(NODE_PREPRESSLAYOUT, "");
	}

	/**
	 * Copy Constructor
	 * @param src
	 */
	public PrepressLayout(PrepressLayout src) {
		super(src);
	}
	
	@Override
	public void clear() {
		super.clear();
	}


	@Override
	public IFWLayout cloneFWLayout() {
		return new PrepressLayout(this);
	}

	/**
	 * Create Surface
	 * @see ImpositionLayout
	 */
	@Override
	protected Surface createSurface(String face) {
		Surface surface = null;
		try {
			// If construction fails, the trace is printed and null is returned, which leaves that
			// face null and makes connectObject skip linking.
			surface = new PrepressSurface();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (surface != null) {
			surface.setAttFace(face);
			// Each new surface is labelled with its face name, which isFront later uses to tell
			// front from back.
			surface.setIsConnect(true);
		}

		return surface;
	}

	@Override
	public void preInit() {
	}

	@Override
	public void afterLoad() {
	}

	/**
	 * Create Initialize Surface
	 * @see ImpositionLayout
	 */
	@Override
	protected Surface initCreateSurface(String ltag) {
		PrepressSurface surface = null;
		// Any tag other than PrepressSurface yields null, so setChildNode reports the child as not
		// handled.
		if (ltag.equals("PrepressSurface")) {
			surface = new PrepressSurface();
		}
		return surface;
	}

	@Override
	public void setAttribute(String att, String val) {
		super.setAttribute(att, val);
	}

	@Override
	public String makeTextDocument() throws ServiceException {
		StringBuffer lBuf = new StringBuffer();
		// Output order is the opening tag with the shared attributes, then the front surface, the
		// back surface and the closing tag, e.g. <PrepressLayout SheetIndex="1"
		// IsBackCreated="false" Type="0"> followed by the surfaces.
		lBuf.append("<" + NODE_PREPRESSLAYOUT);
		lBuf.append(super.makeTextDocument());
		lBuf.append(">\n");
		if (mFrontSurface != null)
			mFrontSurface.makeTextDocument(lBuf);

		if (mBackSurface != null)
			mBackSurface.makeTextDocument(lBuf);
		lBuf.append("</" + NODE_PREPRESSLAYOUT + ">\n");
		return lBuf.toString();
	}
	
	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
		if(visitor == null){
			return;
		}

		// Same order as makeTextDocument, but streamed through the visitor.
		visitor.appentXmlString("<" + NODE_PREPRESSLAYOUT);
		super.makeTextChildNode(visitor);
		visitor.appentXmlString(">\n");
		
		if (mFrontSurface != null)
			mFrontSurface.makeTextDocument(visitor);
		if (mBackSurface != null)
			mBackSurface.makeTextDocument(visitor);

		visitor.appentXmlString("</" + NODE_PREPRESSLAYOUT + ">\n");
	}
}
