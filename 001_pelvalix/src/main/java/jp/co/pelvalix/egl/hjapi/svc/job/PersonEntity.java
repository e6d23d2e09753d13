/*
 * Reads the first name, family name, e-mail and telephone number of a customer's Person element,
 * each as the raw attribute string.
 */
package jp.co.pelvalix.egl.hjapi.svc.job;

import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブの顧客の担当者(Customer の Person 要素)
 */
public class PersonEntity extends HJNodeEntity {

	public PersonEntity() {
		super("Person");
	}

	public String getAttFirstName() {
		return getAtt("FirstName");
	}

	public String getAttFamilyName() {
		return getAtt("FamilyName");
	}

	public String getAttEMail() {
		return getAtt("EMail");
	}

	public String getAttTelNo() {
		return getAtt("TelNo");
	}
}
