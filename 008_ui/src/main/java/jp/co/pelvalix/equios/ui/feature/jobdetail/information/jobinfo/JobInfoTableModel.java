/*
 * Supplies the values of the job information table. createTitleList fixes the row titles as
 * resource keys in display order, and getConvertedData maps a row to its key and reads the
 * matching field from the data held by updateJobProperty. That method stores the job and optional
 * properties, the document list and the page count, looks up the job's auto-pilot configuration
 * through the job controller's model finder, and fires a full data-changed event. Values are
 * returned raw, such as dates or AutoDeleteSettings, and the board's renderer turns them into
 * text.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.jobinfo;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstStaticInfoTableModel;

/**
 * ジョブ情報用テーブルModel
 *
 */
public class JobInfoTableModel extends AbstStaticInfoTableModel {
	/**
	 * updateJobProperty replaces all of these fields together. Until it is called, mJobProperty is
	 * null and every row reads as null.
	 */
	JobProperty mJobProperty;
	OptionalJobProperty mOptionalJobProperty;
	AutoPilotConfig mAutoPilotConfig;
	DocList mDocList;
	int mPageCnt;

	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	@Override
	public void createTitleList() {
		// ジョブ名
		getInfoTitleList().add("word.JobName");
		// ジョブルート
		getInfoTitleList().add("word.JobRoot");
		// ジョブテンプレート
		getInfoTitleList().add("word.JobTemplate");
		// ジョブID
		getInfoTitleList().add("word.JobID");
		// カスタマー名
		getInfoTitleList().add("word.Customer");
		// 納品日
		getInfoTitleList().add("word.DueDate");
		// 作成者
		getInfoTitleList().add("word.Creator");
		// 作成日
		getInfoTitleList().add("word.Date.Created");
		// 自動処理
		getInfoTitleList().add("word.AutoProcess");
		// 自動削除設定
		getInfoTitleList().add("word.Automatic.Deletion");
		// キーワード1
		getInfoTitleList().add("word.Keyword1");
		// キーワード2
		getInfoTitleList().add("word.Keyword2");
		// ジョブコメント
		getInfoTitleList().add("word.Comment");
		// 入稿ファイル数
		getInfoTitleList().add("word.RegisterFileNum");
		// ページ数
		getInfoTitleList().add("word.TotalPageNum");
		// サイズ
		getInfoTitleList().add("word.Size");
	}

	@Override
	public Object getConvertedData(int row) {
		// The row index is the position in the title list, so row 5 is "word.DueDate".
		String title = getInfoTitleList().get(row);
		return convertJobPropertyToUI(mJobProperty, title);
	}

	/**
	 * ジョブプロパティよりUI情報を更新します。
	 * @param jobProp ジョブプロパティ
	 * @param optionalProp オプショナルジョブプロパティ
	 * @param docList マスタードキュメント情報
	 * @param pageCnt セクションの総ページ数
	 */
	public void updateJobProperty(JobProperty jobProp, OptionalJobProperty optionalProp, DocList docList, int pageCnt) {
		mJobProperty = jobProp;
		mOptionalJobProperty = optionalProp;
		// This call must come after mJobProperty is assigned, because the lookup queries with that
		// field. Swapping the two lines would query with the previous job.
		mAutoPilotConfig = getAutoPilotConfig();
		mDocList = docList;
		mPageCnt = pageCnt;

        fireTableDataChanged();
	}

	/**
	 * ジョブプロパティよりUI情報を生成します。
	 *
	 * @param jobProp ジョブプロパティ
	 * @param title タイトル
	 * @return UI情報
	 */
	private Object convertJobPropertyToUI(JobProperty jobProp, String title) {
		if (title == null || jobProp == null) {
			return null;
		}

		if (title.equals("word.JobName")) {
			return jobProp.getJobName();
		} else if (title.equals("word.JobRoot")) {
			// Only the last path segment of the job root is shown, so a root of "a/b/c" shows "c".
			return jobProp.getJobRoot().substring(jobProp.getJobRoot().lastIndexOf('/') + 1);
		}  else if (title.equals("word.JobID")) {
			return jobProp.getJobID();
		}  else if (title.equals("word.Customer")) {
			if (jobProp.getCustomerInfo() != null) {
				return jobProp.getCustomerInfo().getCustomerName();
			}
		}  else if (title.equals("word.DueDate")) {
			// The due date and the created date both come from the first schedule entry, which
			// must exist.
			return jobProp.getSchedule(0).getDueDate();
		}  else if (title.equals("word.Creator")) {
			return jobProp.getAuthor();
		}  else if (title.equals("word.Date.Created")) {
			return jobProp.getSchedule(0).getStartDate();
		} else if (title.equals("word.HotFolder")) {
			return jobProp.getHotfolderActivation();
		} else if (title.equals("word.AutoProcess")) {
			StringBuffer stBuf = new StringBuffer();
			// getAutoPilotConfig returns null when the lookup fails; the cell is then left empty.
			if (mAutoPilotConfig == null) {
				return null;
			}
			boolean isActiveInputProc = mAutoPilotConfig.getAutoMainFlow().getInputTicket().getIsActive();
			boolean isActiveImposedProof = mAutoPilotConfig.getAutoMainFlow().getImposedProofTicket().getIsActive();
			boolean isActiveFinalOutput = mAutoPilotConfig.getAutoMainFlow().getFinalOutputTicket().getIsActive();

			// Active flows are listed in a fixed order (input, imposition proof, final output) and
			// separated by ", ". For example, only the last two active gives the imposition-proof
			// word, a comma, then the print-process word. When none is active, the None word is
			// shown. The StringBuffer itself is returned, not a String.
			if (isActiveInputProc || isActiveImposedProof || isActiveFinalOutput) {
				if (isActiveInputProc) {
					stBuf.append(mResource.getProperty("word.InputProcessing"));
				}
				if (isActiveImposedProof) {
					if (stBuf.length() != 0) {
						stBuf.append(", ");
					}
					stBuf.append(mResource.getProperty("word.ImpositionProof"));
				}
				if (isActiveFinalOutput) {
					if (stBuf.length() != 0) {
						stBuf.append(", ");
					}
					stBuf.append(mResource.getProperty("word.PrintProcess"));
				}
			} else {
				stBuf.append(mResource.getProperty("word.None"));
			}
			return stBuf;
		} else if (title.equals("word.Automatic.Deletion")) {
			return jobProp.getAutoDeleteSettings();

		} else if (title.equals("word.AutoPageAssign")) {
			return mAutoPilotConfig.getAutoMainFlow().getAutoPageAssignBase().getIsActive();
		}  else if (title.equals("word.Keyword1")) {
			return jobProp.getKeyword1();
		}  else if (title.equals("word.Keyword2")) {
			return jobProp.getKeyword2();
		}  else if (title.equals("word.Comment")) {
			return jobProp.getComment();
		}  else if (title.equals("word.RegisterFileNum")) {
			// The registered-file count is the number of document summaries in the list, so
			// mDocList must be set.
			return mDocList.sizeDocSummary();
		}  else if (title.equals("word.TotalPageNum")) {
			return mPageCnt;
		}  else if (title.equals("word.JobTemplate")) {
			return jobProp.getJobTemplate();
		}  else if (title.equals("word.Size")) {
			if (mOptionalJobProperty != null) {
				return mOptionalJobProperty.getUsingDiskSpace();
			}
		}
		return null;
	}

	/**
	 * 自動処理機能の情報を取得します。
	 *
	 * @return AutoPilotConfig自動処理機能の情報
	 */
	private AutoPilotConfig getAutoPilotConfig() {
		JobModelFinderInterface modelFinder = JobController.getJobController()
				.getJobModelFinder(ClientRepository.getInstance().getServerInfoList());

		// The finder is obtained for the server list held by ClientRepository, and the query uses
		// mJobProperty, so updateJobProperty must set that field first.
		AutoPilotConfig config = null;
		try {
			config = modelFinder.findAutoPilotConfig(mJobProperty);
		} catch (JobModelFinderException e) {
			e.printStackTrace();
		}
		return config;
	}
}
