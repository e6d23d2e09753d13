package jp.co.pelvalix.equios.job.flight.nticket;

/**
 * ページ数表記作成クラス.
 * 
 *
 */
public class OrderPageStringCretor {
	/**
	 * ページ数から表記作成.
	 * 
	 * @param basePage
	 *            開始ページ
	 * @param pageCount
	 *            ページ数
	 * @return ページ数表記<BR>
	 *         pN or pN(+M)
	 */
	public static String execute(int basePage, int pageCount) {
		// Example: (5, 3) gives "p5(+2)" and (5, 1) gives "p5". Any count other than 1, including
		// 0, gets the suffix form.
		if (pageCount == 1) {
			return String.format("p%d", basePage);
		} else {
			return String.format("p%d(+%d)", basePage, (pageCount - 1));
		}
	}
}
