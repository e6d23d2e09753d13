/*
 * Holds the workflow settings of one job: a product property, the master colour setting, an
 * auto-processing model and a list of section models. loadData adds one section model and loads
 * the parts in order, stopping at the first failure. saveData writes the product XML, then the
 * auto-processing model and the sections, and then deletes product subfolders that no section link
 * names. Before writing, the cached imposition folder of each updated Normal section is copied
 * into a timestamped record folder, and these folders are reported through getUpdateTargetFolder
 * and getUpdateRecordTargetFolderList.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.coreutil.CoreRapiAccessor;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.ImpSchemeProperty;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.license.PrinterLicenseChecker;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ZipUtil;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * ワークフロー設定モデルクラス
 */
public class WorkflowModel extends ElementModel {
	/**
	 * Section models; getSectionModel reads index 0, so loadData must have run before any section
	 * is accessed.
	 */
	private List<SectionModel> mSectionList = new ArrayList<SectionModel>();
	private ProductProperty mProductProperty;
	private AutoProcessingModel mAutoProcessingModel;
	/**
	 * Record folders given as jobroot plus record path, collected over every save; unlike
	 * mUpdateTargetFolder, this list is never cleared here.
	 */
	private List<String> mUpdateRecordTargetFolderList = new ArrayList<String>();
	/**
	 * Absolute paths of the record folders made by the latest saveProductProperty; cleared at the
	 * start of each save.
	 */
	private List<String> mUpdateTargetFolder = new ArrayList<String>();
	/**
	 * Cached result of isExistsDocumentInJob; null means it has not been computed yet.
	 */
	private Boolean mIsExistsDoc = null;
	private TotalColorSetting mTotalColorSetting;

	private static final String PLUGTYPE_SX = "JD_SX";
	private static final String PLUGTYPE_ZZ = "JD_ZZ";

	private static final String PLUGTYPE_JET520 = "SV_520";
	private static final String PLUGTYPE_JET520EX = "SV_520EX";

	/**
	 * コンストラクター
	 *
	 * @param ctrl ワークフロー設定コントローラ
	 */
	public WorkflowModel(WorkflowSettingCtrl ctrl) {
		super(ctrl);
	}

	/**
	 * データを読み込み
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementModel#loadData()
	 */
	@Override
	boolean loadData() {
		// The section model is added before the loop below so that the loop loads it; a second
		// call to loadData adds a second entry.
		mSectionList.add(new SectionModel(this.getCtrl()));
		// Each step returns false at the first failure, which leaves the later parts unloaded.
		if (loadProductProperty() == false) {
			return false;
		}

		if (loadTotalColorSetting() == false) {
			return false;
		}

		if (getAutoProcessingModel().loadData() == false) {
			return false;
		}

		for (SectionModel sectionModel : mSectionList) {
			if (sectionModel.loadData() == false) {
				return false;
			}
		}

		return true;
	}

	/**
	 * データを保存
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementModel#saveData()
	 */
	@Override
	boolean saveData() {
		// The product XML is written first because this step rebuilds the section links that the
		// folder cleanup below compares against.
		if (saveProductProperty() == false) {
			return false;
		}

		if (getAutoProcessingModel().saveData() == false) {
			return false;
		}

		for (SectionModel sectionModel : mSectionList) {
			if (sectionModel.saveData() == false) {
				return false;
			}
		}
		// セクションリンクに対応しないフォルダーを削除する
		final File productDir = new File(getCtrl().getJobRootPath() + File.separator
				+ JobFolderStructure.getProductnamePath(getCtrl().getJobName(), getProductProperty().getProductName()));
		// Each directory in the product folder is kept only if its name equals a linked section
		// name plus ".db"; files are skipped. For example, with one link "S1", "S1.db" stays and
		// "S2.db" is deleted together with its contents.
		File[] sectionDirs = productDir.listFiles();
		for (File sectionDir : sectionDirs) {
			if (sectionDir.isFile()) {
				continue;
			}
			boolean isExistSection = false;
			for (int i = 0; i < getProductProperty().sizeSectionLink(); i++) {
				if (sectionDir.getName().equals(
						getProductProperty().getSectionLink(i).getSectionName() + ".db")) {
					isExistSection = true;
				}
			}
			if (isExistSection == false) {
				FileOperation.DeleteDirectory(sectionDir.getAbsolutePath());
			}
		}

		return true;
	}

	/**
	 * セクション設定モデルを取得
	 *
	 * @return セクション設定モデル
	 */
	public SectionModel getSectionModel() {
		// Throws IndexOutOfBoundsException if loadData has not added a section yet.
		return mSectionList.get(0);
	}

	/**
	 * 商品特性XMLを取得
	 *
	 * @return 商品特性XML
	 */
	public ProductProperty getProductProperty() {
		return mProductProperty;
	}

	/**
	 * 自動処理モデルを取得
	 *
	 * @return 自動処理モデル
	 */
	public AutoProcessingModel getAutoProcessingModel() {
		// Created lazily on first access, so loadData, saveData and the update-list methods all
		// use the same instance.
		if (mAutoProcessingModel == null) {
			mAutoProcessingModel = new AutoProcessingModel(this.getCtrl());
		}
		return mAutoProcessingModel;
	}

	/**
	 * 商品特性XMLを読み込み
	 *
	 * @return 処理結果
	 */
	private boolean loadProductProperty() {
		// If the XML exists, a parse or I/O error returns false. If it is absent, a new property
		// is built under the default product name and nothing is written until saveProductProperty
		// runs.
		File file = new File(this.getProductPropertyXML());
		if (file.exists()) {
			XMLManagerForProduct productXmlMan = new XMLManagerForProduct();
			try {
				mProductProperty = (ProductProperty) productXmlMan.read(file);
				return true;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		} else {
			// 存在しない場合は新たに作成
			// ImpObjectCoordinatorに任せる
			mProductProperty = ImpObjectCoordinator.createProductProperty(SysResourceHolder.getCommonResource()
					.getPropertyString("default.ProductName"));
			return true;
		}
	}

	/**
	 * 商品特性XMLのパスを取得
	 *
	 * @return 商品特性XMLのパス
	 */
	private String getProductPropertyXML() {
		// The path uses the default product name from the common resource, not the name stored in
		// the loaded property.
		return this.getCtrl().getJobRootPath()
				+ File.separator
				+ JobFolderStructure.getProductXmlPath(
						getCtrl().getJobName(),
						SysResourceHolder.getCommonResource().getPropertyString("default.ProductName"));
	}

	/**
	 * マスターカラー設定XMLのパスを取得
	 *
	 * @return マスターカラー設定XMLのパス
	 */
	private String getTotalColorSettingXML() {
		return this.getCtrl().getJobRootPath() + File.separator + JobFolderStructure.getColorTotalXmlPath(getCtrl().getJobName());
	}

	/**
	 * 合紙（Combined Sections）で使用されているかを調べる
	 *
	 * @param p_sNo セクション番号
	 * @return true：合紙で使用されている。false：合紙で使用されていない。
	 */
	public boolean isCombinedSectionInclude(int p_sNo) {
		// Sections with no property or a null combined-section array are skipped. For example,
		// combined sections {2, 3} make 3 return true and 4 return false.
		for (int i = 0; i < mSectionList.size(); i++) {
			final SectionModel section = mSectionList.get(i);
			final SectionProperty prop = section.getSectionProperty();
			if (prop != null) {
				int[] combinedSections = prop.getCombinedSections();
				if (combinedSections != null) {
					for (int no : combinedSections) {
						if (no == p_sNo) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * 商品特性XMLを保存
	 *
	 * @return 処理結果
	 */
	private boolean saveProductProperty() {
		// Cleared so that getUpdateTargetFolder reports only the folders produced by this save.
		mUpdateTargetFolder.clear();
		for (int i = 0; i < mSectionList.size(); i++) {
			SectionProperty sectionProperty = mSectionList.get(i).getSectionProperty();
			// 未設定または更新なしの場合は対象外
			if ((sectionProperty == null) || (sectionProperty.IsUpdate() == false)) {
				continue;
			}
			// Only sections with the Normal imposition type have their cached imposition folder
			// archived.
			if (sectionProperty.getImpositionType().equals("Normal") == true) {
				String sectionNameDir = sectionProperty.getSectionName();
				String impositionPath = JobModelUtil.getCachePath(this.getCtrl().getJobroot(), false) + File.separator
						+ JobFolderStructure.getProductSectionnamePath(this.getCtrl().getJobName(),
								this.getProductProperty().getProductName(), sectionNameDir) + "/imposition";
				File impositionFolder = new File(impositionPath);

				// 存在しない場合は保存処理をしない
				if (impositionFolder.exists() == true) {
					// 旧ディレクトリの保存
					String jobOldPath = JobFolderStructure.getJobRecordImpositionPath(getCtrl().getJobName()) + "/"
							+ System.currentTimeMillis() + new DecimalFormat("00").format(i);
					String oldDirectory = getCtrl().getJobRootPath() + File.separator + jobOldPath;

					FileOperation.CopyDir(impositionPath, oldDirectory);

					// 保存したディレクトリのスキーム情報を編集
					ImpSchemeProperty impScheme = new ImpSchemeProperty();
					// Any failure while editing the copied scheme ends the save with false,
					// leaving the copy on disk and the product XML unwritten.
					try {
						impScheme.loadImpSchemeProperty(oldDirectory);
						impScheme.setSection(sectionProperty.getSectionName());
						impScheme.setReplacedDate(System.currentTimeMillis());
						impScheme.saveImpSchemeProperty(oldDirectory);
						mUpdateTargetFolder.add(oldDirectory);
						mUpdateRecordTargetFolderList.add(getCtrl().getJobroot() + "/" + jobOldPath);

					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}

				}
			}
		}

		// The product XML is stamped with the server's response time; -1 means that time was not
		// obtained, and the local clock is used instead.
		long time = ZipUtil.getSvResponseTime(ClientRepository.getInstance().getTargetURL());
        if(time == -1){
            time = System.currentTimeMillis();
        }

		// ProductProperty内のSectionLinkクリア
		getProductProperty().clearSectionLink();

		// Links are rebuilt from scratch: one link for each section that has a property, in list
		// order.
		for (int i = 0; i < mSectionList.size(); i++) {
			SectionModel section = mSectionList.get(i);
			if (section.getSectionProperty() != null) {
				SectionLink link = new SectionLink(getProductProperty());
				link.setSectionName(section.getSectionProperty().getSectionName());
				getProductProperty().addSectionLink(link);
			}
		}
		XMLManagerForProduct productXmlMan = new XMLManagerForProduct();
		try {
			// Written under the property's own product name, which can differ from the default
			// name used to locate the file when loading.
			File file = new File(this.getCtrl().getJobRootPath()
					+ File.separator
					+ JobFolderStructure.getProductXmlPath(getCtrl().getJobName(), getProductProperty().getProductName()));
			// ディレクトリが無い場合は作成
			FileOperation.MakeDirs(file.getParent());

			productXmlMan.write(this.getProductProperty(), file);
			file.setLastModified(time);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException while creating the folder or writing the file.
		return false;
	}

	/**
	 * 更新対象フォルダの一覧を取得
	 *
	 * @return 更新対象フォルダの一覧
	 */
	@Override
	List<String> getUpdateTargetFolder() {
		// Lists the fixed product, colour and ticket folders first, then this save's record
		// folders, then the folders of each section.
		List<String> result = new ArrayList<String>();
		// product
		result.add(this.getCtrl().getJobRootPath() + File.separator + JobFolderStructure.getProductPath(getCtrl().getJobName()));
		// color
		result.add(this.getCtrl().getJobRootPath() + File.separator + JobFolderStructure.getColorPath(getCtrl().getJobName()));
		// ticket
		result.add(this.getCtrl().getJobRootPath() + File.separator
				+ JobFolderStructure.getLocalsettingTicketPath(getCtrl().getJobName()));

		// 旧ディレクトリの保存
		result.addAll(mUpdateTargetFolder);

		for (SectionModel sectionModel : mSectionList) {
			result.addAll(sectionModel.getUpdateTargetFolder());
		}
		return result;
	}

	/**
	 * 更新対象ファイルの一覧を取得
	 *
	 * @return 更新対象ファイルの一覧
	 */
	@Override
	List<String> getUpdateTargetFile() {
		// Auto-processing files come first, followed by each section's files in list order.
		List<String> result = new ArrayList<String>();
		result.addAll(getAutoProcessingModel().getUpdateTargetFile());

		for (SectionModel sectionModel : mSectionList) {
			result.addAll(sectionModel.getUpdateTargetFile());
		}
		return result;
	}

	/**
	 * Returns the live list, which is not copied, so callers see entries added by later saves.
	 */
	List<String> getUpdateRecordTargetFolderList() {
		return mUpdateRecordTargetFolderList;
	}

	/**
	 * セクション設定モデルを取得
	 *
	 * @param sectionNo セクション番号
	 * @return セクション設定モデル
	 */
	public SectionModel getSectionList(int sectionNo) {
		// Throws IndexOutOfBoundsException when sectionNo is outside the list.
		return mSectionList.get(sectionNo);
	}

	/**
	 * セクション設定モデルの数のサイズを取得
	 *
	 * @return セクション設定モデルの数
	 */
	int sizeSectionModel() {
		return mSectionList.size();
	}

	/**
	 * ジョブにドキュメントが存在するかどうか
	 *
	 * @return true：存在する false：存在しない
	 */
	public Boolean isExistsDocumentInJob() {
		// 一度やったら毎回やらない
		if (mIsExistsDoc == null) {
			// The result is cached after the first call, so later changes to the temporary list or
			// the doclist are not seen.
			mIsExistsDoc = new Boolean(false);

			// The doclist path built with an empty job name serves as a suffix that identifies a
			// doclist entry among the temporary paths.
			String docListPath = JobFolderStructure.getDoclistXmlPath("");

			for (String path : getCtrl().getTemporaryList()) {
				if (path.endsWith(docListPath) == false) {
					continue;
				}
				// A matching temporary entry only triggers the check; the file actually read is
				// the job's own doclist under the job root.
				File file = new File(this.getCtrl().getJobRootPath() + File.separator
						+ JobFolderStructure.getDoclistXmlPath(getCtrl().getJobName()));

				try {
					DocList docList = (DocList) (new XMLManagerForDocList().read(file));
					// Set to true when the doclist has at least one document summary; a read
					// failure sets it to false.
					if (0 < docList.sizeDocSummary()) {
						mIsExistsDoc = true;
					}
				} catch (Exception e) {
					mIsExistsDoc = false;
				}
			}
		}
		return mIsExistsDoc;
	}

	/**
	 * マスターカラー設定を読み込み
	 *
	 * @return 処理結果
	 */
	private boolean loadTotalColorSetting() {
		File file = new File(getTotalColorSettingXML());

		XMLManagerForTotalColor totalColorPropMan = new XMLManagerForTotalColor();
		try {
			// Exceptions are only printed here; failure is detected below when mTotalColorSetting
			// is still null.
			mTotalColorSetting = (TotalColorSetting) totalColorPropMan.read(file);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mTotalColorSetting == null) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed to read the file.[" + file.getAbsolutePath() + "]"));
			return false;
		}

		return true;

	}

	/**
	 * マスターカラー設定を取得
	 *
	 * @return マスターカラー設定
	 */
	public TotalColorSetting getTotalColorSetting() {
		return mTotalColorSetting;
	}

	/**
	 * プリンターのキャプションを取得
	 *
	 * @return プリンターのキャプション
	 */
	public String getPrinterCaption() {

		// The printer name is the FriendlyName parameter of the first process in the first
		// section's output ticket workflow.
		String printerPath = this.getSectionModel().getOutputTargetModel().getTckOutput().getWorkFlow().getProcess(0).getTicketProcessUI()
		.getTicketProcess().getParam("FriendlyName");

		try {
			// Returns the printer's short name, or null when the lookup throws
			// OptionalFileException.
			return ServerFileAccessorHolder.getPrinterInfo(printerPath).getShortName();
		} catch (OptionalFileException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 出力装置を取得
	 *
	 * @return プラグタイプ名称
	 */
	public String getPlugType() {
		// The licence checks run in a fixed order and the first match is returned, so a server
		// that passes several checks reports the earliest one; null is returned when none match.
		CoreRapiAccessor core = ClientRepository.getInstance().getServerInfoAccessor().getCoreRapiAccessor();
		// 出力装置種類取得
		// ライセンスチェック
		if (PrinterLicenseChecker.isSX(core)) {
			// SX(JD_SX)
			return PLUGTYPE_SX;
		} else if (PrinterLicenseChecker.isZZ(core)) {
			// ZZ(JD_ZZ)
			return PLUGTYPE_ZZ;
		} else if (PrinterLicenseChecker.isJet520(core)) {
			// Jet520(SV_520)
			return PLUGTYPE_JET520;
		} else if (PrinterLicenseChecker.isJet520Ex(core)) {
			// Jet520Ex(SV_520EX)
			return PLUGTYPE_JET520EX;
		}
		return null;
	}
}
