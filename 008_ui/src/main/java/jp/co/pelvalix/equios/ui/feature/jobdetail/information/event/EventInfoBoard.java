/*
 * Shows the job's event log in an EventInfoPanel and keeps it current by observing the
 * repository's job watcher under the "eventlog" key. On each notification, updateData finds the
 * job's event folder by URL, fetches that collection to a local folder and parses eventlog.xml
 * into EventDetail objects. It then replaces the panel's table data, saving the selected row
 * before the swap and restoring it after, and the panel refreshes its detail view. open and hide
 * open and close the panel, and saveGUIInfo stores its table state.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.event;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JComponent;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.egleg.log.EventDetailParser;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.event.EventInfoPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstInformationBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.ExtraOperationPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * イベント情報表示パネル
 *
 */
public class EventInfoBoard
		extends
		AbstInformationBoard implements UpdateObserver {

	/**
	 * イベントログ情報パネル
	 */
	private EventInfoPanel mEventInfoPanel;

	/**
	 * 独自ボタンなどが配置されるパネル
	 */
	private ExtraOperationPanel mExtraPanel;

	/**
	 * 保存KEY
	 */
	private static final String GUI_PROP_KEY = "JobDetal.Event";

	/**
	 * リポジトリ
	 */
	private JobDetailRepository mJobRepository;

	/**
	 * コンストラクタ
	 *
	 * @param extraPanel
	 * @param jobRepository
	 */
	public EventInfoBoard(ExtraOperationPanel extraPanel,
			JobDetailRepository jobRepository) {
		super();
		mExtraPanel = extraPanel;
		mJobRepository = jobRepository;
		// Registration happens in the constructor, so notifications can arrive as soon as the
		// board exists. They create the panel on demand through getEventInfoPanel.
		jobRepository.getJobWatcher().addUpdateObserver("eventlog",
				this);
	}

	@Override
	public String getInfoName() {
		return LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
				.getProperty("word.Event")
				+ "/"
				+ LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
						.getProperty("word.Message");
	}

	@Override
	public void open() {
		getEventInfoPanel().open();
	}

	@Override
	public void hide() {
		getEventInfoPanel().close();
	}

	@Override
	public JComponent getInfoComponent() {
		return getEventInfoPanel();
	}

	/**
	 * イベント情報パネルを返します。
	 *
	 * @return イベント情報パネル
	 */
	public EventInfoPanel getEventInfoPanel() {
		if (mEventInfoPanel == null) {
			// The panel is created on first use with GUI_PROP_KEY and returned to every later
			// call.
			mEventInfoPanel = new EventInfoPanel(GUI_PROP_KEY);
		}
		return mEventInfoPanel;
	}

	public JobDetailRepository getJobDetailRepository() {
		return mJobRepository;
	}

	// ----------------------------------------------------------------------
	// UpdateObserver method
	// ----------------------------------------------------------------------
	public void notifyUpdated(UpdateInfo updateInfo) {
		// イベント更新情報を取得
		updateData();
		// イベント情報テーブル設定
		getEventInfoPanel().updateDetailData();
	}

	/**
	 * GUIの情報を保存します。
	 */
	public void saveGUIInfo() {
		getEventInfoPanel().getTable().store();
	}

	/**
	 * eventlog.xmlからイベント情報を取得し、テーブルモデルに設定します。
	 */
	private void updateData() {
		URL eventUrl;
		File eventFile = null;
		try {
			// The URL is the job root, a slash, and the event path that JobFolderStructure derives
			// from the job name. A malformed result is caught below and leaves eventFile null.
			eventUrl = new URL(getJobDetailRepository().getJobProperty()
					.getJobRoot()
					+ "/"
					+ JobFolderStructure
							.getEventPath(getJobDetailRepository()
									.getJobProperty().getJobName()));
			// イベントフォルダが存在していなかったら何もしない
			boolean isActive = PlayClient.isActive(eventUrl);
			// When the event folder is not active, nothing is loaded and the table keeps its
			// previous rows.
			if (!isActive) {
				return;
			}
			// eventlogのコレクションを取得
			File collectionFile = FileMgr.getCollection(eventUrl);
			eventFile = new File(collectionFile
					+ File.separator + "eventlog.xml");
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (CacheException e) {
			e.printStackTrace();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

		// Any failure caught above leaves eventFile null, so this check also covers the error
		// paths.
		if (eventFile == null || !eventFile.exists()) {
			return;
		}

		// EventDetailに変換
		ArrayList<EventDetail> detailList = new ArrayList<EventDetail>();
		try {
			FileInputStream is = new FileInputStream(eventFile);
			EventDetail[] details = EventDetailParser.getInstance().parse(is);
			for (EventDetail detail : details) {
				detailList.add(detail);
			}

			// 選択している行を保持
			getEventInfoPanel().getTable().saveSelectedRowData(
					"ID");

			// The selection is saved by its "ID" column value before the rows are replaced and
			// reselected afterwards, so it follows the event's ID rather than its row index.
			getEventInfoPanel().getTableModel().setEventDetail(detailList);

			// 選択している時間を保持した行を再選択
			getEventInfoPanel().getTable().restoreSelectRow();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
