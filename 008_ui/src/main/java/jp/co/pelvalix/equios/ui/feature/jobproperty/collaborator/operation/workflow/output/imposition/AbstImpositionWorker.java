/*
 * Changes the imposition of one section of a job and pushes the result into the section model, its
 * surface list, its colorants and the imposition view. changeImposition drives the flow: the
 * subclass's showImpSetDialog supplies a service, the subclass's updateImpositionData may replace
 * it, and a null from that step stops everything. The section property is then rebuilt from the
 * service. The surface list is rebuilt and colorants are merged only when mIsSurfaceUpdate is set,
 * which only isOKChangeSurface does, so that check must run before changeImposition; nothing in
 * this class sets the flag back to false. Colorant settings are read from XML on first use and
 * cached, and clearImpositionService releases mImpPath at the end.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.logic.SectionSettingCoordinator;
import jp.co.pelvalix.equios.job.body.logic.external.ColorControlMergeInquirable;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.XMLManagerForColorant;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

import org.xml.sax.SAXException;

/**
 * 面付けの変更処理の基底クラス
 */
public abstract class AbstImpositionWorker {

	/**
	 * 面付けの更新状態
	 */
	protected boolean mIsSurfaceUpdate = false;

	/**
	 * 面付けのパス
	 */
	protected EQImpositionPath mImpPath = null;

	/**
	 * セクション情報
	 */
	private SectionSettingData mSectionSectionData = null;

	/**
	 * ColorantSettingオブジェクト
	 */
	private ColorantSettings mColorantSettings = null;

	/**
	 * 処理対象セクション面付けフォルダのパス
	 */
	private String mTargetSectionFolder;

	/**
	 * テンプレートかどうか
	 */
	private boolean mIsTemplate = false;
	
	/**
	 * ジョブ名
	 */
	private String mJobName;

	/**
	 * ジョブルートパス
	 */
	private String mJobRoot;

	/**
	 * 親Windowクラスのメンバ
	 */
	private Window mParent = null;
	
	/**
	 * 言語リソース
	 */
	protected LangResource mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");

	/**
	 * @param parent 親ダイアログ
	 * @param jobRoot ジョブルートパス
	 * @param jobName ジョブ名
	 * @param sectionFolderPath セクションフォルダパス
	 * @param sectionInfo セクション情報
	 */
	public AbstImpositionWorker(final JDialog parent, final String jobRoot, final String jobName,
			final String sectionFolderPath, final SectionSettingData sectionInfo) {
		// Each constructor keeps its owner as a plain Window. getOwner returns it, and the editing
		// subclasses test it with instanceof JDialog to choose which dialog constructor to call.
		mParent = parent;
		init(jobRoot, jobName, sectionFolderPath, sectionInfo);
	}

	/**
	 * @param parent 親フレーム
	 * @param jobRoot ジョブルートパス
	 * @param jobName ジョブ名
	 * @param sectionFolderPath セクションフォルダパス
	 * @param sectionInfo セクション情報
	 */
	public AbstImpositionWorker(final JFrame parent, final String jobRoot, final String jobName,
			final String sectionFolderPath, final SectionSettingData sectionInfo) {
		mParent = parent;
		init(jobRoot, jobName, sectionFolderPath, sectionInfo);
	}

	/**
	 * @param jobRoot ジョブルートパス
	 * @param jobName ジョブ名
	 * @param sectionFolderPath セクションフォルダパス
	 * @param sectionInfo セクション情報
	 */
	private void init(final String jobRoot, final String jobName, final String sectionFolderPath, final SectionSettingData sectionInfo) {
		// オブジェクトの保存
		mJobRoot = jobRoot;
		mJobName = jobName;
		mTargetSectionFolder = sectionFolderPath;
		// Later steps read the section data only through getSectionSectionData, so a replacement
		// made with setSectionSectionData applies to every call after it.
		mSectionSectionData = sectionInfo;
	}

	/**
	 * @return sectionSectionData
	 */
	protected SectionSettingData getSectionSectionData() {
		return mSectionSectionData;
	}

	/**
	 * @param sectionSettingData セットする sectionSettingData
	 */
	public void setSectionSectionData(final SectionSettingData sectionSettingData) {
		mSectionSectionData = sectionSettingData;
	}

	/**
	 * @return ColorantSettings
	 */
	protected ColorantSettings getColorantSettings() {

		// ColorantSettingsの取得
		if (mColorantSettings == null) {
			// カラントの設定ファイルのパスを取得
			File localsettingColorantXmlPath = new File(JobModelUtil.getJobRootPath(getJobRoot(), mIsTemplate)
					+ File.separator + JobFolderStructure.getLocalsettingColorantXmlPath(getJobName()));
			// カラーオブジェクト取得（XMLから読み込む）
			XMLManagerForColorant colorantManager = new XMLManagerForColorant();
			// The path is the job root resolved with mIsTemplate, which stays false in this class,
			// plus the colorant XML path built from the job name. If any of the three exceptions
			// is thrown, the stack trace is printed and the field stays null, so the next call
			// tries to read the file again.
			try {
				mColorantSettings = (ColorantSettings) colorantManager.read(localsettingColorantXmlPath);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Can return null when the XML could not be read. That null then reaches the colorant
		// coordination in MergingSurface.
		return mColorantSettings;
	}

	/**
	 * @return 親ウインドウ
	 */
	protected Window getOwner() {
		return mParent;
	}

	/**
	 * 面付けフォルダ名の取得
	 * 
	 * @return 面付けフォルダ名
	 */
	public String getImpositionFolderName() {
		// Every path part is passed as an empty string and only the last path element is kept. The
		// result is the imposition folder's own name, which does not depend on any job or section.
		return new File(JobFolderStructure.getProductSectionImpPath("", "", "", "")).getName();
	}

	/**
	 * @return セクションフォルダパス
	 */
	protected String getTargetSectionFolderPath() {
		return mTargetSectionFolder;
	}

	/**
	 * 面付けを変更
	 * 
	 * @return true:面付けを変更, false:変更無し
	 */
	public boolean changeImposition() {
		// サービスの更新を取得する
		EQImpositionService impService = showImpSetDialog();
		// サービスの更新
		impService = updateImpositionData(impService);
		// Returning early here leaves the model, the surfaces and the view untouched, and
		// clearImpositionService is not called.
		if (impService == null) {
			return false;
		}

		// ServiceとModelの更新
		SectionProperty sectionProperty = getSectionSectionData().getSectionProperty();
		ImpObjectCoordinator.updateSectionProperty(sectionProperty, impService, true);
		// Service側のSurfaceの変更が許可された場合の処理
		if (mIsSurfaceUpdate) {
			// The surfaces are rebuilt only when the user has already confirmed a surface
			// difference in isOKChangeSurface. Otherwise the existing surface list and colorants
			// are kept.
			SurfaceList surfaceList = getSectionSectionData().getSurfaceList();
			ImpObjectCoordinator.updateSurfaceList(surfaceList, impService);
			// カラーオブジェクトを元にカラントを決定する
			MergingSurface(sectionProperty, surfaceList);
		}
		// 面付け図のViewの更新
		getSectionSectionData().getImpInfoViewFactory().getModel().updateImpositionViewData(impService);
		// サービスの解除
		clearImpositionService();
		// The view is updated from the service before the service is released, because
		// clearImpositionService drops mImpPath.
		return true;
	}

	/**
	 * EQImpositionServiceを元にビジネスモデルを更新します。
	 * 
	 * @param impService 面付けサービス
	 */
	public abstract EQImpositionService updateImpositionData(final EQImpositionService impService);

	/**
	 * 面付けダイアログを表示する。
	 * 
	 * @return 面付けサービス。NULL=面付けダイアログでキャンセル。
	 */
	protected abstract EQImpositionService showImpSetDialog();

	/**
	 * ページサイズを変更しても、OKかチェックします。 ページサイズが変更されていたら、確認ダイアログを表示する。
	 * 
	 * @param propService 面付けサービス
	 * @return オーケー時はtrue,キャンセル時はfalse
	 */
	public boolean isOKChangePageSize(final EQImpositionService propService) {

		boolean isSizeChanged = false;

		SectionSettingData.StartSettingData orgSizeStruct = this.getSectionSectionData().getStartSettingData();
		// A section without start data has no original page size to compare against, so the change
		// is accepted without asking.
		if (orgSizeStruct == null) {
			// 新規セクションだった場合
			return true;
		}

		// 開始時のページサイズ
		double[] pageOrgWH = orgSizeStruct.getStartPageSize();

		// ページサイズの比較
		for (int i = 0; i < propService.getBasicSetting().getPageSize().length; i++) {
			// Each entry is compared by exact double equality, index by index, for as many entries
			// as the service reports, and the first mismatch ends the loop. For example, a start
			// size of {210.0, 297.0} against a service size of {297.0, 210.0} differs at index 0,
			// which triggers the confirmation.
			if (propService.getBasicSetting().getPageSize()[i] != pageOrgWH[i]) {
				isSizeChanged = true;
				break;
			}
		}

		if (isSizeChanged) {
			// Only a cancel in the confirmation returns false. No change, or OK, falls through to
			// true.
			if (!this.showMessage(mResource.getProperty("msg.inf.CheckImpositionPageSize"))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * サーフェイスリストの状態を確認します。
	 * 
	 * @param propService 面付けサービス
	 * @return オーケー時はtrue,キャンセル時はfalse
	 */
	public boolean isOKChangeSurface(final EQImpositionService propService) {
		SectionSettingData.StartSettingData orgSizeStruct = this.getSectionSectionData().getStartSettingData();
		if (orgSizeStruct == null) {
			// 新規セクションだった場合
			return true;
		}
		// サービスからSurfaceListを作成して比較する。
		SurfaceList orgList = new SurfaceList();
		// A fresh SurfaceList is built from the service using the section's current imposition
		// type, so that it can be compared with the page list recorded at the start.
		ImpObjectCoordinator.updateSurfaceList(this.getSectionSectionData().getSectionProperty().getImpositionType(),
				orgList, propService);
		// 2つのSurfaceに差異があれば、確認する
		if (!ImpObjectCoordinator.isEqualsSurfaceList(orgSizeStruct.getStartPagesList(), orgList)) {
			if (!this.showMessage(mResource.getProperty("msg.inf.CheckSurfaceEntry"))) {
				return false;
			}
			// The flag is set only after the user confirms. changeImposition reads it later to
			// decide whether to rebuild the surfaces.
			mIsSurfaceUpdate = true;
		}
		return true;
	}

	/**
	 * セクションプロパティーとSurfaceListのステータスとカラントをコーディネイトします
	 * 
	 * @param sectionProperty セクションプロパティー
	 * @param surfaceList サーフェイスリスト
	 */
	protected void MergingSurface(final SectionProperty sectionProperty, final SurfaceList surfaceList) {

		// ステータスのコーディネイト
		SectionSettingCoordinator.coordinateAssignStatus(sectionProperty, surfaceList);
		// カラントのコーディネイト
		ColorControlMergeInquirable inquirable = new ColorControlMergeInquirable() {

			// These two fields live for one coordination run. The mode starts as MERGE_BY_MAX, and
			// once the "same setting" box is ticked, later calls return the remembered mode
			// without asking again.
			private MERGE_MODE mMergeMode = MERGE_MODE.MERGE_BY_MAX;
			private boolean mIsSameOpe = false;

			@Override
			public MERGE_MODE inqireMergeMode() {
				// 以降同じ設定にする指定がなければ、マージ方法を問い合わせる
				if (!mIsSameOpe) {
					// The panel always opens with merge-by-max selected and the box unticked. The
					// dialog's return value is ignored, and only the radio buttons decide the
					// result: max gives MERGE_BY_MAX, anything else gives DISPOSE_SETTING.
					ImpCoordinateCheckPanel mMergingStatusPanel = new ImpCoordinateCheckPanel();
					mMergingStatusPanel.getRadioMergeByMAX().setSelected(true);
					mMergingStatusPanel.getChkSameSet().setSelected(false);
					AbstImpositionWorker.this.showMessage(mMergingStatusPanel);
					mMergeMode = mMergingStatusPanel.getRadioMergeByMAX().isSelected() ? MERGE_MODE.MERGE_BY_MAX
							: MERGE_MODE.DISPOSE_SETTING;
					mIsSameOpe = mMergingStatusPanel.getChkSameSet().isSelected();
				}
				return mMergeMode;
			}
		};
		// The colorant settings come from the lazily loaded cache and may be null if the XML read
		// failed.
		SectionSettingCoordinator.coordinateColorantControlBySurfaceEntity(sectionProperty, surfaceList,
				getColorantSettings(), inquirable);
	}

	/**
	 * メッセージの表示
	 * 
	 * @param msg 表示するメッセージ
	 * @return true:OK, false:Cancel
	 */
	private boolean showMessage(final String msg) {
		// 確認ダイアログの表示
		if (0 != JOptionPaneEx.showExDialog(getOwner(), msg, JOptionPane.INFORMATION_MESSAGE,
												JOptionPane.OK_CANCEL_OPTION,
												mResource.getProperty("word.Confirmation"), false, false, JOptionPaneEx.TEXT_NO, 
												null)) {
			// Only a return value of 0 counts as OK. Cancel, or closing the dialog in any other
			// way, gives false.
			return false;
		}
		return true;
	}

	/**
	 * 確認ダイアログを表示する。
	 * (渡されたオブジェクトをメッセージとして表示する。)
	 * 
	 * @param msg 表示するオブジェクト
	 * @return true:OK, false:それ以外
	 */
	protected boolean showMessage(final Object msg) {
		// 確認ダイアログの表示
		if (0 != JOptionPaneEx.showExDialog(getOwner(), msg, JOptionPane.INFORMATION_MESSAGE,
												JOptionPane.DEFAULT_OPTION,
												mResource.getProperty("word.Confirmation"), false, false,
												JOptionPaneEx.TEXT_NO, null)) {
			// This dialog shows a single default button and is used to display the merge panel.
			// Callers in this class ignore its result.
			return false;
		}
		return true;
	}

	/**
	 * 面付けを解除します。
	 */
	protected void clearImpositionService() {
		// インスタンスの解除
		if (mImpPath != null) {
			// The service is released only when a path was set. Clearing the field afterwards
			// makes a second call do nothing.
			EQImpositionInterface.clearImpositionInfo(mImpPath);
		}
		mImpPath = null;
	}

	/**
	 * @return ジョブルートパス
	 */
	protected String getJobRoot() {
		return mJobRoot;
	}

	/**
	 * @return ジョブ名
	 */
	protected String getJobName() {
		return mJobName;
	}

	

}
