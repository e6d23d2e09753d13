/*
 * Stores one UI component's layout definition (class, title, size, split-pane settings, toolbar
 * flags and so on) as a node in a tree of such definitions, and writes that tree back out as
 * ComponentInfo XML text. While an XML element is read, each attribute arrives through
 * setAttribute, which keeps the raw string in a sorted map and also parses it into a typed field,
 * and each nested ComponentInfo element becomes a child through setChildNode. makeTextDocument
 * rebuilds the XML only from that raw-string map plus the child list. Values set through the typed
 * setters alone therefore change the getters but not the written XML. The TreeNode methods expose
 * the child list so the tree can be walked by index.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;

import org.w3c.dom.Element;

/**
 * コンポーネント情報によるコンポーネント再現クラスです。<BR>
 * コンポーネントの定義のストレージです。<BR>
 */
public class ComponentInfo extends XMLEntity implements IComponentInfo{

	// 属性
	/** バージョン属性 */
	public static final String ATT_VERSIION = "version";

	// ノード
	/** コンポーネント情報ノード名 */
	public static final String NODE_COMPONENTINFO = "ComponentInfo";

	// 属性
	/** クラス名属性 */
	public static final String ATT_CLASSNAME = "ClassName";

	// 属性
	/** コンストレインット属性 */
	public static final String ATT_CONSTRAINT = "Constraint";

	// 属性
	/** 配置属性 */
	public static final String ATT_ORIENTATION = "Orientation";

	// 属性
	/** ディバイダーロケーション属性 */
	public static final String ATT_DIVIDERLOCATION = "DividerLocation";

	// 属性
	/** タイトル属性 */
	public static final String ATT_TITLE = "Title";
	
	// 属性
	/** レイアウト属性 */
	public static final String ATT_LAYOUT = "Layout";

	// 属性
	/** サイズ属性 */
	public static final String ATT_SIZE = "Size";

	// 属性
	/** ロケーション属性 */
	public static final String ATT_LOCATION = "Location";

	// 属性
	/** 選択タイプ属性 */
	public static final String ATT_SELECT_TYPE = "SelectType";

	// 属性
	/** 名称属性 */
	public static final String ATT_NAME = "Name";

	// 属性
	/** ID属性 */
	public static final String ATT_ID = "ID";

	// 属性
	/** ツールバー用プラグイン属性 */
	public static final String ATT_ISPLUGIN = "IsPlugin";

	// 属性
	/** ツールバー用プライオリティ属性 */
	public static final String ATT_PRIORITY = "Priority";

	/** 属性のクラス名の値 */
	private String mClassName  = null;

	/** 属性のコンポーネントタイトルの値 */
	private String mTitle = null;

	/** 属性のコンポーネントレイアウトの値 */
	private String mLayout  = null;

	/** 属性のコンポーネントサイズの値 */
	private Point mSize = null;

	/** 属性のコンポーネントロケーションの値 */
	private Point mLocation  = null;

	/** 子要素のリスト  */
	private List<IComponentInfo> mChildList = new ArrayList<IComponentInfo>();

	/** 属性のBorderLayoutコンストレインットの値 */
	private String mConstraint = null;

	/** 属性のSplitPane縦横配置の値 */
	private int mOrientation = -1;

	/** 属性のSplitPaneディバイダーロケーションの値 */
	private int mDividerLocation = -1;

	/** コンポーネントを選択可能にするかの属性値 */
	private int mSelectType = -1;

	/** 属性のコンポーネント名称の値 */
	private String mName  = null;

	/** 属性のコンポーネントIDの値 */
	private int mID = -1;

	/** 属性のツールバープラグインの値 */
	private boolean mIsPlugin = false;

	/** 属性のプライオリティの値 */
	private int mPriority = -1;

	/** すべての定義データ格納用マップ */
	private Map<String, String> mInfoMap = new TreeMap<String, String>();

	/** ファイルのバージョン */
	private double mVersion = 0.0d;	//default version is 0.

	/**
	 * 自身の初期化を実施します。<BR>
	 */
	public ComponentInfo (){
		// Passes the element name "ComponentInfo" to the base class, the same name that
		// setChildNode matches for nested elements and that makeTextDocument writes.
		super(NODE_COMPONENTINFO, "");
	}

	/*（非 Javadoc）
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity#clear()
	 */
	@Override
	public void clear() {
		// Puts every typed field back to its unset value (null, or -1 for the numeric attributes),
		// but it does not empty the raw attribute map.
		mClassName = null;
		mTitle = null;
		mLayout = null;
		mSize = null;
		mLocation = null;
		mConstraint = null;
		mOrientation = -1;
		mDividerLocation = -1;
		mSelectType = -1;
		mName = null;
		mID = -1;
		mIsPlugin = false;
		mPriority = -1;
		// After clear the version reads 1.0, while a freshly built instance starts at 0.0.
		mVersion = 1.0d;
		ComponentInfo info=null;
		// Each child is cast to ComponentInfo, so every entry in the child list must be this
		// class. Children are cleared recursively before the list itself is emptied.
		for (int ic = 0; ic < mChildList.size(); ic++) {
			info = (ComponentInfo) mChildList.get(ic);
			info.clear();
		}
		mChildList.clear();
	}

	/* （非 Javadoc）
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity#getAttribute(java.lang.String)
	 */
	@Override
	public String getAttribute(String name) {
		// Reads from the raw-string map, so the value is returned exactly as it was stored (for
		// example "10,20" for Size), not rebuilt from mSize.
		return getValue(name);
	}

	/**
	 * バージョン数を返します。
	 * 
	 * @return	バージョン数
	 */
	public double getAttVersion() {
		return mVersion;
	}

	public String getAttClassName() {
		return mClassName;
	}

	public String getAttTitle() {
		return mTitle;
	}

	public String getAttLayout() {
		return mLayout;
	}

	public Point getAttSize() {
		return mSize;
	}

	public Point getAttLocation() {
		return mLocation;
	}

	public String getAttConstraint() {
		return mConstraint;
	}

	public int getAttDividerLocation() {
		return mDividerLocation;
	}

	public int getAttOrientation() {
		return mOrientation;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this node's children and its
	 * output.
	 */
	public List getNodeChildList() {
		return mChildList;
	}

	public int getAttSelectType() {
		return mSelectType;
	}

	public String getAttName() {
		return mName;
	}

	public int getAttID() {
		return mID;
	}

	/**
	 * ツールバープラグイン属性を返します。
	 * 
	 * @return	ツールバープラグインフラグ
	 */
	public boolean getAttIsPlugin() {
		return mIsPlugin;
	}

	public int getAttPriority() {
		return mPriority;
	}

	/**
	 * バージョン数を格納します。
	 * 
	 * @param value バージョン数の文字列（null・空の場合は変更しない）
	 */
	public void setAttVersion(String value) {
		if (value == null || value.length() == 0) {
			return;
		}
		// A non-numeric string makes Double.parseDouble throw NumberFormatException, for example
		// "abc". "1.5" gives 1.5.
		mVersion = Double.parseDouble(value);
	}

	public void setAttClassName(String classname) {
		mClassName = classname;
	}

	public void setAttTitle(String value) {
		mTitle = value;
	}

	public void setAttLayout(String value) {
		mLayout = value;
	}

	public void setAttSize(Point value) {
		mSize = value;
	}

	public void setAttSize(String value) {
		// The text is turned into a Point by StrTo.StrToPoint. Only mSize changes here, and the
		// raw map keeps the original string.
		mSize = StrTo.StrToPoint(value);
	}

	public void setAttLocation(Point value) {
		mLocation = value;
	}

	public void setAttLocation(String value) {
		mLocation = StrTo.StrToPoint(value);
	}

	public void setAttConstraint(String constraint) {
		mConstraint = constraint;
	}

	public void setAttDividerLocation(int divlocation) {
		mDividerLocation = divlocation;
	}

	public void setAttDividerLocation(String _str_divlocation) {
		if (_str_divlocation == null || _str_divlocation.length() == 0) {
			return;
		}
		// Null or empty input leaves the previous value (initially -1). Any other text must parse
		// as an int, or NumberFormatException is thrown. The same rule holds for the orientation,
		// select type, ID and priority string setters.
		mDividerLocation = Integer.parseInt(_str_divlocation);
	}

	public void setAttOrientation(int orientation) {
		mOrientation = orientation;
	}

	public void setAttOrientation(String value) {
		if (value == null || value.length() == 0) {
			return;
		}
		mOrientation = Integer.parseInt(value);
	}

	public void setNodeChildList(List childlist) {
		// Keeps the caller's list by reference. makeTextDocument checks for null, but clear,
		// getChildCount and the other tree methods call size() on it directly.
		mChildList = childlist;
	}

	public void setAttSelectType(int seltype) {
		mSelectType = seltype;
	}

	public void setAttSelectType(String seltype) {
		if (seltype == null || seltype.length() == 0) {
			return;
		}
		mSelectType = Integer.parseInt(seltype);
	}

	public void setAttName(String name) {
		mName = name;
	}

	public void setAttID(int _id) {
		mID = _id;
	}

	public void setAttID(String _str_id) {
		if (_str_id == null || _str_id.length() == 0) {
			return;
		}
		mID = Integer.parseInt(_str_id);

	}

	/**
	 * 自クラスのプラグインフラグを設定する<BR>
	 * @param isPlugin true:プラグイン false：固定コンポーネント
	 */
	public void setAttIsPlugin(boolean isPlugin) {
		mIsPlugin = isPlugin;
	}

	/**
	 * 自クラスのプラグインフラグを設定する<BR>
	 * @param value "true":プラグイン それ以外：固定コンポーネント
	 */
	public void setAttIsPlugin(String value) {
		// Only the exact, case-sensitive text "true" turns the flag on, so "TRUE" or "1" give
		// false. The value must not be null because equals is called on it.
		if (value.equals("true")) {
			mIsPlugin = true;
		} else {
			mIsPlugin = false;
		}
	}

	public void setAttPriority(String priority) {
		if (priority == null || priority.length() == 0) {
			return;
		}
		mPriority = Integer.parseInt(priority);
	}

	/* （非 Javadoc）
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity#setAttribute(java.lang.String, java.lang.String)
	 */
	@Override
	public void setAttribute(String name, String value) {

		// The raw value is stored for every name, including names none of the branches below
		// recognise, so unknown attributes still come back out in makeTextDocument.
		mInfoMap.put(name, value);

		// Names are matched case-sensitively against the ATT_ constants. For example ("ID", "12")
		// stores "12" in the map and sets mID to 12.
		if (name.equals(ATT_CLASSNAME)) {
			setAttClassName(value);
		}else if (name.equals(ATT_TITLE)) {
			setAttTitle(value);
		}else if (name.equals(ATT_LAYOUT)) {
			setAttLayout(value);
		}else if (name.equals(ATT_SIZE)) {
			setAttSize(value);
		}else if (name.equals(ATT_LOCATION)) {
			setAttLocation(value);
		}else if (name.equals(ATT_CONSTRAINT)) {
			setAttConstraint(value);
		}else if (name.equals(ATT_DIVIDERLOCATION)) {
			setAttDividerLocation(value);
		}else if (name.equals(ATT_ORIENTATION)) {
			setAttOrientation(value);
		}else if (name.equals(ATT_SELECT_TYPE)) {
			setAttSelectType(value);
		}else if (name.equals(ATT_NAME)) {
			setAttName(value);
		}else if (name.equals(ATT_ID)) {
			setAttID(value);
		}else if (name.equals(ATT_ISPLUGIN)) {
			setAttIsPlugin(value);
		}else if (name.equals(ATT_PRIORITY)) {
			setAttPriority(value);
		} else if (name.equals(ATT_VERSIION)) {
			setAttVersion(value);
		}


	}

	/* （非 Javadoc）
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity#setChildNode(org.w3c.dom.Element)
	 */
	@Override
	public boolean setChildNode(Element element) throws ServiceException {
		if (element.getNodeName().equals(NODE_COMPONENTINFO)) {
			// Each nested ComponentInfo element becomes a new child node filled by init. Returning
			// false lets the caller know that elements with other names were not taken.
			ComponentInfo child = new ComponentInfo();
			child.init(element);
			mChildList.add(child);
			return true;
		}
		return false;
	}

	/* （非 Javadoc）
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo#makeTextDocument()
	 */
	@Override
	public String makeTextDocument() throws ServiceException{

		StringBuffer buff = new StringBuffer();
		// open node
		buff.append("<"+ NODE_COMPONENTINFO);
		// The map is a TreeMap, so attributes come out in key order whatever order they were read
		// in. For example Title=Main and ClassName=Foo give <ComponentInfo ClassName="Foo"
		// Title="Main">.
		Object[] keys = mInfoMap.keySet().toArray();
		for(int ic = 0; ic < mInfoMap.size(); ic++) {
			// Each value passes through toXMLString before it is placed inside double quotes.
			buff.append(" "+ keys[ic] +"=\""+ toXMLString(mInfoMap.get(keys[ic])) +"\"");
		}
		buff.append(">\n");

		ComponentInfo info=null;
		// The child list can be null only after setNodeChildList(null). In that case the element
		// is written with no children.
		if (mChildList == null) {
			// 子要素なし
		} else {
			// 子要素を出力する
			for (int ic = 0; ic < mChildList.size(); ic++) {
				info = (ComponentInfo) mChildList.get(ic);
				// Children write themselves into this same buffer, nested between this node's open
				// and close tags.
				info.makeTextDocument(buff);
			}
		}

		// element close.
		buff.append("</"+ NODE_COMPONENTINFO +">\n");
		return buff.toString();

	}

	/**
	 * 子要素の要素数を取得する。<BR>
	 * 
	 * @return 子要素の要素数
	 */
	public int getChildCount(){
		// Counts the current child list, so the count follows any list given to setNodeChildList.
		return getNodeChildList().size();
	}

	/**
	 * 子要素をとれるか確認するロジック<BR>
	 * 
	 * @return 子要素をとれるかのフラグ（常にtrue）
	 */
	public boolean getAllowsChildren(){
		return true;
	}

	/**
	 * 自身の要素が最小要素かを確認する。<BR>
	 * 
	 * @return	最小要素かのフラグ
	 */
	public boolean isLeaf(){
		// A node is a leaf exactly when it has no children. getAllowsChildren still reports true
		// for it.
		if(getChildCount() > 0){
			return false;
		}
		return true;
	}

	/**
	 * 子要素の列挙を取得する。<BR>
	 * 
	 * @return 常にnull
	 */
	public Enumeration children(){
		return null;
	}

	/**
	 * 親要素を取得する。<BR>
	 * 
	 * @return 常にnull
	 */
	public TreeNode getParent(){
		return null;
	}

	/**
	 * 子要素を取得する。<BR>
	 * 
	 * @param index 子要素のインデックス
	 * @return 該当の子要素（範囲外の場合はnull）
	 */
	public TreeNode getChildAt(int index){
		// Only indexes at or past the end give null. A negative index reaches List.get, which
		// throws IndexOutOfBoundsException.
		if(index >= getNodeChildList().size()){
			return null;
		}
		return (TreeNode)getNodeChildList().get(index);
	}

	/**
	 * 子要素のインデックスを取得する。<BR>
	 * 
	 * @param node 子要素
	 * @return 該当のインデックス（見つからない場合は-1）
	 */
	public int getIndex(TreeNode node){
		for(int ix=0; ix<getNodeChildList().size(); ix++){
			// Compares by reference, so an equal but distinct node is not found and -1 is
			// returned.
			if(node == getNodeChildList().get(ix)){
				return ix;
			}
		}
		return -1;
	}


	/* 指定属性値を返す。（非 Javadoc）
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo#getValue(java.lang.String)
	 */
	public String getValue(String key) {
		// Returns null when the key was never stored through setAttribute or setValue.
		return mInfoMap.get(key);
	}

	/* 指定属性値を設定する。（非 Javadoc）
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo#setValue(java.lang.String, java.lang.String)
	 */
	public void setValue(String key, String value) {
		// Writes only the raw map, which makeTextDocument reads, and leaves the typed fields
		// unchanged. A value set here is output but is not reflected by the getAtt getters.
		mInfoMap.put(key, value);
	}

	/* （非 Javadoc）
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionData#makeTextChildNode(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor)
	 */
	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
	}

}
