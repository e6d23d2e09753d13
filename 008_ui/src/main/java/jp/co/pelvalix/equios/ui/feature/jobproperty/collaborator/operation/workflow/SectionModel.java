/*
 * Loads and saves one job section: its input ticket, input color, section imposition properties
 * and a list of output target models. In the shown code that list only gets entries from loadData.
 * Loading runs the input ticket on one worker thread while another loads input color, section
 * properties and outputs in sequence, then waits for both. Saving runs input, input color, outputs
 * and finally the section properties, which also updates Jdf.xml and the product's section links.
 * renewSectionProperty rebuilds the section properties in memory while keeping their stacking and
 * page feed settings.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.secjdfope.SectionOpeJDFReflecter;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ZipUtil;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.PluginParamMng;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.swc.util.FileOperation;

import org.xml.sax.SAXException;

/**
 * セクションエレメントの処理Modelです。
 */
public class SectionModel extends ElementModel {

	/**
	 * 言語リソース。<br>
	 */
	private LangResource mResource;

	/*
	 * セクション面付け情報
	 */
	private SectionProperty mSectionProperty;

	/**
	 * Empty until loadData appends an OutputTargetModel; each call to loadData appends another
	 * one.
	 */
	private List<OutputTargetModel> mOutputList;
	private TicketModel mTckInput;
	private InputColorModel mInputColor;
	/**
	 * Input-side parameter manager, separate from the one inside each output model, handed out by
	 * getInputPluginParamMng.
	 */
	private IPluginParamMng mPluginParamMng;


//-- コンストラクタ
	/**
	 * コンストラクタ。<br>
	 * 各Modelのインスタンス化を行います。
	 * @param ctrl 設定ウィンドウ コントローラー
	 */
	public SectionModel(WorkflowSettingCtrl ctrl) {
		super(ctrl);

		// 初期化
	    mOutputList = new ArrayList<>();
		mPluginParamMng = new PluginParamMng();
		mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");
	}


//-- getter
	public OutputTargetModel getOutputTargetModel(){
		// Before loadData has run the list is empty, so get(0) throws IndexOutOfBoundsException.
		return mOutputList.get(0);
	}

	/**
	 * Input Ticketを取得します。
	 * @return インプット
	 */
	public TicketModel getTckInput() {
		if(null == mTckInput) {
			mTckInput = new TicketModel(getCtrl(), getCtrl().getJobPropertyDialog(), TicketModel.TYPE.INPUT);
		}
		return mTckInput;
	}


	/**
	 * InputColor設定を取得します。
	 * @return InputColorTab
	 */
	public InputColorModel getInputColorModel() {
		if(null == mInputColor) {
			mInputColor = new InputColorModel(getCtrl());
		}
		return mInputColor;
	}

	/**
	 * {@link SectionProperty}を取得します。
	 * @return {@link SectionProperty}
	 */
	public SectionProperty getSectionProperty() {
		// Null until loadSectionProperty reads or creates one; it stays null when the product has
		// no section links and the default case does not apply.
		return mSectionProperty;
	}


//-- public method
//  データ保存処理
	/**
	 * ロード処理。
	 * @return ロード処理の成否。
	 */
	@Override
	boolean loadData() {
		// OpuputModel（現行機能では１つのみ）
		this.mOutputList.add(new OutputTargetModel(this.getCtrl()));

		// Modelの作成に必要なデータを個別に並行してロード
		ExecutorService pool = Executors.newCachedThreadPool();
		// Futures are kept in submission order: the input task first, then the output chain.
		List<Future<Boolean>> futureList = new ArrayList<Future<Boolean>>();

		// 入力
		futureList.add(pool.submit(new Callable<Boolean>() {
			// Input task: loads only the input ticket, in parallel with the output task below.
			@Override
			public Boolean call() throws Exception {
				// Type Input
				if(!getTckInput().loadData()) {
					return false;
				}
				return true;
			}
		}));

		// 出力
		futureList.add(pool.submit(new Callable<Boolean>() {
			// Output task: input color, then section properties, then each output model, strictly
			// in that order on this thread; the first failure ends the task with false.
			@Override
			public Boolean call() throws Exception {
				boolean ret= true;
				// InputColor
				ret = getInputColorModel().loadData();
				if(!ret) {
					return false;
				}

				// SectionProperty
				ret = loadSectionProperty();
				if(!ret) {
					return false;
				}

				Iterator<OutputTargetModel> oitor = mOutputList.iterator();
				while(oitor.hasNext()) {
					// Output
					ret = oitor.next().loadData();
					if(!ret) {
						return false;
					}
				}
				return true;
			}
		}));

		// 終了
		pool.shutdown();

		// tasksが全て終了するまで待つ
		try {
			// 失敗を検知
			for (Future<Boolean> f : futureList) {
				// get blocks until that task ends. The first false returns at once without waiting
				// on the other future, whose task keeps running on the shut-down pool. An
				// exception thrown inside a task arrives as ExecutionException and also yields
				// false.
				if(!f.get()) {
					return false;
				}
			}
			return true;
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		// Reached only after an interruption or a task exception.
		return false;
	}

	/**
	 * セクションエレメントを保存します。
	 * @return 保存処理の成否。
	 */
	@Override
	boolean saveData() {
		// Input
		boolean ret = getTckInput().saveData();
		// Save order: input ticket, input color, every output model, then section properties; the
		// first failure returns false and earlier saves stay written.
		if(!ret) {
			return false;
		}
		// InputColor
		ret = getInputColorModel().saveData();
		if(!ret) {
			return false;
		}

		// Output
		for(OutputTargetModel omodel : mOutputList){
			if(!omodel.saveData()) {
				return false;
			}
		}

		// セクション面付　保存
		ret = saveSectionProperty();
		if(!ret) {
			return false;
		}
		return true;
	}

	/**
	 * セクション面付情報エレメントの読み込み処理。<br>
	 * @return 読み込み結果。
	 */
	private boolean loadSectionProperty() {
		ProductProperty productProperty = getCtrl().getModel().getProductProperty();

		if(productProperty.sizeSectionLink() > 0) {

			// Only the first section link is read. A read error leaves mSectionProperty null, and
			// this method returns false.
			SectionLink sectionLink = productProperty.getSectionLink(0);
			mSectionProperty = null;
			// sectionName/Imposition.xmlからSectionPropertyの取得
			XMLManagerForSection xmlManager = new XMLManagerForSection();
			try {
				mSectionProperty = (SectionProperty) xmlManager.read(new File(getSectionPropertyXML(sectionLink.getSectionName())));
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				return false;
			} catch (SAXException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

		} else if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 201
				&& getCtrl().getJobPropertyDialog().getEditMode().equals(JobPropertyDialog.EDITMODE.CREATE)) {
			// 新規作成時は既定のセクション面付情報を生成
			this.mSectionProperty = new SectionProperty();

			if(this.mSectionProperty != null){
			    this.mSectionProperty.setSectionName(mResource.getProperty("word.Imposition"));
				this.mSectionProperty.setIsFixedStackDepth(false);
				this.mSectionProperty.setStackDepth(1);
				this.mSectionProperty.setPageAssignMethod("SimpleVariable");
				this.mSectionProperty.setImpostionType("None");
			}
		}
		// Also returns true when neither branch applies, leaving mSectionProperty as it was.
		return true;
	}

	/**
	 * セクション面付け情報エレメント保存。<br>
	 * JdfRoot:DescriptiveNameはjob名に合わせる。<br>
	 * @return 保存処理の成否。
	 */
	private boolean saveSectionProperty() {

		// SectionPropertyの取得
		SectionProperty property = getSectionProperty();
		// No section properties means nothing to write, which counts as success.
		if(null == property){
			return true;
		}

		File file = new File(getJDFXML());
		JdfRootEx jdf = null;
		SectionOpeJDFReflecter reflecter = null;
		try {
			// Jdf.xml is opened first; if it cannot be read, no section file is written.
			jdf = new JdfRootEx(file);
			reflecter = new SectionOpeJDFReflecter(jdf);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// For job ID 123 the root ID becomes "ID_123"; the job ID and descriptive name follow the
		// current job.
		jdf.setID("ID_" + getCtrl().getJobID());
		jdf.setJobID(getCtrl().getJobID());
		jdf.setDescriptiveName(getCtrl().getJobName());

		// サーバーの時刻を取得
		long time = ZipUtil.getSvResponseTime(ClientRepository.getInstance().getTargetURL());

		// 無い場合は、ローカルの時刻を利用
		if(time == -1) {
			// A server response time of -1 means none was obtained, so the local clock supplies
			// the file timestamp.
			time = System.currentTimeMillis();
		}
		boolean isAddSection = false;
		XMLManagerForSection secxmlmne = new XMLManagerForSection();

		// A missing or blank JobPartID marks a section not yet in the JDF, so addSection creates
		// it and returns its ID; otherwise the existing section is renamed to the current name.
		if(property.getJobPartID() == null || property.getJobPartID().trim().length() == 0){
			// 新規作成処理
			String newId = reflecter.addSection(property.getSectionName());
			property.setJobPartID(newId);
			isAddSection = true;
		}else{
			// 既存更新処理

			// JDFの項目名も変更
    		reflecter.renameSection(property.getJobPartID(), property.getSectionName());
		}


		// Job配下への追記
		SectionLink sl = new SectionLink(getCtrl().getModel().getProductProperty());
		// A section link with the current section name is added to the product properties on every
		// save.
		sl.setSectionName(property.getSectionName());
		 // SectionLink
		getCtrl().getModel().getProductProperty().addSectionLink(sl);


		// Imposition.xml(SectionPropery)保存
		try {
			File mfile = new File(getSectionPropertyXML(property.getSectionName()));
			// Job名SectionResourcesフォルダ確保。
			String dir = mfile.getParent();
			// The parent folder is created first so the write below also works for a section
			// folder that does not exist yet.
			FileOperation.MakeDirs(dir);

			secxmlmne.write(property, mfile);		// IO面付けの面付けタイプの設定を保存します。

			// LastModifiedを取得した時刻に変更
			mfile.setLastModified(time);

			// The new ID is written into Imposition.xml and then cleared from the in-memory
			// property, so a later save of the same object again sees a blank JobPartID.
			if(isAddSection) { //新規追加時はIDを空欄に戻す
				property.setJobPartID(null);
				isAddSection = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// Jdf.jdfへ保存
		try {
			// Jdf.xml is flushed last, only after Imposition.xml was written without error.
			jdf.flushTo(file);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Joins the job root and the section XML path that JobFolderStructure derives from job name,
	 * product name and section name.
	 */
	private String getSectionPropertyXML(String sctionName) {

		StringBuilder path = new StringBuilder();

		path.append(getCtrl().getJobRootPath()).append(File.separator);
		path.append(JobFolderStructure.getSectionXmlPath(getCtrl().getJobName(), getCtrl().getModel().getProductProperty().getProductName(), sctionName));
		return path.toString();
	}

	/**
	 * Path is the job root, the job's JDF folder, then Jdf.xml, joined with the platform
	 * separator.
	 */
	private String getJDFXML() {

		StringBuilder path = new StringBuilder();

		path.append(getCtrl().getJobRootPath()).append(File.separator);
		path.append(JobFolderStructure.getJdfPath(getCtrl().getJobName())).append(File.separator);
		path.append("Jdf.xml");
		return path.toString();
	}


	/**
	 * 更新対象フォルダパスリストを取得する。<br>
	 * @return 更新対象フォルダパスリスト
	 */
	@Override
	List<String> getUpdateTargetFolder() {
		List<String> result = new ArrayList<String>();

		// InputColor
		result.addAll(getInputColorModel().getUpdateTargetFolder());
		// Input
		result.addAll(getTckInput().getUpdateTargetFolder());
		// Output
		for(OutputTargetModel omodel : mOutputList){
			result.addAll(omodel.getUpdateTargetFolder());
		}

		return result;
	}

	/**
	 * 更新対象ファイルパスリストを取得する。<br>
	 * @return 更新対象ファイルパスリスト
	 */
	@Override
	List<String> getUpdateTargetFile() {
		List<String> result = new ArrayList<String>();

		// InputColor
		result.addAll(getInputColorModel().getUpdateTargetFile());
		// Input
		result.addAll(getTckInput().getUpdateTargetFile());
		// Output
		for(OutputTargetModel omodel : mOutputList){
			result.addAll(omodel.getUpdateTargetFile());
		}

		// JDF
		result.add(getJDFXML());
		// Unlike the folder list, the file list ends with the Jdf.xml path, the file that
		// saveSectionProperty rewrites.
		return result;
	}

	/**
	 * セクション面付情報の再生成。<br>
	 * スタック深さ・ページ送りの設定は引き継ぐ。<br>
	 * @param assignType 割付タイプ
	 * @param assignPath 割付パス
	 * @param impositinType 面付けタイプ
	 */
	public void renewSectionProperty(int assignType, String assignPath, String impositinType) {
		// 再生成
		// [Caution]一旦、項目を退避
		boolean isFixedStack = mSectionProperty.isFixedStackDepth();
		// mSectionProperty must already exist, or these reads throw. Only the stack depth and page
		// feed values survive; every other field, including section name and JobPartID, comes from
		// the newly created object.
		int stackDepth = mSectionProperty.getStackDepth();
		boolean isPageFeed = mSectionProperty.getEnablePageFeed();
		double pageFeed = mSectionProperty.getPageFeedLength();

		// [Caution]SectionPropertyを新たに生成しなおすこと
		mSectionProperty = ImpObjectCoordinator.createSectionProperty(assignType, assignPath, impositinType);

		// [Caution]退避していた値を再度、設定
		mSectionProperty.setIsFixedStackDepth(isFixedStack);
		mSectionProperty.setStackDepth(stackDepth);
		mSectionProperty.setEnablePageFeed(isPageFeed);
		mSectionProperty.setPageFeedLength(pageFeed);
	}

	/**
	 * PluginParamMng を取得する。<br>
	 * @return PluginParamMng
	 */
	IPluginParamMng getInputPluginParamMng() {
		return mPluginParamMng;
	}
}
