/*
 * Declares the contract for one node of a layout tree whose attributes correspond to the FWObject
 * XML node. Alongside the methods it holds the attribute-name strings, several sets of integer
 * status codes and one selection-frame stroke shared by all implementations. A node exposes typed
 * getters and setters for its XML attributes, links to a parent through getFWParent and
 * setFWParent, and reaches its children through the IFWObjectList that getNodeAnchorList returns.
 * It answers hit tests, geometry changes, mirroring and drawing against an LB_AffinTransform the
 * caller passes in, and IFWObjectList declares same-named counterparts such as getAllContains,
 * collectObject, rotate, translate and draw. Many queries return nothing and instead fill a List
 * that the caller supplies.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWBasicStroke;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.IXMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;

/**
 * Because the type extends IFWObjectValueKey, its VAL_ keys and every constant below can be used
 * unqualified inside implementations, and because it extends TreeNode a node can be handed to
 * Swing tree code. The int constants form separate code sets that reuse the same numbers: base
 * point types run 0 to 8, key states 0 to 6, selection codes 0 to 4 and highlight codes 0, 1, 2
 * and 5. So the value 5 can mean NORTH_WEST, PARENT_SELECT, CENTER_V or HIGHLIGHT_MARKBASE, and
 * only the method that receives it decides which.
 */
public interface IFWObject extends IXMLEntity, IFWObjectValueKey, IProperty, TreeNode {

	/**
	 * FWObjectエンティティのXMLノード名.
	 */
	public static final String NODE_FWOBJECT = "FWObject";

	/**
	 * ParamListのXMLノード名.
	 */
	public static final String NODE_PARAMLIST = "ParamList";

	// FWObject属性名の一覧
	/**
	 * FWObjectエンティティの属性：ID.
	 */
	public static final String ATT_ID = "ID";

	/**
	 * FWObjectエンティティの属性：RefID.
	 */
	public static final String ATT_REFID = "RefID";

	/**
	 * FWObjectエンティティの属性：CTM.
	 */
	public static final String ATT_CTM = "CTM";

	/**
	 * FWObjectエンティティの属性：ClipBox.
	 */
	public static final String ATT_CLIPBOX = "ClipBox";

	/**
	 * FWObjectエンティティの属性：Size.
	 */
	public static final String ATT_SIZE = "Size";

	/**
	 * FWObjectエンティティの属性：Bleed.
	 */
	public static final String ATT_BLEED = "Bleed";

	/**
	 * FWObjectエンティティの属性：Ord.
	 */
	public static final String ATT_ORD = "Ord";

	/**
	 * FWObjectエンティティの属性：PageNo.
	 */
	public static final String ATT_PAGENO = "PageNo";

	/**
	 * FWObjectエンティティの属性：LayerID.
	 */
	public static final String ATT_LAYERID = "LayerID";

	/**
	 * FWObjectエンティティの属性：FilePath.
	 */
	public static final String ATT_FILEPATH = "FilePath";
	
	/**
	 * FWObjectエンティティの属性：OutputFileName.
	 */
	public static final String ATT_OUTPUTFILENAME = "OutputFileName";
	
	/**
	 * FWObjectエンティティの属性：Type.
	 */
	public static final String ATT_TYPE = "Type";
	
	/**
	 * FWObjectエンティティの属性：BasePt.
	 */
	public static final String ATT_BASEPT = "BasePt";
	
	/**
	 * FWObjectエンティティの属性：BasePtType.
	 */
	public static final String ATT_BASEPTTYPE = "BasePtType";
	
	/**
	 * FWObjectエンティティの属性：ParentBasePtType.
	 */
	public static final String ATT_PARENTBASEPTTYPE = "ParentBasePtType";
	
	/**
	 * FWObjectエンティティの属性：ExcludeGripper.
	 */
	public static final String ATT_EXCLUDEGRIPPER = "ExcludeGripper";
	
	/**
	 * FWObjectエンティティの属性：Offset.
	 */
	public static final String ATT_OFFSET = "Offset";
	
	/**
	 * FWObjectエンティティの属性：Comment.
	 */
	public static final String ATT_COMMENT = "Comment";
	
	/**
	 * FWObjectエンティティの属性：Unit.
	 */
	public static final String ATT_UNIT = "Unit";
	
	/**
	 * FWObjectエンティティの属性：IsConnect.
	 */
	public static final String ATT_ISCONNECT = "IsConnect";
	
	/**
	 * FWObjectエンティティの属性：Movable.
	 */
	public static final String ATT_MOVABLE = "Movable";
	
	/**
	 * FWObjectエンティティの属性：DrawEnable.
	 */
	public static final String ATT_DRAWENABLE = "DrawEnable";
	
	/**
	 * FWObjectエンティティの属性：Angle.
	 */
	public static final String ATT_ANGLE = "Angle";
	
	/**
	 * FWObjectエンティティの属性：Mirror.
	 */
	public static final String ATT_MIRROR = "Mirror";
	
	/**
	 * FWObjectエンティティの属性：MirrorAxis.
	 */
	public static final String ATT_MIRRORAXIS = "MirrorAxis";
	
	/**
	 * 内包するObjectListのXMLノード名.
	 */
	public static final String NODE_OBJECTLIST = "ObjectList";

	/**
	 * FWObjectエンティティの属性：中心点.
	 */
	public static final String ATT_CENTEROFFSET = "CenterOffset";

	/**
	 * FWObjectエンティティの属性：密着判定情報.
	 */
	public static final String ATT_ISADSORPTION = "IsAdsorption";
	
	/**
	 * FWObjectエンティティの属性：OutputType.
	 */
	public static final String ATT_OUTPUTTYPE = "OutputType";
	
	/**
	 * FWObjectエンティティの属性：OutputCondition.
	 */
	public static final String ATT_OUTPUTCONDITION = "OutputCondition";
	
	/**
	 * FWObjectエンティティの属性：ExcludeInvalidArea.
	 */
	public static final String ATT_EXCLUDEINVALIDAREA = "ExcludeInvalidArea";
	
	/**
	 * FWObjectエンティティの属性：ObjOriginOffset.
	 */
	public static final String ATT_OBJ_ORIGIN_OFFSET = "ObjOriginOffset";
	
	/**
	 * オブジェクトリストの属性：Root.
	 */
	public static final String OBJECT_ROOT = "Root";
	
	/**
	 * オブジェクトリストの属性：Group.
	 */
	public static final String OBJECT_GROUP = "Group";

	/**
	 * 基準点の種類：左上.
	 */
	public static final int NORTH_WEST = 5;

	/**
	 * 基準点の種類：上.
	 */
	public static final int NORTH = 1;

	/**
	 * 基準点の種類：右上.
	 */
	public static final int NORTH_EAST = 6;

	/**
	 * 基準点の種類：左.
	 */
	public static final int WEST = 3;

	/**
	 * 基準点の種類：中心.
	 */
	public static final int CENTER = 0;

	/**
	 * 基準点の種類：右.
	 */
	public static final int EAST = 4;

	/**
	 * 基準点の種類：左下.
	 */
	public static final int SOUTH_WEST = 7;

	/**
	 * 基準点の種類：下.
	 */
	public static final int SOUTH = 2;

	/**
	 * 基準点の種類：右下.
	 */
	public static final int SOUTH_EAST = 8;

	/** キーが押されていない.
	*/
	public static final int KEY_NOTPRESSED = 0;

	/** SHIFTキー.
	*/
	public static final int SHIFT_KEY = 1;

	/** CTRLキー.
	*/
	public static final int CTRL_KEY = 2;

	/** SPACEキー.
	*/
	public static final int SPACE_KEY = 3;

	/** 右マウスボタン.
	*/
	public static final int RIGHT_BUTTON = 4;

	/** 親階層の選択状態.
	*/
	public static final int PARENT_SELECT = 5;

	/** 移動キー.
	 */
	public static final int MOVE_KEY = 6;

	/**
	 * 裁ち落とし情報の配列要素数.
	 */
	public static final int BLEED_ELEMNUM = 4;

	/**
	 * クリップボックスの配列要素数.
	 */
	public static final int CLIP_ELEMNUM = 4;

	/**
	 * CTMの配列要素数.
	 */
	public static final int CTM_ELEMNUM = 6;

	// ブリード幅・クリップ幅を格納する配列の添え字
	/** 上.
	*/
	public static final int TOP = 0;

	/** 下.
	*/
	public static final int BOTTOM = 1;

	/** 左.
	*/
	public static final int LEFT = 2;

	/** 右.
	*/
	public static final int RIGHT = 3;

	/** 後補正用中央.
	 */
	public static final int CENTER_H = 4;

	/** 後補正用中央.
	 */
	public static final int CENTER_V = 5;

	/** オブジェクトの水平方向のアライン状態.
	*/
	public static final int HORIZONTAL_ALLIGN = 6;

	/** オブジェクトの垂直方向のアライン状態.
	*/
	public static final int VERTICAL_ALLIGN = 7;


	/** 選択なし.
	*/
	public static final int NO_SELECT = 0;

	/** 第1選択.
	*/
	public static final int SELECT_PRIMARY = 1;

	/** 第2選択.
	*/
	public static final int SELECT_SECONDARY = 2;

	/** 選択なし-選択無しモードあり.
	*/
	public static final int NO_SELECT_ALL = 3;

	/** 選択なし-第2選択.
	*/
	public static final int NO_SELECT_SECONDARY = 4;

	/** 繰り返しなし.
	*/
	public static final int NO_REPETITION = 0;

	/** 繰り返しあり.
	*/
	public static final int ON_REPETITION = 1;

	/** 親領域内のオブジェクト.
	*/
	public static final int IN_PARENTFRAME = 0;

	/** 親領域超え用ステータス.
	*/
	public static final int OUT_PARENTFRAME = 1;

	/** 強調表示なし.
	*/
	public static final int NO_HIGHLIGHT = 0;

	/** Warning用仕様.
	*/
	public static final int HIGHLIGHT_WARNING = 1;

	/** Error用仕様.
	*/
	public static final int HIGHLIGHT_ERROR = 2;

	/** 基準点のマーク仕様.
	 */
	public static final int HIGHLIGHT_MARKBASE = 5;

	/** 再配置仕様（ObjectとOffsetはそのまま）.
	 */
	public static final int RESET_LOCATION_MOVE = 1;

	/** 再配置仕様（Objectはそのまま、Offsetは調整）.
	 */
	public static final int RESET_LOCATION_OFFSET = 2;

	/**
	 * 移動可に変更.
	 */
	public static final boolean MOVABLE_ON = true;

	/**
	 * 移動不可に変更.
	 */
	public static final boolean MOVABLE_OFF = false;

	/**
	 * プロパティパネル用定義：表面.
	 */
	public static final String VAL_FRONT = "Front";

	/**
	 * プロパティパネル用定義：裏面.
	 */
	public static final String VAL_BACK = "Back";

	/**
	 * XML格納時の左右反転逆定義処理時の定数：通常状態(表指定)
	 */
	public static final int REVERSE_NEGATIVE = 0;

	/**
	 * XML格納時の左右反転逆定義処理時の定数：通常状態(裏指定)
	 */
	public static final int REVERSE_NONE = 1;

	/**
	 * XML格納時の左右反転逆定義処理時の定数：左右反転状態
	 */
	public static final int REVERSE_LR = 2;

	/**
	 * XML格納時の左右反転逆定義処理時の定数：上下反転状態
	 */
	public static final int REVERSE_UD = 3;

	/** 選択枠の線. */
	public static final FWBasicStroke frameStroke = new FWBasicStroke(3f,
			FWBasicStroke.CAP_BUTT, FWBasicStroke.JOIN_MITER, 10.0f,
			new float[] { 1, 0 }, 0f);

	/**
	 * CTM_ELEMNUM declares 6 as the element count of this array, and setAttCTM also has a String
	 * overload for the text form of the same attribute.
	 */
	public abstract double[] getAttCTM();

	/**
	 * CLIP_ELEMNUM declares 4 elements, addressed by TOP 0, BOTTOM 1, LEFT 2 and RIGHT 3, so
	 * clipBox[LEFT] is element 2 and not the usual left-top-right-bottom order.
	 */
	public abstract double[] getAttClipBox();

	public abstract Point2D.Double getAttSize();

	/**
	 * The bleed array uses the same four indices as the clip box, with BLEED_ELEMNUM 4; for
	 * example bleed[RIGHT] is element 3.
	 */
	public abstract double[] getAttBleed();

	/**
	 * ID and RefID are read as long, but setAttID and setAttRefID also accept the value as a
	 * String; setIDGenerator installs an IIDGenerator whose generateID also yields a long.
	 */
	public abstract long getAttID();

	public abstract long getAttRefID();

	public abstract int getAttOrd();

	public abstract int getAttLayerID();

	public abstract String getAttType();

	public abstract Point2D.Double getAttBasePt();

	/**
	 * Returns a base point code. The numbering is not clockwise: CENTER is 0, NORTH 1, SOUTH 2,
	 * WEST 3, EAST 4, and the corners are NORTH_WEST 5, NORTH_EAST 6, SOUTH_WEST 7 and SOUTH_EAST
	 * 8. For example, the top-right corner is 6, not 2.
	 */
	public abstract int getAttBasePtType();

	public abstract int getAttParentBasePtType();

	/**
	 * No ATT_ constant exists for this value; VAL_PARENT_OBJECT_TYPE is the value key of the same
	 * name.
	 */
	public abstract int getAttParentObjectType();

	public abstract boolean getAttExcludeGripper();

	public abstract Point2D.Double getAttOffset();

	public abstract String getAttFilePath();

	public abstract String getAttOutPutFileName();
	
	public abstract String getAttComment();

	public abstract int getAttUnit();

	/**
	 * Face is read two ways, as text here and as a boolean from getFace, while setFace takes the
	 * text; VAL_FRONT "Front" and VAL_BACK "Back" are the declared texts.
	 */
	public abstract String getFaceString();

	public abstract boolean getFace();

	public abstract boolean getPaperReverseGripper();

	public abstract boolean isParentSelectMode();

	/**
	 * Children live in the list returned here; addAnchorObject, addAnchorObjects and
	 * releaseAnchorObject work on this anchor relationship, while the list itself separates
	 * addObject, releaseObject and removeObject.
	 */
	public abstract IFWObjectList getNodeAnchorList();

	public abstract boolean getAttExcludeInvalidArea();

	public abstract Point2D.Double getAttObjOriginOffset();

	/**
	 * getValue and setValue take a string key; the VAL_ constants inherited from
	 * IFWObjectValueKey, such as "Val.Offset.x", are the declared keys.
	 */
	public abstract String getValue(String key);

	public abstract boolean getAttMovable();

	public abstract boolean isDrawable();

	public abstract IFWObject getFWRootParent();

	public abstract int getRepetitionStatus();

	public abstract int getFrameOverStatus();

	public abstract void setCuttingObject(boolean flag);

	public abstract void setAttID(String id);

	public abstract void setAttID(long id);

	public abstract void setAttRefID(String refid_);

	public abstract void setAttRefID(long refid_);

	public abstract void setAttCTM(double[] ctm);

	public abstract void setAttCTM(String ctm);

	public abstract void setAttClipBox(double[] clipBox);

	public abstract void setAttSize(Point2D.Double size);

	public abstract void setAttBleed(double[] bleed);

	public abstract void setAttOrd(int ord);

	public abstract void setAttLayerID(int layerID);

	public abstract void setAttType(String type);

	public abstract void setAttBasePt(Point2D.Double basePt);

	public abstract void setAttParentBasePtType(int parentBasePtType);

	/**
	 * The parent base point type can be set from an int or a String, while setAttBasePtType
	 * accepts only an int.
	 */
	public abstract void setAttParentBasePtType(String parentBasePtType);

	public abstract void setAttBasePtType(int basePtType);

	public abstract void setAttExcludeGripper(boolean excludeGripper);

	public abstract void setAttOffset(Point2D.Double offset);

	public abstract void setAttFilePath(String filePath);

	public abstract void setAttOutPutFileName(String outputFileName);
	
	public abstract void setAttComment(String comment);

	public abstract void setAttUnit(int unit);

	public abstract void setAttIsConnect(boolean isConnect);

	public abstract void setCreateBackValue(boolean createBack);

	public abstract void setAttConnectObject(IFWObject connectObject);

	/**
	 * MOVABLE_ON and MOVABLE_OFF are only named aliases for true and false.
	 */
	public abstract void setAttMovable(boolean movable);

	public abstract void setFace(String faceString);

	/**
	 * IFWObjectList declares setChildFace and setChildReverseGripper with the same parameters as
	 * these two.
	 */
	public abstract void setChildFace(String faceString);

	public abstract void setPaperReverseGripper(boolean reverse_);

	public abstract void setChildReverseGripper(boolean reverse);

	public abstract void setAngle(String angle);

	public abstract void setAttExcludeInvalidArea(boolean enable);

	public abstract void setIsConnect(boolean isConnect);

	/**
	 * The parameter takes the name of the constant ON_REPETITION but carries the status itself;
	 * the declared values are NO_REPETITION 0 and ON_REPETITION 1, read back through
	 * getRepetitionStatus.
	 */
	public abstract void setRepetitionStatus(int ON_REPETITION);

	/**
	 * As with repetition, the parameter is just the status; IN_PARENTFRAME 0 and OUT_PARENTFRAME 1
	 * are the declared values, read back through getFrameOverStatus.
	 */
	public abstract void setFrameOverStatus(int OUT_PARENTFRAME);

	public abstract void setAttObjOriginOffset(Point2D.Double objOriginOffset);

	public abstract void setIDGenerator(IIDGenerator idgenerator_);

	public abstract void setValue(String key, String value);

	/**
	 * Matches come back through the list the caller supplies, not through a return value; the raw
	 * List type lets any element type in, so readers must cast.
	 */
	public abstract void getLayerObject(List list, int layerID);

	public abstract void setFillColor(int r, int g, int b);

	public abstract IFWObject getFWParent();

	/**
	 * getFWParentList and both getFWChildList overloads also fill the caller's list; the
	 * two-argument child form narrows by an object type string.
	 */
	public abstract void getFWParentList(List list);

	public abstract void getFWChildList(List list);

	public abstract void getFWChildList(List list, String objectType);

	public abstract void setFWParent(IFWObject parent_);

	public abstract IFWObject getGroupRootParent();

	public abstract void getSelectObject(List list);

	/**
	 * Selection codes are NO_SELECT 0, SELECT_PRIMARY 1, SELECT_SECONDARY 2, NO_SELECT_ALL 3 and
	 * NO_SELECT_SECONDARY 4; isPrimarySelect and isSecondarySelect are declared beside them.
	 */
	public abstract int getSelectStatus();

	public abstract void setSelectStatus(int selectStaus);

	/**
	 * status may be any of the selection codes.
	 */
	public abstract void setSelectStatusToChild(int status);

	public abstract boolean isSelectParentObject();

	public abstract void setSelectParentMode();

	public abstract boolean getSelectParentMode();

	public abstract boolean isPrimarySelect();

	public abstract boolean isSecondarySelect();

	public abstract void collectObject(List list, String objectType);

	/**
	 * The hit test comes as a point form and a Polygon form, each taking the caller's parent
	 * LB_AffinTransform and filling the supplied list; IFWObjectList declares the same two forms.
	 */
	public abstract void getAllContains(List list, Point2D.Double posPt,
			LB_AffinTransform parentCTM);

	public abstract void getAllContains(List list, Polygon area,
			LB_AffinTransform parentCTM);

	/**
	 * Unlike getAllContains, these overloads answer for this node alone and return a boolean.
	 */
	public abstract boolean contains(Point2D.Double posPt, LB_AffinTransform pCTM);

	public abstract boolean contains(Polygon area, LB_AffinTransform parentCTM);

	public abstract void addAnchorObject(IFWObject object);

	public abstract void addAnchorObjects(IFWObject[] objects);

	public abstract void releaseAnchorObject(IFWObject object);

	public abstract void removeFWObject(IFWObject object);

	public abstract void remove();

	/**
	 * Places this node relative to basePtObj using a base point code, a reverse flag and an
	 * offset; the parameter spelling isRevese stands as declared.
	 */
	public abstract void setLocation(IFWObject basePtObj, int ptType,
			boolean isRevese, Point2D.Double offset, int objType);

	public abstract void updateLocation();

	/**
	 * getAbsArea and getAbsCenter return void and write into a Rectangle2D.Double or
	 * Point2D.Double, so the caller must create that object before the call and read it
	 * afterwards.
	 */
	public abstract Point2D.Double getAbsBasePoint(int ptType, boolean reverse,
			boolean update, int basePtType);

	public abstract void getAbsArea(boolean execBleed, Rectangle2D.Double pos,
			boolean update_, int basePtType);

	public abstract void getAbsCenter(Point2D.Double anchorCenterPt);

	public abstract Point2D.Double getRelBasePoint(int basePtType);

	public abstract int getRealBasePointType(int basePtType);

	/**
	 * Rotation has several entry points: rotate by angle, rotate around a given centre,
	 * singleRotate, toRotate and toSingleRotate. setAngle takes the angle as a String, while
	 * getAngle returns a double.
	 */
	public abstract void rotate(double angle);

	public abstract void singleRotate(double value);

	public abstract void rotate(double angle, Point2D.Double centerPt);

	public abstract void toRotate(double angle);

	public abstract void toSingleRotate(double angle);

	public abstract double getAngle();

	/**
	 * translate has a one-argument form and a form with globalFlag; IFWObjectList declares only
	 * the two-argument form.
	 */
	public abstract void translate(Point2D.Double offset);

	public abstract void translate(Point2D.Double offset, boolean globalFlag);

	/**
	 * This draw returns void and paints onto a Graphics2D under the caller's transform, while
	 * draw(ILayoutDrawer) further down returns a boolean.
	 */
	public abstract void draw(Graphics2D g2d, LB_AffinTransform globalCTM);

	public abstract void drawGripperArea(Graphics2D g2d,
			LB_AffinTransform globalCTM, Color ganColor, Color gpnColor);

	public abstract void drawSelectFrame(Graphics2D g2d,
			LB_AffinTransform globalCTM, Color selectColor);

	public abstract void drawBleed(Graphics2D g2d, LB_AffinTransform globalCTM);

	public abstract void drawArrow(Graphics2D g2d, LB_AffinTransform CTM_);

	public abstract void clearFWObjectListner();

	/**
	 * The listener methods are spelled "Listner" as declared; each IFWObjectListener receives
	 * notify calls carrying an IFWObject and an event type.
	 */
	public abstract void addFWObjectListner(IFWObjectListener listener);

	public abstract void removeFWObjectListner(IFWObjectListener listener);

	public abstract IFWObjectListener[] getFWObjectListner();

	public abstract String convertViewNumber(String pageNum);

	public abstract void setEditable(boolean editable);

	public abstract int getPropertyType();

	public abstract void setPropertyType(int propertyType);

	public abstract boolean isParent(IFWObject object);

	public abstract void setInputConfig(IInputConfig inputConfig_);

	public abstract void putAttributeElement(String name, IElement element);

	public abstract String toString();

	/**
	 * clone returns Object as Object.clone does, while the cloneFWObject overloads return
	 * IFWObject; cloneFWObjectToConnect takes an existing IFWObject as its argument.
	 */
	public abstract Object clone();

	public abstract IFWObject cloneFWObject();

	public abstract IFWObject cloneFWObjectToConnect(IFWObject clone_);

	public abstract IFWObject cloneFWObject(boolean enable);

	public abstract String getNodeNameText();

	/**
	 * The parameter is the placement mode; RESET_LOCATION_MOVE 1 and RESET_LOCATION_OFFSET 2 are
	 * the declared values.
	 */
	public abstract void resetLocation(int RESET_LOCATION_MOVE);

	public abstract void setSuperSelect(boolean flg);

	public abstract boolean isSuperSelect();

	public abstract void connectRotate(double offsetStep);

	public abstract void setLocationLR(Point2D.Double originalLoc,
			double offsetSum);

	public abstract void setLocationUD(Point2D.Double origianlLoc);

	public abstract void setChildLocation();

	/**
	 * Every mirroring call returns a boolean. The left-right variants take an offsetStep, the
	 * up-down variants take no argument, and IFWObjectList.setReverseLeftRight takes a size
	 * instead.
	 */
	public abstract boolean setReverseLeftRight(double offsetStep);

	public abstract boolean setIntervalReverseLR(double offsetStep);

	public abstract boolean setSingleReverseLeftRight(double offsetStep);

	public abstract boolean setReverseUpDown();

	public abstract boolean setIntervalReverseUD();

	public abstract boolean setSingleReverseUpDown();

	/**
	 * These setters return a boolean, unlike the setAtt setters, which return void.
	 */
	public abstract boolean setValueOffset(Point2D.Double offset);

	public abstract boolean setValueBasePtType(int basePt);

	public abstract boolean setValueParentBasePtType(int parentBasePt);

	public abstract boolean setValueExcludeGripper(boolean value);

	public abstract boolean resetCenterOffset(IFWObject parent);

	public abstract IFWObject getConnectObject();

	public abstract IFWObject getSuperParent();

	public abstract boolean resetConnectObject(IFWObject anchorObj_);

	public abstract boolean resetChildConnectObject(IFWObject anchorObj_);

	public abstract boolean isExternalFile();

	public abstract void setChildIsConnect();

	public abstract void setChildIsConnectSub(boolean recurrentFlg,
			boolean setAttr);

	public abstract boolean isConnect();

	public abstract boolean isParentObject();

	public abstract boolean isParentPaper();

	public abstract boolean isSerchChildObject(String objectType);

	public abstract void removeConnectObject();

	public abstract void setReverseOffset();

	public abstract Point2D.Double calcReverseOffset(Point2D.Double originalLoc,
			double offsetSum);

	public abstract void setReverseTurningAngle();

	public abstract double getReverseTurningAngle();

	public abstract void setReverseBasePtType();

	public abstract int getReverseBasePtType();

	public abstract void setReverseParentBasePtType();

	public abstract int getReverseParentBasePtType();

	public abstract void setReverseInfo();

	public abstract void getAbsAreaIncludeBleed(Rectangle2D.Double area);

	public abstract boolean draw(ILayoutDrawer drawer_);

	public abstract Point2D.Double[] getTmpParentArea();

	public abstract Point2D.Double[] getTmpPt();

	public abstract Polygon getPoly_Parent();

	public abstract Polygon getPoly();

	public abstract Point2D.Double[] getTmpArea();

	public abstract Color getFillColor();

	public abstract Color getPrimarySelectColor();

	public abstract Color getSuperSelectColor();

	public abstract Color getSecondarySelectColor();

	public abstract Color getFrameColor();

	/**
	 * The interface field frameStroke is one static instance shared by every implementation. It is
	 * 3 wide with butt caps and a miter join of limit 10, and its dash array {1, 0} has a
	 * zero-length gap.
	 */
	public abstract Stroke getFrameStroke();

	public abstract Point2D.Double[] getTmpBleedArea();

	public abstract Stroke getStroke();

	public abstract Color getBleedColor();

	public abstract Point2D.Double[] getArrow();

	public abstract Point2D.Double[] getTmpArrow1();

	public abstract Point2D.Double[] getTmpArrow2();

	public abstract Color getArrowColor();

	public abstract boolean getCuttingObject();

	public abstract Point2D.Double[] getMarkPt();

	public abstract Point2D.Double[] getTmpMark1();

	public abstract Point2D.Double[] getTmpMark2();

	public abstract Color getMarkColor();

	public abstract int getMarkType();

	/**
	 * REVERSE_NEGATIVE 0, REVERSE_NONE 1, REVERSE_LR 2 and REVERSE_UD 3 are the declared reversal
	 * states.
	 */
	public abstract int calcReverseTurningState();

	public abstract void setFrameMinmax(Point2D.Double[] frameMinmax);

	public abstract Point2D.Double[] getFrameMinmax();

	public abstract void setObjectID(int id);

	public abstract int getObjectID();

	public abstract void setDisabled(boolean disabled);

	public abstract boolean isDisabled();

	public abstract void setIsEditGroup(boolean is);

	public abstract boolean isEditGroup();

	public abstract void updateObjOriginOffset();

	/**
	 * Output type and condition are plain Strings; their XML attribute names are ATT_OUTPUTTYPE
	 * and ATT_OUTPUTCONDITION.
	 */
	public abstract void setAttOutputType(String outputType);
	
	public abstract String getAttOutputType();
	
	public abstract void setAttOutputCondition(String outputCondition);
	
	public abstract String getAttOutputCondition();
}
