/*
 * Builds an in-memory matrix of output-workflow model data for one product by reading XML files
 * from the job folder and linking them by reference ID. The constructor does all the work. It
 * reads the section files first, then owl.xml and ow.xml from a folder two levels above the
 * product path. It then resolves each section's autopilot4section reference into its workflow,
 * parts, output plates and surface lists. Every read goes through a retrying loader that sleeps
 * 200 ms between attempts. If any of the first three load steps throws, the matrix is never stored
 * and the getter returns null; association failures are only logged.
 */
package jp.co.pelvalix.equios.job.body.logic.ow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.foldcatalogorders.FoldCatalogOrders;
import jp.co.pelvalix.equios.job.body.model.impl.xml.foldcatalogorders.XMLManagerForFoldCatalogOrders;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.XMLManagerForOutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.XMLManagerForOwl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 出力ワークフロー各工程のModelデータ行列を作成するクラス。
 * 抽象度は低い。
 *
 */
public class CreateOutputWorkflowModelMatrix {

	/** 出力ワークフロー各工程のModelデータ行列。 */
	private OutputWorkflowModelMatrix mOutputWorkflowModelMatrix = null;

	/**
	 * コンストラクタ。
	 * @param productProperty 製品のModelデータのXML本体
	 */
	public CreateOutputWorkflowModelMatrix(ProductProperty productProperty){
		// All loading and linking finish inside the constructor, so the result of
		// getOutputWorkflowModelMatrix is final once construction returns.
		initialize(productProperty);
	}

	/**
	 * 初期化処理。<br>
	 *  <br>
	 *  ある程度抽象化したデータをこのクラスでは保持する。<br>
	 *  読み込みに失敗した場合はログを出力し、行列は登録しない。<br>
	 * @param productProperty 製品のModelデータのXML本体
	 */
	private void initialize(ProductProperty productProperty){

		// マトリックスを生成
		OutputWorkflowModelMatrix owmm = new OutputWorkflowModelMatrix();

		// 製品のModelデータ本体を登録しておく
		owmm.setProductProperty(productProperty);

		// 製品の更新フラグを立てる
		productProperty.setIsUpdate(true);

		// 製品に含まれる全てのセクションのautopilot4section.xmlを取得
		try{
			// Any exception from reading a required section file ends initialisation here, so no
			// matrix is stored.
			getAutopilot4sectionXml(productProperty, owmm);
		}catch(Exception ex){
			LoggerHolder.getLogger().error(
					new LogMessage("caught unsolved exception." + ex.getMessage(), "initialize", "CreateOutputWorkflowModelMatrix"));
			// Returning before setOutputWorkflowModelMatrix keeps the field null, which is how
			// callers can tell that loading failed.
			return;
		}


		File databaseSpaceFolderInProductFolerPath = null;

		// 製品パスの2階層上のフォルダを基準にowl.xml、ow.xmlを読み込む。
		databaseSpaceFolderInProductFolerPath  = new File(productProperty.getPath()).getParentFile().getParentFile();

		// owl.xml取得
		try{
			// owl.xml is optional, so only a failed read of an existing file aborts here; absence
			// just leaves the matrix's owl entry null.
			getOwlXml(databaseSpaceFolderInProductFolerPath, owmm);
		}catch(Exception ex){
			LoggerHolder.getLogger().error(
					new LogMessage("caught unsolved exception." + ex.getMessage(), "initialize", "CreateOutputWorkflowModelMatrix"));
			return;

		}
		// ow.xml取得
		try{
			// Same rule as owl.xml: only a read failure of an existing ow.xml stops
			// initialisation.
			getOwXml(databaseSpaceFolderInProductFolerPath, owmm);
		}catch(Exception ex){
			LoggerHolder.getLogger().error(
					new LogMessage("caught unsolved exception." + ex.getMessage(), "initialize", "CreateOutputWorkflowModelMatrix"));
			return;
		}

		// 取得したModelデータの関連づけを行う。
		executeAssociate(owmm);

		// フィールドの値を登録して本クラスの初期化完了とする。
		setOutputWorkflowModelMatrix(owmm);

	}

	/**
	 * ジョブに含まれる全ての「セクション」の<br>
	 * 【autopilot4section.xml】【section.xml】【foldcatalogorders.xml】を取得する。<br>
	 *
	 * <仕様><br>
	 * autopilot4section.xmlおよびsection.xmlは必須、<br>
	 * foldcatalogorders.xmlは任意となる。<br>
	 *
	 * <製品・セクション仕様><br>
	 * 　・製品のルートセクション名がある場合、そのデータは RootOutputWorkflowModel として出力する。<br>
	 * 　・各セクションリンクのModelは OutputWorkflowModelList に順に格納する。<br>
	 * <br>
	 * セクションが存在しない場合、OutputWorkflowModelList は空のリストとなる。<br>
	 * @param productProperty 製品のprductproperty.xml（Model）
	 * @param workflowModelMatrix 出力ワークフロー各工程の情報を保持するModelデータ行列
	 * @throws JobModelFinderException XMLの取得に失敗
	 */
	private void getAutopilot4sectionXml(ProductProperty productProperty, OutputWorkflowModelMatrix workflowModelMatrix) throws JobModelFinderException{

		// The models are collected locally and assigned to the matrix only after every section has
		// loaded, so an exception part way through leaves the matrix's section list unset.
		List<OutputWorkflowModel> owmList = new ArrayList<OutputWorkflowModel>();

		// 製品のルートセクションから取得を行う。<セクション名>.db内部に存在する
		if(productProperty.getRootSectionName() != null && productProperty.getRootSectionName().equals("") == false){

			// The root section is read from the same product folder as linked sections but gets no
			// foldcatalogorders entry.
			OutputWorkflowModel workflowModel = new OutputWorkflowModel();

			File productFolderPath = new File(productProperty.getPath());

			// For a root name "main" the file is <product path>/main.db/autopilot4section.xml, and
			// section.xml is read from the same folder.
			File autopilot4sectionFilePath = new File(new File(productFolderPath, productProperty.getRootSectionName() + ".db"), "autopilot4section.xml");
			XMLManagerForAutoPilot4Section xmat = new XMLManagerForAutoPilot4Section();

			// A failed read surfaces as JobModelFinderException from getJobModelObject and
			// propagates out of this method.
			AutoPilot4Section autoPilot4Section =  (AutoPilot4Section)getJobModelObject(xmat, autopilot4sectionFilePath);

			// 更新フラグを立てる
			autoPilot4Section.setIsUpdate(true);
			workflowModel.setAutoPilot4Section(autoPilot4Section);

			File sectionFilePath = new File(new File(productFolderPath, productProperty.getRootSectionName() + ".db"), "section.xml");
			XMLManagerForSection xms = new XMLManagerForSection();
			SectionProperty sectionProperty = (SectionProperty)getJobModelObject(xms, sectionFilePath);

			sectionProperty.setIsUpdate(true);
			// setSectionProperty also copies the section name into the model, so the loaded
			// section property must be non-null here.
			workflowModel.setSectionProperty(sectionProperty);

			// The root model is stored apart from the list, so it never appears among the
			// OutputWorkflowModelList entries.
			workflowModelMatrix.setRootOutputWorkflowModel(workflowModel);

		}

		// Sections are loaded in section-link order and the list keeps that order; zero links give
		// an empty, non-null list.
		for(int index = 0; index < productProperty.sizeSectionLink(); index++){

			OutputWorkflowModel workflowModel = new OutputWorkflowModel();

			SectionLink sectionLink = productProperty.getSectionLink(index);

			File productFolderPath = new File(productProperty.getPath());

			File autopilot4sectionFilePath = new File(new File(productFolderPath, sectionLink.getSectionName() + ".db"), "autopilot4section.xml");
			XMLManagerForAutoPilot4Section xmat = new XMLManagerForAutoPilot4Section();

			AutoPilot4Section autoPilot4Section =  (AutoPilot4Section)getJobModelObject(xmat, autopilot4sectionFilePath);

			// 更新フラグを立てる
			autoPilot4Section.setIsUpdate(true);
			workflowModel.setAutoPilot4Section(autoPilot4Section);

			File sectionFilePath = new File(new File(productFolderPath, sectionLink.getSectionName() + ".db"), "section.xml");
			XMLManagerForSection xms = new XMLManagerForSection();
			SectionProperty sectionProperty = (SectionProperty)getJobModelObject(xms, sectionFilePath);

			sectionProperty.setIsUpdate(true);
			workflowModel.setSectionProperty(sectionProperty);

			// Unlike the two required files, this one is checked with exists() first, so a missing
			// file leaves the model's FoldCatalogOrders null instead of failing the load.
			File foldCatalogOrdersFilePath = new File(new File(productFolderPath, sectionLink.getSectionName() + ".db"), "foldcatalogorders.xml");
			// 仕様上存在しないこともある為、存在する場合のみ読み込む
			if(foldCatalogOrdersFilePath.exists()){
				XMLManagerForFoldCatalogOrders xmfc = new XMLManagerForFoldCatalogOrders();
				FoldCatalogOrders foldCatalogOrders = (FoldCatalogOrders)getJobModelObject(xmfc, foldCatalogOrdersFilePath);

				sectionProperty.setIsUpdate(true);
				workflowModel.setFoldCatalogOrders(foldCatalogOrders);
			}

			owmList.add(workflowModel);

		}

		workflowModelMatrix.setOutputWorkflowModelList(owmList);
	}

	/**
	 * 【owl.xml】を取得する<br>
	 * <br>
	 * 仕様<br>
	 * owl.xmlは任意。<br>
	 *
	 * @param databasePath owl.xmlの位置を決める基準フォルダ
	 * @param workflowModelMatrix Model行列
	 * @throws JobModelFinderException XMLの取得に失敗
	 */
	private void getOwlXml(File databasePath, OutputWorkflowModelMatrix workflowModelMatrix) throws JobModelFinderException{

		// Both parts of the location come from databasePath: the file sits in its parent folder,
		// and JobFolderStructure derives the file name from databasePath's own name.
		File owlFilePath = new File(databasePath.getParentFile().getAbsolutePath(), JobFolderStructure.getOwlXml(databasePath.getName()));

		if(owlFilePath.exists() == false){
			// 仕様上owl.xmlが任意なのでこの場合スルーする。
		} else {
			XMLManagerForOwl xmfc = new XMLManagerForOwl();
			OutputWorkFlowList outputWorkFlowList = (OutputWorkFlowList)getJobModelObject(xmfc, owlFilePath);

			outputWorkFlowList.setIsUpdate(true);

			// Left null when the file is absent; executeAssociate then treats the section as
			// having no workflow to link.
			workflowModelMatrix.setOutputWorkFlowList(outputWorkFlowList);
		}
	}

	/**
	 * 【ow.xml】を取得する<br>
	 * <br>
	 * 仕様<br>
	 * ow.xmlは任意。<br>
	 * @param databasePath ow.xmlの位置を決める基準フォルダ
	 * @param workflowModelMatrix Model行列
	 * @throws JobModelFinderException XMLの取得に失敗
	 */
	private void getOwXml(File databasePath, OutputWorkflowModelMatrix workflowModelMatrix) throws JobModelFinderException{

		// Located the same way as owl.xml, with the name coming from JobFolderStructure.getOwXml.
		File owFilePath = new File(databasePath.getParentFile().getAbsolutePath(), JobFolderStructure.getOwXml(databasePath.getName()));

		if(owFilePath.exists() == false){
			// 仕様上ow.xmlが任意なのでこの場合スルーする。
		} else {

			XMLManagerForOw xmfc = new XMLManagerForOw();
			OutputWorkFlowPartList outputWorkFlowList = (OutputWorkFlowPartList)getJobModelObject(xmfc, owFilePath);

			outputWorkFlowList.setIsUpdate(true);

			// When this stays null, matched workflows find no parts and get empty part lists.
			workflowModelMatrix.setOutputWorkFlowPartList(outputWorkFlowList);
		}
	}

	/**
	 * Modelデータを読み込む（読み込めない場合は間隔を空けてリトライする）<br>
	 * <br>
	 * 読み込めない場合はJobModelFinderExceptionをスローする。<br>
	 * @param manager 目的のオブジェクト読込に必要なmanager
	 * @param filePath 目的のファイルパス
	 * @return 読み込み完了したデータオブジェクトインタフェース（getterで目的のオブジェクト参照）
	 * @throws JobModelFinderException 最大回数リトライしても読み込めなかった場合
	 */
	private DataObjectInterface getJobModelObject(XMLManager manager, File filePath) throws JobModelFinderException{

		DataObjectInterface dataObject = null;

		try{

			// The first attempt reads without waiting; only a failure enters the sleeping retry
			// overload.
			dataObject = manager.read(filePath);

		}catch(SAXException ex){

			try{

				// Starting the count at 1 allows ten retries (counts 1 to 10), each after a 200 ms
				// sleep, before giving up.
				dataObject = getJobModelObject(manager, filePath, 1);

			}catch(JobModelFinderException jex){

				throw new JobModelFinderException(JobModelFinderException.ErrorType.PARSE_FAILED, "caught SAXException");

			}

		}catch(ParserConfigurationException ex){

			try{

				// Same retry budget as a SAX failure: ten retries, about two seconds of sleeping.
				dataObject = getJobModelObject(manager, filePath, 1);

			}catch(JobModelFinderException jex){

				throw new JobModelFinderException(JobModelFinderException.ErrorType.PARSE_FAILED, "caught SAXException");

			}

		}catch(IOException ex){

			// 入出力エラーの場合はリトライ回数を少なくする
			try{

				// Starting at 6 allows counts 6 to 10, which is five retries or about one second
				// of sleeping.
				dataObject = getJobModelObject(manager, filePath, 6);

			}catch(JobModelFinderException jex){

				// Whichever exception type started the retries, the caller sees the same
				// PARSE_FAILED error.
				throw new JobModelFinderException(JobModelFinderException.ErrorType.PARSE_FAILED, "caught SAXException");

			}

		}

		return dataObject;
	}

	/**
	 * 各例外発生時に呼び出す再読み込み再帰関数<br>
	 * 200ms待ってから再読み込みし、試行回数が10を超えた場合は例外をスロー<br>
	 * @param manager 目的のオブジェクト読込に必要なmanager
	 * @param filePath 目的のファイルパス
	 * @param retryCount 試行回数
	 * @return 読み込み完了したデータオブジェクトインタフェース（getterで目的のオブジェクト参照）
	 * @throws JobModelFinderException 最大回数リトライしても読み込めなかった場合
	 */
	private DataObjectInterface getJobModelObject(XMLManager manager, File filePath, int retryCount) throws JobModelFinderException{

		DataObjectInterface dataObject = null;

		// The check runs before the sleep, so after a failed read at count 10 the call with count
		// 11 throws without waiting again.
		if(retryCount > 10){
			// 最大読み込み回数を超えたので上位に例外をスローする。
			throw new JobModelFinderException(JobModelFinderException.ErrorType.PARSE_FAILED, "load error.");
		}

		try {
			// Every retry, including the first, waits 200 ms before reading, so total waiting is
			// 200 ms times the number of retries.
			Thread.sleep(200);
		} catch (InterruptedException ex) {
			// An interrupt during the wait ends retrying at once with PARSE_FAILED.
			throw new JobModelFinderException(JobModelFinderException.ErrorType.PARSE_FAILED, "load error.");
		}

		try{

			dataObject = manager.read(filePath);

		}catch(SAXException ex){

			// Each failure recurses with the count raised by one, so starting from 1 the chain is
			// at most eleven nested calls deep.
			retryCount++;
			dataObject = getJobModelObject(manager, filePath, retryCount);

		}catch(ParserConfigurationException ex){

			retryCount++;
			dataObject = getJobModelObject(manager, filePath, retryCount);

		}catch(IOException ex){

			retryCount++;
			dataObject = getJobModelObject(manager, filePath, retryCount);

		}

		return dataObject;
	}

	/**
	 * 出力ワークフロー関連オブジェクトの関連付けを行う。<br>
	 * つまり、Model内に存在するRef_IDを検索して、必要な対象を割り出す。<br>
	 * <br>
	 * 【セクション】ごとの関連付けを行い、<br>
	 * 【autopilot4section】<br>
	 * →【owl.xml】<br>
	 * →【ow.xml】<br>
	 * →【outputplate.xml】【surfacelist.xml】<br>
	 * @param workflowModelMatrix Modelデータ行列
	 */
	private void executeAssociate(OutputWorkflowModelMatrix workflowModelMatrix){

		// 製品用のModelが存在する場合は関連付けを行う
		if(workflowModelMatrix.getRootOutputWorkflowModel() != null){
			// The root model, when present, is linked first, against the same owl.xml and ow.xml
			// data as the sections.
			executeAssociate(workflowModelMatrix, workflowModelMatrix.getRootOutputWorkflowModel());
		}

		// The list is rebuilt with the same model objects in the same order; linking mutates those
		// objects in place.
		List<OutputWorkflowModel> owmList = new ArrayList<OutputWorkflowModel>();

		// セクションの関連付けを行って行列出力を行う
		for(int index = 0; index < workflowModelMatrix.getOutputWorkflowModelList().size(); index++){
			// This relies on the section list being non-null, which holds because initialize
			// returns before this step if section loading failed.
			OutputWorkflowModel outputWorkflowModel = workflowModelMatrix.getOutputWorkflowModelList().get(index);
			executeAssociate(workflowModelMatrix, outputWorkflowModel);

			owmList.add(outputWorkflowModel);
		}

		workflowModelMatrix.setOutputWorkflowModelList(owmList);

	}


	/**
	 * 単体のセクションに対して、autopilot4sectionのRefIDを用いて、Model行列内の各modelとの関連付けを行う。
	 * @param workflowModelMatrix Model行列
	 * @param outputWorkflowModel 目的のOutputWorkflowModel
	 */
	private void executeAssociate(OutputWorkflowModelMatrix workflowModelMatrix, OutputWorkflowModel outputWorkflowModel) {

		AutoPilot4Section autoPilot4Section = outputWorkflowModel.getAutoPilot4Section();

		OutputWorkFlowRef refID = autoPilot4Section.getOutputWorkFlowRef();
		// A section without an OutputWorkFlowRef, like a matrix without owl.xml, keeps null
		// workflow, part, plate and surface fields.
		if(refID == null){
			return;
		}

		// The autopilot4section's path is the base folder for each part's outputplate.xml and
		// surfacelist.xml.
		String path = autoPilot4Section.getPath();

		String strRefID = refID.getRefID();

		if(workflowModelMatrix.getOutputWorkFlowList() == null){
			// owl.xmlが存在しない場合は関連付けを行わない
			return;
		}

		for(int owlIndex = 0; owlIndex < workflowModelMatrix.getOutputWorkFlowList().sizeOutputWorkFlow(); owlIndex++){

			OutputWorkFlow outputWorkFlow = workflowModelMatrix.getOutputWorkFlowList().getOutputWorkFlow(owlIndex);
			// Every owl entry is scanned, and each match replaces the workflow and all three
			// lists, so if several entries share the ID the last one wins.
			if(outputWorkFlow.getID().equals(strRefID)){
				outputWorkflowModel.setOutputWorkFlow(outputWorkFlow);

				List<OutputWorkFlowPart> owP_List = new ArrayList<OutputWorkFlowPart>();
				List<OutputPlate> op_List = new ArrayList<OutputPlate>();
				List<SurfaceList> sl_List = new ArrayList<SurfaceList>();

				// ow.xmlを検索するには、owl.xmlと似たような方法になる
				// 前提としてこのメソッドを呼び出している段階で、autopilot4sectionに対応する
				// ow.xmlが存在するかどうかの判別は行わないため、ow.xmlが無い場合は部品の検索を行わない
				for(int wfIndex = 0; wfIndex < outputWorkFlow.sizeOutputWorkFlowPartRef(); wfIndex++){

					// Parts are gathered in the order of the workflow's part references, and a
					// reference that matches several ow.xml parts adds each of them.
					String partRefID = outputWorkFlow.getOutputWorkFlowPartRef(wfIndex).getRefID();

					// The null check in the loop condition makes a missing ow.xml produce zero
					// iterations, so the part list ends up empty rather than null.
					for(int owpIndex = 0; workflowModelMatrix.getOutputWorkFlowPartList() != null && owpIndex < workflowModelMatrix.getOutputWorkFlowPartList().sizeOutputWorkFlowPart(); owpIndex++){

						OutputWorkFlowPart outputWorkFlowPart = workflowModelMatrix.getOutputWorkFlowPartList().getOutputWorkFlowPart(owpIndex);

						// ここに入ったときoutput work flow part idとoutput work flowのrefidの一致が発生したということになる。
						if(outputWorkFlowPart.getID().equals(partRefID)){

							owP_List.add(outputWorkFlowPart);

							try{

								// For a path /p and a part ID P1, the files are
								// /p/P1.db/outputplate.xml and /p/P1.db/surfacelist.xml.
								File outputPlatePath = new File(new File(path, partRefID + ".db"), "outputplate.xml");
								File surfaceListPath = new File(new File(path, partRefID + ".db"), "surfacelist.xml");

								// Both files are optional and appended only when present, so
								// op_List and sl_List can be shorter than owP_List, and their
								// indexes need not line up with it.
								if(outputPlatePath.exists()){
									XMLManagerForOutputPlate xmlm = new XMLManagerForOutputPlate();
									op_List.add((OutputPlate)getJobModelObject(xmlm, outputPlatePath));
								}

								if(surfaceListPath.exists()){
									XMLManagerForSurfaceList xmlm = new XMLManagerForSurfaceList();
									sl_List.add((SurfaceList)getJobModelObject(xmlm, surfaceListPath));
								}

							}catch(JobModelFinderException ex){
								LoggerHolder.getLogger().error(new LogMessage("failed load model." + ex.getMessage(), "executeAssociate()", "CreateOutputWorkflowModelMatrix"));
								// Returning here skips the setters below. This section keeps the
								// workflow already set but no part, plate or surface lists, while
								// other sections and the stored matrix are unaffected.
								return;
							}
						}
					}
				}

				// Reached only when every plate and surface file for this workflow has loaded.
				outputWorkflowModel.setOutputWorkFlowPartList(owP_List);
				outputWorkflowModel.setOutputPlate(op_List);
				outputWorkflowModel.setSurfaceList(sl_List);
			}
		}
	}

	/**
	 * 出力ワークフロー各工程の情報を保持するModelデータ行列の取得<br>
	 * @return Modelデータ構造<br>
	 */
	public OutputWorkflowModelMatrix getOutputWorkflowModelMatrix(){
		// Null when initialisation stopped on a load error; otherwise the matrix built and linked
		// in the constructor.
		return mOutputWorkflowModelMatrix;
	}

	/**
	 * 出力ワークフロー各工程の情報を保持するModelデータ行列の登録<br>
	 * @param argOutputWorkflowModelMatrix Modelデータ構造
	 */
	private void setOutputWorkflowModelMatrix(OutputWorkflowModelMatrix argOutputWorkflowModelMatrix){
		// Called only after all three load steps succeed, so the field is either null or a linked
		// matrix.
		mOutputWorkflowModelMatrix = argOutputWorkflowModelMatrix;
	}
}
