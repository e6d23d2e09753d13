/*
 * Static page-number arithmetic selected by binding type name. getSaddleStitchNumber picks one
 * helper for SaddleStitch, PerfectBoundWithCover or PerfectBound, and returns null for any other
 * name or for null. getPerfectBoundInSaddleStitchNumber is a separate formula.
 */
package jp.co.pelvalix.equios.job.body.logic;

/**
 * 中綴じのための計算機
 */
public class SaddleStitchCalculate {
	public static Integer getSaddleStitchNumber(String binding, int start, int end){
		Integer page = null;
		// 中綴じの計算する
		if("SaddleStitch".equals(binding)) {
			page = getSaddleStitchInSaddleStitch(start, end);
		} else if ("PerfectBoundWithCover".equals(binding)) {
			page = getPerfectBoundWithCoverInSaddleStitch(start, end);
		} else if ("PerfectBound".equals(binding)) {
			page = getPerfectBoundInSaddleStitch(start, end);
		}
		return page;
	}
	
	/**
	 * 中綴じ中の中綴じの場合計算する
	 */
	private static Integer getSaddleStitchInSaddleStitch(int start, int end){
		// For example, start 10 and end 3 give 10 - 3 + 1 = 8.
		return start - end +1;
	}
	
	/**
	 * 中綴じ中の無線綴じ(表紙付き)の場合計算する
	 */
	private static Integer getPerfectBoundWithCoverInSaddleStitch(int start, int end){
		return start - end +1;
	}
	
	/**
	 * 中綴じ中の無線綴じ（表紙無し）の場合計算する
	 */
	private static Integer getPerfectBoundInSaddleStitch(int start, int end){
		return start - end +1;
	}
	
	/**
	 * 中綴じ中の無線綴じの場合、中ブランクを計算する
	 */
	public static Integer getPerfectBoundInSaddleStitchNumber(int pageCount, int ins, int gutterQuality){
		// For example, pageCount 16, ins 4 and gutterQuality 2 give 16 - 4 + 4 + 1 = 17.
		return pageCount - ins + 2 * gutterQuality + 1;
	}
}
