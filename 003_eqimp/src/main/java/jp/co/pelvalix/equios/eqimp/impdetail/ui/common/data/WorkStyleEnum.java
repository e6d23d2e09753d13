/*
 * Fixed set of five work styles. Each one carries an ID, a name and three flags, which are set
 * through the constructor and read back through getters. isPlateExist is true for every constant.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data;

public enum WorkStyleEnum {
	//表裏別々の版で、表と裏とは別のデータで且つ裏の刷版有り : 1
	WORK_AND_BACK(1, "WorkAndBack", true, false, true),

	//表裏同一、重ね刷り : 2
	PERFECTING(2, "Perfecting", true, true, true),

	//表裏同一、裏の刷版無し : 3
	WORK_AND_TURN(3, "WorkAndTurn", false, false, true),

	//表裏同一、裏の刷版有り : 4
	WORK_AND_TUMBLE(4, "WorkAndTumble", false,true, true),

	//表裏別々の版で、表と裏とは別のデータで且つ裏の刷版無し : 5
	SIMPLEX(5, "Simplex", false, false, true);

	/**
	 * IDs run from 1 to 5 in declaration order, so for these constants the ID equals ordinal() +
	 * 1.
	 */
	public int getTypeID() {
		return mTypeID;
	}

	public String getTypeName() {
		return mTypeName;
	}

	public boolean isBackCreated() {
		return mIsBackCreated;
	}

	public boolean isPeperReverceGripper() {
		return mIsPeperReverceGripper;
	}

	public boolean isPlateExist() {
		return mIsPlateExist;
	}

	private final int mTypeID;
	private final String mTypeName;
	private final boolean mIsBackCreated;
	private final boolean mIsPeperReverceGripper;
	private final boolean mIsPlateExist;

	/**
	 * The flags map in order to isBackCreated, isPeperReverceGripper and isPlateExist. For
	 * example, WORK_AND_TUMBLE(4, ..., false, true, true) reports only the last two as true.
	 */
	private WorkStyleEnum(int typeID, String typeName, boolean backCreated, boolean peperReverceGripper, boolean plateExist) {
		mTypeID = typeID;
		mTypeName = typeName;
		mIsBackCreated = backCreated;
		mIsPeperReverceGripper = peperReverceGripper;
		mIsPlateExist = plateExist;
	}
}
