package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import jp.co.pelvalix.equios.job.body.logic.eqimp.SectionJobImpDiff;
import jp.co.pelvalix.equios.job.body.logic.ow.CreateOutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.XMLManagerForOutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * OutputWorkflow 処理用制御クラス。<br />
 * 
 */
public class OutputWorkflowCtrl {
	
	/** Model*/
	private OutputWorkflowModelMatrix mModel = null;
	
	/** ImpositionCtrl */
	private ImpositionCtrl mImpositionCtrl = null;
	
	/** SectionJobImpDiffクラス Array リスト*/
	private List<SectionJobImpDiff[]> mSectionJobImpDiffArrayList = new ArrayList<SectionJobImpDiff[]>();
	
	/** SectionConfigurationクラス */
	private SectionConfiguration mSectionConfiguration = null;

	/**
	 * セクションページ削除
	 * 
	 * @param sectionstart
	 * 			削除開始ページ番号
	 * @param sectionnum
	 * 			削除終了ページ番号
	 * @throws ImpositionUpdateException 
	 */
	public void deAllocationSection(int sectionstart, int sectionnum) throws ImpositionUpdateException{
		// 対象のセクションのリストを作成
		Map<Integer, SectionProperty> sectionMap = new HashMap<Integer, SectionProperty>();
		// Walks from sectionnum down to sectionstart inclusive. If sectionstart is greater than
		// sectionnum nothing is removed, and pages that belong to no section are skipped.
		for (int i = sectionnum; sectionstart<=i; i--) {
			// 指定ページ配下のセクションを取得
			SectionProperty sec = getSectionPropertyInTargetPage(i);
			if(sec!=null){
				sectionMap.put(i, sec);
			}
		}
		
		//対称のセクションのページおよび関連するページリスト
		List<Integer> sectionPageNumberList = new ArrayList<Integer>();

		// セクションから対称のセクションページおよび綴じページ情報などを取得
		for (int i = sectionnum; sectionstart<=i; i--) {
			
			SectionProperty section = sectionMap.get(i);
			if(section!=null){
				if(!sectionPageNumberList.contains(new Integer(i))){
					sectionPageNumberList.add(i);
				}
			
				// A saddle-stitched section inside a saddle-stitch or perfect-bound product also
				// loses the page paired with page i. The pair is mapped to the same section so the
				// removal loop below can find its owner.
				if(section.getBindingType().equals("SaddleStitch")) {
					if(mModel.getProductProperty().getBindingType().equals("PerfectBound")) {
						// 無線小口綴じ
						Integer perfectBoundPageNumber = mSectionConfiguration.getPerfectBoundInSaddleStitchNumber(
								section.getNPages(), i, section.getBranch1st_Index()-1);
						// The contains check keeps a paired page that is also in the requested
						// range from being removed twice.
						if(!sectionPageNumberList.contains(new Integer(perfectBoundPageNumber))){
							sectionPageNumberList.add(perfectBoundPageNumber);
							sectionMap.put(perfectBoundPageNumber, section);
						}
					} else if (mModel.getProductProperty().getBindingType().equals("SaddleStitch")) {
						// 中綴じ(無線中綴じの場合綴じページは使わない)
						Integer saddlePageNumber = SaddleStitchCalculate.getSaddleStitchNumber(
								mModel.getProductProperty().getBindingType(), this.getTotalPageNumber(section), i);
						if(!sectionPageNumberList.contains(new Integer(saddlePageNumber))){
							sectionPageNumberList.add(saddlePageNumber);
							sectionMap.put(saddlePageNumber, section);
						}
					}
				}

				// In a cover product, if any collected page is one of the four cover pages, all
				// four are added, mapped to the current section. The outer loop stops after the
				// first hit.
				if(mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover")) {
					// 対象のセクションページが小口表紙(表3、表2、表4、裏表紙4種)の場合、対象セクションの表紙ページを追加
					boolean exisit = false;
					Integer[] coverSecPages = getCoverPage();
					for(int j = 0;j < sectionPageNumberList.size();j++) {
						for (int k = 0;k < coverSecPages.length;k++) {
							if(sectionPageNumberList.get(j).equals(coverSecPages[k])) {
								exisit = true;
								break;
							}
						}
						//表紙関連セクションページを追加
						if(exisit){
							for (int k = 0;k < coverSecPages.length;k++) {
								if(!sectionPageNumberList.contains(coverSecPages[k])){
									sectionPageNumberList.add(coverSecPages[k]);
									sectionMap.put(coverSecPages[k], section);
								}
							}
							break;
						}
					}
				}
			}
			
		}

		
		// ページ番号の降順に並べ替え
		Collections.sort(sectionPageNumberList);
		// Sort followed by reverse gives descending order, e.g. [3, 10, 4] becomes [10, 4, 3], so
		// the highest page numbers are removed first.
		Collections.reverse(sectionPageNumberList);

		for (int i = 0;i < sectionPageNumberList.size();i++) {
			// This is never null: every number in the list was put into sectionMap with a non-null
			// section.
			SectionProperty section = sectionMap.get(sectionPageNumberList.get(i));
			SectionPageSetting sectionPageSetting = section.getSectionPageSetting();
			int sectionPageSettingSize = section.getSectionPageSetting().sizeSectionPage();
			//所属セクション内ページ順を変更
			for (int j = 0; j < sectionPageSettingSize; j++){
				// Only the first page whose order number matches is removed. If none matches,
				// NPages below is still decremented.
				if(sectionPageSetting.getSectionPage(j).getPageOrderNumber().equals(sectionPageNumberList.get(i))){
					sectionPageSetting.removeSectionPage(j);
					break;
				}
			}

			//セクションベースページ数を変更
			section.setNPages(section.getNPages()-1);

			//綴じ << 1 >> 変更
			Integer[][] binding  = mSectionConfiguration.getStartAndEndPage(section);
			//綴じ範囲<< 1 >>
			if(binding[0][0]<=sectionPageNumberList.get(i) && sectionPageNumberList.get(i) <= binding[0][1]){
				// The branch 1 index becomes the smallest order number among all remaining pages,
				// not only those in range 1. Zero marks "not found yet", so a section left with no
				// pages gets index 0. Remaining pages 5, 3, 7 give 3.
				section.setBranch1st_Size(section.getBranch1st_Size()-1);
				if(section.getBranch1st_Index().equals(sectionPageNumberList.get(i))){
					
					// << 1 >>一番小さな綴じ情報を取得（総ページORDER）
					Integer branchint = 0; 
					int setsecsize= section.getSectionPageSetting().sizeSectionPage();
					for (int ii = 0;ii < setsecsize;ii++) {
						Integer pno = sectionPageSetting.getSectionPage(ii).getPageOrderNumber();
						if(branchint==0){
							branchint = pno;
						} else if(branchint>pno){
							branchint=pno;
						}
					}
					section.setBranch1st_Index(branchint);
				}
			}
			
			//綴じ << 2 >> 
			if(null != binding[1][0] && null != binding[1][1]){
				//綴じ範囲<< 2 >>
				if(binding[1][0]<=sectionPageNumberList.get(i) && sectionPageNumberList.get(i) <= binding[1][1]){
					section.setBranch2nd_Size(section.getBranch2nd_Size()-1);
					if(section.getBranch2nd_Index().equals(sectionPageNumberList.get(i))){
						// << 2 >>一番小さな綴じ情報を取得（総ページORDER）
						Integer branchint = 0; 
						int setsecsize= sectionPageSetting.sizeSectionPage();
						for (int ii = 0;ii < setsecsize;ii++) {
							Integer pno = sectionPageSetting.getSectionPage(ii).getPageOrderNumber();
							// Unlike branch 1, only pages inside range 2 are considered for the
							// new branch 2 index.
							if(binding[1][0]<=pno && pno <= binding[1][1]){
								if(branchint==0){
									branchint = pno;
								} else if(branchint>pno){
									branchint=pno;
								}
							}
						}
						section.setBranch2nd_Index(branchint);
					}
				}

			}
			
			//再度ページの順番を設定
			int setsecsize = sectionPageSetting.sizeSectionPage();
			// Order and TotalOrder are renumbered 1..n in list order, so they stay gapless after
			// the removal.
			for (int ii = 0;ii < setsecsize;ii++) {
				SectionPage page = sectionPageSetting.getSectionPage(ii);
				//Orderの再設定
				page.setTotalOrder(ii+1);
				page.setOrder(ii+1);
			}
		
		}
		
		//ページがない場合セクションを削除
		List<SectionProperty> sectionPropertylist = new ArrayList<SectionProperty>();
		// One section can be stored under several page keys, so it is collected only once. A
		// HashMap has no defined iteration order, so the order of section removals and updates is
		// unspecified.
		for (Map.Entry entry : sectionMap.entrySet()) {
			SectionProperty tempSectionProperty = (SectionProperty)entry.getValue();
			if(tempSectionProperty.getNPages()==0){
				removeSection(tempSectionProperty.getSectionName());
			} else if(!sectionPropertylist.contains(tempSectionProperty)){
				sectionPropertylist.add(tempSectionProperty);
			}
		}
		
		//セクションのImposition更新
		for (int i = 0;i < sectionPropertylist.size();i++) {
			// Each result is recorded before it is checked. The first error or Job/Imposition
			// difference throws, leaving the remaining sections without an Imposition update.
			SectionJobImpDiff[] sectionJobImpDiff = updateImposition(sectionPropertylist.get(i));
			mSectionJobImpDiffArrayList.add(sectionJobImpDiff);
			for( int ii = 0; ii < sectionJobImpDiff.length; ii++ ) {
				SectionJobImpDiff tmpSectionJobImp = sectionJobImpDiff[ii];
		        // Impositionエラーがある場合もしくはJob/Impの差異がある場合、エラー待機処理
				if(tmpSectionJobImp.hasImpositionError() || tmpSectionJobImp.hasJobImpositionDiff() ) {
					throw new ImpositionUpdateException();
				}
			}
		}
	}

	/**
	 * 表紙ページ番号(先頭2ページ、末尾2ページ)を取得
	 * 
	 * @return 表紙ページ番号の配列
	 */
	private Integer[] getCoverPage(){
		int ProductBasePageCount = mModel.getRootOutputWorkflowModel().getSectionProperty().getNPages();
		Integer[] returnSecPages = new Integer[4];
		// With 16 root pages this gives {1, 2, 15, 16}. With fewer than four pages the values
		// overlap, and the contains check above skips the repeats.
		returnSecPages[0] = 1;
		returnSecPages[1] = 2;
		returnSecPages[2] = ProductBasePageCount-1;
		returnSecPages[3] = ProductBasePageCount;
		return returnSecPages;
	}

	
	/**
	 * CombineSection持つか
	 * 
	 * @return 持つなら true いなら false
	 */
	public boolean isExistCombineSection(){
		for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
			OutputWorkflowModel model = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
			// Returns on the first CombineSection. An empty model list gives false.
			if(model.getSectionProperty().getImpositionType().equals("CombineSection")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Imposition実行のcallback関数
	 * 
	 * @param impositionFolderPathList
	 * 			Impositionフォルダーパスリスト
	 * @return Imposition実行のCallableリスト
	 */
	private ArrayList<Callable> execute(final List<String> impositionFolderPathList) {
		// The callables are only built here and are not run. Each one captures its own folder path
		// and returns the result of mImpositionCtrl.execute.
		ArrayList<Callable> callableList = new ArrayList<Callable>();
		for (int i = 0; i < impositionFolderPathList.size(); i++ ) {
			final String impositionFolderPath = impositionFolderPathList.get( i );
			callableList.add(new Callable(){
				public Integer call() throws Exception {
					return mImpositionCtrl.execute(impositionFolderPath);
				}
			});
			
		}
		return callableList;
	}

	/**
	 * OutputWorkFlowPartListデータ取得処理。<br />
	 * 
	 * @return OutputWorkFlowPartList
	 * 			OutputWorkFlowPartListデータ(Maybi)
	 */
	public OutputWorkFlowPartList getOutputWorkFlowPartList(){
		return mModel.getOutputWorkFlowPartList();
	}
	
	/**
	 * ProductProperty取得処理。<br />
	 * 
	 * @return ProductProperty
	 * 			ProductPropertyデータ(Maybi)
	 */
	public ProductProperty getProductProperty(){
		return mModel.getProductProperty();
	}
	
	/**
	 * ProductProperty設定処理。<br />
	 * 
	 * @param productProperty
	 * 			ProductPropertyデータ
	 */
	public void setProductProperty(ProductProperty productProperty){
		mModel.setProductProperty(productProperty);
	}
	
	/**
	 * セクションの再構築処理。<br />
	 */
	public void reload(){
		reload(true);
	}
	
	/**
	 * セクションの再構築処理。<br />
	 */
	public void reload(boolean saveChanges){
		if(saveChanges){
			try {
				// An ImpositionUpdateException is only printed. The model is rebuilt below either
				// way.
				reCreateRootSectionFromSectionN(true);
			} catch (ImpositionUpdateException e) {
				e.printStackTrace();
			}			
		} else {
			try {
				flush();
			} catch (IOException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("failed flush." + e.getMessage(), "reload(boolean)", "OutputWorkflowCtrl"));
			}
		}
		
		
		// Model作成
		CreateOutputWorkflowModelMatrix createOutputWorkflowModelMatrix
			= new CreateOutputWorkflowModelMatrix(mModel.getProductProperty());
		
		// The model is replaced by one rebuilt from the product property. State held only in the
		// old model is dropped, which is why saving comes first.
		mModel = createOutputWorkflowModelMatrix.getOutputWorkflowModelMatrix();
	}

	/**
	 * セクションの再構築処理。<br />
	 * @param reImposition 
	 * 			true の場合、再構築後にデータ保存を行う
	 * @throws ImpositionUpdateException 
	 */
	public void reCreateRootSectionFromSectionN(boolean reImposition) throws ImpositionUpdateException{
		//リストのクリア
		OutputWorkflowModel rootModel = mModel.getRootOutputWorkflowModel();
		SectionProperty rootSection = rootModel.getSectionProperty();
		
		rootSection.getSectionPageSetting().clearSectionPage();
		
		// ページ数の更新
		int pageCount = 0;
		// CombineSection sections add no pages. For example, sections of 8 and 16 pages plus a
		// CombineSection give a root of 24 pages.
		for( int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++ ) {
			OutputWorkflowModel model = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
			if(!model.getSectionProperty().getImpositionType()
					.equals( "CombineSection" )){
				pageCount += model.getSectionProperty().getNPages();
			}
		}
		// 持ち数
		rootSection.setAvailableSectionPages(pageCount);
		//ベースPageCount
		rootSection.setNPages(pageCount);
		mModel.getRootOutputWorkflowModel().setSectionProperty(rootSection);
		
		// 綴じ境界　情報追加.
		for( int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++ ) {
			OutputWorkflowModel tmpOutputWorkflowModel = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
			SectionProperty tmpsec = tmpOutputWorkflowModel.getSectionProperty();
			updateSectionBranch(tmpsec,false);
		}
		// ページ割り当て情報追加.
		for( int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++ ) {
			OutputWorkflowModel tmpOutputWorkflowModel = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
			SectionProperty tmpsec = tmpOutputWorkflowModel.getSectionProperty();
			if(tmpsec.getImpositionType()
					.equals( "CombineSection" ) == false){
				
				SectionPageSetting tmpSecPageSetting_Sec = tmpsec.getSectionPageSetting();
				if( tmpSecPageSetting_Sec != null ) {
					
					Integer[][] impInfo = mSectionConfiguration.getStartAndEndPage(tmpsec);
					List<Integer> sectionList = new ArrayList<Integer>();
					if(impInfo[0][0]!=null && impInfo[0][1]!=null){
						// The j-th section page gets the j-th number from range 1 followed by
						// range 2. Ranges 1–4 and 9–12 give 1, 2, 3, 4, 9, 10, 11, 12.
						for (Integer j = (Integer)impInfo[0][0];j<=((Integer)impInfo[0][1]).intValue();j++) {
							sectionList.add(new Integer(j));
						}
					}
					if(impInfo[1][0]!=null && impInfo[1][1]!=null){
						for (Integer j = (Integer)impInfo[1][0];j<=((Integer)impInfo[1][1]).intValue();j++) {
							sectionList.add(new Integer(j));
						}
					}
					for (int j = 0; j<sectionList.size(); j++){
						SectionPage page = tmpSecPageSetting_Sec.getSectionPage(j);
						Integer pageOrderNumber = sectionList.get(j);
						page.setPageOrderNumber(pageOrderNumber);
					}

				}	
				
				//再度ページの順番を設定
				int secpagecount = 1;
				// Root pages are renumbered 1..NPages. This repeats for every non-combine section
				// with the same result.
				for (int ii = 0;ii < rootSection.getNPages();ii++) {
					rootSection.getSectionPageSetting().getSectionPage(ii)
						.setPageOrderNumber(new Integer(secpagecount));
					secpagecount++;
				}
				
				//MM部の綴じ方向情報更新
				if(rootSection.getBindingDirection()==null || rootSection.getBindingDirection().equals("")){
					rootSection.setBindingDirection(tmpsec.getBindingDirection());
				}
				
				// ページ情報追加.
				//１セクションのページを走査
				int tmpSectionPageArrayLength = tmpsec.getSectionPageSetting().sizeSectionPage();
				
				for( int j = 0; j < tmpSectionPageArrayLength; j++ ) {
					SectionPage sec = tmpsec.getSectionPageSetting().getSectionPage(j);
					int sectionPageArrayLength = rootSection.getSectionPageSetting().sizeAllSectionPage();

					for( int k = 0; k < sectionPageArrayLength; k++ ) {
						SectionPage secOriginal = rootSection.getSectionPageSetting().getSectionPage(k);
						// Root and section pages are matched by page order number. Only the first
						// matching root page is updated.
						if(sec.getPageOrderNumber().equals(secOriginal.getPageOrderNumber())==false){
							continue;
						}
						secOriginal.setPagenation(sec.getPagenation());
						
						// ページ割り当て情報
						if(sec.sizeAssignedPage() != 0){
							// Only the first assigned page is copied across.
							secOriginal.addAssignedPage(sec.getAssignedPage(0));
						}
						// 未出力ページ
						secOriginal.setIsUnoutputtedPage(sec.getIsUnoutputtedPage());				
						
						//校正回数と仕様
						if(sec.getPageProofCount()!=null){
							// Proof values are copied only when set, so otherwise the root page
							// keeps its previous value.
							secOriginal.setPageProofCount(sec.getPageProofCount());
						}
						if(sec.getPageProofChecking()!=null){
							secOriginal.setPageProofChecking(sec.getPageProofChecking());
						}
						
						//このサイズ
						// MIXEDSIZE以外場合
						if(tmpsec.getImpositionType().equals( "MixedSize" ) == false){
							// Outside MixedSize every page takes the section-wide size. MixedSize
							// keeps each page's own size.
							secOriginal.setPageSize(tmpsec.getPageSize());
						} else {
							// セクション単位のサイズを修正するかわからないので
							secOriginal.setPageSize(sec.getPageSize());
						}
						
						// Orderの再設定
						secOriginal.setTotalOrder(sec.getTotalOrder());
						secOriginal.setOrder(sec.getOrder());
						
						//飛び石
						secOriginal.setIsNotUsedByFreePageSequence(sec.getIsNotUsedByFreePageSequence());
						//セットしたし、次に
						rootSection.getSectionPageSetting().setSectionPage(k, secOriginal);
						break;
					}

				}		
			}
		} 

		SectionJobImpDiff[] secJobImpDiff = updateImposition(rootSection);
		mSectionJobImpDiffArrayList.add(secJobImpDiff);
		
		// Imposition更新失敗時以下処理を行わない
		for( int j = 0; j < secJobImpDiff.length; j++ ) {
			SectionJobImpDiff tmpSectionJobImp = secJobImpDiff[j];
	        // Impositionエラーがある場合もしくはJob/Impの差異がある場合、エラー待機処理
			if(tmpSectionJobImp.hasImpositionError() || tmpSectionJobImp.hasJobImpositionDiff() ) {
				// Throwing here skips the flush below, so a failed Imposition update is never
				// saved.
				throw new ImpositionUpdateException();
			}
		}
		
		if(reImposition){
			try {
				// A flush IOException is only logged, so callers cannot tell whether the data was
				// saved.
				flush();
			} catch (IOException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("failed flush." + e.getMessage(), "recreate()", "OutputWorkflowCtrl"));
			}
		}
	}
	
	
	/**
	 * データ保存 + OutputPlate + SurfaceList INIT。<br />
	 * 
	 * @throws IOException
	 * 			 IOエラーの場合
	 */
	public void flush() throws IOException{
		//データ保存
		originalflush();
		
		//セクション OutputPlate, SurfaceList Auto Update
		for( int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++ ) {
			OutputWorkflowModel model = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
			// Surface lists are rewritten, but with false no outputplate.xml is written.
			flushSurfaceAndOutputColor(model, false);
		}
		
		//Auto Update
		if(mModel.getProductProperty().getRootSectionName() != null
				&& mModel.getProductProperty().getRootSectionName().equals("_")){
			flushSurfaceAndOutputColor(mModel.getRootOutputWorkflowModel(), false);
		}

	}
	
	/**
	 * データ保存 + OutputPlate + SurfaceList XML 出力。<br />
	 * 
	 * @throws IOException
	 * 			 IOエラーの場合
	 */
	public void flushWithOutput() throws IOException{
		//データ保存
		originalflush();
		
		//セクション OutputPlate, SurfaceList 出力
		for( int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++ ) {
			OutputWorkflowModel model = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
			flushSurfaceAndOutputColor(model, true);
		}
		
		//ルートセクション 出力
		if(mModel.getProductProperty().getRootSectionName() != null
				&& mModel.getProductProperty().getRootSectionName().equals("_")){
			flushSurfaceAndOutputColor(mModel.getRootOutputWorkflowModel(), true);
		}

	}
	
	/**
	 * OutputPlate + SurfaceList XML 出力。<br />
	 * 
	 * @param model
	 * 			モデル
	 * @param isOutput
	 * 			出力（OutputPlate）
	 */
	private void flushSurfaceAndOutputColor( OutputWorkflowModel model, boolean isOutput ) {
		//OutputWorkFlowPart 数
		String autoPilotFolderPath = model.getAutoPilot4Section().getPath();
		
		List<OutputWorkFlowPart> outputWorkFlowPartList = model.getOutputWorkFlowPartList();

		//OutputPlate 出力処理
		if(isOutput){
			// Parts, output plates and surface lists are paired by index. Entries beyond the
			// shorter list are skipped.
			for( int j = 0; j < outputWorkFlowPartList.size(); j++ ) {			
				// ページあったるか
				if(model.getOutputPlate() == null || model.getOutputPlate().size() <= j){
					continue;
				}
				// パート Id
				String partId = outputWorkFlowPartList.get(j).getID();
				// OutputPlate
				OutputPlate outputPlate = (OutputPlate) model.getOutputPlate().get(j);
				//更新フラグ設定
				outputPlate.setIsUpdate(true);
				// Path
				File xmlPath = null;
				if(outputPlate.getPath() == null ){
					// Without a stored path the file goes to <auto pilot folder>/<part
					// ID>.db/outputplate.xml.
					xmlPath = new File(autoPilotFolderPath, partId + ".db/outputplate.xml");				
				} else {
					xmlPath = new File(outputPlate.getPath(), "outputplate.xml");
				}
				//自動パイロットフォルダーがない場合、フォルダーを作成
				if(!xmlPath.getParentFile().exists()){
					// The result of mkdirs is not checked. If the folder cannot be made, the write
					// below is still attempted.
					xmlPath.getParentFile().mkdirs();
				}
				this.writeXml(new XMLManagerForOutputPlate(), outputPlate, xmlPath);
			}
		}
		
		//更新処理
		for( int j = 0; j < outputWorkFlowPartList.size(); j++ ) {			
			// ページあったるか
			if(model.getSurfaceListList() == null || model.getSurfaceListList().size() <= j){
				continue;
			}
			// パート Id
			String partId = outputWorkFlowPartList.get(j).getID();
			// サーフェスリスト
			SurfaceList tmpSurfaceList = null;
			if(model.getSurfaceListList() != null && model.getSurfaceListList().size() > j){
				tmpSurfaceList = (SurfaceList) model.getSurfaceListList().get(j);
				//更新フラグ設定
				tmpSurfaceList.setIsUpdate(true);
				//Path
				File xmlPath = null;
				if(tmpSurfaceList.getPath() == null ){
					// Without a stored path the file goes to <auto pilot folder>/<part
					// ID>.db/surfacelist.xml.
					xmlPath = new File(autoPilotFolderPath, partId + ".db/surfacelist.xml");				
				} else {
					xmlPath = new File(tmpSurfaceList.getPath(), "surfacelist.xml");
				}
				//自動パイロットフォルダーがない場合、フォルダーを作成
				if(!xmlPath.getParentFile().exists()){
					xmlPath.getParentFile().mkdirs();
				}
				this.writeXml(new XMLManagerForSurfaceList(), tmpSurfaceList, xmlPath);
			}
		}
	}
	
}
