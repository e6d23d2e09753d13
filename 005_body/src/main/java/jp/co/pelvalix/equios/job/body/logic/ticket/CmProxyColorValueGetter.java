/*
 * Resolves a color name to CMYK color values. The four process colors and the placeholders "*" and
 * "?" get fixed values, and any other name is looked up first in a job color table and then in a
 * system color table. Both tables are loaded from files once, in the constructor, and held in maps
 * keyed by color name.
 */
package jp.co.pelvalix.equios.job.body.logic.ticket;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.form.file.color.ColorTable;
import jp.co.pelvalix.swc.util.ColorNameUtil;

class CmProxyColorValueGetter {
	// --------------------------------------------------------------------------------
	/** mEA_ColorTable_JOB */
	private Map<String, ColorInfo> mEA_ColorTable_JOB;

	/** mEA_ColorTable_SYSTEM */
	private Map<String, ColorInfo> mEA_ColorTable_SYSTEM;

	// --------------------------------------------------------------------------------
	/**
	 * CM用カラー取得クラス生成。
	 * <p>上記クラス生成時に、<b>ctSystem</b>、
	 * <b>ctJob</b>のファイルオブジェクトを用意すること。
	 * @param ctSystem カラーテーブル(システム)
	 * @param ctJob カラーテーブル(ジョブ)
	 */
	public CmProxyColorValueGetter(File ctSystem, File ctJob) throws IOException {
		initColorTable(ctSystem, ctJob);
	}

	/**
	 * 指定されたカラー名の一致するカラー情報を取得。
	 * <p>一致するカラー値情報が無い場合はnullを返却。
	 * @param colorName カラー名
	 * @return 一致するカラー情報。一致しない場合はnull
	 */
	public ColorInfo getColorInfo(String colorName) {
		// Values are four space-separated numbers in C M Y K order, so Magenta yields "0.0 1.0 0.0
		// 0.0".
		if (ColorNameUtil.isCyan(colorName)) {
			return new ColorInfo(colorName, "1.0 0.0 0.0 0.0");
		}

		if (ColorNameUtil.isMagenta(colorName)) {
			return new ColorInfo(colorName, "0.0 1.0 0.0 0.0");
		}

		if (ColorNameUtil.isYellow(colorName)) {
			return new ColorInfo(colorName, "0.0 0.0 1.0 0.0");
		}

		if (ColorNameUtil.isBlack(colorName)) {
			return new ColorInfo(colorName, "0.0 0.0 0.0 1.0");
		}

		// The placeholders "*" and "?" resolve to all-zero values and never reach the tables.
		if ("*".equals(colorName)) {
			return new ColorInfo(colorName, "0.0 0.0 0.0 0.0");
		}

		if ("?".equals(colorName)) {
			return new ColorInfo(colorName, "0.0 0.0 0.0 0.0");
		}

		// ----------------------------------------

		ColorInfo bRet = mEA_ColorTable_JOB.get(colorName);
		// Job entries take precedence: the system table is consulted only when the job table has
		// no entry, and null is returned when neither table has one.
		if (bRet == null) {
			bRet = mEA_ColorTable_SYSTEM.get(colorName);
		}

		return bRet;
	}

	/**
	 * カラーテーブルの初期化。
	 * @param ctSystem カラーテーブル(システム)
	 * @param ctJob カラーテーブル(ジョブ)
	 */
	private void initColorTable(File ctSystem, File ctJob) throws IOException {
		// --------------------------------------------------
		{
			// The job file is checked and loaded first, so a missing job file throws before the
			// system file is examined.
			if (!ctJob.isFile()) {
				String msg = String.format("File isnot Exists.[%s]", ctJob.getAbsolutePath());
				throw new IOException(msg);
			}
			mEA_ColorTable_JOB = new HashMap<String, ColorInfo>();

			try {
				ColorTable ct_ea = new ColorTable(ctJob);

				List<ColorInfo> cvClones = ct_ea.getColorListClone();
				for (ColorInfo cv : cvClones) {
					// When a table lists the same name twice, the later entry replaces the earlier
					// one.
					mEA_ColorTable_JOB.put(cv.getColorName(), cv);
				}
			} catch (IOException e) {
				throw e;
			}
		}

		// --------------------------------------------------
		{
			if (!ctSystem.isFile()) {
				String msg = String.format("File isnot Exists.[%s]", ctSystem.getAbsolutePath());
				throw new IOException(msg);
			}
			mEA_ColorTable_SYSTEM = new HashMap<String, ColorInfo>();

			try {
				ColorTable ct_ea = new ColorTable(ctSystem);

				List<ColorInfo> cvClones = ct_ea.getColorListClone();
				for (ColorInfo cv : cvClones) {
					mEA_ColorTable_SYSTEM.put(cv.getColorName(), cv);
				}
			} catch (IOException e) {
				throw e;
			}
		}

	}

}
