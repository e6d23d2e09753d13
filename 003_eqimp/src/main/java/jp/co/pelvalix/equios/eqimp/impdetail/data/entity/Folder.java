/*
 * Represents a folder entry in the parts model as an FWObject whose only own state is its folder
 * type, either normal or broken. The type chooses the enabled and disabled icon keys, and
 * setFolderType coerces any unknown value to broken. Children, mark type, location and parent
 * handling are all empty or neutral here, since a folder has no content. Every instance shares one
 * attribute key tree, which is built on first request.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.awt.geom.Point2D;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * Folder ノードを表す FWObject.
 */
public class Folder extends FWObject {

	/**
	 * ルートとなるアトリビュート・ノード
	 */
	private static AttributeKeyNode mAttKeyNode = null;

    /**
     * フォルダタイプ
     */
    private int mFolderType=TYPE_FOLDER;

    /**
     * フォルダタイプ(正常)
     */
    public static final int TYPE_FOLDER=0;

    /**
     * フォルダタイプ(破損)
     */
    public static final int TYPE_BROKEN=1;

    // ======================================================================================
    // コンストラクタ群

    /**
     * オブジェクトを構築する. 
     */
    public Folder() {
        super();
    }

    /**
     * Loading only records the path; nothing is read from the file.
     */
    public synchronized void load(Path path) throws  ServiceException {
        setPath(path);
    }

    public Folder(Folder source) {
        super(source);
        // The attribute tree is static and shared by all folders, so a copy leaves it as it is.
        this.mFolderType = source.mFolderType;
    }

	/**
	 * The deepCopy flag is passed to the superclass copy, and the folder type is copied in either
	 * case.
	 */
	public Folder(Folder source,boolean deepCopy) {
		super(source,deepCopy);
		this.mFolderType = source.mFolderType;
	}

    public String getNodeName(){
        return "Folder";
    }

    public String getNodeNameText() {
        return "フォルダ";
    }

    /**
     * The parent is ignored, so a folder keeps no FWObject parent.
     */
    public void setFWParent(IFWObject obj) {
    }

    public void setFolderType(int folderType) {
        // Any value other than the two constants becomes broken; for example, 5 is stored as
        // TYPE_BROKEN.
        if (folderType != TYPE_FOLDER && folderType != TYPE_BROKEN ) {
            folderType = TYPE_BROKEN;
        }
        this.mFolderType = folderType;
    }

    public int getFolderType(){
        return this.mFolderType;
    }

    /**
     * フォルダが破損しているかを示す値.
     * @return 壊れている場合はtrue
     */
    public boolean isBroken() {
        if(mFolderType == TYPE_BROKEN){
        	return true;
        }
        return false;
    }

    /**
     * 有効な場合のアイコンイメージ. 
     */
    public Icon getIcon(ILogicalAge age) {
        // The icon key depends on the type and the image on the logical age. Because setFolderType
        // accepts only the two constants, the null return is not reached through this class.
        switch(this.getFolderType()){
        case TYPE_FOLDER:
            return getImageIcon("Enabled", age.getLogicalAge());
        case TYPE_BROKEN:
            return getImageIcon("BrokenEnabled", age.getLogicalAge());
        default:break;
        }
        return null;
    }

    /**
     * 無効な場合のアイコンイメージ.
     */
    public Icon getDisabledIcon(ILogicalAge age) {
        switch(this.getFolderType()){
        case TYPE_FOLDER:
            return getImageIcon("Disabed", age.getLogicalAge());
        case TYPE_BROKEN:
            return getImageIcon("BrokenDisabed", age.getLogicalAge());
        default:break;
        }
        return null;
    }

    /**
     * ルートとなるアトリビュート・ノードを取得する.
     * @return ルートノード
     */
    public AttributeKeyNode getRootAttributeKeyNode() {
        // The tree is built once into a static field and shared by every folder. Its root is
        // "Val.Property.Name" with GENERAL and SENIOR icons, and it has a single child,
        // "Val.FileName". Both labels are looked up under the node name "Folder".
        if (mAttKeyNode == null) {
            mAttKeyNode = new AttributeKeyNode(false,
                    "Val.Property.Name",
                    (String)SystemManager.getPartsResourceMap().getValue(
                            getNodeName(),"Val.Property.Name"));

            mAttKeyNode.putIcon("GENERAL", getIcon("GENERAL"));
            mAttKeyNode.putIcon("SENIOR", getIcon("SENIOR"));

            mAttKeyNode.add(new AttributeKeyNode(true,
                            "Val.FileName",
                            (String)SystemManager.getPartsResourceMap().getValue(
                            getNodeName(),"Val.FileName")));
        }
        return mAttKeyNode;
    }

    public IFWObject cloneFWObject() {
    	return new Folder(this);
    }
    
	/**
	 * The connection target is ignored; the result is the same plain copy that cloneFWObject
	 * returns.
	 */
	public IFWObject cloneFWObjectToConnect(IFWObject fwp) {
		return new Folder(this);
	}

	public IFWObject cloneFWObject(boolean deepCopy) {
		return new Folder(this,deepCopy);
	}
	
	/**
	 * Folders carry no plugin information, so both this method and the factory below return null.
	 */
	public FWObjectPlgInfo getFWObjectPlgInfo() {
		return null;
	}	

	protected FWObjectPlgInfo createFWObjectPlgInfo() {
		return null;
	}

	public void makeTextChildNode(IImpositionDocumentSaveVisitor v){
		// 子要素はない
	}	
	
	/**
	 * No property change ever triggers a location reset, since a folder has no location.
	 */
	protected boolean isResetLocation(String property) {
		return false;
	} 
	
	/**
	 * マークタイプを取得する.
	 * 
	 * Folderはマークタイプを持たないため「-1」を返す。
	 * 
	 * @return マークタイプ
	 */
	public int getMarkType(){
		return -1;
	}
	
	/**
	 * 指定の位置情報へ移動する.
	 * 
	 * Folderは位置情報を持たないため何もしない。
	 */
	public void setLocation(IFWObject parent,int markGroupNo, boolean forward,Point2D.Double startPos,int markNum){}
	
	/**
	 * 本オブジェクトの親が検索対象のオブジェクトか判定する。
	 * @param parent 親オブジェクト。
	 * @return 常にfalse。
	 */
	public boolean isParent(IFWObject parent){
		// The answer is false for every argument, including null.
		return false;
	}

	/**
	 * There are no child objects, so there is nothing to remove.
	 */
	public void removeFWObject(IFWObject fwo){
		return;
	}
}
