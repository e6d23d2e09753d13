/*
 * Works out how many pages go into each divided chunk when a variable job is split into RIP tasks.
 * A single instance is built when the class loads. It reads the page minimum, the page maximum and
 * the algorithm setting from EQJobSetup once, and counts the PdfRip_IJ licenses as its RIP count.
 * Both calculateDividePage overloads follow the same steps: pick a chunk size from the pages per
 * RIP against the limits, round it up to whole records, enlarge it when one chunk would be left
 * over, and fold a small last remainder into it. They differ in where the RIP count comes from.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist;

import jp.co.pelvalix.egleg.flc.lb.DeviceLicenseAllocationList;
import jp.co.pelvalix.egleg.flc.lb.IJRipServerMap;
import jp.co.pelvalix.egleg.flc.lb.LicenseVolumeManager;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.commons.lang.StringUtils;

/**
 * 分割ページ数計算のクラスです<br>
 *
 */
public class DividePageCalculation {

	/**
	 * Process type whose device license allocations are counted to get the RIP number.
	 */
	private static final String PRD_RIP_PROCESS_TYPE_NAME = "PdfRip_IJ";

	// JobSetupのVariableLBTaskNPageMax
	private int mVariableLBTaskNPageMax = 0;

	// JobSetupのVariableLBTaskNPageMin
	private int mVariableLBTaskNPageMin = 0;

	// JobSetupのVariableLBTaskDivisionAlgorithm
	private int mVariableLBTaskDivisionAlgorithm = 0;

	// ライセンス数（RIP数）
	private int mRipDeviceNum = 0;

	/**
	 * Created eagerly in the static initializer, so the setup values and the license count are
	 * read once and are not refreshed afterwards.
	 */
	private static DividePageCalculation mSingleton = new DividePageCalculation();

	/**
	 * 自クラスシングルトンを取得する。<br>
	 * 
	 * 
	 * @return
	 */
	public static DividePageCalculation getInstance() {
		return mSingleton;
	}

	/**
	 * コンストラクタです。 <br>
	 */
	private DividePageCalculation() {
		// The setup values are copied into int fields, so later changes in EQJobSetup are not seen
		// by this instance.
		this.mVariableLBTaskNPageMin = EQJobSetup.getInstance()
				.getVariableLBTaskNPageMin();
		this.mVariableLBTaskNPageMax = EQJobSetup.getInstance()
				.getVariableLBTaskNPageMax();
		this.mVariableLBTaskDivisionAlgorithm = EQJobSetup.getInstance().getVariableLBTaskDivisionAlgorithm();

		LicenseVolumeManager lvmgr = LicenseVolumeManager.getInstance();

		// Without a license manager, the RIP count falls back to 1 and the constructor returns
		// early, which skips the debug logs below.
		if (lvmgr == null) {
			LoggerHolder.getLogger().error(
					new LogMessage(
							"Failed create LicenseVolumeManager instance. So Rip device number is '1'.",
							"DividePageCalculation()", this.getClass()
									.getSimpleName()));

			this.mRipDeviceNum = 1;
			return;
		}

		DeviceLicenseAllocationList dala = lvmgr
				.getDeviceLicenseAllocationList(PRD_RIP_PROCESS_TYPE_NAME);
		if (dala == null) {
			LoggerHolder.getLogger().error(
					new LogMessage(
							"Failed get DeviceLicenseAllocationList. So Rip device number is '1'. ("
									+ PRD_RIP_PROCESS_TYPE_NAME + ")",
							"DividePageCalculation()", this.getClass()
									.getSimpleName()));

			this.mRipDeviceNum = 1;
			return;
		}

		// A list with zero allocations or one allocation both give 1, so the RIP count is never
		// below 1 and every division by it is by a positive number.
		if (dala.getDeviceLicenseAllocationArray().length > 1) {
			this.mRipDeviceNum = dala.getDeviceLicenseAllocationArray().length;
		} else {
			this.mRipDeviceNum = 1;
		}

		LoggerHolder.getLogger().debug(
				new LogMessage("VariableLBTaskNPageMin = "
						+ this.mVariableLBTaskNPageMin,
						"DividePageCalculation()", this.getClass()
								.getSimpleName()));
		LoggerHolder.getLogger().debug(
				new LogMessage("VariableLBTaskNPageMax = "
						+ this.mVariableLBTaskNPageMax,
						"DividePageCalculation()", this.getClass()
								.getSimpleName()));
		LoggerHolder.getLogger().debug(
				new LogMessage("VariableLBTaskDivisionAlgorithm = "
						+ this.mVariableLBTaskDivisionAlgorithm,
						"DividePageCalculation()", this.getClass()
								.getSimpleName()));

		LoggerHolder.getLogger().debug(
				new LogMessage("Rip device num = " + this.mRipDeviceNum,
						"DividePageCalculation()", this.getClass()
								.getSimpleName()));
	}

	/**
	 * 分割ページ数を計算します。ripsettingファイルにVariableLBTaskDivisionAlgorithmは0の場合、 Jobsetupの設定あるVariableLBTaskNPageMaxを取得します。
	 * 
	 * 
	 * @param inTotalPageNum
	 * @param inRecordPageNum
	 * @param printerName
	 * @return
	 */
	public int calculateDividePage(int inTotalPageNum, int inRecordPageNum,
			String printerName) {

		// Algorithm 0 ignores the totals and returns the page maximum rounded down to whole
		// records. For example, a maximum of 200 with 3 pages per record gives 200 / 3 * 3 = 198.
		if (this.mVariableLBTaskDivisionAlgorithm == 0) {
			return this.mVariableLBTaskNPageMax / inRecordPageNum
					* inRecordPageNum;
		}

		int dividePageNum = 0;
		int tmpDivide = 1;
		int ripNum = 0;

		String tmpPrinterName = printerName;
		// A null or empty printer name is replaced by a placeholder name before the task lookup.
		if (StringUtils.isEmpty(tmpPrinterName)) {
			tmpPrinterName = " UnMatchedPrinter ";
		}
		ripNum = IJRipServerMap.getInstance().getTaskAmountOfPrinter(
				tmpPrinterName);

		// A lookup result of zero or less is treated as one task, so the divisions below are by a
		// positive number.
		if (ripNum <= 0) {
			LoggerHolder.getLogger().verbose(
					new LogMessage("Task amount of printer " + tmpPrinterName
							+ " is invalid", "calculateDividePage()",
							this.getClass().getSimpleName()));
			ripNum = 1;
		}

		// When each RIP would get more than the maximum, the per-RIP share is split further by
		// tmpDivide until it fits, and is then rounded up to whole records. For 1000 pages, 2
		// RIPs, a maximum of 200 and 2 pages per record, the share is 500, then 250 at tmpDivide
		// 2, then 166 at tmpDivide 3, which gives 83 * 2 = 166.
		if (inTotalPageNum / ripNum > this.mVariableLBTaskNPageMax) {
			int tmpVariableLBTaskNPageMax = 0;
			tmpVariableLBTaskNPageMax = inTotalPageNum / ripNum;
			while (tmpVariableLBTaskNPageMax > this.mVariableLBTaskNPageMax) {
				tmpDivide++;
				tmpVariableLBTaskNPageMax = inTotalPageNum / ripNum / tmpDivide;
			}
			dividePageNum = new Double(
					Math.ceil(new Double(tmpVariableLBTaskNPageMax).doubleValue()
							/ new Double(inRecordPageNum).doubleValue())
							* inRecordPageNum)
					.intValue();

		} else if (inTotalPageNum / ripNum < this.mVariableLBTaskNPageMin) {
			// A share below the minimum is raised to the minimum rounded up to whole records. For
			// example, a minimum of 20 with 3 pages per record gives 21.
			dividePageNum = new Double(
					Math.ceil(new Double(this.mVariableLBTaskNPageMin).doubleValue()
							/ new Double(inRecordPageNum).doubleValue())
							* inRecordPageNum).intValue();
		} else {
			// Otherwise the pages per RIP are rounded up to whole records. For example, 300 pages,
			// 2 RIPs and 4 pages per record give ceil(37.5) * 4 = 152.
			dividePageNum = new Double(
					Math.ceil(new Double(inTotalPageNum).doubleValue()
							/ new Double(ripNum).doubleValue()
							/ new Double(inRecordPageNum).doubleValue())
							* inRecordPageNum).intValue();
		}

		// The remainder is the page count of the short last chunk; zero means the total splits
		// evenly.
		int lastDividePageNum = inTotalPageNum % dividePageNum;
		// If task is only '1', don't change dividePageNum temporarily.
		if (ripNum > 1) {
			int totalFileNum = inTotalPageNum / dividePageNum;
			if (lastDividePageNum > 0) {
				totalFileNum += 1;
			}

			// If the chunk count is exactly one past a whole number of rounds over all RIPs and
			// splits, the remainder is spread over them instead. Continuing the 1000-page case
			// with 166: there are 7 chunks and 7 % 6 = 1. The remainder of 4 gives ceil(4 / 2 / 3
			// / 2) * 2 = 2, and 168 is kept because it stays below min + max = 220.
			if (totalFileNum % (ripNum * tmpDivide) == 1) {
				int increaseNum = new Double(
						Math.ceil(new Double(lastDividePageNum).doubleValue()
								/ new Double(ripNum).doubleValue()
								/ new Double(tmpDivide).doubleValue()
								/ new Double(inRecordPageNum).doubleValue())
								* inRecordPageNum).intValue();
				if ((dividePageNum + increaseNum) < (this.mVariableLBTaskNPageMin + this.mVariableLBTaskNPageMax)) {
					dividePageNum += increaseNum;
				}
			}

		}

		// The remainder is taken again because the chunk size may have grown. A remainder below
		// the minimum is added to the chunk size, rounded up to whole records, so those pages join
		// a full chunk. For 30 pages, 2 RIPs, a minimum of 20 and 3 pages per record, the chunk of
		// 21 leaves 9, which gives 30.
		lastDividePageNum = inTotalPageNum % dividePageNum;
		if (lastDividePageNum < this.mVariableLBTaskNPageMin) {
			dividePageNum += new Double(
					new Double(
							Math.ceil(new Double(lastDividePageNum)
									.doubleValue()
									/ new Double(inRecordPageNum).doubleValue()))
							.intValue()
							* inRecordPageNum).intValue();
		}

		// The inputs are logged at debug level, while the resulting chunk size is logged at
		// verbose level.
		LoggerHolder.getLogger().debug(
				new LogMessage(
						"========================================",
						"calculateDividePage()", this.getClass().getSimpleName()));

		LoggerHolder.getLogger().debug(
				new LogMessage("TotalPageNum = " + inTotalPageNum,
						"calculateDividePage()", this.getClass()
								.getSimpleName()));
		LoggerHolder.getLogger().debug(
				new LogMessage("RecordPageNum = " + inRecordPageNum,
						"calculateDividePage()", this.getClass()
								.getSimpleName()));
		LoggerHolder.getLogger().debug(
				new LogMessage("RipDeviceNum = " + ripNum,
						"calculateDividePage()", this.getClass()
								.getSimpleName()));
		LoggerHolder.getLogger().verbose(
				new LogMessage("DividePageNum = " + dividePageNum,
						"calculateDividePage()", this.getClass()
								.getSimpleName()));
		LoggerHolder.getLogger().debug(
				new LogMessage(
						"========================================",
						"calculateDividePage()", this.getClass().getSimpleName()));

		return dividePageNum;
	}

	/**
	 * 分割ページ数を計算します。<br>
	 * ripsettingファイルにVariableLBTaskDivisionAlgorithmは0の場合、 Jobsetupの設定あるVariableLBTaskNPageMaxを取得します。
	 * 
	 * 
	 * @param inTotalPageNum
	 * @param inRecordPageNum
	 * @return
	 */
	public int calculateDividePage(int inTotalPageNum, int inRecordPageNum) {

		// This is the same algorithm-0 shortcut as in the printer-based overload; it returns
		// before the RIP count is used.
		if (this.mVariableLBTaskDivisionAlgorithm == 0) {
			return this.mVariableLBTaskNPageMax / inRecordPageNum
					* inRecordPageNum;
		}

		int dividePageNum = 0;
		int tmpDivide = 1;
		// The steps match the printer-based overload, but the RIP count is the license count read
		// at construction rather than the per-printer task amount. That count is already at least
		// 1, so no correction step is needed.
		if (inTotalPageNum / this.mRipDeviceNum > this.mVariableLBTaskNPageMax) {
			int tmpVariableLBTaskNPageMax = 0;
			tmpVariableLBTaskNPageMax = inTotalPageNum / this.mRipDeviceNum;
			while (tmpVariableLBTaskNPageMax > this.mVariableLBTaskNPageMax) {
				tmpDivide++;
				tmpVariableLBTaskNPageMax = inTotalPageNum / this.mRipDeviceNum
						/ tmpDivide;
			}
			dividePageNum = new Double(
					Math.ceil(new Double(tmpVariableLBTaskNPageMax).doubleValue()
							/ new Double(inRecordPageNum).doubleValue())
							* inRecordPageNum).intValue();

		} else if (inTotalPageNum / this.mRipDeviceNum < this.mVariableLBTaskNPageMin) {
			dividePageNum = new Double(
					Math.ceil(new Double(this.mVariableLBTaskNPageMin).doubleValue()
							/ new Double(inRecordPageNum).doubleValue())
							* inRecordPageNum).intValue();
		} else {
			dividePageNum = new Double(
					Math.ceil(new Double(inTotalPageNum).doubleValue()
							/ new Double(this.mRipDeviceNum).doubleValue()
							/ new Double(inRecordPageNum).doubleValue())
							* inRecordPageNum).intValue();
		}

		int lastDividePageNum = inTotalPageNum % dividePageNum;
		// If task is only '1', don't change dividePageNum temporarily.
		if (this.mRipDeviceNum > 1) {
			int totalFileNum = inTotalPageNum / dividePageNum;
			if (lastDividePageNum > 0) {
				totalFileNum += 1;
			}

			if (totalFileNum % (this.mRipDeviceNum * tmpDivide) == 1) {
				int increaseNum = new Double(
						Math.ceil(new Double(lastDividePageNum).doubleValue()
								/ new Double(this.mRipDeviceNum).doubleValue()
								/ new Double(tmpDivide).doubleValue()
								/ new Double(inRecordPageNum).doubleValue())
								* inRecordPageNum).intValue();
				if ((dividePageNum + increaseNum) < (this.mVariableLBTaskNPageMin + this.mVariableLBTaskNPageMax)) {
					dividePageNum += increaseNum;
				}
			}

		}

		lastDividePageNum = inTotalPageNum % dividePageNum;
		if (lastDividePageNum < this.mVariableLBTaskNPageMin) {
			dividePageNum += new Double(
					new Double(
							Math.ceil(new Double(lastDividePageNum)
									.doubleValue()
									/ new Double(inRecordPageNum).doubleValue()))
							.intValue()
							* inRecordPageNum).intValue();
		}

		LoggerHolder.getLogger().debug(
				new LogMessage(
						"========================================",
						"calculateDividePage()", this.getClass().getSimpleName()));
		LoggerHolder.getLogger().debug(
				new LogMessage("TotalPageNum = " + inTotalPageNum,
						"calculateDividePage()", this.getClass()
								.getSimpleName()));
		LoggerHolder.getLogger().debug(
				new LogMessage("RecordPageNum = " + inRecordPageNum,
						"calculateDividePage()", this.getClass()
								.getSimpleName()));
		LoggerHolder.getLogger().debug(
				new LogMessage("RipDeviceNum = " + this.mRipDeviceNum,
						"calculateDividePage()", this.getClass()
								.getSimpleName()));
		LoggerHolder.getLogger().verbose(
				new LogMessage("DividePageNum = " + dividePageNum,
						"calculateDividePage()", this.getClass()
								.getSimpleName()));
		LoggerHolder.getLogger().debug(
				new LogMessage(
						"========================================",
						"calculateDividePage()", this.getClass().getSimpleName()));

		return dividePageNum;
	}

	/**
	 * Get RIP device number of default set.
	 * 
	 * 
	 * @return 1 when get RIP device num from LicenseVolume failed.
	 */
	private int getDefaultRipDeviceNumber() {
		// Computes the license-based RIP count with the same fallbacks as the constructor. The
		// result is 1 when the manager or the allocation list is missing, or when there are fewer
		// than two allocations; otherwise it is the allocation count.
		int ripNum = 0;
		LicenseVolumeManager lvmgr = LicenseVolumeManager.getInstance();

		if (lvmgr == null) {
			LoggerHolder.getLogger().error(
					new LogMessage(
							"Failed create LicenseVolumeManager instance. So Rip device number is '1'.",
							"DividePageCalculation()", this.getClass()
									.getSimpleName()));

			return 1;
		}

		DeviceLicenseAllocationList dala = lvmgr
				.getDeviceLicenseAllocationList(PRD_RIP_PROCESS_TYPE_NAME);
		if (dala == null) {
			LoggerHolder.getLogger().error(
					new LogMessage(
							"Failed get DeviceLicenseAllocationList. So Rip device number is '1'. ("
									+ PRD_RIP_PROCESS_TYPE_NAME + ")",
							"DividePageCalculation()", this.getClass()
									.getSimpleName()));

			return 1;
		}

		if (dala.getDeviceLicenseAllocationArray().length > 1) {
			ripNum = dala.getDeviceLicenseAllocationArray().length;
		} else {
			ripNum = 1;
		}

		return ripNum;
	}
}
