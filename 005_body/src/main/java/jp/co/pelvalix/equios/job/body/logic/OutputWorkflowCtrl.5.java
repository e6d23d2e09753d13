package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 出力工程管理クラス
 */
public class OutputWorkflowCtrl {




	// メンバ変数
	private OutputWorkflowModelMatrix mModel = null;
	/**
	 * This must be set before any isInnerSection, isInnerSectionIsSaddleStitch or isSaddleStitch
	 * call, since those dereference it without a check.
	 */
	private SectionConfiguration mSectionConfiguration = null;



	/**
	 * XML書き込み
	 * @param xmlManager
	 * @param obj
	 * @param file
	 */
	private void writeXml(XMLManager xmlManager, RootDataObjectInterface obj, File file){
		try {
			xmlManager.write(obj, file);
		} catch (IOException e) {
			// On IOException the failure is only logged. The caller gets no return value or
			// exception, so a failed write looks the same as a successful one.
			LoggerHolder.getLogger().error(
					new LogMessage("failed write xml.(" + file.getAbsolutePath() + ")",
							"writeXml", "OutputWorkflowCtrl"));
			
			return;
		}
	}

	/**
	 * XMLファイルからDataBindObjectを取得
	 *
	 * @param xmlManager
	 * @param xmlFile
	 */
	private DataObjectInterface getJobModelObject(XMLManager xmlManager, File xmlFile) throws JobModelFinderException {

		DataObjectInterface ret = null;

		try {
			ret = xmlManager.read(xmlFile);
			return ret;
		} catch (SAXException e) {
			// SAX, parser configuration and I/O failures all map to PARSE_FAILED, so only the
			// message text tells them apart.
			throw new JobModelFinderException(
					JobModelFinderException.ErrorType.PARSE_FAILED,
					"caught SAXException");
		} catch (ParserConfigurationException e) {
			throw new JobModelFinderException(
					JobModelFinderException.ErrorType.PARSE_FAILED,
					"caught ParserConfigurationException");
		} catch (IOException e) {
			throw new JobModelFinderException(
					JobModelFinderException.ErrorType.PARSE_FAILED,
					"caught IOException");
		}
	}

	///////////////////////////////////////////////////////////////////////////

	/**
	 * 出力工程リストの数を返す
	 * @return 出力工程リストの数（モデルが無い場合は0）
	 */
	public int sizeOutputWorkFlowModel(){
		if( mModel == null )	return 0;
		return mModel.getOutputWorkflowModelList().size();
	}

	/**
	 * 製本単位仕上がりページ順に並べられたリストの指定したインデックスの面付パスを返す
	 * @param index	インデックス
	 * @return		面付パス
	 */
	public String getRootImpositionPath(int index){
		return getPartImpositionPath(getRootOutputWorkFlowModel(), index);
	}

	/**
	 * 指定したセクションIDの面付パスをリストのインデックス順に取得する
	 * @param sectionId セクションID
	 * @param index インデックス
	 * @return 面付パス
	 */
	public String getPartImpositionPath( String sectionId, int index ){
		OutputWorkflowModel part = getOutputWorkFlowModel(sectionId);
		if( part == null ) 	return null;
		return getPartImpositionPath(part, index );
	}

	/**
	 * セクションインデックス内のセクションモデルの面付パスをリストのインデックス順に取得する
	 * @param sectionIndex	セクションインデックス
	 * @param partIndex		インデックス
	 * @return 面付パス
	 */
	public String getPartImpositionPath( int sectionIndex, int partIndex){
		OutputWorkflowModel part = getOutputWorkFlowModel(sectionIndex);
		if( part == null )	return null;
		return getPartImpositionPath(part, partIndex );
	}

	/**
	 * 出力工程モデルの指定したパーツ部番の面付パスを取得する
	 * @param model 出力工程モデル
	 * @param index パーツ部番
	 * @return 面付パス
	 */
	private String getPartImpositionPath(OutputWorkflowModel model, int index ){
		AutoPilot4Section as4 = model.getAutoPilot4Section();
		if( as4.getOutputWorkFlowRef() == null )		return null;
		// Any index at or past the part count gives null rather than an exception. A negative
		// index is passed through to the part list as it is.
		if( as4.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() <= index )	return null;

		OutputWorkFlowPartRef ref = as4.getOutputWorkFlowRef().getOutputWorkFlowPartRef(index);
		// Only the last name component of the product section imposition path is kept. Empty
		// arguments are enough because the folder parts are discarded.
		String exportXMLName =new File( JobFolderStructure.getProductSectionImpPath(
				"", "", "", "" ) ).getName();
		// The path is built as section path, separator, local imposition name plus ".db",
		// separator, file name. For example, section path "/job/s1" and local name "imp01" give
		// "/job/s1/imp01.db/" followed by that file name.
		String path = model.getSectionProperty().getPath()
				+ File.separator
				+ ref.getLocalImpName()
				+ ".db" + File.separator + exportXMLName;

		return path;
	}

	/**
	 * 指定したセクションのXMLファイルにある出力工程から最終出力の面付パスを類推し返す<br>
	 * ※該当データがない場合、またはセクション番号が対象外の番号と一致する場合はnullを返す
	 * @param sectionIndex	セクションのインデックス
	 * @param targetSectionIndex	対象外とするセクション番号
	 * @return 面付パス
	 */
	public String getImpositionPath(int sectionIndex, int targetSectionIndex){

		if(getOutputWorkFlowModel(sectionIndex) != null){
			// This compares the section number from the section property, not the list index. A
			// section is excluded only when its own number equals targetSectionIndex.
			if(getOutputWorkFlowModel(sectionIndex).getSectionProperty().getSectionNumber() == targetSectionIndex){
				return null;
			}
			return getImpositionPath(getOutputWorkFlowModel(sectionIndex));
		}
		return null;
	}

	/**
	 * 指定したセクションのXMLファイルにある出力工程から最終出力の面付パスを類推し返す<br>
	 * ※該当データがない場合はnullを返す
	 * @param model	セクションXMLデータオブジェクト
	 * @return 面付パス
	 */
	public String getImpositionPath(OutputWorkflowModel model){

		//統合セクションの場合はnull
		if(model.getSectionProperty().getImpositionType().equals("CombineSection"))	return null;

		// This stays null when no part is platemaking, final output or digital printing.
		String path = null;

		// 要素数を検索する
		int rows = model.getAutoPilot4Section().getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
		// 要素数に応じて出力工程種別を検索する
		for (int j = 0; j < rows; j++) {
			OutputWorkFlowPartRef ref = model.getAutoPilot4Section().getOutputWorkFlowRef().getOutputWorkFlowPartRef(j);

			// 出力工程種別が最終出力・デジタル印刷(展開)・製版かチェック
			if( ref.getProcessType().equals( OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING ) ||
			    ref.getProcessType().equals( OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT ) ||
			    ref.getProcessType().equals( OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING ) ) {

				// 最初にヒットした物を返す
				String exportXMLName =new File( JobFolderStructure.getProductSectionImpPath(
						"", "", "", "" ) ).getName();
				path = model.getSectionProperty().getPath()
					+ File.separator
					+ ref.getLocalImpName()
					+ ".db" + File.separator + exportXMLName;
				// The first matching part in list order wins. With platemaking at part 0 and final
				// output at part 2, part 0's local imposition name is used, so reordering parts
				// changes the returned path.
				break;
			}
		}

		return path;
	}

	/**
	 * 指定したセクションの出力工程種別を返す
	 * @param sectionId	セクションID
	 * @return 出力工程種別
	 */
	public String[] getWorkflowType( String sectionId ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionId);
		if( model != null )		return getWorkflowType(model );
		return null;
	}

	/**
	 * 指定したセクションの出力工程種別を返す
	 * @param sectionIndex	セクションインデックス
	 * @return 出力工程種別
	 */
	public String[] getWorkflowType( int sectionIndex ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if( model != null )		return getWorkflowType(model );
		return null;
	}

	/**
	 * 指定したセクション内の出力工程種別を返す
	 * @param model	出力工程モデル
	 * @return 出力工程種別
	 */
	private String[] getWorkflowType( OutputWorkflowModel model ){

		List<String> returnNameList = new ArrayList<String>();
		OutputWorkFlowRef outputWorkFlowRef = model.getAutoPilot4Section().getOutputWorkFlowRef();

		if( outputWorkFlowRef != null ){
			for( int i = 0; i < outputWorkFlowRef.sizeOutputWorkFlowPartRef(); i++ ){
				returnNameList.add(outputWorkFlowRef.getOutputWorkFlowPartRef(i).getProcessType());
			}
		}
		// A section without an output workflow reference gives an empty array. Null comes only
		// from the public overloads when the section is not found.
		return (String[])returnNameList.toArray( new String[]{} );

	}


	/**
	 * 指定したセクションの出力工程種別を返す
	 * @param sectionId	セクションID
	 * @param exceptType 出力工程種別の例外タイプ
	 * @return 出力工程種別
	 */
	public String[] getWorkflowType( String sectionId, String exceptType ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionId);
		if( model != null )		return getWorkflowType(model, exceptType );
		return null;
	}

	/**
	 * 指定したセクションの出力工程種別を返す
	 * @param sectionIndex	セクションインデックス
	 * @param exceptType 出力工程種別の例外タイプ
	 * @return 出力工程種別
	 */
	public String[] getWorkflowType(int sectionIndex, String exceptType ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if( model != null )		return getWorkflowType(model, exceptType );
		return null;
	}

	/**
	 * 指定したセクション内の出力工程種別を返す
	 * @param model	出力工程モデル
	 * @param exceptType 出力工程種別の例外タイプ
	 * @return 出力工程種別
	 */
	private String[] getWorkflowType( OutputWorkflowModel model, String exceptType ){

		List<String> returnNameList = new ArrayList<String>();
		OutputWorkFlowRef outputWorkFlowRef = model.getAutoPilot4Section().getOutputWorkFlowRef();

		if( outputWorkFlowRef != null ){
			for( int i = 0; i < outputWorkFlowRef.sizeOutputWorkFlowPartRef(); i++ ){
				OutputWorkFlowPartRef part = outputWorkFlowRef.getOutputWorkFlowPartRef(i);
				// exceptType must not be null, since equals is called on it. Every part of that
				// type is left out, not just the first.
				if( !exceptType.equals(part.getProcessType()) )
					returnNameList.add(part.getProcessType());
			}
		}
		return (String[])returnNameList.toArray( new String[]{} );

	}

	/**
	 * 例外タイプ以外の工程がローカル面付名(local imposition name)を持っているかを調べる
	 * @param sectionId セクションID
	 * @param exceptProcessType 例外タイプ
	 * @return true：持っている、false：持っていない
	 */
	public boolean isImpositionCopy( String sectionId, String exceptProcessType ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionId);
		if( model != null )		return isImpositionCopy(model, exceptProcessType );
		return false;
	}

	/**
	 * 例外タイプ以外の工程がローカル面付名(local imposition name)を持っているかを調べる
	 * @param sectionIndex セクションインデックス
	 * @param exceptProcessType 例外タイプ
	 * @return true：持っている、false：持っていない
	 */
	public boolean isImpositionCopy( int sectionIndex, String exceptProcessType ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if( model != null )		return isImpositionCopy(model, exceptProcessType );
		return false;
	}
	/**
	 * 例外タイプ以外の工程がローカル面付名(local imposition name)を持っているかを調べる
	 * @param model 出力工程モデル
	 * @param exceptProcessType 例外タイプ
	 * @return true：持っている、false：持っていない
	 */
	private boolean isImpositionCopy( OutputWorkflowModel model, String exceptProcessType ){

		OutputWorkFlowRef outputWorkFlowRef = model.getAutoPilot4Section().getOutputWorkFlowRef();
		if( outputWorkFlowRef != null ){
			for( int i = 0; i < outputWorkFlowRef.sizeOutputWorkFlowPartRef(); i++ ){
				OutputWorkFlowPartRef ref = outputWorkFlowRef.getOutputWorkFlowPartRef(i);
				// Parts of the excepted process type are skipped. exceptProcessType must not be
				// null.
				if( !exceptProcessType.equals(ref.getProcessType()) ){
					// An empty local imposition name counts as having none.
					if( !ref.getLocalImpName().equals("") )		return true;
				}
			}
		}
		return false;

	}

	/**
	 * 出力工程モデルをコピー先セクションへコピーする
	 * @param srcModel 出力工程モデル
	 * @param targetSectionId コピー先セクションID
	 * @return true：成功、false：失敗
	 */
	public boolean copyWorkflow( OutputWorkflowModel srcModel, String targetSectionId ){
		OutputWorkflowModel targetModel = getOutputWorkFlowModel(targetSectionId);
		// コピー元・コピー先が無い場合は失敗
		if( srcModel == null || targetModel == null )	return false;
		return copyWorkflow(srcModel, targetModel );
	}

	/**
	 * 出力工程モデルをコピー先セクションへコピーする
	 * @param srcSectionId コピー元セクションID
	 * @param targetSectionId コピー先セクションID
	 * @return true：成功、false：失敗
	 */
	public boolean copyWorkflow( String srcSectionId, String targetSectionId ){
		return copyWorkflow( getOutputWorkFlowModel(srcSectionId), targetSectionId);
	}

	/**
	 * 出力工程モデルをコピー先セクションへコピーする
	 * @param srcSectionIndex コピー元セクションインデックス
	 * @param targetSectionId コピー先セクションID
	 * @return true：成功、false：失敗
	 */
	public boolean copyWorkflow( int srcSectionIndex, String targetSectionId ){
		OutputWorkflowModel srcModel = getOutputWorkFlowModel(srcSectionIndex);
		OutputWorkflowModel targetModel = getOutputWorkFlowModel(targetSectionId);
		// コピー元・コピー先が無い場合は失敗
		if( srcModel == null || targetModel == null )	return false;
		return copyWorkflow(srcModel, targetModel );
	}

	/**
	 * 出力工程モデルをコピー先セクションへコピーする
	 * @param srcModel コピー元出力工程モデル
	 * @param targetModel コピー先出力工程モデル
	 * @return 成功、失敗
	 */
	private boolean copyWorkflow( OutputWorkflowModel srcModel, OutputWorkflowModel targetModel ){

		if( srcModel.getAutoPilot4Section() != null ){
			deepCopyAutoPilot4Section(srcModel, targetModel);
		}
		// This reports success even when the source has no AutoPilot4Section and nothing was
		// copied.
		return true;
	}

	/**
	 * 指定したセクションを指定した出力工程種別に変更することが可能か返す
	 * @param sectionIndex セクションインデックス
	 * @param processType 出力工程種別
	 * @return true：可能、false：不可能
	 */
	public boolean isChangeWorkflowType( int sectionIndex, String processType ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if( model != null )		return isChangeWorkflowType(model, processType );
		return false;
	}

	/**
	 * 指定したセクションを指定した出力工程種別に変更することが可能か返す
	 * @param sectionId セクションID
	 * @param processType 出力工程種別
	 * @return true：可能、false：不可能
	 */
	public boolean isChangeWorkflowType( String sectionId, String processType ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionId);
		if( model != null )		return isChangeWorkflowType(model, processType );
		return false;
	}
	/**
	 * 指定したセクションを指定した出力工程種別に変更することが可能か返す
	 * @param model 出力工程モデル
	 * @param processType 出力工程種別
	 * @return true：可能、false：不可能
	 */
	private boolean isChangeWorkflowType( OutputWorkflowModel model, String processType ){
		// An empty process type is always allowed, before the section is even inspected.
		if( processType.equals("") )
			return true;

		// セクションの自動操縦情報を取得
		AutoPilot4Section as4 = model.getAutoPilot4Section();
		// A section without autopilot information or an output workflow reference cannot be
		// changed.
		if( as4 == null )	return false;
		OutputWorkFlowRef outputWorkFlowRef = as4.getOutputWorkFlowRef();
		if( outputWorkFlowRef == null ) return false;

		for( int i = 0; i<outputWorkFlowRef.sizeOutputWorkFlowPartRef(); i++ ){
			OutputWorkFlowPartRef ref = outputWorkFlowRef.getOutputWorkFlowPartRef(i);
			// A type already used by any part is refused, so one section never gets the same
			// process type twice through this check.
			if( ref.getProcessType().equals( processType ) ){
				return false;
			}
		}
		return true;
	}

	/**
	 * セクションがインナーセクションかを調べる
	 * @param sectionIndex セクションインデックス
	 * @param imposition
	 * @return true：インナーである、false：インナーではない
	 */
	public boolean isInnerSection(int sectionIndex, int imposition ){
		// The imposition argument is passed through unchanged. Its meaning is decided by the
		// section configuration.
		return mSectionConfiguration.isInnerSection(sectionIndex, imposition);
	}

	/**
	 * セクションがインナーセクションかを調べる
	 * @param sectionIndex セクションインデックス
	 * @return true：インナーである、false：インナーではない
	 */
	public boolean isInnerSection( int sectionIndex ){
		return mSectionConfiguration.isInnerSection(sectionIndex);
	}

	/**
	 * セクションがインナーかつ中綴じ製本であるかを調べる
	 * @param sectionIndex セクションインデックス
	 * @param imposition
	 * @return true：インナーかつ中綴じである、false：インナーかつ中綴じでない
	 */
	public boolean isInnerSectionIsSaddleStitch( int sectionIndex, int imposition ){
		return mSectionConfiguration.isInnerSectionIsSaddleStitch(sectionIndex, imposition);
	}

	/**
	 * セクションがインナーかつ中綴じ製本であるかを調べる
	 * @param sectionIndex セクションインデックス
	 * @return true：インナーかつ中綴じである、false：インナーかつ中綴じでない
	 */
	public boolean isInnerSectionIsSaddleStitch( int sectionIndex ){
		return mSectionConfiguration.isInnerSectionIsSaddleStitch(sectionIndex);
	}

	/**
	 * 中綴じのページと対となるページ番号を求める
	 * @param targetPage	中綴じのページ番号
	 * @return ターゲットページと対となる中綴じページ番号
	 */
	public Integer getTargetPageToSaddleStitch(int targetPage){

		SectionProperty sProp = getSectionPropertyInTargetPage(targetPage);

		if(sProp != null){
			// 無線綴じ
			if(mModel.getProductProperty().getBindingType().equals("PerfectBound") ||
					mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover") ){

				int numPages = sProp.getSectionPageSetting().sizeSectionPage();
				for(int i = 0; i < numPages; i++){
					SectionPage sp = sProp.getSectionPageSetting().getSectionPage(i);
					// For perfect binding, the page is first found by its page order number. Its
					// opposite is computed from its order within this section and this section's
					// own page count, then mapped back to a page order number.
					if(sp.getPageOrderNumber().intValue() == targetPage){
						Integer oppositeStitchPage = SaddleStitchCalculate.getSaddleStitchNumber( mModel.getProductProperty().getBindingType(), sProp.getNPages(), sp.getOrder() );
						
						for(int j = 0; j < numPages; j++){
							SectionPage sp2 = sProp.getSectionPageSetting().getSectionPage(j);
							if(sp2.getOrder() == oppositeStitchPage.intValue()){
								return sp2.getPageOrderNumber();
							}
						}
					}
				}
			}
			// 中綴じ
			else if(mModel.getProductProperty().getBindingType().equals("SaddleStitch")){
				// Saddle stitch uses the larger of the root and section page counts, and passes
				// the page number directly.
				return SaddleStitchCalculate.getSaddleStitchNumber(mModel.getProductProperty().getBindingType(), getTotalPageNumber(sProp), targetPage );
			}
		}

		// This is reached for any other binding type, when no section holds targetPage, or when a
		// perfect-bound page has no counterpart in the section. A null section property makes the
		// total fall back to the root page count.
		return SaddleStitchCalculate.getSaddleStitchNumber(mModel.getProductProperty().getBindingType(), getTotalPageNumber(sProp), targetPage );
	}

	/**
	 * 出力工程種別を変更する
	 * @param sectionIndex セクションインデックス
	 * @param index 出力工程モデルのパーツリストインデックス
	 * @param processType 出力工程種別
	 * @param processTypeName 生成される出力工程種別名
	 */
	public void changeWorkflowType(int sectionIndex, int index, String processType, String processTypeName )
	{
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if( model != null )		changeWorkflowType(model, index, processType, processTypeName );
	}

	/**
	 * 出力工程種別を変更する
	 * @param sectionId セクションID
	 * @param index 出力工程モデルのパーツリストインデックス
	 * @param processType 出力工程種別
	 * @param processTypeName 生成される出力工程種別名
	 */
	public void changeWorkflowType( String sectionId, int index, String processType, String processTypeName )
	{
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionId);
		if( model != null )		changeWorkflowType(model, index, processType, processTypeName );
	}
	/**
	 * 出力工程種別を変更する
	 * @param model 出力工程モデル
	 * @param index 出力工程モデルのパーツリストインデックス
	 * @param processType 出力工程種別
	 * @param processTypeName 生成される出力工程種別名
	 */
	private void changeWorkflowType(OutputWorkflowModel model, int index, String processType, String processTypeName )
	{
		// セクションの自動操縦情報を取得
		OutputWorkFlowRef outputWorkFlowRef = model.getAutoPilot4Section().getOutputWorkFlowRef();
		if( outputWorkFlowRef != null ){

			// An out-of-range index is ignored without any report. Type and name are always set
			// together, and only the in-memory part is changed; nothing is written to file here.
			if( outputWorkFlowRef.sizeOutputWorkFlowPartRef() > index )
			{
				OutputWorkFlowPartRef ref = outputWorkFlowRef.getOutputWorkFlowPartRef(index);
				ref.setProcessType( processType );
				ref.setProcessTypeName( processTypeName );
			}
		}
	}

	/**
	 * ルートセクションと指定セクションのうち大きい方のページ数をトータルページ数とする
	 * @param targetSectionProperty 対象セクションプロパティ
	 * @return トータルページ数
	 */
	public int getTotalPageNumber( SectionProperty targetSectionProperty )
	{
		// mModel is dereferenced without the null check that sizeOutputWorkFlowModel makes, so a
		// model must be loaded first.
		SectionProperty rootSectionProperty = mModel.getRootOutputWorkflowModel().getSectionProperty();

		// A root without a section property gives 0 pages.
		if( rootSectionProperty == null )
			return 0;
		else if( targetSectionProperty == null )
			return rootSectionProperty.getNPages();
		else
			return rootSectionProperty.getNPages() > targetSectionProperty.getNPages() ? rootSectionProperty.getNPages() : targetSectionProperty.getNPages();
	}

	/**
	 * 指定したセクションが中綴じであるかを調べる
	 * @param sectionIndex セクションインデックス
	 * @param viewGroup viewのグループタイプ
	 * @return true：中綴じである、false：中綴じでない
	 */
	public boolean isSaddleStitch( int sectionIndex, int viewGroup )
	{
		// A root section with zero pages is never treated as saddle stitch, and the section
		// configuration is not consulted. viewGroup is passed on as the imposition argument.
		if( mModel.getRootOutputWorkflowModel().getSectionProperty().getNPages() == 0 )	return false;
		return mSectionConfiguration.isInnerSectionIsSaddleStitch(sectionIndex, viewGroup);
	}
}
