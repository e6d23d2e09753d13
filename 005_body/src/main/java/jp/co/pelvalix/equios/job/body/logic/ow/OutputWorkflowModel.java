package jp.co.pelvalix.equios.job.body.logic.ow;

import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.foldcatalogorders.FoldCatalogOrders;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;

/**
 * 出力ワークフローModelに関するデータを保持するクラス。<br>
 * <br>
 * セクションごとのオブジェクト情報を保持する。<br>
 * 出力ワークフロー関連オブジェクトの保持を行う。<br>
 * <一例><br>
 * ・autopilot4section.xml<br>
 * もし存在する場合 → ow.xml<br>
 * もし存在する場合 → outputplate.xml<br>
 * もし存在する場合 → surfacelist.xml<br>
 * <br>
 */
public class OutputWorkflowModel {

	/** セクション名*/
	private String mSectionName = null;

	/** autopilot4section。*/
	private AutoPilot4Section mAutoPilot4Section = null;

	/** section。*/
	private SectionProperty mSectionProperty = null;

	/** foldcatalogorders。存在しない場合もある。*/
	private FoldCatalogOrders mFoldCatalogOrders = null;

	/** outputworkflow。存在しない場合がある。*/
	private OutputWorkFlow mOutputWorkFlow = null;

	/** outputworkflowpart複数個のリスト。存在しない場合がある。*/
	private List<OutputWorkFlowPart> mOutputWorkFlowPartList = null;

	/** outputplate複数個のリスト。存在しない場合がある。*/
	private List<OutputPlate> mOutputPlateList = null;

	/** surfacelist複数個のリスト。存在しない場合がある。*/
	private List<SurfaceList> mSurfaceListList = null;

	public SectionProperty getSectionProperty() {
		return mSectionProperty;
	}
	/**
	 * セクションModelデータを登録する。セクション名も併せて登録する。
	 * @param sectionProperty セクションModelデータ
	 */
	public void setSectionProperty(SectionProperty sectionProperty) {
		mSectionProperty = sectionProperty;
		// sectionProperty must not be null, because its section name is read here. That name
		// replaces any name set earlier.
		setSectionName(sectionProperty.getSectionName());
	}

	/**
	 * autopilot4sectionのXMLデータを取得<br>
	 * @return autopilot4sectionのXMLデータ本体
	 */
	public AutoPilot4Section getAutoPilot4Section(){
		return mAutoPilot4Section;
	}

	/**
	 * autopilot4sectionのXMLデータを登録<br>
	 * @param autoPilot4Section autoPilot4Sectionのデータ本体
	 */
	public void setAutoPilot4Section(AutoPilot4Section autoPilot4Section){
		mAutoPilot4Section = autoPilot4Section;
	}

	/**
	 * foldcatalogordersのModelデータを取得<br>
	 * 存在しない場合がある。<br>
	 * @return foldcatalogorders。
	 */
	public FoldCatalogOrders getFoldCatalogOrders(){
		return mFoldCatalogOrders;
	}

	/**
	 * foldcatalogordersのModelデータを登録<br>
	 * 存在しない場合がある。<br>
	 * @param foldCatalogOrders foldcatalogordersのModelデータ
	 */
	public void setFoldCatalogOrders(FoldCatalogOrders foldCatalogOrders){
		 mFoldCatalogOrders =foldCatalogOrders;
	}

	/**
	 * outputworkflowのModelデータを取得<br>
	 * 存在しない場合がある。<br>
	 * @return outputworkflowのModelデータ
	 */
	public OutputWorkFlow getOutputWorkFlow(){
		// Set only when the autopilot4section reference matches an owl.xml entry, otherwise null.
		return mOutputWorkFlow;
	}

	/**
	 * outputworkflowのModelデータを登録<br>
	 * 存在しない場合がある。<br>
	 * @param owl_param outputworkflowのModelデータ
	 */
	public void setOutputWorkFlow(OutputWorkFlow owl_param){
		 mOutputWorkFlow = owl_param;
	}

	/**
	 * outputworkflowpartのModelデータリストを取得<br>
	 * 存在しない場合がある。<br>
	 * @return outputworkflowパートのModelデータリスト
	 */
	public List<OutputWorkFlowPart> getOutputWorkFlowPartList(){
		return mOutputWorkFlowPartList;
	}

	/**
	 * 指定IDのoutputworkflowpartを取得する。
	 * @param id outputworkflowpartのID
	 * @return 一致するoutputworkflowpart、見つからない場合はnull
	 */
	public OutputWorkFlowPart getOutputWorkFlowPart(String id){

		// Before association the list is null and this loop throws NullPointerException. With
		// duplicate IDs the first match is returned.
		for(OutputWorkFlowPart or : mOutputWorkFlowPartList){
			if(or.getID().equals(id)){
				return or;
			}
		}

		return null;
	}

	/**
	 * outputworkflowpartのModelデータリストを登録<br>
	 * 存在しない場合がある。<br>
	 * @param owpl_param outputworkflowpartのModelデータリスト
	 */
	public void setOutputWorkFlowPartList(List<OutputWorkFlowPart> owpl_param){
		 mOutputWorkFlowPartList = owpl_param;
	}

	/**
	 * セクション名を取得する。
	 * @return セクション名
	 */
	public String getSectionName(){
		return mSectionName;
	}

	/**
	 * セクション名を登録する。
	 * @param sectionName セクション名
	 */
	public void setSectionName(String sectionName){
		mSectionName = sectionName;
	}

	/**
	 * アウトプットプレートのList
	 * @return アウトプットプレートList
	 */
	public List<OutputPlate> getOutputPlate(){
		// Null until association. Entries need not match the part list by index, since a part
		// without outputplate.xml adds nothing here.
		return mOutputPlateList;
	}

	/**
	 * アウトプットプレートのListを登録。
	 * @param outputPlateList アウトプットプレートList
	 */
	public void setOutputPlate(List<OutputPlate> outputPlateList){
		// The list is stored as passed, so later changes by the caller show through.
		mOutputPlateList = outputPlateList;
	}

	/**
	 * サーフェスリストのList
	 * @return サーフェスリストのList
	 */
	public List<SurfaceList> getSurfaceListList(){
		return mSurfaceListList;
	}

	/**
	 * サーフェスリストのListを登録
	 * @param surfaceListList サーフェスリストのList
	 */
	public void setSurfaceList(List<SurfaceList> surfaceListList){
		mSurfaceListList = surfaceListList;
	}
}
