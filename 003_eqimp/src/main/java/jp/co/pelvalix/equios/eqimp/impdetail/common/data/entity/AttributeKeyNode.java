package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.LogBundle;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;

/**
 * <p>
 * 	属性情報の個々を表すキーを構成するためのクラスです。
 * 	属性情報の要素ツリーを構成し管理します。各要素はノードを使用して表します。
 *</p>
 */
public class AttributeKeyNode implements TreeNode, IElement{
    
	/**
	 * This is null only for a node built from a null source, or copied from one whose list is
	 * null. children() tolerates that case.
	 */
	private Vector mSubList = null;


	/** 全体で保持されるオブジェクト(実態)です。(マップ形式) */
	private static Map mAttributeKeyMap = null;
	/** 本ノードを表すキー */
	private String mKey;
	/** 本ノードの属性の名前 */
	private String mKeyName;
	/** 親ノードへの参照　ルートノードならnull */
    private AttributeKeyNode mParent;
    /** リーフか否か */
    private boolean mIsLeaf;
    /** インスタンスが選択されているか */
    private boolean mIsSelected;
    /** アイコン構造要素  キーは論理的な設定の年齢*/
    private Map mIconMap;
    /** 未使用のICON構造要素　キーは論理的な設定の年齢*/
    private Map mDisabledIconMap;
    /** 編集状態 */
    private int mEditedState;
    
    // 属性変更 定数
	/** 定数　属性変更状態 未編集 */
	public final static int EDIT_STATE_NONEDITED = 0;
	/** 定数　属性変更状態 本要素が変更された場合 */
	public final static int EDIT_STATE_EDITED = 1;
	/** 定数　子供の属性変更状態 子が編集されていることあらわす */
	public final static int EDIT_STATE_CHILD_EDITED = 2;
	/** 定数　関連の属性変更状態 関連ツリーの中の要素が編集したことをあらわす */
	public final static int EDIT_STATE_RELATION_EDITED = 4;
	

	/** 指定されたノードをコピーしてインスタンスを生成します。
	 * 
	 * @param inNode コピーもと
	 */
	public AttributeKeyNode ( AttributeKeyNode inNode ){
        // 子要素のリストを作成する
	    if(inNode == null) return;
	    
	    if(inNode.mSubList != null){
	        // Vector.clone is shallow. The copy holds the same child objects, and their parent is
	        // still the source node.
	        mSubList = (Vector) inNode.mSubList.clone();
	    }
	    // The map is static, so every node already shares it.
	    mAttributeKeyMap = this.mAttributeKeyMap;
	    mKey = inNode.mKey;
	    mKeyName = inNode.mKeyName;
	    // The parent and both icon maps are shared with the source, not duplicated.
	    mParent = inNode.mParent;
	    mIsLeaf = inNode.mIsLeaf;
	    mIsSelected = inNode.mIsSelected;
	    mIconMap = inNode.mIconMap;
	    mDisabledIconMap = inNode.mDisabledIconMap;
	    setEditedState(inNode.getEditedState());
	    
	}

	
	/** 新しくノードを作成します。リーフ指定も同時にします。
	 * @param inIsLeaf リーフか否か ノードを子にもつ場合はfalse
	 */
	public AttributeKeyNode(boolean inIsLeaf){
	    initialize(inIsLeaf);
	}

	/**
	 * 	新しくノードを作成します。アイコンの設定を行うメソッドはないので注意。
	 *  作成したAttributeKeyNodeは親子関係を作成しない限りは意味のないキーとなることに注意。
	 * @param inIsLeaf リーフか否か ノードを子にもつ場合はfalse
	 * @param inKey キー構成情報
	 * @param inKeyName 属性の名前
	 */
	public AttributeKeyNode(boolean inIsLeaf, String inKey, String inKeyName) {
        setKey(inKey);
        setKeyName(inKeyName);
	    initialize(inIsLeaf);
	}
	
	/** コンストラクタの主な初期化を行うメソッドです。 */
	private void initialize(boolean inIsLeaf){
		mSubList = new Vector();
        // リーフ指定
        setLeaf( inIsLeaf );
	}

    
	/** 属性にキーをもとにアクセスするためのマップを返します。
	 * 未作成の場合は作成します。
	 * @return 初期化された属性キーマップ。 */
	private Map getAttributeKeyMap(){
		// There is one map for all instances. getAttributeKey(String) therefore finds any node
		// added under any parent, not just this node's children.
		if(mAttributeKeyMap == null){
			mAttributeKeyMap = new HashMap();
		}
		return mAttributeKeyMap;
	}

	
	/** 本属性ノードに子として任意の属性ノードを追加します。 子マップに入れて管理します。
	 * @param inAttributeKey 子として管理したい属性ノード
	 */
	public void add( AttributeKeyNode inAttributeKey ){
        // リストに追加
        mSubList.add(inAttributeKey);
        // Keys must be unique across all nodes. A second child with the same key replaces the
        // first in the map but stays in its parent's list.
        getAttributeKeyMap().put(inAttributeKey.getKey(), inAttributeKey);
        
        // 親を設定
        inAttributeKey.setParent(this);
	}

	/** 本属性ノードの子として持っている任意の属性ノードを削除します。
	 * @param inAttributeKey 子として管理している削除したい属性ノード
	 */
	public void remove( AttributeKeyNode inAttributeKey ){
	    // リストから削除
	    mSubList.remove(inAttributeKey);
        // 親をnullに
        inAttributeKey.setParent(null);
        // This removes the key from the shared map whichever node it was registered by.
        getAttributeKeyMap().remove(inAttributeKey.getKey());

	}

	/**
	 * 現在保持している属性ノードの数を返します。
	 * @return 属性ノードの数
	 */
	 public int size(){
		return mSubList.size();
	}

	/**
	 * 現在保持している属性ノードの任意の属性ノードを返します。
	 * @param inIndex インデックス
	 * @return 属性ノード
	 */
	 public AttributeKeyNode getAttributeKey( int inIndex ){
		return (AttributeKeyNode)mSubList.get(inIndex);
	}
	    
    /**
     * 現在保持している属性ノードの任意の属性ノードを返します。
     * @param inKey 属性ノードキー
     * @return 属性ノード (存在しないならnull)
     */
    public AttributeKeyNode getAttributeKey( String inKey ){
        return (AttributeKeyNode)getAttributeKeyMap().get(inKey);
    }
	
	
	/** 子を持っているかの条件をリーフか否かで判断しその場合は子はないのでnull,
	 *  そのほかの場合のみ子きーをかえします。
	 *  @param index 子供の座標
	 *  @return 子キーを返す。子がない場合はnull。
	 */
	public TreeNode getChildAt(int index) {
		// The leaf flag decides the answer, not the list's contents. Children added to a node
		// marked as leaf stay hidden from tree callers.
		if(isLeaf()){
			return null;
		}else{
			return getAttributeKey(index);
		}
	}

    /** このノードを親としたときの子ノードの数を表す値を返します。
     * @return 子ノードの数 子が一つもないなら０
     */
	public int getChildCount() {
		if(isLeaf()){
			return 0;
		}else{
			return size();
		}
	}

	/** 指定されたTreeNodeがthisの子ノードのインデックスを返します。 
     * 指定されたTreeNodeがthisの子ノードではなかった場合は-1を返します。 
     * @return 位置
     * @param node thisの子をさがすためのTreeNode
     */
	public int getIndex(TreeNode node) {
		// リーフなら子はない
		if(isLeaf()){
			return -1;
		}else{
			return mSubList.indexOf(node);
		}
	}

	/** このTreeNodeが子を保持できる場合だけtrueを返します。
	 *  falseの場合は子をもたないノードあることをあらわします。 
	 *  @return 子を保持できる場合はtrue、それ以外はfalse。*/
	public boolean getAllowsChildren() {
		if(isLeaf()){
			return false;
		}else{
			return true;
		}
	}
	
	/** 自分自身がリーフに属するインスタンスか否かを返します。
	 * @return リーフならtrue,それ以外ならfalse。
	 * */
	public boolean isLeaf() {
		return mIsLeaf;
	}
	
	/** 本属性本ノードがリーフか否か(子がいなけりゃリーフ)を設定します。
	 * @param inIsLeaf リーフならtrue、リーフでないならfalse
     * */
	public void setLeaf( boolean inIsLeaf ){
		mIsLeaf = inIsLeaf;
	}

	/**
	 * このノードにおいて返される子TreeNodeの列挙を返します。 
	 * @return 列挙 (リーフの場合はnull)
	 */
	public Enumeration children() {
		if(isLeaf() || mSubList == null){
			return null;
		}else{
			return mSubList.elements();
		}
	}
	
	// ゲッタ・セッタ

	/** このノードのキーをかえします。
	 * @return String このノードのキー情報
	 */
	public String getKey(){
		return mKey;
	}
	
	/** このノードの属性の名前をかえします。 
	 * @return String このノードの属性の名前。実際のユーザから見た属性の名前です。
	 */
	public String getKeyName(){
		return mKeyName;
	}
	
	/**
	 * 本属性ノードのキー情報を設定します。
	 * @param inKey 現在ノードが表現しているキー情報
	 */
	public void setKey( String inKey ){
		mKey = inKey;
	}

	/** 本属性ノードの名前情報を設定します。
	 * @param inKeyName 属性の名前
	 */
	public void setKeyName( String inKeyName ){
		mKeyName = inKeyName;
	}
	
	/** ノードタイプに応じたアイコン設定を行うメソッドです。
	 * @param inType 論理的な設定のアイコン種別(年齢や経験者区分等)。このインターフェースを実装した種別のすべての論理値に対
	 *               応したアイコンを設定するのが原則。
     * @param inIcon アイコン
     */
	public void putIcon(String inType, Icon inIcon){
        if(mIconMap == null){
            mIconMap = new HashMap();
        }
        mIconMap.put(inType, inIcon);
	}
	
    /** 未使用状態のアイコンを設定するメソッドです。
     * @param inType 論理的な設定のアイコン種別(年齢や経験者区分等)。このインターフェースを実装した種別のすべての論理値に対
     *               応したアイコンを設定するのが原則。
     * @param inIcon アイコン
     */
    public void putDisabledIcon(String inType, Icon inIcon){
        if(mDisabledIconMap == null){
            mDisabledIconMap = new HashMap();
        }
        mDisabledIconMap.put(inType, inIcon);
    }
    
	/** 親ノードをセットします。 */
    public void setParent(AttributeKeyNode inParent){
        mParent = inParent;
    }

	/**
	 * 親ノードを返します。
	 * 
	 * @return 親ならば親ノード、ルートならnull
	 */
    public TreeNode getParent(){
		return mParent;
	}
	
    /** ノードタイプに応じたアイコンを返します
     * @param inType 年齢
     * @return Icon 該当するノードに対応したアイコン
     */
    public Icon getIcon(ILogicalAge inType){
        if(mIconMap == null) return null;
        // Icons are looked up by the getLogicalAge string, such as SENIOR or GENERAL. inType must
        // not be null.
        return (Icon)mIconMap.get(inType.getLogicalAge());
    }
    
    /**　ノードタイプに応じた未使用時のアイコンを返します
     * @param inType 年齢
     * @return Icon 該当するノードに対応したアイコン
     */
    public Icon getDisabledIcon(ILogicalAge inType){
        if(mDisabledIconMap == null) return null;
        return (Icon)mDisabledIconMap.get(inType.getLogicalAge());
    }

 	/**
 	 * 現在のノードの文字列表現を返します。
 	 * @return 属性のキー情報(属性のキー文字だけが設定されるので注意)
 	 * */
	@Override
	public String toString(){
		// Anything that renders the node through toString shows the key, not the user-facing name.
		return getKey();
	}
	
	/**
	 * 属性ノードの属性の名前を返します。
	 * @return 属性の名前
	 * */
	public String getText(){
		return getKeyName();
	}
	
	/**
	 * 属性の名前を設定します。
	 * @param text 属性の名前のセット。
	 * */
	public void setText(String text){
		setKeyName(text);
	}

	/**
	 * 属性の名前を返します。
	 * @return 属性の名前(ノードの属性の名前)
	 * */
	public String getToolTipText(){
		return getText();
	}

	/** 常に設定値はnullです。設定値 属性ノードなど設置値を保持しようがないです。*/
	public IInputConfig getInputConfig() { return null; }

    /**
     * インスタンスが選択されている状態か否かを返します。
     * 
     * @return 選択されているならtrue 
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
	 * 当属性ノードの選択状態を設定します。
	 * @param inIsSelected 選択ならtrue
	 */
	public void setSelected(boolean inIsSelected) {
		mIsSelected = inIsSelected;
		LogBundle.log().debug("inSelected = " + inIsSelected,"setSelected",getClass());
	}
	
	/** 属性ノード及び、属性ノードのリーフ以外の子のノードのすべての子供を含む属性ノードの配列を返します。
     * @return 属性のノードの設定された属性ノード配列
	 */
	public AttributeKeyNode[] getAllAttributeKeyNodes() {
	    List buf = new ArrayList();
	    // 自分をかえす
	    buf.add(this);
	    // 下へ下へいって返す
	    buf.addAll((List) getSubAttributeKeyNodes());
	    
	    // The list always contains this node, so this branch does not return null here.
	    if(JFWUtil.isEmpty(buf)) return null;
	    
	    return (AttributeKeyNode[])buf.toArray(new AttributeKeyNode[buf.size()]);
	}
	
	/** 再帰的に利用される(内部処理用)   */
	private Vector getSubAttributeKeyNodes(){
        // This walks the tree depth-first in pre-order. Leaf children are included but not
        // descended into.
        Vector buf = new Vector();
        Enumeration en = children();
        if(en == null) return buf;
        
        while(en.hasMoreElements()){
            AttributeKeyNode node = (AttributeKeyNode) en.nextElement();
            buf.add(node);
            if(!node.isLeaf()){
                buf.addAll(node.getSubAttributeKeyNodes());
            }
        }
        return buf;
	}

	/** 常にtrueを返します。
	 * @return true
	 */
	public boolean isValid() {
	    return true;
	}
	
	/** ホントにそのままクローン
	 * @return Object
	 */
	@Override
	public Object clone(){
	    return new AttributeKeyNode(this); 
	}


    /**
     * @return IElement が保持している編集状態を返します。
     */
    public int getEditedState() {
        return this.mEditedState;
    }

    /**
     * @param inInt IElement が保持している編集状態を設定します。
     */
    public void setEditedState(int inInt) {
       this.mEditedState = inInt;
    }

    /**
     * 本ノードからルートまでのキーの配列を返します。
     * @return 本ノードのキーを先頭とした、祖先ノードのキーの配列
     */
	public String[] getPathFromRoot() {
		java.util.List pathList = new java.util.ArrayList();
		// The result starts at this node and ends at the root, which is the reverse of a
		// root-first tree path.
		AttributeKeyNode node = this.mParent;
		pathList.add(this.getKey());
		while(node != null) {
			pathList.add(node.getKey());
			node = (AttributeKeyNode) node.getParent();
		}
		return (String[]) pathList.toArray(new String[pathList.size()]);
	}
    
    /**
     * エラーチェックは何も実装しない。
     */
    public CheckFWObjectParamInfo check(String processType) {
        return null;
    }
    

	
}
