/*
 * Reads the organization name, postal code and address of a customer's Company element, each as
 * the raw attribute string.
 */
package jp.co.pelvalix.egl.hjapi.svc.job;

import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブの顧客の会社(Customer の Company 要素)
 */
public class CompanyEntity extends HJNodeEntity {

	public CompanyEntity() {
		super("Company");
	}

	public String getAttOrganizationName() {
		return getAtt("OrganizationName");
	}

	public String getAttPostalCode() {
		return getAtt("PostalCode");
	}

	public String getAttAddress() {
		return getAtt("Address");
	}
}
