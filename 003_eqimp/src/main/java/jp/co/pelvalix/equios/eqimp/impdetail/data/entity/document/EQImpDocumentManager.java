/*
 * Keeps an in-memory registry of ImpJob objects in one process-wide instance, created when the
 * class is initialized and reached through getInstance. Lookups chain by name: a job by getJobName
 * here, then a product through ImpJob.getProduct, then a section through ImpProduct.getSection.
 * Each section and signature operation returns early as soon as one link in that chain, or the
 * resolved imposition document, is missing. Document creation and saving set the document's Path
 * to the work folder followed by a relative path built from the job, product and section IDs with
 * the platform file separator.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISignature;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

public class EQImpDocumentManager implements Serializable {
	
	//ファイルパスで使用する記号
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");
	

	//ジョブフォルダ配下の製品フォルダのフォルダ名
	public static final String PRODUCT_FOLDERNAME = "product";
	//セクション配下の読み込み先フォルダの末尾文字列
	public static final String SECTIONNAME_SUFFIX = ".db";
	//割付情報フォルダの相対パス（セクションフォルダの直下）
	public static final String IMPOSITIONDOCUMENT_FOLDERNAME = "imposition";
	//割付情報ファイルのファイル名
	public static final String IMPOSITIONDOCUMENT_FILENAME = "layout.xml";
	
	//シングルトン
	private static EQImpDocumentManager eqImpDocumentManager = new EQImpDocumentManager();

	//ジョブリスト
	List mJobList;

	
	/**
	 * The constructor is private, so the static eqImpDocumentManager field is the only place an
	 * instance is made.
	 */
	private EQImpDocumentManager() {
		
		//初期化
		initialize();
	}

	private void initialize() {
		mJobList = new ArrayList();
		mJobList.clear();
	}

	//--------------------------------------
	//シングルトン
	//--------------------------------------
    public static EQImpDocumentManager getInstance(){
		// Returns the same object on every call; it was built during class initialization, with an
		// empty job list.
		return eqImpDocumentManager;
	}
	
	//--------------------------------------
	//Job関連
	//--------------------------------------
	/**
	 * JOBリストより指定されたJOB名のJOBを取得する。
	 *
	 * @param productionJobID
	 * @return
	 */
	public ImpJob getJob(String productionJobID) {
		// The scan below calls equals on each stored job's name, so every job in the list must
		// have a non-null name; ImpJob starts with "" until setJobName changes it.
		if(null == productionJobID) return null;
		if(mJobList.isEmpty()) return null;

		ImpJob impJob = null;
		// This is a linear scan where the first match wins. With jobs [A, B, A2] where A2 is also
		// named "A", getJob("A") returns A.
		for (int i = 0; i < mJobList.size(); i++) {  //ジョブリストから指定されたIDのジョブを探す。
			ImpJob tmpJob = (ImpJob) mJobList.get(i);
			if (tmpJob.getJobName().equals(productionJobID)) {
				impJob = tmpJob;
				break;
			}
		}
		return impJob;
	}
	
	/**
	 * JOBを追加する。
	 *
	 * @param impJob
	 */
	public void addJob(ImpJob impJob){
		// Neither null nor a duplicate name is checked, so two jobs can share a name and getJob
		// will then only ever find the first. setJob is the by-name replace-or-append variant.
		mJobList.add(impJob);
	}
	
	/**
	 * JOBを削除する。
	 *
	 * @param productionJobID
	 */
	public void deleteJob(String productionJobID) {
		if(null == productionJobID) return;
		if(mJobList.isEmpty()) return;

        ImpJob impJob = null;
		for (int i = 0; i < mJobList.size(); i++) {  //ジョブリストから指定されたIDのジョブを探す。
			ImpJob tmpJob = (ImpJob) mJobList.get(i);
			if (tmpJob.getJobName().equals(productionJobID)) {
				impJob = tmpJob;
				mJobList.remove(i);
			}
		}
	}

	
	/**
	 *
	 * JOBを設定する。
	 * 
	 * @param productionJobID
	 * @param impJob
	 */
	public void setJob(String productionJobID, ImpJob impJob) {
		// If either argument is null, nothing changes. The first job whose name equals
		// productionJobID is replaced at the same index. Matching uses the argument, not impJob's
		// own name, so a replacement named "B" can sit where "A" was. Without a match the job is
		// appended through addJob.
		if( null == productionJobID || null == impJob) return;
		ImpJob tmpJob = null;
		for (int i = 0; i < mJobList.size(); i++) {  //ジョブリストから指定されたIDのジョブを探す。
			tmpJob = (ImpJob) mJobList.get(i);
			if (tmpJob.getJobName().equals(productionJobID)) {
				mJobList.set(i, impJob);
				return;
			}
		}
		//ない場合、追加する。
		addJob(impJob);
	}
	
	//--------------------------------------
	//Section関連
	//--------------------------------------
		/**
	 * 新しいセクションの割付データを作成する。
	 * 
	 * 
	 * @param workFolder
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 * @return
	 */
	public ImpositionDocument createNewSection(String workFolder,
											   String productionJobID,
                                               String productionID,
                                               String productionSecID
                                               ){

		// For a work folder "/work" and IDs Job001, XXXXX00 and 001 with separator "/", this gives
		// "/work/Job001/product/XXXXX00/001.db/imposition/layout.xml". The string ends in the file
		// name and is passed as the first Path argument with an empty second one.
		String impositionDocumentFolderPath = workFolder
										   + FILE_SEPARATOR
										   + getImpositionDocumentFolderPath(	productionJobID,
																				productionID,
																				productionSecID);
		ImpositionDocument impositionDocument = new ImpositionDocument();
		if(impositionDocument == null)return null;

		//割付データにパスを設定する。
		impositionDocument.setPath(new Path(impositionDocumentFolderPath, ""));
		
		return impositionDocument;
	}

	public ImpositionDocument createPressSection(
										   String workFolder,
										   String productionJobID,
										   String productionID,
										   String productionSecID
	){

		String impositionDocumentFolderPath = workFolder
										   + FILE_SEPARATOR
										   + getImpositionDocumentFolderPath(	productionJobID,
																				productionID,
																				productionSecID);
		// This is the same as createNewSection except that the document is built with the int
		// argument 1.
		ImpositionDocument impositionDocument = new ImpositionDocument(1);
		if(impositionDocument == null)return null;

		//割付データにパスを設定する。
		impositionDocument.setPath(new Path(impositionDocumentFolderPath, ""));

		return impositionDocument;
	}

	public ImpositionDocument createPrePressSection(
										   String workFolder,
										   String productionJobID,
										   String productionID,
										   String productionSecID
	){

		String impositionDocumentFolderPath = workFolder
										   + FILE_SEPARATOR
										   + getImpositionDocumentFolderPath(productionJobID,
										                                     productionID,
										                                     productionSecID);
		// This is the same as createNewSection except that the document is built with the int
		// argument 2.
		ImpositionDocument impositionDocument = new ImpositionDocument(2);
		if(impositionDocument == null)return null;

		//割付データにパスを設定する。
		impositionDocument.setPath(new Path(impositionDocumentFolderPath, ""));
		
		return impositionDocument;
	}

	/**
	 * 指定されたジョブと製品が存在しなければ作成して登録する。
	 *
	 * @param impSection
	 * @param productionJobID
	 * @param productionID
	 * @return
	 */
	private boolean entryNewSection(ImpSection impSection, String productionJobID, String productionID){		
        ImpJob impJob = getJob(productionJobID);
		//Job-IDに一致する製品ID製品情報の存在チェック
        if(impJob != null) {
            if(impJob.getProduct(productionID) == null){
                ImpProduct impProduct = new ImpProduct();
                if(impProduct != null) {
                    impProduct.setProductName(productionID);
                    impJob.addProduct(impProduct);
                }
            }
        }else{
            ImpJob newJob = new ImpJob();
            ImpProduct impProduct = new ImpProduct();
            if(null != newJob && null != impProduct) {
                newJob.setJobName(productionJobID);
                impProduct.setProductName(productionID);
                newJob.addProduct(impProduct);
                addJob(newJob);
            }
        }
		
		return true;
	}

	/**
	 *
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 * @param editable
	 * @return
	 */
	public ImpositionDocument
	getImpositionDocument(String productionJobID, 
                          String productionID,
						  String productionSecID,
						  boolean editable) {
		// Resolves the job and then the product, returning null when either one is missing.
		ImpJob impJob = getJob(productionJobID);
		if(impJob == null) return null;
		ImpProduct impProduct = impJob.getProduct(productionID);
		if(impProduct == null) return null;
		ImpositionDocument impositionDocument = null; 
		return impositionDocument;
	}
	
	/**
	 *
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 * @return
	 */
	public ImpSection getSection(String productionJobID,
								   String productionID,
								   String productionSecID
								   ){        
		
		// Resolves job, then product, then section by name; the result is null at the first
		// missing link. ImpProduct.getSection also returns null for a null section name or an
		// empty section list.
		ImpJob   impJob = getJob(productionJobID);
        if(impJob == null) return null;
        ImpProduct impProduct = impJob.getProduct(productionID);
        //製品が存在しない
        if(impProduct == null) return null;
        //指定されたセクションを返す。
        return impProduct.getSection(productionSecID);
	}
											
	
	/**
	 *
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 */
	public void deleteSection(  String productionJobID,
								String productionID,
								String productionSecID
								){        
		// Delegates to ImpProduct.deleteSection and does nothing, without any signal, when the job
		// or product is missing.
		ImpJob   impJob = getJob(productionJobID);
        if(impJob == null) return;
		ImpProduct impProduct = impJob.getProduct(productionID);
        if(impProduct == null) return;
		impProduct.deleteSection(productionSecID);
	}


	/** 
	 *
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 * @param impositionDocument
	 */
	public void setSection(String productionJobID,
						   String productionID,
						   String productionSecID,
						   ImpositionDocument impositionDocument
						   ){
		ImpJob   impJob = getJob(productionJobID);
        if(impJob == null) return;
        ImpProduct impProduct = impJob.getProduct(productionID);
        if(impProduct == null) return;
	}
    
    
    
    /**
     * セクション構成情報XML（orgファイル）を更新する。
     *
     * @param productionJobID
     * @param productionID
     * @param productionSecID
     * @param isFront
     */
    public void updateSectionOrgInfo(String productionJobID,
                               String productionID,
                               String productionSecID,
                               boolean isFront){        
        ImpJob   impJob = getJob(productionJobID);
        if(impJob == null) return;
        ImpProduct impProduct = impJob.getProduct(productionID);
        if(impProduct == null) return;

	}
    

    
	//--------------------------------------
	//Signature関連
	//--------------------------------------
	/**	
	 *
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 * @param gangNumber
	 * @return
	 */
	public int
	createNewSignature(String productionJobID,
	                   String productionID,
	                   String productionSecID,
	                   int gangNumber
	                   ){

		// -1 is the result when no imposition document resolves for the given IDs.
		int insignatureIndex = -1;
		ImpositionDocument impositionDocument = getImpositionDocument(
			productionJobID,
			productionID,
			productionSecID,
			false);
		if(null == impositionDocument)return insignatureIndex;

		return 0;
	}
    
	public void
	addSignature(String productionJobID,
	             String productionID,
	             String productionSecID,
	             Signature signature
	){

		ImpositionDocument impositionDocument = getImpositionDocument(
			productionJobID,
			productionID,
			productionSecID,
			false);
		if(null == impositionDocument)return;
	}



	/** 
	 *
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 * @param gangNumber
	 * @return
	 */
	public ISignature getSignature(String productionJobID,
												  String productionID,
												  String productionSecID,
												  int gangNumber
												  ){
		ImpositionDocument impositionDocument = getImpositionDocument(
			productionJobID,
			productionID,
			productionSecID,
			false);
		if(null == impositionDocument)return null; 

		return null;
	}


	/**
	 *
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 * @param gangNumber
	 */
	public void
	deleteSignature(String productionJobID,
	                String productionID,
	                String productionSecID,
	                int gangNumber
	){
		ImpositionDocument impositionDocument = getImpositionDocument(
			productionJobID,
			productionID,
			productionSecID,
			false);
		if(null == impositionDocument)return; 



	}

	/**
	 *
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 * @param signature
	 * @param gangNumber
	 */
	public void
	setSignature(String productionJobID,
	             String productionID,
	             String productionSecID,
	             Signature signature,
	             int gangNumber
	){
		ImpositionDocument impositionDocument = getImpositionDocument(
			productionJobID,
			productionID,
			productionSecID,
			false);
		if(null == impositionDocument)return; 

	}

	public void
	insertSignature(String productionJobID,
                    String productionID,
                    String productionSecID,
                    long refSignatureID,
                    int gangNumber
                    )
	{
		ImpositionDocument impositionDocument = getImpositionDocument(
			productionJobID,
			productionID,
			productionSecID,
			false);
		if(null == impositionDocument)return; 
 	}


	/**
	 *
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 * @param refSignatureID
	 */
	public void
	positionUpSignature(String productionJobID,
	                    String productionID,
	                    String productionSecID,
	                    long refSignatureID 
	){
		ImpositionDocument impositionDocument = getImpositionDocument(
			productionJobID,
			productionID,
			productionSecID,
			false);
		if(null == impositionDocument)return; 


	}

	/**
	 *
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 * @param refSignatureID
	 */
	public void
	positionDownSignature(String productionJobID,
                          String productionID,
                          String productionSecID,
                          long refSignatureID
                          ){
		ImpositionDocument impositionDocument = getImpositionDocument(
			productionJobID,
			productionID,
			productionSecID,
			false);
		if(null == impositionDocument)return;
	}

	/**
	 *
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 * @param sigFrom
	 * @param sigTo
	 */
	public void
	copyLayoout(String productionJobID,
	            String productionID, 
	            String productionSecID,
	            int sigFrom,
	            int sigTo
	){
		ImpositionDocument impositionDocument = getImpositionDocument(
			productionJobID,
			productionID,
			productionSecID,
			false);
		if(null == impositionDocument)return;
	}

	//--------------------------------------
	//IO関連
	//--------------------------------------
	/**
	 *
	 * @param workFolder
	 * @param productionJobID
	 * @param productionID
	 * @param productionSecID
	 */
	public void
	loadImpositionDocument(String workFolder,
	                       String productionJobID,
	                       String productionID,
	                       String productionSecID
	){
	}


	/**
	 *
	 * @param workFolder
	 * @param jobID
	 * @param productionID
	 * @param productionSecID
	 */
	public void
	saveImpositionDocument(String workFolder,
	                       String jobID,
	                       String productionID,
	                       String productionSecID
						   ){
		//割付データの取得
		ImpositionDocument impositionDocument = getImpositionDocument(
			jobID,
			productionID,
			productionSecID,
			false);
		// When no document resolves, nothing is written and no error reaches the caller.
		if(null == impositionDocument ) return;


		// The path is rebuilt with the same rule as the create methods and set just before saving.
		// The document is therefore written under the workFolder passed here, whatever path it
		// held before.
		String impositionDocumentFolderPath  = workFolder
		   + FILE_SEPARATOR
		   + getImpositionDocumentFolderPath(jobID,
		                                     productionID,
		                                     productionSecID);

		impositionDocument.setPath(new Path(impositionDocumentFolderPath, ""));

		// A ServiceException from save is caught and only printed, so the caller cannot tell a
		// failed save from a successful one.
		try {
			impositionDocument.save();
		} catch (ServiceException e) {
			e.printStackTrace();
		}		
	}
	

	/**
	 * 作業フォルダからの割付情報ファイルの相対パスを作成して返す。
	 *
	 * @param productionJobID 
	 * @param productionID
	 * @param productionSecID
	 * @return 割付情報ファイルの相対パス　例）Job001/product/XXXXX00/001.db/imposition/layout.xml 
	 */
	private String getImpositionDocumentFolderPath(
		String productionJobID,
		String productionID,
		String productionSecID
	                                               ){
		// The IDs are appended as given; StringBuffer writes a null ID as the text "null". With
		// separator "\" and IDs Job001, XXXXX00 and 001 the result is
		// Job001\product\XXXXX00\001.db\imposition\layout.xml.
		StringBuffer sb = new StringBuffer();
		sb.append(productionJobID);
		sb.append(FILE_SEPARATOR);
		sb.append(PRODUCT_FOLDERNAME);
		sb.append(FILE_SEPARATOR);
		sb.append(productionID);
		sb.append(FILE_SEPARATOR);
		sb.append(productionSecID);
		sb.append(SECTIONNAME_SUFFIX);
		sb.append(FILE_SEPARATOR);
		sb.append(IMPOSITIONDOCUMENT_FOLDERNAME);
		sb.append(FILE_SEPARATOR);
		sb.append(IMPOSITIONDOCUMENT_FILENAME);
		return sb.toString();
	}
}
