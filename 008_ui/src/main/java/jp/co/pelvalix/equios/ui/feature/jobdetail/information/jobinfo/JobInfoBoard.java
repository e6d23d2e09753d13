/*
 * Shows general job information in a static table whose values come from a lazily built
 * JobInfoTableModel. updateData gathers the JobProperty, the OptionalJobProperty, the document
 * list and a summed page count from the repository's job model. It passes them to the model and
 * then calls packAll on the table. The content column is drawn by an inner renderer that reads the
 * title in column 0 of the same row. It turns raw values such as booleans, timestamps, auto-delete
 * settings and sizes into text before the default renderer paints them.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.jobinfo;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.AutoDeleteSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.CapacityRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstStaticInformationBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;

/**
 * ジョブ情報表示パネル
 *
 */
public class JobInfoBoard extends AbstStaticInformationBoard {

	/**
	 * ジョブ情報用テーブルモデル
	 */
	private JobInfoTableModel mTableModel;

	/**
	 * リポジトリ
	 */
	private JobDetailRepository mJobRepository;

	/**
	 * コンストラクタ
	 *
	 * @param repos リポジトリ
	 */
	public JobInfoBoard(JobDetailRepository repos) {
		super();
		mJobRepository = repos;
	}

	@Override
	public String getInfoName() {
		return LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
				.getProperty("word.JobInfo");
	}

	@Override
	public void open() {

	}

	@Override
	public void hide() {
		getTable().store();
	}

	@Override
	public JComponent getInfoComponent() {
		return getScrollPane();
	}

	@Override
	public DefaultTableModel getDefaultStaticInfoTableModel() {
		return getTableModel();
	}

	/**
	 * ジョブ情報用テーブルモデルを取得します。
	 *
	 * @return ジョブ情報用テーブルモデル
	 */
	public JobInfoTableModel getTableModel() {
		if (mTableModel == null) {
			mTableModel = new JobInfoTableModel();
			// The columns are taken from the default table info only on first access, and later
			// calls return the same model.
			for (int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaultInfo().getColumnData(i)
						.getName());
			}
		}
		return mTableModel;
	}

	/**
	 * データを更新します。
	 *
	 */
	public void updateData() {
		// ジョブ情報
		JobProperty jobProp = getJobDetailRepository().getJobProperty();
		OptionalJobProperty optionalProp = getJobDetailRepository().getJobModel().getOptionalJobProperty();
		DocList docList = getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList();

		// セクションの総ページ数を数える
		int pageCnt = 0;
		ProductProperty prodProp = getJobDetailRepository().getJobModel().getProductProperty();
		// The page count is the sum of NPages over the product's section links, skipping sections
		// whose imposition type is "CombineSection". For example, sections of 8 and 16 pages plus
		// a CombineSection of 24 give 24.
		for (int i = 0; i < prodProp.sizeSectionLink(); i++) {
			SectionLink secLink = prodProp.getSectionLink(i);
			SectionProperty secProp = getJobDetailRepository().getJobModel().getSectionProperty(secLink.getSectionName());
			// Each linked section must have a SectionProperty with a non-null imposition type,
			// because neither is checked.
			if (!secProp.getImpositionType().equals("CombineSection")) {
				pageCnt += secProp.getNPages();
			}
		}
		getTableModel().updateJobProperty(jobProp, optionalProp, docList, pageCnt);
		getTable().packAll();
	}

	/**
	 * 全てのジョブ情報が格納されたリポジトリを返します。
	 *
	 * @return リポジトリ
	 */
	public JobDetailRepository getJobDetailRepository() {
		return mJobRepository;
	}

	/**
	 * コンテンツの描画オブジェクトを生成します。
	 */
	protected DefaultTableRenderer createContentsRenderer() {
		return new JobInfoRenderer();
	}

	/**
	 * タイトルの描画オブジェクトを生成します。
	 */
	protected DefaultTableRenderer createTitleRenderer() {
		return new DefaultTableRendererEx();
	}

	/**
	 * TableRendererのImplement
	 */
	private class JobInfoRenderer extends DefaultTableRendererEx {
		/**
		 * These fields are built once per renderer and reused for every cell it paints.
		 */
		private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
		DateTimeRenderer theDateTimeRenderer = new DateTimeRenderer();
		DateRenderer theDateRenderer = new DateRenderer();
		CapacityRenderer theCapacityRenderer = new CapacityRenderer();

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Null values skip all conversion and go straight to the base renderer, so an empty
			// cell stays empty.
			if (value == null) {
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}else {
				// The branch is chosen by comparing the column-0 text of the same row with
				// localized titles from the same resource file. The titles shown in that column
				// must therefore be the resolved texts, not the raw keys.
				String title = (String)JobInfoBoard.this.getTable().getValueAt(row, 0);
				if (title != null) {
					if (title.equals(mResource.getProperty("word.HotFolder")) || title.equals(mResource.getProperty("word.AutoPageAssign"))) {
						if (value instanceof Boolean) {
							value = (Boolean)value ? mResource.getProperty("word.Valid") : mResource.getProperty("word.Invalid");
						}
					} else if (title.equals(mResource.getProperty("word.Date.Created"))) {
						// -1 marks an unset date and is shown blank, as is any value that is not a
						// Long.
						if (value instanceof Long && !value.equals(-1L)) {
							value = theDateTimeRenderer.getString(value);
						} else {
							value = null;
						}
					} else if (title.equals(mResource.getProperty("word.DueDate"))) {
						if (value instanceof Long && !value.equals(-1L)) {
							value = theDateRenderer.getString(value);
						} else {
							value = null;
						}
					} else if (title.equals(mResource.getProperty("word.Automatic.Deletion"))) {
						if (value != null && value instanceof AutoDeleteSettings) {
							AutoDeleteSettings setting = (AutoDeleteSettings)value;
							StringBuilder strBuf = new StringBuilder();

							// With auto-delete enabled, the text joins the valid word, the
							// reference date label and the number of days with " / ". For example,
							// a LastOutputDate reference with 30 days gives the valid word, the
							// last-output date word, then 30 followed by the days word. When it is
							// disabled, only the invalid word is shown.
							boolean isValid = setting.getCanAutoDelete();
							strBuf.append(isValid ? mResource.getProperty("word.Valid") : mResource.getProperty("word.Invalid"));

							if (isValid) {
								strBuf.append(" / ").append(mResource.getPropertyAddColon("word.Initial.Date.Of.Reckoning"));
								strBuf.append(setting.getReferenceDate().equals("LastOutputDate") ? mResource.getProperty("word.Date.LastOutput") : mResource.getProperty("word.Date.Created"));
								strBuf.append(" / ").append(mResource.getPropertyAddColon("word.Expiration.Days"));
								strBuf.append(setting.getPassageDays());
								strBuf.append(mResource.getProperty("word.Days"));
							}
							value = strBuf.toString();
						}
					} else if (title.equals(mResource.getProperty("word.Size"))) {
						if (value != null && value instanceof Long) {
							// The size text is taken from the CapacityRenderer's label and then
							// painted by the base renderer, so the cell keeps this renderer's look
							// rather than the capacity renderer's.
							JLabel label = (JLabel)theCapacityRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
							value = label.getText();
						}
					}
				}
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		}
	}
}
