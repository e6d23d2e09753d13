/*
 * Builds a layout for the press stage whose faces are PressSurface objects, under the tag
 * PressLayout, and adds a work style, stripping type and print run to the shared attributes. After
 * parsing, afterLoad completes the model: it sets child faces, links back objects to the front,
 * prepares register marks, derives the reverse-gripper flag from the work style and hands it to
 * both surfaces, then links the faces. Saving writes the extra attributes after the shared ones,
 * and moveAccessoryOnFoldLayoutArea passes that request on to each surface in use.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;

/**
 * 
 * This class defines the Layout Model. 
 *
 */
public class PressLayout extends ImpositionLayout {

	/** Declaration of Const */
	/** Tag - Press Layout */
	public static final String NODE_PRESSLAYOUT = "PressLayout";

	/** Properties - Work Style */
	public static final String ATT_WORKSTYLE = "WorkStyle";

	/** Proeprties - Stripping Type */
	public static final String ATT_STRIPPING_TYPE = "StrippingType";
	
	/** Properties - PrintRun**/
	public static final String ATT_PRINT_RUN = "PrintRun";

	/** Workstyle - Single Sided**/
	public static final String VAL_SINGLESIDED = "SingleSided";
	
	/** Workstyle - Both Sided**/
	public static final String VAL_BOTHSIDED ="BothSided";
	
	/** Workstyle - Both Sided Reverse Gripper**/
	public static final String VAL_BOTHSIDED_REVERSE_GRIPPER ="BothSided_ReverseGripper";
	
	/** Members Declaration */
	/** Workstyle**/
	protected String mWorkStyle = "";
	
	/** Printrun **/
	protected int mPrintRun = -1;
	
	/** Reverse Papergripper **/
	protected boolean mPaperReverseGripper =false;
	
	/** Stripping Type**/
	protected String mStrippingType = "";

	/** Decralation of Methods */
	/**
	 * Constructor
	 */
	public PressLayout() {
		// Passes the fixed tag name as the layout name; initialize then creates and links two
		// press surfaces.
		super(NODE_PRESSLAYOUT, "");
	}

	/**
	 * Copy Constructor
	 * @param src PressLayout
	 */
	public PressLayout(PressLayout src) {
		super(src);
		mWorkStyle = src.mWorkStyle;
		mPaperReverseGripper = src.mPaperReverseGripper;
		mPrintRun = src.mPrintRun;
		mStrippingType = src.mStrippingType;
	}
	
	@Override
	public void clear() {
		super.clear();
		// Work style and gripper flag return to their defaults along with the shared state.
		mWorkStyle = "";
		mPaperReverseGripper = false;
	}
	
	/**
	 * Get Attribute Work Style
	 * @return Work Style
	 */
	public String getAttWorkStyle() {
		return mWorkStyle;
	}

	/**
	 * Set Attribute Work Style
	 * @param workstyle Work Style
	 */
	public void setAttWorkStyle(String workstyle) {
		mWorkStyle = workstyle;
	}

	/**
	 * Determine Paper Reverse Gripper from the Work Style and store it
	 * @return Paper Reverse Gripper
	 */
	public boolean getPaperGripperReverse(){
		// Scans WorkStyleEnum for the entry whose type name equals the stored work style and takes
		// its reverse-gripper flag; a style that matches no entry gives false. The result is also
		// stored in the field, so this getter changes state.
		boolean result = false;
		for (WorkStyleEnum work : WorkStyleEnum.values()) {
			if (work.getTypeName().equals(mWorkStyle)) {
				result = work.isPeperReverceGripper();
				break;
			}
		}
		mPaperReverseGripper = result;
		return result;
	}

	/**
	 * Set Stripping Type
	 * @param strippingType Stripping Type
	 */
	public void setStrippingType(String strippingType) {
		mStrippingType = strippingType;
	}
	/**
	 * Get Attribute Stripping Type
	 * @return Stripping Type
	 */
	public String getStrippingType() {
		return mStrippingType;
	}


	@Override
	public IFWLayout cloneFWLayout() {
		return new PressLayout(this);
	}

	/**
	 * Create Surface
	 * @see ImpositionLayout
	 */
	@Override
	protected Surface createSurface(String face) {
		Surface surface = null;
		try {
			// A failed construction prints the trace and leaves that face null.
			surface = new PressSurface();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (surface != null) {
			surface.setAttFace(face);
			surface.setIsConnect(true);
		}

		return surface;
	}
	@Override
	public void preInit() {
	}

	@Override
	public void afterLoad() {
		// Both surfaces must exist. The back's child faces are set only after its objects are
		// linked to the front, and only when the back is marked as created.
		this.getFrontSurface().setChildFace();
		if (this.getAttIsBackCreated()) {
			linkReferenceObject();
			this.getBackSurface().setChildFace();
		}
		transRegisterMark();

		// The flag comes from the work style loaded by setAttribute and is given to both surfaces,
		// including a back that is not marked as created.
		mPaperReverseGripper = this.getPaperGripperReverse();
		
		getFrontSurface().setPaperReverseGripper(mPaperReverseGripper);
		getBackSurface().setPaperReverseGripper(mPaperReverseGripper);
		
		// Runs last because surfaces placed by setChildNode are not yet linked to each other.
		connectObject();
	}

	/**
	 * Create Initialize Surface
	 * @see ImpositionLayout
	 */
	@Override
	protected Surface initCreateSurface(String ltag) {
		PressSurface surface = null;
		// Only the PressSurface tag creates a surface; for any other tag setChildNode returns
		// false.
		if (ltag.equals("PressSurface")) {
			surface = new PressSurface();
		}
		return surface;
	}

	@Override
	public void setAttribute(String att, String val) {
		// Shared attributes are handled by the superclass first, and a name matches at most one
		// branch here. A non-numeric PrintRun makes Integer.valueOf throw NumberFormatException.
		super.setAttribute(att, val);
		if (att.equals(ATT_WORKSTYLE)) {
			setAttWorkStyle(val);
		} else if(att.equals(ATT_STRIPPING_TYPE)){
			setStrippingType(val);
		} else if(att.equals(ATT_PRINT_RUN)){
			setPrintRun(Integer.valueOf(val));
		}
	}

	@Override
	public String makeTextDocument() throws ServiceException {
		StringBuffer lBuf = new StringBuffer();
		lBuf.append("<" + NODE_PRESSLAYOUT);
		// The shared fragment comes first, so WorkStyle and StrippingType follow Type inside the
		// opening tag, before the two surfaces.
		lBuf.append(super.makeTextDocument());
		lBuf.append(" " + ATT_WORKSTYLE + "=\"" + mWorkStyle + "\"");
		lBuf.append(" " + ATT_STRIPPING_TYPE + "=\"" + mStrippingType + "\"");
		lBuf.append(">\n");
		if (mFrontSurface != null)
			mFrontSurface.makeTextDocument(lBuf);

		if (mBackSurface != null)
			mBackSurface.makeTextDocument(lBuf);
		lBuf.append("</" + NODE_PRESSLAYOUT + ">\n");
		return lBuf.toString();
	}
	
	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
		if(visitor == null){
			return;
		}

		visitor.appentXmlString("<" + NODE_PRESSLAYOUT);
		super.makeTextChildNode(visitor);
		visitor.appentXmlString(" " + ATT_WORKSTYLE + "=\"" + mWorkStyle + "\"");
		visitor.appentXmlString(" " + ATT_STRIPPING_TYPE + "=\"" + mStrippingType + "\"");
		// PrintRun is written with its current value, which stays -1 until set.
		visitor.appentXmlString(" " + ATT_PRINT_RUN + "=\"" + mPrintRun + "\"");
		visitor.appentXmlString(">\n");
		
		if (mFrontSurface != null)
			mFrontSurface.makeTextDocument(visitor);
		if (mBackSurface != null)
			mBackSurface.makeTextDocument(visitor);

		visitor.appentXmlString("</" + NODE_PRESSLAYOUT + ">\n");
	}

	/**
	 * Move the Accessary Object on Fold Layout Area
	 */
	@Override
	public void moveAccessoryOnFoldLayoutArea() {
		// The front is moved whenever it exists; the back only when it is marked as created and
		// exists.
		if (mFrontSurface != null) {
			mFrontSurface.moveAccessoryOnFoldLayoutArea();
		}

		if (getAttIsBackCreated()) {
			if (mBackSurface != null) {
				mBackSurface.moveAccessoryOnFoldLayoutArea();
			}
		}
	}

	public void setPrintRun(int printRun) {
		this.mPrintRun = printRun;
	}

	public int getPrintRun() {
		return mPrintRun;
	}
}
