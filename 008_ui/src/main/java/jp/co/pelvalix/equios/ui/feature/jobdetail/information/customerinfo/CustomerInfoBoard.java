/*
 * Shows the customer details of one job in a static info table whose values come from a lazily
 * built CustomerInfoTableModel. updateData reads the CustomerInfo from the repository's
 * JobProperty, hands it to that model and then calls packAll on the table. The repository is set
 * in the constructor and is only read afterwards. hide stores the table state, and open does
 * nothing.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.customerinfo;

import javax.swing.JComponent;
import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstStaticInformationBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;

/**
 * カスタマー情報表示パネル
 */
public class CustomerInfoBoard extends AbstStaticInformationBoard {

	/**
	 * カスタマー情報用テーブルモデル
	 */
	private CustomerInfoTableModel mTableModel;

	/**
	 * リポジトリ
	 */
	private JobDetailRepository mJobRepository;

	/**
	 * コンストラクタ
	 *
	 * @param repos リポジトリ
	 */
	public CustomerInfoBoard(JobDetailRepository repos) {
		super();
		mJobRepository = repos;
	}

	@Override
	public String getInfoName() {
		return LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
				.getProperty("word.CustomerInfo");
	}

	@Override
	public void open() {

	}

	@Override
	public void hide() {
		// Table state is stored when the board is hidden, and open has no matching step.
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
	 * カスタマー情報用テーブルモデルを取得します。
	 *
	 * @return カスタマー情報用テーブルモデル
	 */
	public CustomerInfoTableModel getTableModel() {
		if (mTableModel == null) {
			mTableModel = new CustomerInfoTableModel();
			// The columns are added only on first access, using the names and order from the
			// default table info. Later calls return the same model without reading that
			// definition again.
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
		// カスタマー情報
		JobProperty jobProp = getJobDetailRepository().getJobProperty();
		// jobProp is used without a null check, so the repository must already hold a JobProperty
		// when this is called.
		getTableModel().updateData(jobProp.getCustomerInfo());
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
		return new DefaultTableRendererEx();
	}

	/**
	 * タイトルの描画オブジェクトを生成します。
	 */
	protected DefaultTableRenderer createTitleRenderer() {
		return new DefaultTableRendererEx();
	}
}
