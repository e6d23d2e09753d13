/*
 * Root entity of a job's property file. It reads the binding direction directly, and createChild
 * turns each of its five known child elements into a typed entity that the matching getNode method
 * then fetches by class.
 */
package jp.co.pelvalix.egl.hjapi.svc.job;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブのプロパティ(.db/JobProperty.xml の JobProperty 要素)
 */
public class JobPropertyEntity extends HJNodeEntity {

	public JobPropertyEntity() {
		super("JobProperty");
	}

	@Override
	protected HJEntity createChild(String nodeName) {
		// Each name here pairs with one getNode method below; any other element name returns null.
		if ("Common".equals(nodeName)) {
			return new CommonEntity();
		} else if ("NodeInfo".equals(nodeName)) {
			return new NodeInfoEntity();
		} else if ("Customer".equals(nodeName)) {
			return new CustomerEntity();
		} else if ("Comment".equals(nodeName)) {
			return new CommentEntity();
		} else if ("TextVariable".equals(nodeName)) {
			return new TextVariableEntity();
		}
		return null;
	}

	/** @return 綴じ方向(Left、Right、Top、Bottom) */
	public String getBindingDirection() {
		return getAtt("BindingDirection");
	}

	/** @return ジョブの種類と RIP の種類 */
	public CommonEntity getNodeCommon() {
		// Common holds the job type and RIP type, which CommonEntity decodes.
		return getChild(CommonEntity.class);
	}

	/** @return 作成者と日程 */
	public NodeInfoEntity getNodeNodeInfo() {
		return getChild(NodeInfoEntity.class);
	}

	/** @return 顧客 */
	public CustomerEntity getNodeCustomer() {
		return getChild(CustomerEntity.class);
	}

	/** @return コメント(なければnull) */
	public CommentEntity getNodeComment() {
		return getChild(CommentEntity.class);
	}

	/** @return 可変テキストの設定 */
	public TextVariableEntity getNodeTextVariable() {
		return getChild(TextVariableEntity.class);
	}
}
