/*
 * Runs a job-list operation by looking at the model set through setModel: a ShootOutputTicketModel
 * is forwarded to a new ShootOutputTicketResponse and a ProcessJobCancelModel to a new
 * ProcJobCancelResponse. Each branch copies the model's fields into a positional argument list,
 * runs the inner response synchronously, then takes over its status and at most its first response
 * and progress detail. Any other model, or none, makes run do nothing.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponseExtension;
import jp.co.pelvalix.equios.job.body.ctrl.model.ParentJobControllerModel;
import jp.co.pelvalix.equios.job.body.ctrl.model.ProcessJobCancelModel;
import jp.co.pelvalix.equios.job.body.ctrl.model.ShootOutputTicketModel;

public class OperateJobListResponse extends AbstractJobResponseExtension
{
	/**
	 * Null until setModel is called; run then matches neither type and does nothing.
	 */
	private ParentJobControllerModel mOperateModel= null;

	@Override
	public void setModel(ParentJobControllerModel pOperateModel)
	{
		mOperateModel = pOperateModel;
	}

	public void run()
	{
		if( mOperateModel instanceof ShootOutputTicketModel )
		{
			// A new inner response is created on each run, so no result from an earlier run is
			// reused.
			executeShootOutputTicket( (ShootOutputTicketModel)mOperateModel, new ShootOutputTicketResponse());
		}
		else if( mOperateModel instanceof ProcessJobCancelModel )
		{
			executeProcessJobCancel( (ProcessJobCancelModel)mOperateModel, new ProcJobCancelResponse());
		}
	}

	/**
	 * Builds an 18-element argument list in a fixed order: login user name is placed at indexes 3
	 * and 12 and sender IP at indexes 7 and 14, so moving or removing an entry shifts every later
	 * index.
	 */
	private void executeShootOutputTicket( ShootOutputTicketModel pModel, ShootOutputTicketResponse pResponse )
	{
		// データの展開
		List<Object> inputArgs = new ArrayList<Object>();
		inputArgs.add(pModel.getServerURL());
		inputArgs.add(pModel.getJobID());
		inputArgs.add(pModel.getJobName());

		inputArgs.add(pModel.getLoginUserName());
		inputArgs.add(pModel.getTicketPath());
		inputArgs.add(pModel.getProcessGroup());

		inputArgs.add(pModel.getProofActionTargetArray());
		inputArgs.add(pModel.getSenderIP());
		inputArgs.add(pModel.getVersioning());

		inputArgs.add(pModel.getSectionPropertyMap());
		inputArgs.add(pModel.getHexUnicodeArray());
		inputArgs.add(pModel.getComment());

		inputArgs.add(pModel.getLoginUserName());
		inputArgs.add(pModel.getScrPageRangeList());
		inputArgs.add(pModel.getSenderIP());

		inputArgs.add(pModel.getProductName());
		inputArgs.add(pModel.getOutputNotAssignedPage());
		inputArgs.add(pModel.getTicketPublishingTarget());

		// The inner response reads its arguments by position, so the list order above must not
		// change.
		pResponse.setArgumentList(inputArgs);

		// 処理の実行
		pResponse.run();

		// 状態
		mStatus = pResponse.getStatus();

		// 実行結果
		if( pResponse.getResponseDetailList().size() != 0 )
		{
			// Only the first detail is copied; further details from the inner response are
			// dropped.
			mResponseDetailList.add(pResponse.getResponseDetailList().get(0));
		}
		if( pResponse.getProgressDetailList().size() != 0 )
		{
			mProgressDetailList.add(pResponse.getProgressDetailList().get(0));
		}
	}

	/**
	 * Builds a five-element list: process job IDs, sender ID, hosts, ports and login user name, in
	 * that order.
	 */
	private void executeProcessJobCancel( ProcessJobCancelModel pModel, ProcJobCancelResponse pResponse )
	{
		// データの展開
		List<Object> inputArgs = new ArrayList<Object>();
		inputArgs.add( pModel.getProcessJobIDs() );
		inputArgs.add( pModel.getSenderID() );
		inputArgs.add( pModel.getHosts() );

		inputArgs.add( pModel.getPorts() );
		inputArgs.add( pModel.getLoginUserName() );

		pResponse.setArgumentList(inputArgs);

		// 処理の実行
		pResponse.run();

		// 状態
		mStatus = pResponse.getStatus();

		// 実行結果
		if( pResponse.getResponseDetailList().size() != 0 )
		{
			// Only the first response and progress details of the cancel are forwarded, matching
			// the ticket branch.
			mResponseDetailList.add(pResponse.getResponseDetailList().get(0));
		}
		if( pResponse.getProgressDetailList().size() != 0 )
		{
			mProgressDetailList.add(pResponse.getProgressDetailList().get(0));
		}
	}



}
