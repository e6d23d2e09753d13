/*
 * Holds what one CreateOutputWorkflowModelMatrix run gathers for a product: the product model, an
 * optional root-section model, and the per-section models in section-link order. It also holds the
 * shared owl.xml and ow.xml contents that each section's workflow reference is resolved against.
 * It has no logic of its own. When the creator fills it, a null owl, ow or root entry means that
 * file or the root section name was absent.
 */
package jp.co.pelvalix.equios.job.body.logic.ow;

import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;

/**
 * Modelデータ行列を表現するクラス。<br>
 * <br>
 * 出力ワークフロー各工程のModelデータ行列。<br>
 * <br>
 * <b>【データ構造】</b><br>
 * <br>
 *    - 【製品】   RootOutputWorkflowModel として保持する。<br>
 *    - 【セクション】 OutputWorkflowModelList に順に保持する。<br>
 *
 */
public class OutputWorkflowModelMatrix {

	/** owl.xml（存在しない場合もある）*/
	private OutputWorkFlowList mOutputWorkFlowList = null;

	/** ow.xml（存在しない場合もある）*/
	private OutputWorkFlowPartList mOutputWorkflowPartList = null;

	/** それぞれ個別のセクションのModelデータを保持しておく。*/
	private List<OutputWorkflowModel> mOutputWorkflowModelList = null;

	/** 製品のModelデータ。*/
	private ProductProperty mProductProperty = null;

	/**
	 * 製品のルートセクションに関するModelデータ。<br>
	 * ルートセクション名が無い場合は null。 */
	private OutputWorkflowModel mRootOutputWorkflowModel = null;
	/**
	 * Null when owl.xml was absent, in which case section association is skipped.
	 */
	public OutputWorkFlowList getOutputWorkFlowList() {
		return mOutputWorkFlowList;
	}
	/**
	 * owl.xmlのModelデータを登録<br>
	 * @param outputWorkFlowList 存在する場合Modelデータ本体。
	 */
	public void setOutputWorkFlowList(OutputWorkFlowList outputWorkFlowList) {
		this.mOutputWorkFlowList = outputWorkFlowList;
	}
	/**
	 * Null when ow.xml was absent; matched workflows then get empty part lists.
	 */
	public OutputWorkFlowPartList getOutputWorkFlowPartList() {
		return mOutputWorkflowPartList;
	}
	/**
	 * ow.xmlのModelデータを登録<br>
	 * @param outputWorkFlowPartList 存在する場合Modelデータ本体。
	 */
	public void setOutputWorkFlowPartList(
			OutputWorkFlowPartList outputWorkFlowPartList) {
		this.mOutputWorkflowPartList = outputWorkFlowPartList;
	}
	/**
	 * After a successful build this is non-null, possibly empty, and never includes the root
	 * section.
	 */
	public List<OutputWorkflowModel> getOutputWorkflowModelList() {
		return mOutputWorkflowModelList;
	}
	/**
	 * 存在する全てのセクションのModelデータを登録<br>
	 * @param outputWorkflowModelList 複数のセクションデータを保持する。
	 */
	public void setOutputWorkflowModelList(
			List<OutputWorkflowModel> outputWorkflowModelList) {
		this.mOutputWorkflowModelList = outputWorkflowModelList;
	}

	public ProductProperty getProductProperty() {
		return mProductProperty;
	}

	public void setProductProperty(ProductProperty productProperty) {
		mProductProperty = productProperty;
	}

	/**
	 * Null when the product has no root section name.
	 */
	public OutputWorkflowModel getRootOutputWorkflowModel() {
		return mRootOutputWorkflowModel;
	}

	public void setRootOutputWorkflowModel(OutputWorkflowModel rootOutputWorkflowModel) {
		mRootOutputWorkflowModel = rootOutputWorkflowModel;
	}

}
