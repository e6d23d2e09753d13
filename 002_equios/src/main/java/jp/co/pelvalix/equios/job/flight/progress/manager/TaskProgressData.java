/*
 * A plain mutable holder of a task ID, a coefficient and an int progress degree, starting at null
 * and 0; getDegree widens the stored int to double.
 */
package jp.co.pelvalix.equios.job.flight.progress.manager;

/**
 * タスクの進捗データを保持するクラス。
 *
 */
public class TaskProgressData {
	/** TaskID */
	private String mTaskID		= null;
	/** 係数 */
	private double mCofficient 	= 0;
	/** 進捗度 */
	private int mDegree			= 0;
	
	public TaskProgressData(){}
	
	public void setTaskID( String taskID ){
		mTaskID = taskID;
	}
	
	public String getTaskID(){
		return mTaskID;
	}
	
	public void setCofficient( double cofficient ){
		mCofficient = cofficient;
	}
	
	public double getCofficient(){
		return mCofficient;
	}
	
	public void setDegree( int degree ){
		mDegree = degree;
	}
	
	public double getDegree(){
		return mDegree;
	}
}
