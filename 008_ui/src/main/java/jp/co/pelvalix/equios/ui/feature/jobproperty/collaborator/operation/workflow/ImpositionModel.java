/*
 * Holds one section's imposition data for the job property dialog. loadData moves the section's
 * cached folder to a working folder named by section number, reads the surface list XML from it,
 * and opens the imposition service to fill a view factory chosen by imposition type. saveData
 * moves the working folder back, refreshes timestamps and writes the surface list. The working
 * folder is the job root plus the product path plus the section number, and folder and file names
 * are taken from the last element of JobFolderStructure template paths. mSurfaceList, mPrintStyle
 * and mViewFactory are shared state: the setters replace them, clearImpositionData resets them,
 * and openImposition rebuilds the factory when it is null. Printer info from
 * ServerFileAccessorHolder decides whether page feed and media change are available.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.ZipUtil;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.AbstImpInfoViewFactory;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.FreeLayoutImpInfoViewFactory;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.ImpInfoViewFactory;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.ImpNoneTypeInfoViewFactory;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.util.FileOperation;

import org.xml.sax.SAXException;

/**
 * ジョブ編集｜面付け モデル
 */
public class ImpositionModel extends ElementModel {
	
	/** 面付け情報 */
	private SurfaceList mSurfaceList;
	
	/**
	 * 面付け情報取得
	 * @return 面付け情報
	 */
	public SurfaceList getSurfaceList() {
		return mSurfaceList;
	}
	/** 印刷スタイル */
	private String mPrintStyle;

	/**
	 * 印刷スタイル取得
	 * @return 印刷スタイル
	 */
	public String getPrintStyle() {
		return mPrintStyle;
	}
	/** Impositionビューファクトリ */
	private AbstImpInfoViewFactory mViewFactory;
	
	/**
	 * ビューファクトリ取得
	 * 
	 * @return ビューファクトリ
	 */
	public AbstImpInfoViewFactory getViewFactory() {
		return mViewFactory;
	}

	/**
	 * Constructor
	 * @param ctrl コントローラ
	 */
	public ImpositionModel(WorkflowSettingCtrl ctrl) {
		super(ctrl);
	}
	
	@Override
	boolean loadData() {
		// 面付けは、全体で１つだけのため。
		if (getCtrl().getModel().getProductProperty().sizeSectionLink() > 0) {
			final SectionLink sectionLink = getCtrl().getModel().getProductProperty().getSectionLink(0);
			final SectionProperty sectionProperty = getCtrl().getModel().getSectionModel().getSectionProperty();
			// Without a section property nothing is loaded, and mViewFactory keeps its earlier
			// value.
			if (sectionProperty == null) {
				return true;
			}
			
			EQImpositionPath cacheTmpPath = null;
			// The factory is chosen by type string: "FreeLayout", "None", or the default
			// ImpInfoViewFactory for any other value.
			mViewFactory = createViewFactory(sectionProperty.getImpositionType());
			
			// ImposerキャッシュからImpositionの作業ディレクトリにコピー
			copyCache2TempSection(sectionLink.getSectionName(), sectionProperty.getSectionNumber());

			// The check is true only when a product property exists and <working
			// folder>/<imposition folder> exists; for section number 3 that is .../<product
			// path>/3/<imposition folder>.
			if (isExistsImposition(sectionProperty)) {

				XMLManagerForSurfaceList mgr = new XMLManagerForSurfaceList();
				try {
					// Only the file name is taken from the template path, which is built with
					// empty product and section; the file is read from the working folder itself,
					// not from the imposition subfolder.
					String surfaceListFile = new File(
							JobFolderStructure.getSurfacelistXmlPath(getCtrl().getJobName(), "", "")).getName();

					mSurfaceList = (SurfaceList) mgr.read(new File(getTempSectionIDFolderPath(
							sectionProperty.getSectionNumber()) + File.separator + surfaceListFile));
					
				} catch (ParserConfigurationException e) {
					// Parse and IO errors are only printed; mSurfaceList keeps its previous value
					// and loading continues with the service step.
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// 面付け情報のロード
			EQImpositionService impService = null;
			if (isExistsImposition(sectionProperty)) {
				cacheTmpPath = getEQImpositionPath(sectionProperty);
				impService = EQImpositionInterface.openImposition(cacheTmpPath);

				mViewFactory.getModel().updateImpositionViewData(impService);
				// The print style comes from the first fold pair, so the service must return at
				// least one element.
				mPrintStyle = impService.getFoldPairDataAry()[0].getPrintSettingData().getPrintStile();
			}
			// 一時面付け情報のクリア
			if (cacheTmpPath != null) {
				// The opened imposition info is cleared after its data has been copied into the
				// view model, and only when something was opened.
				EQImpositionInterface.clearImpositionInfo(cacheTmpPath);
			}
		}
		return true;
	}
	@Override
	boolean saveData() {
		return saveImposition();
	}

	/**
	 * ImposerキャッシュからImpositionの作業ディレクトリにコピーする
	 * @param sectionName セクション名
	 * @param sectionNumber セクション番号
	 * @return true:正常終了 false:異常終了
	 */
	private boolean copyCache2TempSection(final String sectionName, final int sectionNumber) {

		String fromDir = getCtrl().getJobRootPath() + File.separator + 
			JobFolderStructure.getProductSectionnamePath(getCtrl().getJobName(), 
					getCtrl().getModel().getProductProperty().getProductName(),sectionName);
		// The new name is only the section number, which matches the last segment of the working
		// folder path built by getTempSectionIDFolderPath.
		String toDir = String.valueOf(sectionNumber);

		return FileOperation.renameDir(fromDir, toDir);
	}

	/**
	 * Impositionの作業ディレクトリからImposerキャッシュにコピーする
	 * @param product 製品
	 * @param sectionNumber  セクション番号
	 * @param sectionName  セクション名
	 */
	private void copyTemp2CacheSection(ProductProperty product,
			                              int sectionNumber,
			                              final String sectionName) {

		String fromDir = getTempSectionIDFolderPath(sectionNumber);

		String tmpStr = JobFolderStructure.getProductSectionnamePath(getCtrl().getJobName(), 
				product.getProductName(),sectionName);
		// Only the text after the last '/' becomes the new name; a template path ending in
		// "x/y/SecA" gives "SecA".
		String toDir = tmpStr.substring(tmpStr.lastIndexOf("/") + 1);

		FileOperation.renameDir(fromDir, toDir);
	}
	
	/**
	 * 面付けが存在するかどうか取得
	 * 
	 * @return true = 面付けが存在する, false = 存在しない
	 */
	public boolean isExistsImposition() {
		return isExistsImposition(getCtrl().getModel().getSectionModel().getSectionProperty());
	}
	
	/**
	 * 面付け情報のパスを取得する<br>
	 * 面付けの作業ディレクトリ直下<br>
	 * 
	 * @return ファイルパス
	 */
	public EQImpositionPath getEQImpositionPath() {
		
		SectionProperty sectionProperty = getCtrl().getModel().getSectionModel().getSectionProperty();
		
		// Builds the same path as the SectionProperty overload, using the currently loaded
		// section.
		String impImgRootPath = getTempSectionIDFolderPath(sectionProperty.getSectionNumber())
									+ File.separator + getImpositionFolderName();

		EQImpositionPath impPath = new EQImpositionPath(new File(impImgRootPath));
		impPath.setNames(
						getCtrl().getJobrootName(),
						getCtrl().getJobName(),
						getCtrl().getModel().getProductProperty() != null?
								getCtrl().getModel().getProductProperty().getProductName():"Product1",
						sectionProperty.getSectionName(),
						sectionProperty.getSectionNumber());
		return impPath;
	}
	
	/**
	 * 面付け情報があるかどうか取得
	 * 
	 * @param sectionProperty セクションプロパティ
	 * @return true = 面付け情報がある, false = ない
	 */
	private boolean isExistsImposition(SectionProperty sectionProperty) {
		if (getCtrl().getModel().getProductProperty() == null) {
			return false;
		}
		
		// Only the existence of the imposition folder is checked, not its contents.
		String impImgRootPath = getTempSectionIDFolderPath(sectionProperty.getSectionNumber())
									+ File.separator + getImpositionFolderName();
		File impImgRootdir = new File(impImgRootPath);
		if (!impImgRootdir.exists()) {
			return false;
		}
		return true;
	}
	
	/**
	 * 紙送りが使用可能か取得<br>
	 * （ロールプリンターの場合）
	 * 
	 * @return true = 使用可能, false = 使用不能
	 */
	public boolean isPageFeedUsable() {
	
		// ロールプリンターであるかどうかの判定
		String printerNickName = getCtrl().getUIPaperSetting().getNickName();
		PrinterInfoRemoteAccessor printinfo = null;
		try {
			printinfo = ServerFileAccessorHolder.getPrinterInfo(printerNickName);
		} catch (OptionalFileException e) {
			e.printStackTrace();
			return false;
		}		
		// セクションプロパティに応じて切り替え
		if ( !getCtrl().getModel().getSectionModel().getSectionProperty().getImpositionType().equals("None") 
				|| !printinfo.getFeedType().equals("Rollfed")) {
	    	return false;
		} 
		return true;
	}

	/**
	 * 用紙切替が呼び出し可能か取得<br>
	 * 
	 * @return true = 使用可能, false = 使用不能
	 */
	public boolean isPossibleMediaChangeCall() {

		// NoImpで、ページ出力の場合は呼び出し不可
		String printerNickName = getCtrl().getUIPaperSetting().getNickName();

		PrinterInfoRemoteAccessor printinfo = null;
		try {
			printinfo = ServerFileAccessorHolder.getPrinterInfo(printerNickName);
		} catch (OptionalFileException e) {
			e.printStackTrace();
			// Unlike isPageFeedUsable, a failed printer lookup gives true here.
			return true;
		}

		// Media change is blocked only when the printer's no-imposition output area is "Page" and
		// the imposition type is "None"; a null output area always allows it.
		if ((printinfo.getNoImpOutputArea() != null)
				&& printinfo.getNoImpOutputArea().equals("Page")
				&& getCtrl().getModel().getSectionModel().getSectionProperty().getImpositionType().equals("None")) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * 面付けの作業ディレクトリを返す
	 * @return 作業ディレクトリ
	 */
	public String getTempSectionIDFolderPath() {
		// Public form of the private overload below, using the current section's number; both
		// build the same path.
		int sectionNumber = getCtrl().getModel().getSectionModel().getSectionProperty().getSectionNumber();
		String impImgRootPath = getCtrl().getJobRootPath() + File.separator + 
			JobFolderStructure.getProductnamePath(
				getCtrl().getJobName(), 
				getCtrl().getModel().getProductProperty().getProductName()) 
				+ File.separator + String.valueOf(sectionNumber);
		return impImgRootPath;
	}
	
	/**
	 * 面付けの作業ディレクトリを返す
	 * @param sectionNumber セクション番号
	 * @return 作業ディレクトリ
	 */
	private String getTempSectionIDFolderPath(int sectionNumber){
		return getCtrl().getJobRootPath() + File.separator + 
		JobFolderStructure.getProductnamePath(
			getCtrl().getJobName(), 
			getCtrl().getModel().getProductProperty().getProductName()) 
			+ File.separator + String.valueOf(sectionNumber);
	}
	
	/**
	 * 面付けフォルダ名を返す
	 * @return フォルダ名
	 */
	private String getImpositionFolderName(){
		// The template is built with empty parts and only its last name is kept, so the result
		// does not depend on product or section.
		return new File(JobFolderStructure.getProductSectionImpPath(getCtrl().getJobName(), "", "", "")).getName();
	}
	
	/**
	 * 面付け情報のパスを取得する（Impositionの作業ディレクトリ）
	 * @param	sectionProperty セクションプロパティ
	 * @return　面付け情報のパス
	 */
	public EQImpositionPath getEQImpositionPath(SectionProperty sectionProperty) {
		
		String impImgRootPath = getTempSectionIDFolderPath(sectionProperty.getSectionNumber())
									+ File.separator + getImpositionFolderName();

		EQImpositionPath impPath = new EQImpositionPath(new File(impImgRootPath));
		impPath.setNames(
						getCtrl().getJobrootName(),
						getCtrl().getJobName(),
						getCtrl().getModel().getProductProperty() != null?
								getCtrl().getModel().getProductProperty().getProductName():"Product1",
						sectionProperty.getSectionName(),
						sectionProperty.getSectionNumber());
		return impPath;
	}
	
	/**
	 * Impositionの表示Factoryを作成する
	 * @param impType ImpositionType
	 * @return ImpositionFactory
	 */
	private AbstImpInfoViewFactory createViewFactory(String impType) {
		AbstImpInfoViewFactory factor; 
		if (impType.equals("FreeLayout")) {
			factor = new FreeLayoutImpInfoViewFactory(getCtrl().getJobPropertyDialog().getEditMode());
		} else if (impType.equals("None")) {
			factor = new ImpNoneTypeInfoViewFactory(getCtrl().getJobPropertyDialog().getEditMode());
		} else {
			factor = new ImpInfoViewFactory(getCtrl().getJobPropertyDialog().getEditMode());
		}
		return factor;
	}
	
	/**
	 * Imposition情報を保存する
	 * @return  true:正常終了 false:異常終了
	 */
	private boolean saveImposition() {
		
		SectionProperty sectionProperty = getCtrl().getModel().getSectionModel().getSectionProperty();
		if (sectionProperty == null) {
			// セクション削除時に直ぐにEscしてしまい.Section.xmlの保存が終了していない場合
			// セクション番号の取得がNullPointerExceptionになるため.
			// Escで終了後の「保存しない」選択で保存する際も.
			return true;
		}
		
		
		// Timestamps use the server's response time; when that call returns -1, the local clock is
		// used instead.
		long serverTime = ZipUtil.getSvResponseTime(ClientRepository.getInstance().getTargetURL());
		if (serverTime == -1) {
			serverTime = System.currentTimeMillis();
		}
		
		XMLManagerForSurfaceList mgr = new XMLManagerForSurfaceList();
		
		SurfaceList surfaceList = getSurfaceList();
		
		// セクション追加時にセクション情報の保存より先にこの処理が呼ばれるので
		copyTemp2CacheSection(getCtrl().getModel().getProductProperty(), 
				sectionProperty.getSectionNumber(), sectionProperty.getSectionName());

		// 面付け情報更新 タイムスタンプ更新
		if (sectionProperty.IsUpdate()) {
			// Only sections flagged as updated have .ImpSchemeTpl.xml touched, and only when that
			// file already exists.
			File targetFile = new File(
					getCtrl().getJobRootPath() + File.separator
					+ JobFolderStructure.getProductSectionImpPath(
							getCtrl().getJobName(), 
							getCtrl().getModel().getProductProperty().getProductName(),
							sectionProperty.getSectionName()) + File.separator
					+ ".ImpSchemeTpl.xml");
			if (targetFile.exists()) {
				targetFile.setLastModified(serverTime);
			}
		}
		
		if (surfaceList != null) {
			// Assignment counts and surface-order status are recomputed before writing, so the
			// file reflects the current surfaces.
			ImpObjectCoordinator.updateFullAssignedCount(surfaceList);		
			ImpObjectCoordinator.updateKeepSurfaceOrderControlStatus(surfaceList);
			
			File surfaceListFile = new File(
					getCtrl().getJobRootPath() + File.separator
					+ JobFolderStructure.getSurfacelistXmlPath(getCtrl().getJobName(), 
							getCtrl().getModel().getProductProperty().getProductName(),
							sectionProperty.getSectionName()));
			surfaceListFile.setLastModified(serverTime);
			try {
				mgr.write(surfaceList, surfaceListFile);
				// The timestamp is set again after writing so that the written file carries the
				// server time; if writing fails, false is returned after the folder has already
				// been moved back.
				surfaceListFile.setLastModified(serverTime);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * 面付け情報の更新<br>
	 * 面付け情報はこのコントロールが監視
	 * @param surfaceList surfaceList
	 */
	public void setSurfaceList(SurfaceList surfaceList) {
		mSurfaceList = surfaceList;
	}

	/**
	 * 印刷スタイルの更新<br>
	 * 印刷スタイルはこのコントロールが監視
	 * @param printStyle 印刷スタイル
	 */
	public void setPrintStyle(String printStyle) {
		mPrintStyle = printStyle;
	}
	
	/**
	 * Impositionデータを削除する<br>
	 * 遷移ボタンを押して、別のImpositionTypeの画面が描画される場合。<br>
	 * 
	 * 遷移前にデータを削除しておく(遷移ボタンを押して初期化している)<br>
	 * （SectionPropertyのデータは残す）
	 */
	public void clearImpositionData() {
		
		// The in-memory state is cleared first, so openImposition will build a new factory for the
		// new imposition type.
		mSurfaceList = null;
		mViewFactory = null;
		mPrintStyle = null;

		String impTmpDir = getTempSectionIDFolderPath(
				getCtrl().getModel().getSectionModel().getSectionProperty().getSectionNumber());

		// The working folder is renamed to "deleted.<millis>" and then recreated as an empty
		// folder, which discards the old imposition data.
		String renameDir = "deleted." + System.currentTimeMillis();
		FileOperation.renameDir(impTmpDir, renameDir);
		// The Section.xml file name is taken from the template path built with empty parts.
		String sectionName = new File(JobFolderStructure.getSectionXmlPath("", "", "")).getName();
		
		// 作業ディレクトリが残っているので、その下にSection.xmlがある。
		File src = new File(
				(new File(impTmpDir)).getParent(), renameDir);
		// memo:移動元のファイル
		File fileFrom = new File(src, sectionName);
		// memo:移動先のファイル
		// ディレクトリ作成のみ。ファイルはない。
		new File(impTmpDir).mkdirs();
		
		// Only Section.xml is moved back into the recreated working folder; everything else stays
		// in the renamed folder.
		fileFrom.renameTo(new File(impTmpDir, sectionName));
	}

	/**
	 * 面付け情報を開く（新規に用意して、開く）<br>
	 * セクション種類変更時に使用
	 * @param sectionProperty セクションプロパティ
	 * @return 面付け情報
	 */
	public EQImpositionService openImposition(SectionProperty sectionProperty) {
		
		EQImpositionService impService = EQImpositionInterface.openImposition(getEQImpositionPath(sectionProperty));
		// An existing factory is reused; after clearImpositionData it is null, so a factory for
		// the new imposition type is created here.
		if (mViewFactory == null) {
			mViewFactory = createViewFactory(sectionProperty.getImpositionType());
		}
		
		mViewFactory.getModel().updateImpositionViewData(impService);
		
		return impService;
	}
}
