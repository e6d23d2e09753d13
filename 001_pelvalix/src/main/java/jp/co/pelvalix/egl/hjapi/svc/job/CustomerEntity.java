/*
 * Wraps a job's Customer element. The ID, name and order ID come straight from attributes, and
 * createChild builds the nested Person and Company elements so their getters can retrieve them by
 * class.
 */
package jp.co.pelvalix.egl.hjapi.svc.job;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブの顧客(JobProperty の Customer 要素)
 */
public class CustomerEntity extends HJNodeEntity {

	public CustomerEntity() {
		super("Customer");
	}

	@Override
	protected HJEntity createChild(String nodeName) {
		// Only Person and Company become typed children; other element names return null.
		if ("Person".equals(nodeName)) {
			return new PersonEntity();
		} else if ("Company".equals(nodeName)) {
			return new CompanyEntity();
		}
		return null;
	}

	public String getAttCustomerID() {
		return getAtt("CustomerID");
	}

	public String getAttCustomerName() {
		return getAtt("CustomerName");
	}

	/** @return 顧客の注文ID */
	public String getAttCustomerOrderID() {
		return getAtt("CustomerOrderID");
	}

	/** @return 担当者 */
	public PersonEntity getNodePerson() {
		return getChild(PersonEntity.class);
	}

	/** @return 会社 */
	public CompanyEntity getNodeCompany() {
		return getChild(CompanyEntity.class);
	}
}
