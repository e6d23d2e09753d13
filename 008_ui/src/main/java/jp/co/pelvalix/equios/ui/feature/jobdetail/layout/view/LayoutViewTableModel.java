/*
 * Turns the surfaces selected in a SectionListModel into rows of the layout view table, with one
 * row for each combination of section, signature and sheet, and each row holding a front surface
 * and a back surface. updateData has to run before anything else: it clears and rebuilds an
 * insertion-ordered map keyed by section, signature and sheet, and fills in a missing side from
 * the section's surface list. The getters that take a row index reach a row by walking that map to
 * the index, then read its surfaces, approval flags or job-model settings through the
 * JobDetailRepository. The getters for the panel list, plate type, numbers and names hold the
 * map's lock while they read.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.job.body.logic.SurfaceInfoAnalyzer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutWindowFactory;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.PageProgressPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailGetter;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.SectionListModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;

/** <BR>
 * <BR>		LayoutViewTableのモデルクラス。
 * 	<BR>
 *  <BR>
 ******************************************************************/
public class LayoutViewTableModel {

	/**
	 * 枚葉の面に対してプレートが表裏両面か、表のみ、裏のみを
	 * 示す列挙型
	 */
	public enum PLATE_TYPE {
		/**
		 * RowData.addSurfaceInfo sets this value from the sides that were actually selected. A
		 * side filled in later as a dummy never changes it.
		 */
		BOTH,
		FRONT_ONLY,
		BACK_ONLY
	}
	
	/**
	 * サムネイル表示かアイコン表示かを示す列挙型 
	 */
	public enum MODE {
		/**
		 * setViewMode stores this value and getViewMode returns it unchanged; nothing else in this
		 * class reads it.
		 */
		ICON,
		THUMBNAIL
	}
	
	/** <MODE>表示モード */
	private MODE mMode;
	
	/** <JobDetailRepository> JobDetailRepository */
	private JobDetailRepository mJobRepository;
	
	/** <LinkedHashMap, RowData> 枚葉の丁付け情報 */
	private LinkedHashMap<String, RowData> mRowDataMap = new LinkedHashMap<String, RowData>();
	
	/** <boolean>Zoomモード */
	private boolean mIsZoomMode;
	
	/** <SurfaceInfo>Zoomの枚葉情報 */
	private SurfaceInfo mZoomSurface;
	
	/** <double>デフォルトのズーム値 */ 
	private static final double DEFAULT_VIEW_ZOOM = SysResourceHolder.getResource("feature/jobdetail/jobdetail.res").getPropertyDouble("Preview.dpi") / 96.0;

	
	/***********************************************************************************************
	 * <BR><B>Description：</B>
	 * 		コンストラクタ
	 *	<BR>
	 *	@param jobRepository JobDetailRepository
	 ******************************************************************/
	public LayoutViewTableModel(JobDetailRepository jobRepository) {
		// Every lookup of the job model, section properties, surface lists, colorant settings and
		// thumbnails goes through this repository.
		mJobRepository = jobRepository;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		レイアウトビューテーブルの一覧のコンポーネントを取得する。
	 * 	<BR>
	 *	@param rowIndex インデックス
	 * 	@param isFront   面付けが表面の場合はtrue
	 *	@return コンポーネント
	 ******************************************************************/
	public List<PageProgressPanel> getLayoutViewComponentList(int rowIndex, boolean isFront) {
		
		// Holding the map's lock keeps updateData from clearing or refilling the rows between the
		// separate getRowData and getSectionName lookups below.
		synchronized (mRowDataMap) {
			
			List<PageProgressPanel> componentList = new ArrayList<PageProgressPanel>(); 
						
			// 行データが無い場合
			if ( this.getRowData(rowIndex) == null ) {
				// An index with no row gives null, not an empty list.
				return null;
			}
			
			// セクション名
			String sectionName = this.getSectionName(rowIndex);
			// 面付けタイプ
			String impositionType = this.getJobDetailRepository().getJobModel().getSectionProperty(sectionName).getImpositionType();
			// サムネイル
			ThumbnailGetter thumbnailGetter = null;
			// When the imposition type is "CombineSection", the job-wide thumbnail manager is
			// used; for any other type, the section's own thumbnail manager is used.
			if (impositionType.equals("CombineSection")) {
				thumbnailGetter = this.getJobDetailRepository().getThumbnailManager();
			} else {
				thumbnailGetter = this.getJobDetailRepository().getThumbnailManager().getSectionThumbnailManager(sectionName);
			}
			
			// 枚葉情報
			SurfaceInfo surfaceInfo = this.getRowData(rowIndex).getSurfaceInfo(isFront);
			
			// 枚葉情報が未設定の場合は「NG」
			if (surfaceInfo == null) {
				// A row that has no surface on the requested side gives null, for example a
				// request for the back of a front-only row when updateData found no matching back
				// entry in the section's list.
				return null;
			}
			
			// パネル生成
			PageProgressPanel pageProgressPanel = 
					LayoutWindowFactory.getLayoutWindowFactory().createProgressLayoutPanel((EQImpositionDataService)this.getJobDetailRepository().getJobModel().getImposiService(surfaceInfo.getSectionName()),
																		 thumbnailGetter, 
																		 surfaceInfo.getSurfaceEntry().getSignatureID(),
																		 surfaceInfo.getSurfaceEntry().getSheetID() - 1,
																		 isFront,
																		 this.getViewScale());
			// The panel was built from the imposition service of the surface's own section, its
			// signature ID, its sheet ID minus one (sheet 1 is passed as 0), the requested side
			// and the current getViewScale value. The list returned holds exactly this one panel.
			componentList.add(pageProgressPanel);
			
			return componentList;
		}
	}

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		刷版タイプを取得する。
	 * 	<BR>
	 *	@param rowIndex 行インデックス
	 *	@return 版タイプ
	 ******************************************************************/
	public PLATE_TYPE getPlateType(int rowIndex) {
		
		synchronized (mRowDataMap) {

			// An index with no row gives null, not a plate type.
			if ( this.getRowData(rowIndex) != null ) {
				return this.getRowData(rowIndex).getPlateType();
			}
			
			return null;
		}
	}

	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		枚葉番号を取得する。
	 * 	<BR>
	 *	@param rowIndex 行インデックス
	 * 	@return 枚葉番号
	 ******************************************************************/
	public int getSigNumber(int rowIndex) {
	
		synchronized (mRowDataMap) {

			// An index with no row gives -1.
			if ( this.getRowData(rowIndex) != null ) {
				return this.getRowData(rowIndex).getSignatureNumber();
			}
			
			return -1;
		}
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		シート番号を取得する。
	 * 	<BR>
	 *	@param rowIndex 行インデックス
	 * 	@return シート番号
	 ******************************************************************/
	public int getSheetNumber(int rowIndex) {
		
		synchronized (mRowDataMap) {
			
			// An index with no row gives -1.
			if ( this.getRowData(rowIndex) != null ) {
				return this.getRowData(rowIndex).getSheetNumber();
			}
			
			return -1;
		}
	}


	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		シート名を取得する。
	 * 	<BR>
	 *	@param rowIndex 行インデックス
	 *	@return シート名
	 ******************************************************************/
	public String getSheetName(int rowIndex) {
		
		synchronized (mRowDataMap) {

			// An index with no row gives an empty string.
			if ( this.getRowData(rowIndex) != null ) {
				return this.getRowData(rowIndex).getSheetName();
			}
			
			return "";
		}
	}

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		セクション名を取得する。
	 * 	<BR>
	 *	@param rowIndex 行インデックス
	 *	@return セクション名
	 ******************************************************************/
	public String getSectionName(int rowIndex) {

		synchronized (mRowDataMap) {
			
			// An index with no row gives null. getLayoutViewComponentList checks the row first, so
			// it never passes this null to getSectionProperty.
			if ( this.getRowData(rowIndex) != null ) {
				return this.getRowData(rowIndex).getSectionName();
			}
			
			return null;
		}
	}
		
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		CMYK版を使用するかどうかを取得する。
	 * 	<BR>
	 *	@param rowIndex インデックス
	 * 	@param isFront   面付けが表面の場合はtrue
	 *	@return CMYK版を使用する場合はtrue
	 ******************************************************************/
	public boolean isUseCMYK(int rowIndex, boolean isFront) {
		
		return false;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		GRAY版を使用するかどうかを取得する。
	 * 	<BR>
	 *	@param rowIndex インデックス
	 * 	@param isFront   面付けが表面の場合はtrue
	 *	@return GRAY版を使用する場合はtrue
	 ******************************************************************/
	public boolean isUseGray(int rowIndex, boolean isFront) {
		
		return false;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		スポット版数を取得する。
	 * 	<BR>
	 *	@param rowIndex インデックス
	 * 	@param isFront   面付けが表面の場合はtrue
	 *	@return スポット版数
	 ******************************************************************/
	public int getSpotCount(int rowIndex, boolean isFront) {
		
		return 0;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		ユーザ承認があるかどうかを取得する。
	 * 	<BR>
	 *	@param rowIndex インデックス
	 * 	@param isFront   面付けが表面の場合はtrue
	 *	@return ユーザによる承認があったときはtrue
	 ******************************************************************/
	public boolean isUserApprove(int rowIndex, boolean isFront) {
		
		SurfaceInfo surfaceInfo = this.getSurfaceInfo(rowIndex, isFront);
		
		if( surfaceInfo != null ) {
		
			// A waiting entry counts as not approved, whatever its approve value. Only a
			// non-waiting entry whose approve value is exactly "Approved" returns true, and a
			// missing row or side returns false.
			SurfaceEntry surfaceEntry = surfaceInfo.getSurfaceEntry();
			
			// 保留中以外(「承認済」、「保留」、「否認」)の場合
			if( !surfaceEntry.getIsWaiting() ) {
				
				// 承認
				if( surfaceEntry.getApprove().equals("Approved") ) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		ユーザ否認があるかどうかを取得する。
	 * 	<BR>
	 *	@param rowIndex インデックス
	 * 	@param isFront   面付けが表面の場合はtrue
	 *	@return ユーザによる否認があったときはtrue
	 ******************************************************************/
	public boolean isUserDisapprove(int rowIndex, boolean isFront) {
		
		SurfaceInfo surfaceInfo = this.getSurfaceInfo(rowIndex, isFront);
		
		if( surfaceInfo != null ) {
		
			// As in isUserApprove, a waiting entry is skipped. Only a non-waiting entry whose
			// approve value is exactly "Rejected" returns true.
			SurfaceEntry surfaceEntry = surfaceInfo.getSurfaceEntry();
			
			// 保留中以外(「承認済」、「保留」、「否認」)の場合
			if( !surfaceEntry.getIsWaiting() ) {
				
				// 否認
				if( surfaceEntry.getApprove().equals("Rejected") ) {
					return true;
				}
			}
		}
		
		return false;
	}

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		ユーザ承認待ちがあるかどうかを取得する。
	 * 	<BR>
	 *	@param rowIndex インデックス
	 * 	@param isFront   面付けが表面の場合はtrue
	 *	@return ユーザによる承認待ちがあったときはtrue
	 ******************************************************************/
	public boolean isUserAapproveWating(int rowIndex, boolean isFront) {
		
		SurfaceInfo surfaceInfo = this.getSurfaceInfo(rowIndex, isFront);
		
	    // Only the waiting flag is read here; the approve value plays no part.
	    if( surfaceInfo != null && surfaceInfo.getSurfaceEntry().getIsWaiting() ) {
	    	return true;
	    }
		
		return false;
	}

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		カラー版順番が指定されているかどうかを取得する。
	 * 	<BR>
	 *	@param rowIndex インデックス
	 * 	@param isFront   面付けが表面の場合はtrue
	 *	@return カラー版順番が指定されているときはtrue
	 ******************************************************************/
	public boolean getUseColorantOrder(int rowIndex, boolean isFront) {
	
		// The surface refers to its colorant control by ID, so the control itself has to be looked
		// up in the job's colorant settings.
		SurfaceInfo surfaceInfo = this.getSurfaceInfo(rowIndex, isFront);
		
		if( surfaceInfo != null ) {
			
			// カラーコントロール参照ID
			int colorantControlRef = surfaceInfo.getSurfaceEntry().getColorantControlRef();
			// カラー設定
			ColorantSettings colorantSettings = this.getJobDetailRepository().getJobModel().getColorantSettings();
			
			// カラーコントロールをIDから検索
			ColorantControl colorantControl = null;
			// This is a linear search that takes the first control whose ID equals the reference.
			// If no ID matches, colorantControl stays null and the method returns false.
			for ( int j = 0; j < colorantSettings.sizeColorantControl(); j++ ) {
				if ( colorantControlRef == colorantSettings.getColorantControl(j).getID() ) {
					colorantControl = colorantSettings.getColorantControl(j);
					break;
				}
			}
			
			// 色順制御のチェック
			if( colorantControl != null && colorantControl.getUseColorantOrder() ) {
				return true;
			}
		}
		
		return false;
	}

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		刷版出力が指定されているかどうかを取得する。
	 * 	<BR>
	 *	@param rowIndex インデックス
	 * 	@param isFront   面付けが表面の場合はtrue
	 *	@return 刷版出力が指定されているときはtrue
	 ******************************************************************/
	public boolean getPlateMaking(int rowIndex, boolean isFront) {
		
		SurfaceInfo surfaceInfo = this.getSurfaceInfo(rowIndex, isFront);
		
		// A missing row, a missing side or a false flag all give false.
		if( surfaceInfo != null && surfaceInfo.getSurfaceEntry().getPlateMaking() ) {
			return true;
		}
				
		return false;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		面付け校正が指定されているかどうかを取得する。
	 * 	<BR>
	 *	@param rowIndex インデックス
	 * 	@param isFront   面付けが表面の場合はtrue
	 *	@return 面付け校正が指定されているときはtrue
	 ******************************************************************/
	public boolean getImpositionProofing(int rowIndex, boolean isFront) {
		
		// A missing row, a missing side or a false flag all give false.
		SurfaceInfo surfaceInfo = this.getSurfaceInfo(rowIndex, isFront);
		
		if( surfaceInfo != null && surfaceInfo.getSurfaceEntry().getImpositionProofing() ) {
			return true;
		}
				
		return false;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		レイヤーが使用されているかどうかを取得する。
	 * 	<BR>
	 *	@param rowIndex インデックス
	 * 	@param isFront   面付けが表面の場合はtrue
	 *	@return レイヤーが使用される場合はtrue
	 ******************************************************************/
	public boolean hasLayer(int rowIndex, boolean isFront) {
		
		SurfaceInfo surfaceInfo = this.getSurfaceInfo(rowIndex, isFront);
		
		// A missing row or side counts as having no layers, and the analyzer is not called.
		if ( surfaceInfo == null ) {
			return false;
		}
		
		// The analyzer does not read the job model itself; it gets documents and section
		// properties through these two callbacks, which both use the repository's current job
		// model.
		SurfaceInfoAnalyzer.DocPagesGettable docPagesGettable = new SurfaceInfoAnalyzer.DocPagesGettable() {
			public DocPages getDocPages(String docId) {
				return mJobRepository.getJobModel().getDocPages(docId);
			}
		};
		
        SurfaceInfoAnalyzer.SectionPropertyGettable sectionPropertyAccess = new SurfaceInfoAnalyzer.SectionPropertyGettable() {
        	private Map<Integer, SectionProperty> mMap;
            
        	public SectionProperty getSectionProperty(Integer key) {
        		// The map from section number to section property is built on the first lookup,
        		// from every section linked in the product property, and later lookups reuse it. A
        		// new callback is created for each hasLayer call, so the map lasts for one call
        		// only. If two sections share a number, the one linked later replaces the earlier
        		// entry.
        		if(mMap == null) {
        			mMap = new HashMap<Integer, SectionProperty>();
        			for(int i=0;i<mJobRepository.getJobModel().getProductProperty().sizeSectionLink();i++) {
        				String name = mJobRepository.getJobModel().getProductProperty().getSectionLink(i).getSectionName();
                        SectionProperty prop = mJobRepository.getJobModel().getSectionProperty(name);
                        mMap.put(prop.getSectionNumber(), prop);
        			}
        		}
        		
        		return mMap.get(key);
        	}
        };
        
		// The surface uses layers when the analyzer returns at least one entry for it.
		return SurfaceInfoAnalyzer.getSurfaceAssignedPageLayer(mJobRepository.getJobProperty(),
																	mJobRepository.getJobModel().getSectionProperty(surfaceInfo.getSectionName()),
																	surfaceInfo.getSurfaceEntry(), 
																	sectionPropertyAccess,
																	docPagesGettable).size() > 0;
	}
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		テーブルのデータを更新する。
	 * 	<BR>
	 *	@param sectionListModel SectionListModel
	 ******************************************************************/
	public void updateData(SectionListModel sectionListModel) {
		
		// The whole rebuild holds the lock, so the locked getters see either the old rows or the
		// complete new rows, never a half-filled map.
		synchronized (mRowDataMap) {
			
			// 全データをクリア
			this.removeAll();
			
			// With no selection list, the table stays empty after the clear above.
			if (sectionListModel.getSelectionSurfaceInfoList() == null) {
				return;
			}
			
			for (SurfaceInfo surfaceInfo : sectionListModel.getSelectionSurfaceInfoList()) {
				// For example, section "A", signature 3 and sheet 2 give the key "A-3-2". The
				// front and back of the same sheet share that key, so they end up in one row.
				String sheetKey = createSheetMapKey(surfaceInfo.getSectionName(), surfaceInfo.getSurfaceEntry().getSignatureID(), surfaceInfo.getSurfaceEntry().getSheetID());
			
				// The first surface with a key creates the row. Later surfaces with the same key
				// fill the other side, or replace a side that is already set, and the plate type
				// is worked out again each time.
				RowData rowData = mRowDataMap.get(sheetKey);
				if (rowData == null) {
					mRowDataMap.put(sheetKey, new RowData(surfaceInfo));
				} else {
					rowData.addSurfaceInfo(surfaceInfo);
				}
			}
		
			// 「表」「裏」片方のが歯抜けとなった場合は、ダミーデータを生成する
			for( RowData rowData : mRowDataMap.values() ) {
				
				// 面のデータが存在しない場合は、セクションの枚葉リストから同じ丁付け、シートで反対面の枚葉を抽出
				PLATE_TYPE plateType = rowData.getPlateType();
				// Rows that already have both sides selected are not touched; only half-filled
				// rows are completed.
				if( plateType != PLATE_TYPE.BOTH ) {
					
					SurfaceList surfaceList = this.getJobDetailRepository().getJobModel().getSurfaceList(rowData.getSectionName());
					if( surfaceList != null ) {
						for( int i = 0; i < surfaceList.sizeSurfaceEntry(); i++ ) {
							SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(i);
							// The side looked for is the opposite of the one that was selected:
							// "Back" for a front-only row and "Front" for a back-only row.
							String side = (plateType == PLATE_TYPE.FRONT_ONLY ? "Back" : "Front");
							
							// The first entry in the section's list with the same signature ID,
							// sheet ID and the opposite side is used, and the search stops there.
							if( rowData.getSignatureNumber() == surfaceEntry.getSignatureID() &&
								rowData.getSheetNumber() == surfaceEntry.getSheetID() &&
								side.equals(surfaceEntry.getSide()) ) {
								// A dummy side does not change the plate type. A FRONT_ONLY row
								// still reports FRONT_ONLY, while getSurfaceInfo(false) now
								// returns the back surface that was found.
								rowData.addDummySurfaceInfo(new SurfaceInfo(rowData.getSectionName(), surfaceEntry));
								break;
							}
						}
					}
				}
			}
		}
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		全データを削除する。
	 * 	<BR>
	 ******************************************************************/
	public void removeAll() {
		
		// After this, getListCount returns 0 and every index lookup finds no row until updateData
		// adds rows again.
		mRowDataMap.clear();
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		インデックスに対応する枚葉情報を取得する。
	 * 	<BR>
	 *	@param rowIndex インデックス
	 * 	@param isFront   面付けが表面の場合はtrue
	 *	@return 枚葉情報
	 ******************************************************************/
	public SurfaceInfo getSurfaceInfo(int rowIndex, boolean isFront) {
		
		// Like every other index-based getter, this walks the map from the start.
		if ( this.getRowData(rowIndex) != null ) {
			return this.getRowData(rowIndex).getSurfaceInfo(isFront);
		}
		
		return null;
	}

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		JobDetailRepositoryを取得する。
	 * 	<BR>
	 *	@return JobDetailRepository
	 ******************************************************************/
	public JobDetailRepository getJobDetailRepository(){
		return mJobRepository;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		リストの件数を取得する。
	 * 	<BR>
	 *	@return リストの件数
	 ******************************************************************/
	public int getListCount(){
		// This is the number of distinct section, signature and sheet keys, which is the same as
		// the number of rows.
		return mRowDataMap.values().size();
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		RowData を取得する。
	 * 	<BR>
	 *	@param rowIndex 行インデックス
	 *	@return RowData
	 ******************************************************************/
	private RowData getRowData(int rowIndex){
		// The walk follows the map's insertion order, so each lookup takes time in proportion to
		// the index. For rows keyed "A-1-1", "A-1-2" and "B-1-1", index 2 returns the "B-1-1" row.
		// A negative index, or one at or past the count, returns null.
		int cnt = 0;
		for ( RowData rowData : mRowDataMap.values() ) {
			if ( cnt == rowIndex ) {
				return rowData;
			}
			cnt++;
		}
		return null;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		ズーム値を取得する。
	 * 	<BR>
	 *	@return ズーム値
	 ******************************************************************/
	public double getViewScale() {
		// The value is read again from the GUI properties on every call, so a saved
		// "layout.viewscale" takes effect on the next panel. Without it, the default is
		// Preview.dpi divided by 96.0; for example, a Preview.dpi of 192 gives a scale of 2.0.
		return GUIPropHolder.getGUIProp("JobDetailFrame").getPropertyDouble("layout.viewscale", DEFAULT_VIEW_ZOOM);
	}


	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		表示モードを設定する。
	 * 	<BR>
	 *	@param mode 表示モード
	 ******************************************************************/
	public void setViewMode(MODE mode) {
		mMode = mode;
	}


	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		表示モードを取得する。
	 * 	<BR>
	 *	@return 表示モード
	 ******************************************************************/
	public MODE getViewMode() {
		return mMode;
	}

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		ズームモードを設定する。
	 * 	<BR>
	 *	@param isZoom 表示モードがズームの場合はtrue
	 ******************************************************************/
	public void setZoomMode(boolean isZoom) {
		mIsZoomMode = isZoom;
	}


	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		表示モードがズームかどうかを取得する。
	 * 	<BR>
	 *	@return 表示モードがズームの場合はtrue
	 ******************************************************************/
	public boolean isZoomMode() {
		return mIsZoomMode;
	}


	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		セクション、枚葉に該当するインデックスを取得する。
	 * 	<BR>
	 *	@param theSectionName セクション名
	 * 	@param theSigNumber 枚葉番号
	 *	@param theSheetNumber シート番号
	 *	@return 該当する行インデックス。該当しない場合は-1
	 ******************************************************************/
	public int indexOf(String theSectionName, int theSigNumber, int theSheetNumber) {
		// The index counts keys in insertion order, the same order that getRowData walks, so the
		// result can be passed back to the index-based getters. With the rows above, ("B", 1, 1)
		// gives 2, and a key that is not present gives -1.
		int index = 0;
		String theKey = createSheetMapKey(theSectionName, theSigNumber, theSheetNumber);
		for ( String sheetKey : mRowDataMap.keySet() ) {
			if ( sheetKey.equals(theKey) ) {
				return index;
			}
			++index;
		}
		return -1;
	}

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		枚葉情報をセットする。
	 * 	<BR>
	 *	@param zoomSurface 枚葉情報
	 ******************************************************************/
	public void setZoomSurface(SurfaceInfo zoomSurface) {
		mZoomSurface = zoomSurface;
	}
		
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		枚葉情報を取得する。
	 * 	<BR>
	 *	@return 枚葉情報
	 ******************************************************************/
	public SurfaceInfo getZoomSurface() {
		return mZoomSurface;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		セクション、枚葉、から一意のキーを生成する
	 * 	<BR>
	 *	@param theSectionName セクション名
	 *	@param theSigNumber 枚葉番号
	 *	@param theSheetNumber シート番号
	 ******************************************************************/
	private String createSheetMapKey(String theSectionName, int theSigNumber, int theSheetNumber) {
		// The key is built the same way in updateData and indexOf, so a row is found only when all
		// three parts match.
		return theSectionName + "-" + theSigNumber + "-" + theSheetNumber;
	}
	
	
	/***********************************************************************************************
	 * 	<BR>
	 *  	
	 *   	枚葉の行データ単位のクラス。
	 * 	<BR>
	 ******************************************************************/
	private class RowData {
		
		/** <SurfaceInfo>表面の枚葉情報 */
		private SurfaceInfo mFrontSurfaceInfo;
		
		/** <SurfaceInfo>裏面の枚葉情報 */
		private SurfaceInfo mBackSurfaceInfo;
		
		/** 枚葉のセクション名 */
		private String mSectionName;
		
		/** 枚葉番号 */
		private int mSignatureNumber;
		
		/** シート番号 */
		private int mSheetNumber;
		
		/** シート名 */
		private String mSheetName;
		
	    /** 刷版タイプ */
	    private PLATE_TYPE mPlateType;

	    
	    /*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     * 		コンストラクタ。
	     * 	<BR>
	     * 	@param surfaceInfo 枚葉情報
	     ****************************************************************/
		public RowData(SurfaceInfo surfaceInfo) {
			// The section, signature, sheet number and sheet name are taken from the first surface
			// only. updateData adds later surfaces only under the same key, so the first three
			// parts always agree with them.
			mSectionName = surfaceInfo.getSectionName();
			mSignatureNumber = surfaceInfo.getSurfaceEntry().getSignatureID();
			mSheetNumber = surfaceInfo.getSurfaceEntry().getSheetID();
			mSheetName = surfaceInfo.getSurfaceEntry().getSheetName();
			addSurfaceInfo(surfaceInfo);
		}


	    /*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     *		表面の枚葉情報を追加する。
	     * 	<BR>
	     * 	@param surfaceInfo 枚葉情報
	     ****************************************************************/
		public void addFrontSurfaceInfo(SurfaceInfo surfaceInfo){
			mFrontSurfaceInfo = surfaceInfo;
		}
		

	    /*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     *		裏面の枚葉情報を追加する。
	     * 	<BR>
	     * 	@param surfaceInfo 枚葉情報
	     ****************************************************************/
		public void addBackSurfaceInfo(SurfaceInfo surfaceInfo){
			mBackSurfaceInfo = surfaceInfo;
		}
		
		
		/*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     *		枚葉情報を追加する。
	     * 	<BR>
	     * 	@param surfaceInfo 枚葉情報
	     ****************************************************************/
		public void addSurfaceInfo(SurfaceInfo surfaceInfo){
			// Any side value other than exactly "Front" is stored as the back.
			if ( surfaceInfo.getSurfaceEntry().getSide().equals("Front") ) {
				mFrontSurfaceInfo = surfaceInfo;
			}
			else {
				mBackSurfaceInfo = surfaceInfo;
			}
			
			SurfaceInfo frontSurfaceInfo = this.getSurfaceInfo(true);
			SurfaceInfo backSurfaceInfo = this.getSurfaceInfo(false);
			
			// plate_typeの確定
			if ( frontSurfaceInfo != null && backSurfaceInfo == null ) {
				mPlateType = PLATE_TYPE.FRONT_ONLY;
			}
			else if ( frontSurfaceInfo == null && backSurfaceInfo != null ) {
				mPlateType = PLATE_TYPE.BACK_ONLY;
			}
			else {
				// This branch is reached when both sides are set, since the side just assigned is
				// never null.
				mPlateType = PLATE_TYPE.BOTH;
			}
		}
		
		
		/*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     *		ダミーの枚葉情報を追加する。刷版タイプは更新しない。
	     * 	<BR>
	     * 	@param surfaceInfo 枚葉情報
	     ****************************************************************/
		public void addDummySurfaceInfo(SurfaceInfo surfaceInfo){
			// Unlike addSurfaceInfo, this only fills a side and leaves mPlateType as it was, so
			// the plate type keeps reflecting the user's selection.
			if ( surfaceInfo.getSurfaceEntry().getSide().equals("Front") ) {
				mFrontSurfaceInfo = surfaceInfo;
			}
			else {
				mBackSurfaceInfo = surfaceInfo;
			}
		}
		

	    /*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     *		枚葉情報を取得する。
	     * 	<BR>
	     * 	@param isFront   面付けが表面の場合はtrue
	     * 	@return 枚葉情報
	     ****************************************************************/
		public SurfaceInfo getSurfaceInfo(boolean isFront) {
			// A side that was neither selected nor filled in as a dummy gives null.
			return (isFront ? mFrontSurfaceInfo : mBackSurfaceInfo);
		}
		
		
	    /*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     * 		セクション名を取得する。
	     * 	<BR>
	     * 	@return セクション名
	     ****************************************************************/
		public String getSectionName(){
			return mSectionName;
		}
		
		
	    /*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     * 		枚葉番号を取得する。
	     * 	<BR>
	     * 	@return 枚葉番号
	     ****************************************************************/
		public int getSignatureNumber(){
			return mSignatureNumber;
		}
		
		
	    /*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     * 		シート番号を取得する。
	     * 	<BR>
	     * 	@return シート番号
	     ****************************************************************/
		public int getSheetNumber(){
			return mSheetNumber;
		}
		
		
	    /*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     * 		シート名を取得する。
	     * 	<BR>
	     * 	@return シート名
	     ****************************************************************/
		public String getSheetName(){
			return mSheetName;
		}
		
		
	    /*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     * 		刷版タイプを取得する。
	     * 	<BR>
	     * 	@return 刷版タイプ
	     ****************************************************************/
		public PLATE_TYPE getPlateType(){
			return mPlateType;
		}
		
		
	    /*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     * 		インスタンス同士の等価性を取得する。
	     * 	<BR>
	     * 	@param obj 比較対象インスタンス
	     * 	@return 等価であればtrue
	     ****************************************************************/
		public boolean equals(Object obj){
			// Two rows are equal when their section name, signature number, sheet number and sheet
			// name match; the surfaces are not compared. Any other object falls back to
			// Object.equals.
			if ( obj instanceof RowData ) {
				RowData toCompareObj = (RowData)obj;
				return equals(toCompareObj.getSectionName(), toCompareObj.getSignatureNumber(), toCompareObj.getSheetNumber(), toCompareObj.getSheetName());
			} else {
				return super.equals(obj);
			}
		}
		
		
	    /*******************************************************************************************
	     * 	<BR><B>Description：</B>
	     * 		インスタンス同士の等価性を取得する。
	     * 	<BR>
	     *	@param sectionName  セクション名
	     *	@param sigNumber  枚葉番号
	     *	@param sheetNumber  シート番号
	     *	@param sheetName  シート名
	     * 	@return 等価であればtrue
	     ****************************************************************/
		public boolean equals(String sectionName, int sigNumber, int sheetNumber, String sheetName) {
			return sectionName.equals(this.getSectionName()) && sigNumber == this.getSignatureNumber() && sheetNumber == this.getSheetNumber() && sheetName.equals(this.getSheetName());
		}
		
	}
	
	

}
