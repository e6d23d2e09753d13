/*
 * Holds one sheet's layout as a pair of front and back surfaces, plus a sheet index, a
 * back-created flag and a prepress/press type, and is the common base for the prepress and press
 * layouts. Construction calls createSurface, whose subclass override builds both surfaces, and
 * connectObject then links the two surfaces to each other. When loading, setAttribute reads the
 * three attributes and setChildNode places each parsed surface on the front or back by its face.
 * linkReferenceObject and transRegisterMark then pair objects across the faces and prepare
 * register marks. Saving writes the same attributes either to a string or through a save visitor.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IIDGenerator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 
 * レイアウトを定義するクラス。
 *
 */
public class ImpositionLayout extends FWLayout {

	/** Declaration of Const */
	/************** Attribute **************/
	/** Attribute - IsBackCreated(boolean) */
	public static final String ATT_ISBACKCREATED = "IsBackCreated";
	/** Attribute - SheetIndex(long) */
	public static final String ATT_SHEETINDEX = "SheetIndex";
	/** Attribute-Type(Int) */
	public static final String ATT_TYPE = "Type";

	/** Type - Prepress */
	public static final int VAL_TYPE_PREPRESS = 0;
	/** Type - Press */
	public static final int VAL_TYPE_PRESS = 1;
	
	/** Declaration of Members */
	/** Suface-Front(Surface) */
	protected Surface mFrontSurface = null;
	/** Surface-Back(Surface) */
	protected Surface mBackSurface = null;
	/** Sheet Index(long) */
	private long mSheetIndex = 1;
	/** Is Back Created(boolean) */
	private boolean mIsBackCreated = false;
	/** Type - Prepress,Press */
	private int mType = VAL_TYPE_PREPRESS;

	/** Decralation of Methods */
	/**
	 * Constructor
	 */
	public ImpositionLayout() {
		// On this class itself createSurface(String) returns null, so both surfaces stay null and
		// connectObject leaves them unlinked.
		initialize();
	}

	/**
	 * Constructor
	 * @param name name
	 * @param id id
	 */
	protected ImpositionLayout(String name, String id) {
		super(name, id);
		// initialize runs while the superclass part of a subclass is being built, so a
		// createSurface override must not rely on the subclass's own fields, which are not yet
		// assigned.
		initialize();
	}

	/**
	 * Copy Constructor
	 * @param src ImpositionLayout
	 */
	public ImpositionLayout(ImpositionLayout src) {
		super(src);
		mIsBackCreated = src.mIsBackCreated;
		// The front is cloned first because the back clone is made connected to the new front; the
		// source must have both surfaces set.
		mFrontSurface = (Surface) src.mFrontSurface.cloneFWObject();
		mBackSurface = (Surface) src.mBackSurface
				.cloneFWObjectToConnect(mFrontSurface);
		mSheetIndex = src.mSheetIndex;
		mType = src.getType();
		// Links the two new surfaces to each other both ways, as createSurface does.
		connectObject();
	}
	
	@Override
	public void clear() {
		super.clear();
		mIsBackCreated = false;
		// Each surface is cleared before its reference is dropped; afterwards the layout has no
		// surfaces until createSurface or setChildNode supplies new ones.
		if (mFrontSurface != null) mFrontSurface.clear();
		mFrontSurface = null;
		if (mBackSurface != null) mBackSurface.clear();
		mBackSurface = null;
		mSheetIndex = 1;
		mType = VAL_TYPE_PREPRESS;
	}

	/**
	 * Get Front Surface
	 * @return Surface
	 */
	public Surface getFrontSurface() {
		return mFrontSurface;
	}

	/**
	 * Set Front Surface
	 * @param front Surface
	 */
	public void setFrontSurface(Surface front) {
		mFrontSurface = front;
	}

	/**
	 * Get Back Surface
	 * @return Back Surface
	 */
	public Surface getBackSurface() {
		return mBackSurface;
	}

	/**
	 * Set Back Surface
	 * @param back Surface
	 */
	public void setBackSurface(Surface back) {
		mBackSurface = back;
	}

	/**
	 * Get Attribute - IsBackCreated
	 * @return boolean
	 */
	public boolean getAttIsBackCreated() {
		return mIsBackCreated;
	}

	/**
	 * Set Attribute - IsBackCreated
	 * @param b boolean
	 */
	public void setAttIsBackCreated(boolean b) {
		mIsBackCreated = b;
	}

	/**
	 * Set Attribute - IsBackCreated
	 * @param s Creation Flag(boolean in String format）
	 */
	public void setAttIsBackCreated(String s) {
		// Boolean.valueOf gives true only for "true" in any letter case; null or any other text
		// gives false.
		mIsBackCreated = Boolean.valueOf(s);
	}

	/**
	 * Get Sheet Index
	 * @return Sheet Index
	 */
	public long getMSheetIndex() {
		return mSheetIndex;
	}

	/**
	 * Set Sheet Index
	 * @param index Sheet Index
	 */
	public void setMSheetIndex(long index) {
		mSheetIndex = index;
	}

	/**
	 * Process for Initialize
	 */
	public void initialize() {
		createSurface();
	}

	public IFWLayout cloneFWLayout() {
		return new ImpositionLayout(this);
	}

	/**
	 * Create Surface
	 */
	public void createSurface() {
		// Both faces come from the overridable createSurface(String) and are then linked; with the
		// base version both are null and the linking step is skipped.
		mFrontSurface = createSurface("Front");
		mBackSurface = createSurface("Back");
		connectObject();
	}

	/**
	 * Create Surface
	 * @param face Face
	 * @return Surface
	 */
	protected Surface createSurface(String face) {
		// Subclasses return the concrete surface for the given face name; no surface is made here.
		return null;
	}

	/**
	 * Set ID Generator to Surface
	 * @param gen ID Generator
	 */
	public void setIDGeneratorToSurface(IIDGenerator gen) {
		// Each surface that exists gets the same generator; a missing surface is skipped.
		if (mFrontSurface != null) {
			mFrontSurface.setIDGenerator(gen);
		}
		if (mBackSurface != null) {
			mBackSurface.setIDGenerator(gen);
		}
	}

	/**
	 * Connect Front Surface and Back Surface to each other
	 */
	public void connectObject() {
		// Without both faces there is nothing to pair, so nothing changes.
		if (mFrontSurface == null || mBackSurface == null) {
			return;
		}

		mFrontSurface.setAttConnectObject(mBackSurface);
		mBackSurface.setAttConnectObject(mFrontSurface);
	}

	public void preInit() {
	}

	public void afterLoad() {
	}

	@Override
	public void setAttribute(String att, String val) {
		// Unknown attribute names are ignored; a non-numeric SheetIndex or Type makes the parse
		// throw NumberFormatException.
		if (att.equals(ATT_ISBACKCREATED)) {
			setAttIsBackCreated(val);
		} else if (att.equals(ATT_SHEETINDEX)) {
			setMSheetIndex(Long.parseLong(val));
		} else if (att.equals(ATT_TYPE)) {
			setType(Integer.parseInt(val));
		}
	}

	/**
	 * Set the Child Nodes
	 */
	@Override
	public boolean setChildNode(Element node) throws ServiceException {
		String ltag = node.getNodeName();
		if (ltag == null) {
			return false;
		}
		Surface child = null;
		// The tag decides which surface class, if any, is made; the base initCreateSurface makes
		// none, so on this class every tag returns false.
		child = initCreateSurface(ltag);

		if (child != null) {
			child.init(node);
			// A surface whose face is "Front" replaces the front; any other face replaces the
			// back. The new surface is not linked to the other face here, so a later connectObject
			// call is needed.
			if (isFront(child))
				mFrontSurface = child;
			else
				mBackSurface = child;
			return true;
		}
		return false;
	}

	/**
	 * Create Surface with Initialize
	 * @param tag Tag
	 * @return Surface
	 */
	protected Surface initCreateSurface(String tag) {
		return null;
	}

	/**
	 * Make Text Document
	 */
	@Override
	public String makeTextDocument() throws ServiceException {
		StringBuffer lBuf = new StringBuffer();
		// Only an attribute fragment is built, each attribute with a leading space, for a subclass
		// to put inside its opening tag; with default values it reads SheetIndex="1"
		// IsBackCreated="false" Type="0".
		lBuf.append(" " + ATT_SHEETINDEX + "=\"" + mSheetIndex + "\"");
		lBuf.append(" " + ATT_ISBACKCREATED + "=\"" + mIsBackCreated + "\"");
		lBuf.append(" " + ATT_TYPE + "=\"" + mType + "\"");
		return lBuf.toString();
	}

	/**
	 * Link Reference Object
	 */
	public void linkReferenceObject() {
		// Cross-face linking is done only when the back is marked as created and exists; otherwise
		// nothing is connected.
		if (!mIsBackCreated) {
			return;
		}

		if (mBackSurface == null) {
			return;
		}

		List backObj = null;
		List frontObj = null;
		IFWObject src = null;
		IFWObject dist = null;

		// Layers 0 through 7 of the back are scanned; each back object is looked up on the front
		// in the same layer by its reference ID, and a match is connected to it both ways. Objects
		// with no match are left unchanged.
		for (int i = 0; i < 8; i++) {
			backObj = mBackSurface.getLayerObject(i);
			for (int j = 0; j < backObj.size(); j++) {
				src = (IFWObject) backObj.get(j);
				dist = mFrontSurface.searchObject(src.getAttRefID(), i);
				if (dist != null) {
					src.setAttConnectObject(dist);
					dist.setAttConnectObject(src);
				}
			}
		}

		//Plate
		src = mFrontSurface.getNodePlate();
		// The plate nodes of the two faces are paired both ways, then the paper nodes in the same
		// way; each pairing is made only when the front node exists.
		dist = mBackSurface.getNodePlate();
		if (src != null) {
			src.setAttConnectObject(dist);
			dist.setAttConnectObject(src);
		}
		//Paper
		src = mFrontSurface.getNodePaper();
		dist = mBackSurface.getNodePaper();
		if (src != null) {
			src.setAttConnectObject(dist);
			dist.setAttConnectObject(src);
		}

	}

	/**
	 * Transform Register Mark
	 */
	public void transRegisterMark() {
		List frontObj = null;
		List backObj = null;
		IFWObject obj = null;
		// Both surfaces must be set. For layers 1 through 7, front then back, every register mark
		// gets a clone of itself as its transform mark. Marks inside a RefFold's fold layer lists
		// get makeTransRegisterMark only when their parent is a Fold, while marks placed directly
		// in a layer also get it when their parent is a FoldLayoutArea.
		for (int i = 1; i < 8; i++) {
			frontObj = mFrontSurface.getLayerObject(i);
			for (int j = 0; j < frontObj.size(); j++) {
				obj = (IFWObject) frontObj.get(j);
				// Null entries in a layer are skipped.
				if (obj == null) continue;
				//All Folds
				if (obj instanceof RefFold) {
					List[] al = ((RefFold) obj).getFoldLayerList();
					for (int foldIdx = 0; foldIdx < al.length; foldIdx++) {
						List<IFWObject> foldAl = null;
						foldAl = al[foldIdx];
						for (int idx = 0; idx < foldAl.size(); idx++) {
							IFWObject foldObj = foldAl.get(idx);
							if (foldObj instanceof RegisterMark) {
								((RegisterMark) foldObj)
										.setTransformRegisterMark(foldObj
												.cloneFWObject());

								if (foldObj.getFWParent() instanceof Fold) {
									((RegisterMark) foldObj).makeTransRegisterMark();
								}
							}
						}
					}
				}
				//@Fold
				if (obj instanceof RegisterMark) {
					((RegisterMark) obj).setTransformRegisterMark(obj
							.cloneFWObject());

					if (obj.getFWParent() instanceof Fold) {
						((RegisterMark) obj).makeTransRegisterMark();
					}
					if (obj.getFWParent() instanceof FoldLayoutArea) {
						((RegisterMark) obj).makeTransRegisterMark();
					}
				}
			}
			// The back surface's layer of the same index is handled exactly like the front's.
			backObj = mBackSurface.getLayerObject(i);
			for (int j = 0; j < backObj.size(); j++) {
				obj = (IFWObject) backObj.get(j);
				if (obj == null) continue;
				//All Folds
				if (obj instanceof RefFold) {
					List[] al = ((RefFold) obj).getFoldLayerList();
					for (int foldIdx = 0; foldIdx < al.length; foldIdx++) {
						List<IFWObject> foldAl = null;
						foldAl = al[foldIdx];
						for (int idx = 0; idx < foldAl.size(); idx++) {
							IFWObject foldObj = foldAl.get(idx);
							if (foldObj instanceof RegisterMark) {
								((RegisterMark) foldObj)
										.setTransformRegisterMark(foldObj
												.cloneFWObject());
								if (foldObj.getFWParent() instanceof Fold) {
									((RegisterMark) foldObj).makeTransRegisterMark();
								}
							}
						}
					}
				}
				//@Fold
				if (obj instanceof RegisterMark) {
					((RegisterMark) obj).setTransformRegisterMark(obj
							.cloneFWObject());
					if (obj.getFWParent() instanceof Fold) {
						((RegisterMark) obj).makeTransRegisterMark();
					}
					if (obj.getFWParent() instanceof FoldLayoutArea) {
						((RegisterMark) obj).makeTransRegisterMark();
					}
				}
			}
		}
	}

	/**
	 * Is the Object a Front Suface
	 * @param surface Surface to judge
	 * @return Is Front Surface
	 */
	protected boolean isFront(ISurface surface) {
		// Only the face "Front" counts as front; every other value is treated as back by
		// setChildNode.
		return JFWUtil.isEqual(
				surface.getAttFace(), "Front");
	}

	/**
	 * Get FWObjectPlgInfo
	 * @return FWObjectPlgInfo
	 */
	public FWObjectPlgInfo getFWObjectPlgInfo() {
		return null;
	}

	/**
	 * Get Mark Type
	 * @return Mark Type
	 */
	public int getMarkType() {
		return 0;
	}

	public IFWObject cloneFWObject() {
		return null;
	}

	public IFWObject cloneFWObject(boolean dontClone) {
		return null;
	}

	public IFWObject cloneFWObjectToConnect(IFWObject connect) {
		return null;
	}
	
	/**
	 * Get the Type
	 * @return Type
	 */
	public int getType() {
		return mType;
	}
	
	/**
	 * Set the Type
	 * @param type Type
	 */
	public void setType(int type) {
		mType = type;
	}
	
	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
		// A null visitor writes nothing; otherwise the same three attributes as makeTextDocument
		// are appended in the same order.
		if (visitor == null) {
			return;
		}
		visitor.appentXmlString(" " + ATT_SHEETINDEX + "=\"" + mSheetIndex + "\"");
		visitor.appentXmlString(" " + ATT_ISBACKCREATED + "=\"" + mIsBackCreated + "\"");
		visitor.appentXmlString(" " + ATT_TYPE + "=\"" + mType + "\"");
	}
}
