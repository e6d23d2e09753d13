/*
 * Swing panel that lists job or template names read from the server, with buttons that act on the
 * selection. The mode given to the constructor fixes both the selection model and the button set.
 * GANGING allows multiple selection and gets create and update buttons. JOB gets new, edit,
 * property, job detail and update. JOBTEMPLATE gets new, edit, property and update. refresh fills
 * mJobList and the name model in the same order, so list indices match summary indices. The
 * buttons that change data call refresh afterwards.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangJobPropertyManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailInitializer;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyManager;
import jp.co.pelvalix.equios.ui.resource.lang.feature.launcherframe.LangKeyLauncherFrame;
import jp.co.pelvalix.equios.ui.resource.system.common.SysKeyCommon;

/**
 * ジョブ、ジョブテンプレート、統合ジョブ作成のランチャーに表示する一覧です。<br/>
 * サーバーの一覧を表示し、選択したジョブのプロパティの作成・編集・閲覧、ジョブ詳細画面の表示、
 * 統合ジョブの作成を行います。
 */
public class JobListPanel extends JPanel {

	/** 一覧の種類 */
	public enum MODE {
		/** ジョブ */
		JOB,
		/** ジョブテンプレート */
		JOBTEMPLATE,
		/** 統合ジョブ作成 */
		GANGING
	}

	/** 一覧の種類 */
	private MODE mMode;

	/** 表示中のジョブ一覧 */
	private JobList mJobList;

	/** ジョブ名の一覧 */
	private DefaultListModel mNames = new DefaultListModel();

	/** ジョブ名のリスト */
	private JList mList = new JList(mNames);

	/** ボタン欄 */
	private JPanel mButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));

	/** 言語リソース */
	private LangResource mResource = LangResourceHolder.getResource(LangKeyLauncherFrame.RESOURCE_PATH);

	/**
	 * コンストラクタです。
	 *
	 * @param mode 一覧の種類
	 */
	public JobListPanel(MODE mode) {
		super(new BorderLayout());
		mMode = mode;
		// Ganging needs several jobs selected at once; every other mode acts on a single name.
		mList.setSelectionMode(mode == MODE.GANGING
				? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		add(new JScrollPane(mList), BorderLayout.CENTER);
		add(mButtons, BorderLayout.SOUTH);
		if (mode == MODE.GANGING) {
			addButton(LangKeyLauncherFrame.WORD_CREATE, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// With nothing selected, the button does nothing. Otherwise the summaries of
					// all selected rows are passed to the ganging manager.
					if (mList.isSelectionEmpty()) {
						return;
					}
					new GangJobPropertyManager().createJob(getSelectedJobSummaries(), null);
					refresh();
				}
			});
		} else {
			addButton(LangKeyLauncherFrame.WORD_NEW, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (mMode == MODE.JOB) {
						// In JOB mode the new button needs no selection and passes null.
						createJobPropertyManager().createJob(null);
					} else {
						// 選択中のテンプレートから作成（未選択ならジョブと同じ既定のテンプレート）
						String template = getSelectedName();
						createJobPropertyManager().createJobTemplate(template != null ? template
								: SysResourceHolder.getCommonResource().getPropertyString(SysKeyCommon.DEFAULT_JOBTEMPLATE));
					}
					refresh();
				}
			});
			addButton(LangKeyLauncherFrame.WORD_EDIT, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String name = getSelectedName();
					if (name == null) {
						return;
					}
					if (mMode == MODE.JOB) {
						// findJobProperty resolves the name against the current mJobList. If the
						// finder fails, it returns null, and that null is passed straight to
						// editJob.
						createJobPropertyManager().editJob(findJobProperty(name));
					} else {
						// Templates are addressed by name only, with no lookup in mJobList.
						createJobPropertyManager().editJobTemplate(name);
					}
					refresh();
				}
			});
			addButton(LangKeyLauncherFrame.WORD_PROPERTY, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String name = getSelectedName();
					if (name == null) {
						return;
					}
					if (mMode == MODE.JOB) {
						// Viewing changes nothing, so this handler does not reload the list.
						createJobPropertyManager().viewJob(findJobProperty(name));
					} else {
						createJobPropertyManager().viewJobTemplate(name);
					}
				}
			});
		}
		if (mode == MODE.JOB) {
			addButton(LangKeyLauncherFrame.WORD_DETAILJOB, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String name = getSelectedName();
					if (name == null) {
						return;
					}
					try {
						// The detail frame is opened with the launcher frame as its parent. A null
						// result shows nothing, and any exception is only printed.
						JobDetailFrame detail = new JobDetailInitializer().openJobDetailFrame(LauncherFrameAccessor.getLauncherFrame(), name);
						if (detail != null) {
							detail.setVisible(true);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		}
		// Every mode ends with the update button.
		addButton(LangKeyLauncherFrame.WORD_UPDATE, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
	}

	/**
	 * サーバーから一覧を読み直します。
	 */
	public void refresh() {
		// Both the names and mJobList are cleared first, so a failed load leaves an empty list
		// instead of stale entries.
		mNames.clear();
		mJobList = null;
		try {
			JobModelFinderInterface finder = getFinder();
			// JOBTEMPLATE reads the template list, while JOB and GANGING both read the job list.
			mJobList = mMode == MODE.JOBTEMPLATE ? finder.findJobTplList() : finder.findJobList();
		} catch (JobModelFinderException e) {
			e.printStackTrace();
			return;
		}
		if (mJobList == null) {
			return;
		}
		// Names are added in summary order, which keeps list row i equal to summary i.
		for (int i = 0; i < mJobList.sizeJobSummary(); i++) {
			mNames.addElement(mJobList.getJobSummary(i).getJobName());
		}
	}

	/**
	 * ボタンを追加します。
	 */
	private void addButton(String key, ActionListener listener) {
		// The key is looked up in the launcher-frame language resource. Buttons appear left to
		// right in the order they are added.
		JButton button = new JButton(mResource.getProperty(key));
		button.addActionListener(listener);
		mButtons.add(button);
	}

	/**
	 * @return 選択中のジョブ名。未選択の場合は null
	 */
	private String getSelectedName() {
		return (String) mList.getSelectedValue();
	}

	/**
	 * @return 選択中のジョブの概要
	 */
	private List<JobSummary> getSelectedJobSummaries() {
		List<JobSummary> summaries = new ArrayList<JobSummary>();
		// This relies on the index match from refresh. For example, selecting rows 0 and 2 yields
		// summaries 0 and 2 of mJobList.
		for (int index : mList.getSelectedIndices()) {
			summaries.add(mJobList.getJobSummary(index));
		}
		return summaries;
	}

	/**
	 * @return ジョブ情報の検索インタフェース
	 */
	private JobModelFinderInterface getFinder() {
		// A finder is fetched on every call, using the repository's current server list.
		return JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
	}

	/**
	 * @return ランチャーフレームを親とするジョブプロパティマネージャ
	 */
	private JobPropertyManager createJobPropertyManager() {
		return new JobPropertyManager(LauncherFrameAccessor.getLauncherFrame());
	}

	/**
	 * @param name ジョブ名
	 * @return ジョブのプリセット情報
	 */
	private JobProperty findJobProperty(String name) {
		try {
			return getFinder().findJobProperty(mJobList, name);
		} catch (JobModelFinderException e) {
			// The failure is printed and reported to the caller as null.
			e.printStackTrace();
			return null;
		}
	}
}
