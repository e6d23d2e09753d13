/*
 * Represents one side of a ganging material sheet as a node in the job list tree. The constructor
 * picks front or back icons, and setupTreeNode later builds a property object and a display
 * string. setupTreeNode must run only after setGangingMaterialFold, because both steps read the
 * fold's size, margin, direction and number-up. The node must also already sit in its tree,
 * because the property object takes job, section and signature values from the ancestors on the
 * node's path. Most IProperty methods delegate to that property object and fall back to fixed
 * defaults while it is still null.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.treenode;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial.GangingMaterialRefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialFold;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSurface;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ganging.IconKeyGanging;

/**
 * ジョブツリーノード（面）のクラスです。<br>
 * 　
 */
public class GangingMaterialSurfaceTreeNode extends AbstractJobTreeNode
																						implements IProperty {

	/** GangingMaterialFoldType */
	private GangingMaterialFold		mGangingMaterialFold			= null;
	
	/** 使用不可Icon */
	private Map<String, Icon>			mDisableIconMap		= new HashMap<String, Icon>();

	/**GanginMaterialRefFold(FW用)*/
	private GangingMaterialRefFold mGangingMaterialRefFoldFWObject = null;
	
	
	/**
	 * コンストラクタ.<br>
	 * 
	 * @param gangingMaterial ganginMaterial
	 */
	public GangingMaterialSurfaceTreeNode(GangingMaterialSurface gangingMaterial) {
		// The surface becomes the user object, which initialize, setShowValue and isAssigned later
		// cast back to GangingMaterialSurface.
		super(gangingMaterial);
		initialize();
	}
	
	private void initialize() {
		
		//アイコンを設定
		if(((GangingMaterialSurface)this.getUserObject()).getSide().equals("Front")) {
			putIcon("GENERAL", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_FRONT_16));
			putIcon("SENIOR", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_FRONT_26));
			putDisableIcon("GENERAL", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_FRONT_DISABLE_16));
			putDisableIcon("SENIOR", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_FRONT_DISABLE_26));
		}
		else {
			putIcon("GENERAL", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_BACK_16));
			putIcon("SENIOR", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_BACK_26));
			putDisableIcon("GENERAL", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_BACK_DISABLE_16));
			putDisableIcon("SENIOR", new ImageIcon(IconKeyGanging.GANGING_JOBLIST_TREENODE_FOLD_BACK_DISABLE_26));
		}
	}

	/**
	 * The property object is built before the display string, and both dereference
	 * mGangingMaterialFold, so the fold must be set first.
	 */
	public void setupTreeNode() {
		
		//Fold達表示値作成
		setupGangingMaterialRefFold();
		//Surface表示値
		setShowValue();
	}

	private void setupGangingMaterialRefFold() {
		
		GangingMaterialSurface gms = (GangingMaterialSurface)this.getUserObject();

		//表示情報格納FW用オブジェクト作成
		mGangingMaterialRefFoldFWObject = new GangingMaterialRefFold();
		// These defaults of -1 and the empty string stay in place for any ancestor type missing
		// from the path.
		int sigID = -1;
		String rootName = "" , jobName = "" , prodName = "" , setName = "";
		int setID = -1;
		// getPath runs from the root down to this node, so if two ancestors share a type, the one
		// nearer this node overwrites the earlier values.
		for (TreeNode tn : this.getPath()) {
			if(tn instanceof GangingMaterialJobTreeNode) {
				rootName = ((GangingMaterialJobTreeNode) tn).getJobRootName();
				jobName	 = ((GangingMaterialJobTreeNode) tn).getJobName();
			} else if (tn instanceof GangingMaterialSectionTreeNode) {
				prodName = ((GangingMaterialSectionTreeNode) tn).getProductName();
				setName	 = ((GangingMaterialSectionTreeNode) tn).getSectionName();
				setID = ((GangingMaterialSectionTreeNode) tn).getSectionID();
			} else if (tn instanceof GangingMaterialSignatureTreeNode) {
				sigID = ((GangingMaterialSignatureTreeNode) tn).getSignatureID();
			}
		}
		// The setting ID is the fold's ID, not the surface's sheet ID, which goes into the sheet
		// index below.
		mGangingMaterialRefFoldFWObject.setMSettingID(mGangingMaterialFold.getFoldID());
		mGangingMaterialRefFoldFWObject.setMJobRootName(rootName);
		mGangingMaterialRefFoldFWObject.setMJobName(jobName);
		mGangingMaterialRefFoldFWObject.setMProductName(prodName);
		mGangingMaterialRefFoldFWObject.setMSectionName(setName);
		mGangingMaterialRefFoldFWObject.setMSignatureIndex(sigID);
		mGangingMaterialRefFoldFWObject.setMSheetIndex(gms.getSheetID());
		mGangingMaterialRefFoldFWObject.setMSide(gms.getSide());
		mGangingMaterialRefFoldFWObject.setMPlateCount(gms.sizeColorEntry());
		// The plate name joins the color names with single spaces and no trailing space, for
		// example Cyan, Magenta and Black give "Cyan Magenta Black"; a surface with no colors
		// gives an empty string.
		StringBuffer plateName = new StringBuffer();
		for (int i = 0; i < gms.sizeColorEntry(); i++) {
			plateName.append(gms.getColorEntry(i).getColorName());
			if(i != gms.sizeColorEntry()-1) {
				plateName.append(" ");
			}
		}
		mGangingMaterialRefFoldFWObject.setMPlateName(plateName.toString());
		double sizeX = mGangingMaterialFold.getSize().getXpoint();
		double sizeY = mGangingMaterialFold.getSize().getYpoint();
		mGangingMaterialRefFoldFWObject.setMFinishSize(new DoubleXyPair(sizeX, sizeY));
		// The fold margin string is parsed into an array; setShowValue reads indexes 0 to 3 of the
		// same parse.
		double[] foldMargin = StrTo.StrToDoubleArray(mGangingMaterialFold.getFoldMargin());
		mGangingMaterialRefFoldFWObject.setMFoldMargin(foldMargin);
		mGangingMaterialRefFoldFWObject.setMDirection(mGangingMaterialFold.getDirection());
		// Number-up values are cast to int, so a fractional part such as 2.7 is dropped to 2.
		int numUpX = (int) mGangingMaterialFold.getNumberUp().getXpoint();
		int numUpY = (int) mGangingMaterialFold.getNumberUp().getYpoint();
		mGangingMaterialRefFoldFWObject.setMNumberUp(new IntXyPair(numUpX, numUpY));
		// The base fold size is the finish size without any margin added, and it is also stored as
		// the point attribute size.
		double[] baseFoldSize = new double[]{sizeX, sizeY};
		mGangingMaterialRefFoldFWObject.setMBaseFoldSize(baseFoldSize);
		mGangingMaterialRefFoldFWObject.setAttSize(new Point2D.Double(baseFoldSize[0],baseFoldSize[1]));
		mGangingMaterialRefFoldFWObject.setAssignStatus(gms.getAssignStatus());
		mGangingMaterialRefFoldFWObject.setSectionID(setID);

		// A rotated fold gets angle "90.0" on the front and "270.0" on the back, because the
		// Double is concatenated into text; an unrotated fold leaves the angle unset.
		if(mGangingMaterialFold.getIsRotate()) {
			if (gms.getSide().equals("Front")) {
					mGangingMaterialRefFoldFWObject.setAngle(""+ new Double(90));
			} else {
					mGangingMaterialRefFoldFWObject.setAngle(""+ new Double(270));
			}
		}
		mGangingMaterialRefFoldFWObject.setPropertyType(1);
	}

	/**
	 * フローツリーを構築します。<br>
	 * 表面に子ノードは存在しない<br>
	 * 
	 * @param treeModel ツリーモデル
	 */
	public void setChildTreeNode(DefaultTreeModel treeModel) {
	}

	/**
	 * 表示値を設定します。<br>
	 */
	protected void setShowValue(){
		// The result has the form sheet-side : colors : size(size with margins) : direction :
		// number-up. For example, sheet 3, front, four colors, a 210x297 fold with all margins 3
		// and 2x1 up gives "3-<front word> : 4C : 210x297(216x303) : <direction word> : 2x1", with
		// the lengths shown before getViewNumberStr formats them.
		StringBuffer value = new StringBuffer();
		GangingMaterialSurface gms = (GangingMaterialSurface)this.getUserObject();

		//Sheet ID
		value.append(gms.getSheetID() + "-");
		//Fold Surface
		value.append(gms.getSide().equals("Front") ? ImpDetailResource.getValue("word.Fold.Side.Front") : ImpDetailResource.getValue("word.Fold.Side.Back"));
		value.append(" : ");
		//Color
		value.append(gms.sizeColorEntry() +"C");
		value.append(" : ");
		//Size
		XYPair foldSize = mGangingMaterialFold.getSize();
		double[] foldMargin = StrTo.StrToDoubleArray(mGangingMaterialFold.getFoldMargin());
		value.append(getViewNumberStr(foldSize.getXpoint()) + "x" + getViewNumberStr(foldSize.getYpoint()));
		// Margin entries 2 and 3 are added to the width and entries 0 and 1 to the height, so the
		// margin string must parse to at least four values.
		value.append("("+  getViewNumberStr(foldSize.getXpoint()+ foldMargin[2]+ foldMargin[3]) + "x" + getViewNumberStr(foldSize.getYpoint()+ foldMargin[0]+ foldMargin[1]) + ")");
		value.append(" : ");
		//Number Up
		value.append(mGangingMaterialFold.getDirection().equals("Vertical") ? ImpDetailResource.getValue("word.Fold.NumberUp.Vartical") : ImpDetailResource.getValue("word.Fold.NumberUp.Horizontal"));
		value.append(" : ");
		XYPair numberUp = mGangingMaterialFold.getNumberUp();
		value.append((int)(numberUp.getXpoint())+ "x" +(int)(numberUp.getYpoint()));
		mShowValue = value.toString();
	}

	/**
	 * 長さを表示用文字列に変換します.<br>
	 * <br>
	 * 
	 * @param dise 対象の長さ
	 * @return 表示文字列
	 */
	private String getViewNumberStr(double dise) {
		// The length is passed as text with UnitUtil's point suffix appended, together with the
		// argument 1, and the converter's result is returned unchanged.
		return JFWUtil.convViewNumber5(Double.toString(dise) + UnitUtil.getPOINT(), 1);
	}

	/**
	 * 割付判定<br>
	 * 
	 */
	public boolean isAssigned() {
		// Only an assign status of exactly "Full" counts as assigned; calling equals on the
		// literal means a null status returns false.
		if("Full".equals(((GangingMaterialSurface)getUserObject()).getAssignStatus())) {
			return true;
		}
		return false;
	}

	/**
	 * 使用不可Iconを設定します。<br>
	 * 
	 * @param key キー
	 * @param icon Icon
	 */
	public void putDisableIcon(String key, Icon icon) {
		// The map is recreated if it is null, so icons can still be stored after the map has been
		// cleared.
		if (mDisableIconMap == null) {
			mDisableIconMap = new HashMap<String, Icon>();
		}
		mDisableIconMap.put(key, icon);
	}

	/**
	 * Iconを返します。<br>
	 * 
	 * @param ecLevel ECLevel
	 * @return 使用不可Icon
	 */
	public Icon getDisableIcon(ILogicalAge ecLevel) {
		// The lookup uses the logical-age string, so an age other than the "GENERAL" and "SENIOR"
		// keys stored in initialize returns null.
		return mDisableIconMap.get(ecLevel.getLogicalAge());
	}
	public GangingMaterialFold getGangingMaterialFold() {
		return mGangingMaterialFold;
	}

	public void setGangingMaterialFold(GangingMaterialFold fold) {
		mGangingMaterialFold = fold;
	}

	public GangingMaterialRefFold getGangingMaterialRefFold() {
		return mGangingMaterialRefFoldFWObject;
	}

	/**
	 * This returns null until setupTreeNode has created the property object.
	 */
	public IElement getAttributeElement(String attributeName) {
		if (mGangingMaterialRefFoldFWObject != null) {
			return mGangingMaterialRefFoldFWObject.getAttributeElement(attributeName);
		}
		return null;
	}

	/**
	 * The node itself acts as its name element, so text calls on the name reach getText and
	 * setText below.
	 */
	public IElement getName() {
		return this;
	}

	public AttributeKeyNode getRootAttributeKeyNode() {
		if (mGangingMaterialRefFoldFWObject != null) {
			return mGangingMaterialRefFoldFWObject.getRootAttributeKeyNode();
		}
		return null;
	}

	public boolean isEditable() {
		return false;
	}

	public boolean isValid() {
		return true;
	}

	public CheckFWObjectParamInfo check(String key) {
		return new CheckFWObjectParamInfo();
	}

	/**
	 * Once set up, the property object's icon is used; before that, the local map filled in
	 * initialize provides the icon.
	 */
	public Icon getDisabledIcon(ILogicalAge age) {
		if (mGangingMaterialRefFoldFWObject != null) {
			return mGangingMaterialRefFoldFWObject.getDisabledIcon(age);
		}
		return this.getDisableIcon(age);
	}

	public IInputConfig getInputConfig() {
		if (mGangingMaterialRefFoldFWObject != null) {
			return mGangingMaterialRefFoldFWObject.getInputConfig();
		}
		return null;
	}

	public String getText() {
		return this.getShowValue();
	}

	/**
	 * Before setup, the tooltip is the fixed word "surface".
	 */
	public String getToolTipText() {
		if (mGangingMaterialRefFoldFWObject != null) {
			return mGangingMaterialRefFoldFWObject.getToolTipText();
		}
		return "surface";
	}

	/**
	 * This always reports false, whatever setSelected last passed down.
	 */
	public boolean isSelected() {
		return false;
	}

	/**
	 * Selection is passed to the children as status 1 for selected and 0 otherwise, and it is
	 * ignored before setup.
	 */
	public void setSelected(boolean selected) {
		if (mGangingMaterialRefFoldFWObject != null) {
			if (selected) {
				mGangingMaterialRefFoldFWObject.setSelectStatusToChild(1);
			} else {
				mGangingMaterialRefFoldFWObject.setSelectStatusToChild(0);
			}
		}
	}

	/**
	 * The text goes only to the property object; mShowValue, which getText returns, stays
	 * unchanged.
	 */
	public void setText(String text) {
		if (mGangingMaterialRefFoldFWObject != null) {
			mGangingMaterialRefFoldFWObject.setText(text);
		}
	}

}
