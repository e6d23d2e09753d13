/*
 * Wraps a TicketRoot: setColor replaces its ColorPool colors with the given names and CMYK values
 * in plate order, and flush writes the ticket to its file.
 */
package jp.co.pelvalix.egleg.ticket;

import jp.co.pelvalix.egleg.ticket.jdflib.JdfColorPool;

/**
 * チケットの版の色(ColorPool)を書き換え、チケットのファイルに書き出す。
 */
public class TicketColorEditor {

	private final TicketRoot mTicketRoot;

	/**
	 * @param ticketRoot 対象のチケット
	 */
	public TicketColorEditor(TicketRoot ticketRoot) {
		mTicketRoot = ticketRoot;
	}

	/**
	 * 版の色を置き換える(版の順)。
	 * @param colors 版の色
	 * @throws Exception チケットが読み込まれていない場合
	 */
	public void setColor(ColorInfo[] colors) throws Exception {
		JdfColorPool pool = mTicketRoot.getCreateColorPool();
		// Two parallel arrays, where index i of both comes from colors[i]; a null element throws
		// NullPointerException.
		String[] names = new String[colors.length];
		String[] cmyks = new String[colors.length];
		for (int i = 0; i < colors.length; i++) {
			names[i] = colors[i].getColorName();
			cmyks[i] = colors[i].getCMYK();
		}
		pool.setColors(names, cmyks);
	}

	/**
	 * 書き換えたチケットをファイルに書き出す。書き出せなければ記録だけ残す。
	 */
	public void flush() {
		if (!mTicketRoot.write()) {
			// A failed write only prints a stack trace; flush itself does not throw.
			new Exception("cannot write the ticket " + mTicketRoot.getPath()).printStackTrace();
		}
	}
}
