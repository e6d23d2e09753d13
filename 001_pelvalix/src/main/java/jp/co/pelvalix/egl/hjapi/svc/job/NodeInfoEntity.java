/*
 * Reads a job's creator and schedule from the NodeInfo element. The creator is a plain attribute,
 * and the base class's date accessor parses the due, start, end and completion dates into Calendar
 * values.
 */
package jp.co.pelvalix.egl.hjapi.svc.job;

import java.util.Calendar;

import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブの作成者と日程(JobProperty の NodeInfo 要素)
 */
public class NodeInfoEntity extends HJNodeEntity {

	public NodeInfoEntity() {
		super("NodeInfo");
	}

	public String getAttCreateUser() {
		return getAtt("CreateUser");
	}

	public Calendar getAttDueDate() {
		return getAttCalendar("DueDate");
	}

	public Calendar getAttStartDate() {
		return getAttCalendar("StartDate");
	}

	public Calendar getAttEndDate() {
		return getAttCalendar("EndDate");
	}

	public Calendar getAttCompleteDate() {
		return getAttCalendar("CompleteDate");
	}
}
