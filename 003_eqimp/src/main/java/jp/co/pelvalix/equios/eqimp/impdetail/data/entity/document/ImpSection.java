/*
 * Represents one section that holds a name and its own ImpSignatureManager, which is created with
 * the section. The section path and the creation of new press documents are forwarded to that
 * manager. ImpProduct finds and deduplicates sections through getSectionName.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document;

import java.io.Serializable;

public class ImpSection extends Object implements Serializable {

	//セクション名
	private String sectionName;

	//セクションに紐づく割付データの管理
	private ImpSignatureManager impSignatureManager;

	public ImpSection() {
		
		//フィールドをイニシャライズする。
		this.initialize();
	}

	private void initialize() {
		// The name starts as "" so ImpProduct's name comparisons do not throw on a fresh section.
		sectionName = "";
		// Each section gets its own manager here, and no setter replaces it, so path changes on
		// one section never reach another section's manager.
		impSignatureManager = new ImpSignatureManager();
	}
	
    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
    
    //--------------------------------------
    //
    //--------------------------------------
    public void setSectionPath(String sectionPath){
    	// The path is stored only in the signature manager; the section keeps no copy of its own.
    	impSignatureManager.setSectionPath(sectionPath);
    	
    }
    
	//--------------------------------------
	//ドキュメント操作
	//--------------------------------------
	public ImpositionDocument getImpDocument(int impDocumentID, boolean editable) {
		return null;
	}
	
	/**
	 * プレスドキュメントを追加する。
	 * @return 追加された割付データ
	 */
	public ImpositionDocument addPressImpDocument(				) {
		
		// Returns whatever the manager's entryNewPressSignature yields, and the manager owns the
		// new press document.
		return impSignatureManager.entryNewPressSignature();
	
	}
	/**
	 * ドキュメントを削除する。
	 * @param impDocumentID
	 */
	public void deleteImpositionDocument(int impDocumentID) {
	}
	
	/**
	 * ドキュメントを引数で指定されたIDのドキュメントと置き換える。
	 * @param impDocument
	 * @param impDocumentID
	 */
	public void setImpositionDocument(ImpositionDocument impDocument, int impDocumentID) {
		
	}
	
	/**
	 * ドキュメントをインサートする。
	 * @param impDocument
	 * @param impPosition
	 */
	public void insertImpositionDocument(ImpositionDocument impDocument, int impPosition) {
		
		
	}
	
	/**
	 * ドキュメントを交換する。
	 * @param srcDocumentID
	 * @param destDocumentID
	 */
	public void exchangeImpDocument(int srcDocumentID, int destDocumentID) {
		
		
	}
	
	/**
	 * ドキュメントをひとつ上にする。
	 * @param documentID
	 */
	public void positionUpImpDocumen(int documentID) {
		
		
	}
	
	/**
	 * ドキュメントをひとつ下にする。
	 * @param documentID
	 */
	public void positionDownImpDocument(int documentID) {
		
		
	}
	
	//------------------------------------------
	//ドキュメントのロード・保存
	//-----------------------------------------
	public ImpositionDocument loadImpDocument(int documetID) {
		
		return null;
	}
	
	public void saveImpDocument(int impDocumentID) {
    }
}
