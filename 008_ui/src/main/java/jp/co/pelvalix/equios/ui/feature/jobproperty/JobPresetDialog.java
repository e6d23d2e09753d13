/*
 * Modal Swing dialog that collects the basic settings for a new job, job template or ganging job.
 * It always asks for a name; outside template mode it also asks for a job root, an order code and
 * a source template, plus a Riteapprove checkbox under product code 101 when the setup properties
 * name it. Construction runs initialize, which loads existing names for duplicate checks and
 * default naming, loads template names, then installs listeners, lays out the components and
 * restores saved GUI state, in that order. Components are created lazily by getters, and several
 * getters query the server on their first call. OK hides the dialog only after existsError passes;
 * hiding saves GUI state, and callers read isReturnOK and the value getters.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobListResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.AlphanumericDocument;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.NameUtilities;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.unit.env.ProcessingEnvSwitcher;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.ConverterCreater;

/**
 * JobPresetDialog<p>
 *
 */
public class JobPresetDialog extends JDialog {

	// コンポーネント関連
	private JButton mBtnOk;
	/**
	 * Components below are null until their lazy getter first runs; always go through the getter,
	 * never the field.
	 */
	private JButton mBtnCancel;
	private JTextField mTxtName;             // ジョブ名
	private JLabel mLblName;
	private JComboBox mCmbJobRoot;            // ジョブルート
	private JLabel mLblJobRoot;               // ジョブルートラベル
	private JLabel mLblJobTemplate;
	private JLabel mLblTemplate;
	private JComboBox mCmbTemplate;
	private JTextField mTxtOrderCode;

	private JLabel mLblOrderCode;
	private JCheckBox mChkRiteApprove;         // Riteapproveを用いて作業する

	/**
	 * Names of existing jobs, or of templates in template mode, filled in initialize. existsError
	 * uses it for the duplicate check and getTxtName uses it to build a default name that does not
	 * collide, so it must be filled before getTxtName first runs.
	 */
	private ArrayList<String> mJobNameList = new ArrayList<String>();
	/**
	 * Template names from the server, filled only outside template mode. getCmbJobTemplate sorts
	 * them into the combobox, and restoreGUIInfo keeps only history entries that are still in this
	 * list.
	 */
	private ArrayList<String> mJobTmpNameList = new ArrayList<String>();
	/**
	 * Recently used template names, newest first. restoreGUIInfo loads it, setTemplateName falls
	 * back to its first entry, and saveGUIInfo moves the chosen name to the front and caps the
	 * list at 10.
	 */
	private ArrayList<String> mJobTmpHistoryList = new ArrayList<String>();


	private LangResource mLangResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");
	private SysResource mSysResource = SysResourceHolder.getCommonResource(); // システムリソース

	/**
	 * Both flags must be set before initialize runs, because initialize and the lazy getters
	 * branch on them once and cache the result.
	 */
	private boolean mIsJobTemplate;
	private boolean mIsGangingJob = false;

	private static String KEY_GUI_PROP = "JobPresetDialog";
	private static String KEY_JOBROOT = "jobroot";
	private static String KEY_RITEAPPROVE = "Riteapprove";
	/**
	 * Keys below name entries in the GUIProperties group KEY_GUI_PROP. KEY_RITEAPPROVE is also the
	 * value compared with the portal-system setting.
	 */
	private static String KEY_JOBTEMPHISTORY = "jobtemplateHistory";


	/**
	 * Set only by a successful OK and cleared each time the dialog is shown, so it reflects the
	 * latest showing.
	 */
	private boolean mIsReturnOK = false;
	/**
	 * Key read from the setup-file Properties returned by getProperties, not from the GUI
	 * properties.
	 */
	final String KEY_PORTALSYSTEM = "**PORTALSYSTEM";

	/** プロパティファイルリスト */
	private Properties mProperties;

	/**
	 * コンストラクタ<p>
	 *
	 * 親フレームとしてJFrameを指定する場合に使用する。
	 *
	 * @param owner 親となるコンポーネント
	 */
	public JobPresetDialog(JFrame owner) {
		// mIsJobTemplate and mIsGangingJob keep their default false here, so this builds the plain
		// job dialog.
		super(owner, true);
		initialize();
	}

	/**
	 * コンストラクタ<p>
	 *
	 * 親フレームとしてJDialogを指定する場合に使用する。
	 *
	 * @param owner 親となるコンポーネント
	 */
	public JobPresetDialog(JDialog owner) {
		super(owner, true);
		mIsJobTemplate = false;
		mIsGangingJob = false;
		initialize();
	}

	/**
	 * コンストラクタ<p>
	 *
	 * 親フレームとしてJFrameを指定する場合に使用する。
	 * ジョブテンプレートもしくはマルチジョブの設定を行う場合にTrueが渡される。
	 *
	 * @param owner 親となるコンポーネント
	 * @param isJobTemplate ジョブテンプレートの設定時にTrue
	 * @param isGangingJob マルチジョブの設定時にTrue
	 */
	public JobPresetDialog(JFrame owner, boolean isJobTemplate, boolean isGangingJob) {
		// Flags are assigned before initialize because the title, layout and lazily built labels
		// depend on them.
		super(owner, true);
		mIsJobTemplate = isJobTemplate;
		mIsGangingJob = isGangingJob;
		initialize();
	}

	/**
	 * コンストラクタ<p>
	 *
	 * 親フレームとしてJDialogを指定する場合に使用する。
	 * ジョブテンプレートもしくはマルチジョブの設定を行う場合にTrueが渡される。
	 *
	 * @param owner 親となるコンポーネント
	 * @param isJobTemplate ジョブテンプレートの設定時にTrue
	 * @param isGangingJob マルチジョブの設定時にTrue
	 */
	public JobPresetDialog(JDialog owner, boolean isJobTemplate, boolean isGangingJob) {
		super(owner, true);
		mIsJobTemplate = isJobTemplate;
		mIsGangingJob = isGangingJob;
		initialize();
	}

	/**
	 * ダイアログでOKボタンが押下されたかを返す。<p>
	 *
	 * @return OKボタンが押下された場合true
	 */
	public boolean isReturnOK() {
		return mIsReturnOK;
	}

	/**
	 * 入力テキストのNameの値を返す。<p>
	 *
	 * @return Name -
	 */
	public String getJobName() {
		// Returns the raw text; validation happens only on the OK path in existsError.
		return getTxtName().getText();
	}

	/**
	 * 入力テキストのOrderCodeの値を返す。<p>
	 *
	 * @return OrderCodeの値 -
	 */
	public String getOrderCode() {

		return getTxtOrderCode().getText();

	}

	/**
	 * JobRootのパスを返す。（コンボボックスの選択アイテムの値）<p>
	 *
	 * @return JobRootPath -
	 */
	public String getJobRootPath() {
		Object value;

		// Null selection, for example when the job root link failed to load and the combobox is
		// empty, yields null.
		if (getCmbJobRoot().getSelectedItem() != null) {
			// getCmbJobRoot builds each entry from a root name and its URL, and this returns the
			// value half of the selected entry.
			value = ((JComboBoxEx) getCmbJobRoot()).getValue();
			return (String)value;
		}
		else {
			return null;
		}
	}
	/**
	 * 表示用JobRoot名を返す。（コンボボックスの選択アイテムのviewName）<p>
	 * 
	 * @return JobRoot -
	 */
	public String getJobRoot() {
		if (getCmbJobRoot().getSelectedItem() != null) {
			// Returns the display half of the selected entry, the job root name shown in the
			// combobox.
			return (String)((JComboBoxEx) getCmbJobRoot()).getView();
		}
		else {
			return null;
		}
	}

	/**
	 * 入力テキストのName値を返す。<p>
	 *
	 * ジョブテンプレートの場合ラベルの表示値、<br>
	 * ジョブテンプレートでない場合はコンボボックスの選択アイテムの値を返す。<p>
	 *
	 * @return JobTemplateName -
	 */
	public String getTemplateName() {
		// In template mode the name comes from the read-only label filled by setTemplateName;
		// otherwise it comes from the combobox selection.
		if (mIsJobTemplate) {
			return getLblJobTemplate().getText();
		}
		else {
			return ((JComboBoxEx) getCmbJobTemplate()).getValue();
		}
	}

	/**
	 * JobTemplate選択コンボボックスに値をセットする。<p>
	 *
	 * templateNameに指定された値の項目をコンボボックスから選択状態にする。
	 * ただし、ジョブテンプレートの設定の場合は表示ラベルにtemplateNameをセットする。<br>
	 * templateNameがnullの場合、ジョブテンプレート選択履歴から0番目の値を選択状態にする。<br>
	 * ジョブテンプレート選択履歴が無い場合は<br>
	 * システムリソースDefaultJobTemplateの値をセットする。<p>
	 *
	 * @param templateName ジョブテンプレート名
	 */
	public void setTemplateName(String templateName) {
		if (true == mIsJobTemplate) {
			getLblJobTemplate().setText(templateName);
		}
		else {
			// Fallback order for null: the newest history entry, then the default.JobTemplate
			// system resource. For example, with history [A, B], null selects A. The history is
			// only filled by restoreGUIInfo, so this fallback depends on construction having
			// finished.
			if (templateName == null){
				if (mJobTmpHistoryList == null || mJobTmpHistoryList.size() == 0) {
					templateName = SysResourceHolder.getCommonResource().getPropertyString("default.JobTemplate");
				}
				else {
					templateName = mJobTmpHistoryList.get(0);
				}
			}
			((JComboBoxEx) getCmbJobTemplate()).selectItemInValue(templateName);
		}
	}

	/**
	 * 初期化処理<p>
	 *
	 * プロパティ設定、プロパティ復元、リスナー登録、レイアウト、サイズ調整を行う。<p>
	 */
	private void initialize() {

		// The ganging flag is checked first, so it decides the title when both flags are true.
		if (mIsGangingJob) {
			setTitle(mLangResource.getProperty("word.GangingJob") + " " + mLangResource.getProperty("word.BasicSetting"));
		} else if (mIsJobTemplate) {
			setTitle(mLangResource.getProperty("word.JobTemplate") + " " + mLangResource.getProperty("word.BasicSetting"));
		} else {
			setTitle(mLangResource.getProperty("word.Job") + " " + mLangResource.getProperty("word.BasicSetting"));
		}

		// ウィンドウを閉じる
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);

		// Holds whichever job list supplies the names for mJobNameList; it is not used after that
		// loop.
		JobList template = null;

		// テンプレート
		if (mIsJobTemplate) {
			// In template mode new names are checked against existing templates. If the lookup
			// throws, template stays null and mJobNameList stays empty, so no duplicate is
			// reported and the default name avoids nothing.
			JobModelFinderInterface jobModelFinder = JobController.getJobController().getJobModelFinder(
					ClientRepository.getInstance().getServerInfoList());

			try {
				template = jobModelFinder.findJobTplList();
			} catch (JobModelFinderException e) {
				e.printStackTrace();
			}

		} else {

			// Outside template mode the existing job names come from the job list of the single
			// target server URL, fetched through executeGetJobListSync.
			List<String> frontTgtSrvURLList = new ArrayList<String>();
			frontTgtSrvURLList.add(ClientRepository.getInstance().getTargetURL()); // ★TODO キャッシュを使用して表示するか？
			JobController jobCtrl = JobController.getJobController();
			JobListResponse jobResponse = (JobListResponse) jobCtrl.executeGetJobListSync(frontTgtSrvURLList);
			template = jobResponse.getJobList();
		}

		if (template != null) {
			for (int i = 0; i < template.sizeJobSummary(); i++) {
				String jobName = (template.getJobSummary(i)).getJobName();
				mJobNameList.add(jobName);
			}
		}


		//ジョブテンプレート選択コンボボックスに英列でソートして設定したい
		// JobTemplateリストを取得
		if (! mIsJobTemplate) {
			// Second lookup of the template list, this time to fill the template combobox; a
			// failure leaves mJobTmpNameList empty.
			JobModelFinderInterface jobModelFinder = JobController.getJobController().getJobModelFinder(
				ClientRepository.getInstance().getServerInfoList());
			JobList list = null;
			try {
				list = jobModelFinder.findJobTplList();
			} catch (JobModelFinderException e) {
				e.printStackTrace();
			}

			if (list != null) {
				for (int i = 0; i < list.sizeJobSummary(); i++) {
					String jobTplName = list.getJobSummary(i).getJobName();
					mJobTmpNameList.add(jobTplName);
				}
			}
		}

		// リスナー登録
		installListeners();

		// レイアウト
		layoutComponents();

		// プロパティ復元
		restoreGUIInfo();

		// Packing after layoutComponents and restoreGUIInfo lets the size account for the restored
		// combobox items and any optional rows.
		pack();

		// 位置調整
		setLocationRelativeTo(getOwner());

		// 表示初期のテキストエリアにフォーカスを当てる
		getTxtName().selectAll();
		// Enter triggers OK, which stays disabled while the name field is empty.
		getRootPane().setDefaultButton(getBtnOk());

	}

	/**
	 * 画面レイアウト<p>
	 *
	 * コンポーネントの画面配置を行う。
	 */
	private void layoutComponents() {

		// One vertical column of rows with a 10-pixel margin; each row is a horizontal panel from
		// createTmpPanel.
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));

		// --- 1段目 --- ジョブ名---------------------------------------------------------------
		panel.add(createTmpPanel(getLblName(), getTxtName()));
		panel.add(Box.createVerticalStrut(10));

		// The job root and order code rows exist only outside template mode; their getters are
		// still called later for label sizing.
		if (!mIsJobTemplate) {
			// --- 2段目 --- ジョブルート---------------------------------------------------------
			panel.add(createTmpPanel(getLblJobRoot(), getCmbJobRoot()));
			panel.add(Box.createVerticalStrut(10));

			// --- 2.5段目 --- オーダーコード ----------------------------------------------------
			panel.add(createTmpPanel(getLblOrderCode(), getTxtOrderCode()));
			panel.add(Box.createVerticalStrut(10));
		}

		// --- 3段目 --- ジョブテンプレート 及び ジョブテンプレート選択コンボボックス ---------------
		JPanel tmpLine = createTmpPanel(getLblTemplate(),
				mIsJobTemplate ? getLblJobTemplate() : getCmbJobTemplate());
		if (mIsJobTemplate) {  // ダイアログが拡張しないようにするために貼り付け
			// Glue absorbs extra width so the label-only row does not stretch the dialog.
			tmpLine.add(Box.createHorizontalGlue());
		}
		panel.add(tmpLine);
		panel.add(Box.createVerticalStrut(10));

		//KQ対応q.systemproductcodeがKQのものだけ、以下のオプションを表示する
		//※ジョブテンプレートは設定ごと表示しない。
		int productCode = SystemProductInfoHolder.getSystemProductInfo()
				.getSystemProductCode();

		// --- 5段目 --- RiteApprove チェックボックス
		if ((productCode == 101) && !mIsJobTemplate){

			// The Riteapprove row appears only for product code 101 outside template mode, and
			// only when the cleaned portal-system setting equals KEY_RITEAPPROVE.
			Properties properties = getProperties();
			String portalSystem = properties.getProperty(KEY_PORTALSYSTEM, "");
			portalSystem = convertValue(portalSystem);
			if (portalSystem.equals(KEY_RITEAPPROVE)){
				JPanel tmpLine2 = new JPanel();
				tmpLine2.setLayout(new BoxLayout(tmpLine2, BoxLayout.X_AXIS));
				tmpLine2.add(getChkRiteApprove());
				tmpLine2.add(Box.createHorizontalGlue());
				panel.add(tmpLine2);
				panel.add(Box.createVerticalStrut(10));}
		}




		// --- 最下段 --- Okボタン ＆ Cancelボタン --------------------------------------------
		JPanel btnLine = new JPanel();
		btnLine.setLayout(new BoxLayout(btnLine, BoxLayout.X_AXIS));
		btnLine.add(Box.createHorizontalGlue());
		btnLine.add(getBtnOk());
		btnLine.add(Box.createHorizontalStrut(10));
		btnLine.add(getBtnCancel());

		panel.add(btnLine);

		getContentPane().add(panel);



		// コンポーネントの大きさ調整
		// （１）ラベルをそろえるため、ラベルリストを作成
		ArrayList<JComponent> lblList = new ArrayList<JComponent>();
		// All four labels are sized together, even those for rows that are not added, so the label
		// column lines up with the widest text.
		lblList.add(getLblName());
		lblList.add(getLblJobRoot());
		lblList.add(getLblTemplate());
		lblList.add(getLblOrderCode());

		// （２）コンポーネントの大きさ調整
		ComponentUtilities.setAllCompWidthMaxSize(lblList);

	}

	/**
	 * 画面要素のXライン一本分の設定を行う。<p>
	 *
	 * JLabel、JComponentを自前JPanelに追加し、
	 * 間に横のパディングを設定する。<p>
	 *
	 * @return 一段分のJPanel
	 */
	private JPanel createTmpPanel(JComponent label, JComponent comp) {
		// The row is the label, a 10-pixel gap and the component; the caller adds any trailing
		// glue.
		JPanel tmpPanel = new JPanel();
		tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
		tmpPanel.add(label);
		tmpPanel.add(Box.createHorizontalStrut(10));
		tmpPanel.add(comp);

		return tmpPanel;
	}

	/**
	 * GUI情報の復元を行う。<p>
	 *
	 * ジョブルートコンポート・riteapproveコンポーネントが復元対象。<br>
	 * プロパティファイルが存在しない場合は初期値（先頭値）を選択状態にする。<br>
	 * ジョブテンプレートの設定ではないときにジョブテンプレートコンボボックスの選択履歴を復元する。<p>
	 */
	private void restoreGUIInfo() {

		// Same property group that saveGUIInfo writes, so values round-trip between showings.
		GUIProperties prop = GUIPropHolder.getGUIProp(KEY_GUI_PROP);


		// --- ジョブルート復元 ---
		String jobRoot = prop.getPropertyString(KEY_JOBROOT,"");
		// The stored value is the toString of the previously selected item, as written by
		// saveGUIInfo; an empty string means nothing was saved and the first entry stays selected.
		if (!"".equals(jobRoot)) {
			getCmbJobRoot().setSelectedItem(jobRoot);
		}

		int productCode = SystemProductInfoHolder.getSystemProductInfo()
				.getSystemProductCode();
		// Uses the same product and portal-system condition as layoutComponents, so the checkbox
		// is restored only when it is shown.
		if ((productCode == 101))
		{
			//Riteブランチのみ対応
			Properties properties = getProperties();
			String portalSystem = properties.getProperty(KEY_PORTALSYSTEM, "");

			portalSystem = convertValue(portalSystem);
			if (portalSystem.equals(KEY_RITEAPPROVE)){
				// --- RiteApprove復元 ---
				boolean re = prop.getPropertyBoolean(KEY_RITEAPPROVE,false);
				getChkRiteApprove().setSelected(re);}
		}
		// 選択履歴の復元を行う
		if (mIsJobTemplate == false) {

			// リストの復元
			String[] history = null;
			// A missing array entry raises IllegalArgumentException, which leaves history null and
			// the history list empty.
			try {
				history = prop.getPropertyStringArray(KEY_JOBTEMPHISTORY);
			} catch (IllegalArgumentException e) {
				// プロパティファイルが存在しないとき
			}

			if (history != null && history.length > 0) {

				// Keeps the stored order and drops names that are no longer in the server template
				// list.
				for (String hist : history) {

					if (mJobTmpNameList.contains(hist)) {
						mJobTmpHistoryList.add(hist);
					}
				}
			}

			// リストをコンボボックスに設定
			for (int i = mJobTmpHistoryList.size() - 1; i >= 0; i--) {
				getCmbJobTemplate().insertItemAt(mJobTmpHistoryList.get(i), 0);
			}

			// リストの終わりを示すセパレーターを挟み込み
			if (mJobTmpHistoryList.size() != 0) {
				// The separator goes at index size, right after the history block; with three
				// entries it lands at index 3. With no history no separator is added.
				getCmbJobTemplate().insertItemAt(new JSeparator(),
						mJobTmpHistoryList.size());
			}

		}
	}

	/**
	 * リスナーインストール<p>
	 *
	 * リスナーを登録する。
	 */
	private void installListeners() {
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Cancel hides the dialog without touching mIsReturnOK, so callers see false.
				if (ae.getSource() == getBtnCancel()) {
					setVisible(false);
				} else if (ae.getSource() == getBtnOk()) {

					if (existsError() == false) {

						// The flag must be set before setVisible(false), because that call runs
						// saveGUIInfo, which records template history only when isReturnOK is
						// true.
						mIsReturnOK = true;
						setVisible(false);
					}

				}
			}
		};
		getBtnCancel().addActionListener(listener);
		getBtnOk().addActionListener(listener);
	}

	/**
	 * GUI情報の保存を行う。<p>
	 *
	 * ジョブルート名を保存する。<br>
	 * Ok押下でダイアログを閉じた場合、ジョブテンプレート選択履歴を保存する。<br>
	 * riteapproveの選択状態を保存する。<p>
	 */
	private void saveGUIInfo() {
		GUIProperties guiProp = GUIPropHolder.getGUIProp(KEY_GUI_PROP);


		// ジョブルートの保存
		if (getCmbJobRoot().getSelectedItem() != null) {
			// Stores the toString of the selected entry, which restoreGUIInfo later passes to
			// setSelectedItem.
			guiProp.setProperty(KEY_JOBROOT, getCmbJobRoot().getSelectedItem().toString());
		}

		// ジョブテンプレート選択履歴保存
		// Okで閉じられたときに保存
		if (mIsJobTemplate == false &&  isReturnOK()){

			// 既存の同じ値の削除
			if (mJobTmpHistoryList.contains(getTemplateName())) {
				// Removing an existing copy before inserting at 0 moves a reused template to the
				// front instead of duplicating it.
				mJobTmpHistoryList.remove(getTemplateName());
			}

			// 先頭値の追加
			mJobTmpHistoryList.add(0, getTemplateName());

			// リストの最大サイズを追い越したら
			if (mJobTmpHistoryList.size() > 10) {

				// Removes from the tail until 10 remain; for example, 11 entries lose index 10
				// only.
				int key = mJobTmpHistoryList.size() - 1;
				// 最大サイズになるまで末尾から削除
				while (10 < mJobTmpHistoryList.size()) {
					mJobTmpHistoryList.remove(key--);
				}
			}

			// プロパティに保存
			guiProp.setProperty(KEY_JOBTEMPHISTORY, mJobTmpHistoryList
					.toArray(new String[mJobTmpHistoryList.size()]));
		}

		// Saved on every hide, whether or not the row is shown; the getter creates the checkbox if
		// needed.
		guiProp.setProperty(KEY_RITEAPPROVE, getChkRiteApprove().isSelected());
	}

	/**
	 * エラー判定処理<p>
	 *
	 * ジョブ名の使用禁止文字エラー、先頭末尾のピリオド・スペースエラー、重複エラーに対してエラーチェックを行う。<p>
	 *
	 * @return エラーありの場合、true;正常な場合、false
	 */
	private boolean existsError() {
		// Checks run in a fixed order and stop at the first failure, so only one error dialog
		// appears per OK press.
		String input = getTxtName().getText();

		boolean errorFlag = false;

		// 使用可能文字 ★TODO 使用可能文字？
		if (ConverterCreater.getConverter().contain(input)) {
			// The prohibited strings are joined without separators inside parentheses after the
			// localized message.
			StringBuffer sb = new StringBuffer();
			String[] sProhibitStr = ConverterCreater.getConverter().getProhibitStrList();
			for (int ii = 0; ii < sProhibitStr.length; ii++) {
				sb.append(sProhibitStr[ii]);
			}
			showError(mLangResource.getProperty("msg.err.Name.ContainsProhibitedChar")
					+ "( " + sb.toString() + " )");
			errorFlag = true;
			return errorFlag;
		}

		// Rejects names that the converter's checkSpaceOrPeriod flags and reports them with the
		// start/end period-or-space message.
		if(ConverterCreater.getConverter().checkSpaceOrPeriod(input)){
			showError(mLangResource.getProperty("msg.err.Name.StartEnd.PriodOrSpace"));
			errorFlag = true;
			return errorFlag;
		}
		// ジョブ名重複チェック
		for (int cnt=0; cnt<mJobNameList.size(); cnt++) {
			// The comparison ignores case, so "Job1" collides with an existing "JOB1".
			if (input.equalsIgnoreCase( mJobNameList.get(cnt) ) ) {
				showError( mLangResource.getProperty("msg.err.SameDataExisits") );
				errorFlag = true;
				return errorFlag;
			}
		}

		return errorFlag;
	}

	/**
	 * エラーメッセージの表示を行う。<p>
	 *
	 * エラーメッセージダイアログを表示する。
	 *
	 * @param msg 表示したいメッセージ
	 */
	private void showError(String msg) {
		// Shows a modal error box titled with the localized word.Error, parented to this dialog.
		JOptionPaneEx.showExDialog(this, msg, JOptionPane.ERROR_MESSAGE,
				-1, mLangResource.getProperty("word.Error"), false, false, null, null);
	}

	/**
	 * 表示状態の切り替え<p>
	 *
	 * 非表示にする際はGUI情報を保存し、表示する際はOK押下状態をリセットする。<p>
	 *
	 * @see java.awt.Window#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean b) {
		// Every hide, by OK or Cancel, goes through saveGUIInfo. Because the dialog is modal,
		// super.setVisible(true) blocks the caller until one of those hides it.
		if (b == false) {
			saveGUIInfo();
		}
		else {
			// Clearing on show means a reused dialog does not report an OK from an earlier
			// showing.
			mIsReturnOK = false;
		}
		super.setVisible(b);
	}

	/**
	 * 「キャンセル」ボタンGetter<p>
	 *
	 * @return 「キャンセル」ボタン
	 */
	private JButton getBtnCancel() {
		if (mBtnCancel == null) {
			mBtnCancel = new JButton(mLangResource.getProperty("word.Cancel"));
		}
		return mBtnCancel;
	}

	/**
	 * 「Ok」ボタンGetter<p>
	 *
	 * @return 「Ok」ボタン
	 */
	private JButton getBtnOk() {
		if (mBtnOk == null) {
			mBtnOk = new JButton(mLangResource.getProperty("word.Ok"));
			// Starts disabled; the name field's document listener enables it once the text is
			// non-empty.
			mBtnOk.setEnabled(false);
		}
		return mBtnOk;
	}

	/**
	 * ジョブルート選択コンボボックスGetter<p>
	 *
	 * @return ジョブルート選択コンボボックス
	 */
	private JComboBox getCmbJobRoot() {
		if (mCmbJobRoot == null) {
			// The first call queries the server for the job root link; each root becomes one
			// combobox entry built from its name and URL.
			mCmbJobRoot = new JComboBoxEx();
			mCmbJobRoot.setEnabled(true);

			JobModelFinderInterface jobModelFinder = JobController.getJobController()
					.getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
			JobRootLink jobRootLink = null;
			try {
				jobRootLink = jobModelFinder.findJobRootLink();
			} catch (JobModelFinderException e) {
				// On failure the combobox stays empty, and getJobRootPath and getJobRoot return
				// null.
				e.printStackTrace();
			}

			if (jobRootLink != null) {


				for (int i = 0; i < jobRootLink.sizeJobRootEntry(); i++) {
					JobRootEntry jobRootEntry = jobRootLink.getJobRootEntry(i);

					String viewName = jobRootEntry.getJobRootName();
					String rootUrl = jobRootEntry.getUrl();

					JComboBoxObject entry = new JComboBoxObject(viewName,rootUrl);
					mCmbJobRoot.addItem(entry);
				}
			}


		}
		return mCmbJobRoot;
	}

	/**
	 * 「ジョブテンプレート」ラベルGetter<p>
	 *
	 * @return ジョブテンプレート表示ラベル
	 */
	private JLabel getLblJobTemplate() {
		if (mLblJobTemplate == null) {
			mLblJobTemplate = new JLabel();
		}
		return mLblJobTemplate;
	}

	/**
	 * ジョブテンプレート選択コンボボックスGetter<p>
	 *
	 * @return ジョブテンプレート選択コンボボックス
	 */
	private JComboBox getCmbJobTemplate() {
		if (mCmbTemplate == null) {
			mCmbTemplate = new JComboBoxEx();
			mCmbTemplate.setEnabled(true);

			//jobnameを英列でソートしてからコンボボックスに表示
			TreeSet<String> sortedJobTmpNameList = new TreeSet<String>(new XPStringComparator());

			for (String name : mJobTmpNameList) {
				sortedJobTmpNameList.add(name);
			}


			for (String lastName : sortedJobTmpNameList) {
				mCmbTemplate.addItem(lastName);
			}
		}
		return mCmbTemplate;
	}

	/**
	 * 「ジョブルート」直後ラベルGetter<p>
	 *
	 * @return 「ジョブルート」直後ラベル
	 */
	private JLabel getLblJobRoot() {
		if (mLblJobRoot == null) {
			mLblJobRoot = new JLabel(mLangResource.getPropertyAddColon("word.JobRoot"));
		}
		return mLblJobRoot;
	}

	/**
	 * 「ジョブ名」直後ラベルGetter<p>
	 * 「ジョブテンプレート名」直後ラベルGetterの意（後段に値の表示は無い）
	 *
	 * @return 「ジョブ名」ラベル
	 */
	private JLabel getLblName() {
		if (mLblName == null) {
			// The label text depends on mIsJobTemplate at first creation, so the flag must already
			// be set.
			if (mIsJobTemplate) {
				mLblName = new JLabel(mLangResource.getPropertyAddColon("word.JobTemplateName"));
			}
			else {
				mLblName = new JLabel(mLangResource.getPropertyAddColon("word.JobName"));
			}
		}
		return mLblName;
	}

	/**
	 * 「ジョブテンプレート」直後ラベルGetter<p>
	 * 「テンプレート」直後ラベルGetterの意（後段にコンボボックスが付く場合がある。）
	 *
	 * @return 「ジョブテンプレート」直後ラベル。
	 */
	private JLabel getLblTemplate() {
		if (mLblTemplate == null) {
			if (mIsJobTemplate) {
				mLblTemplate = new JLabel(mLangResource.getPropertyAddColon("word.CreateFrom"));
			}
			else {
				mLblTemplate = new JLabel(mLangResource.getPropertyAddColon("word.JobTemplate"));
			}
		}
		return mLblTemplate;
	}


	/**
	 * 「OrderCode」直後ラベルGetter<p>
	 *
	 * @return 「OrderCode」直後ラベル
	 */
	private JLabel getLblOrderCode() {
		if (mLblOrderCode == null) {
			mLblOrderCode = new JLabel(mLangResource.getPropertyAddColon("word.OrderCode"));
		}
		return mLblOrderCode;
	}

	/**
	 * 「ジョブ名」入力テキストフィールドGetter<p>
	 * 「ジョブテンプレート名」入力テキストフィールドGetterの意（後段に値の表示は無い）
	 *
	 * @return 「ジョブ名」入力テキストフィールド
	 */
	private JTextField getTxtName() {
		if (mTxtName == null) {
			// 45 columns only sets the preferred width; the length limit is the byte check below.
			mTxtName = new JTextField(45) {
				/**
				 * テキストエリア貼り付け処理
				 *
				 * テキストエリアへの貼り付け時、許容バイト数を超える場合は処理をキャンセルする。
				 */
				@Override
				public void replaceSelection(String replacement) {

					// Typed and pasted text both pass through replaceSelection. The current text
					// with the selection replaced is measured in platform-default bytes, and the whole
					// insertion is dropped rather than cut down. For example, with limit 10 and 8
					// bytes present, pasting "xyz" (11 bytes total) inserts nothing. setText
					// bypasses this check.
					Integer maxLength = mSysResource.getPropertyInt("max.byte.length.job.JobName");
					String input = getText().substring(0, getSelectionStart()) + replacement
							+ getText().substring(getSelectionEnd());
					if (maxLength < input.getBytes().length) {
						replacement = "";
					}

					super.replaceSelection(replacement);
				}
			};

			// The OK state is recomputed on every document change, so clearing the field disables
			// OK and typing re-enables it.
			mTxtName.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					check(e);
				}

				public void insertUpdate(DocumentEvent e) {
					check(e);
				}

				public void removeUpdate(DocumentEvent e) {
					check(e);
				}

				private void check(DocumentEvent e) {
					getBtnOk().setEnabled(getTxtName().getText().length() != 0);
				}
			});

			// 既存の項目名と重複しない初期値を設定する。
			if (mIsGangingJob) {
				// The listener is installed before setText, so setting this default name also
				// enables OK when the name is non-empty.
				mTxtName.setText(NameUtilities.createNewName(mLangResource.getProperty("word.NewGangingJob"),
						mJobNameList));
			} else if (mIsJobTemplate) {
				mTxtName.setText(NameUtilities.createNewName(mLangResource.getProperty("word.NewJobTemplate"),
						mJobNameList));
			} else {
				mTxtName.setText(NameUtilities.createNewName(mLangResource.getProperty("word.NewJob"),
						mJobNameList));
			}
		}
		return mTxtName;

	}

	/**
	 * 「OrderCode」入力テキストフィールドGetter<p>
	 * バイト数制限と英数字限定付きの入力フォーム
	 * 
	 * @return 「OrderCode」入力テキストフィールド
	 */
	private JTextField getTxtOrderCode() {
		if (mTxtOrderCode == null) {
			mTxtOrderCode = new JTextField(45) {
				/**
				 * テキストエリア貼り付け処理
				 * 
				 * テキストエリアへの貼り付け時、許容バイト数を超える場合は処理をキャンセルする。
				 */
				@Override
				public void replaceSelection(String replacement) {

					// Same whole-insertion byte check as the name field: an insertion that would
					// exceed the limit is dropped entirely.
					Integer maxLength = mSysResource.getPropertyInt("max.byte.length.job.JobName");
					String input = getText().substring(0, getSelectionStart()) + replacement
							+ getText().substring(getSelectionEnd());
					if (maxLength < input.getBytes().length) {
						replacement = "";
					}

					super.replaceSelection(replacement);
				}
			};
			
			//setDocumentで英数字のみ限定
			mTxtOrderCode.setDocument(new AlphanumericDocument());
		}
		return mTxtOrderCode;

	}	

	/**
	 * for KQ
	 * @return マネージャにて承認処理を行う場合はチェックONにする。
	 */
	public JCheckBox getChkRiteApprove(){
		// Public and lazy, so saveGUIInfo and callers can read its state even when the row was not
		// laid out.
		if (mChkRiteApprove == null){
			mChkRiteApprove = new JCheckBox();
			mChkRiteApprove.setText(mLangResource.getProperty("word.WorksWithRiteapprove"));
		}
		return mChkRiteApprove;
	}

	/**
	 * プロパティファイルの不要文字を取り除く
	 * @param value
	 * @return String value
	 */
	private String convertValue(String value) {
		// An empty input returns early; otherwise the string is rebuilt character by character.
		int size = value.length();
		if (size == 0) {
			return "";
		} else {
			StringBuffer buf = new StringBuffer(size + 500);
			for (int i = 0; i < value.length(); i++) {
				char ch = value.charAt(i);
				// Identifier-ignorable characters, such as format characters, are dropped wherever
				// they appear.
				if (Character.isIdentifierIgnorable(ch)) {
					continue;
				} else {
					switch (ch) {
					case '"':
						// A quote at the first or last index of the original string is skipped;
						// any other quote falls through to default and is kept. For example,
						// "\"Riteapprove\"" becomes Riteapprove, but a quote at index 1 after a
						// dropped ignorable character at index 0 stays.
						if (i == 0 || i == (value.length() - 1)) { // 先頭、末尾は「"」を除く
							break;
						}
					default:
						buf.append(ch);
						break;
					}
				}
			}
			return new String(buf);
		}
	}

	/**
	 * プロパティ取得<p>
	 *
	 * プロパティをファイルから取得する。<p>
	 *
	 * @return プロパティ
	 */
	public Properties getProperties() {
		// Loaded once and cached, so layoutComponents and restoreGUIInfo read the same Properties.
		if (mProperties == null) {
			URL u = null;
			try {
				// On a malformed URL the trace is printed and u stays null.
				u = new URL(ProcessingEnvSwitcher.getInstance().getEQJobSetupTxtURL());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			FileMgr.ReceptionFile rf = null;
			try {
				rf = FileMgr.getResource(u);
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (CacheException e) {
				e.printStackTrace();
			}

			mProperties = ParamFile.load(rf);
		}
		return mProperties;
	}


} // class JobPresetDialog
