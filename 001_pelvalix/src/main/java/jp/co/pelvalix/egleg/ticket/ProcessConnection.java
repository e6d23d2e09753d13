package jp.co.pelvalix.egleg.ticket;

import java.util.Iterator;

/**
 * 工程のつながりの規則: 前の工程の出力リソースのどれかを、後の工程が入力に取るならつなげる。
 */
public class ProcessConnection {

	private ProcessConnection() {
	}

	/**
	 * @param ticket チケット
	 * @param prev 前の工程
	 * @param next 後の工程
	 * @return つなげるなら true
	 */
	public static boolean canConnect(TicketRoot ticket, TicketProcess prev, TicketProcess next) {
		if (null == prev || null == next) {
			return false;
		}
		for (Iterator it = next.getInputResourceCondition().iterator(); it.hasNext();) {
			ResourceCondition condition = (ResourceCondition) it.next();
			if (prev.getOutputResourceTypes().contains(condition.getResourceType())) {
				return true;
			}
		}
		return false;
	}
}
