/*
 * Copies the three Fanout attributes between a Fanout element and ticket parameters, in both
 * directions. spreadJDF reads FanoutAdjustment, FanoutFile and Sides into the RipFanoutKey keys
 * through the base put helper. makeJDF writes them back and creates the element when it is
 * missing, but only for tickets that pass checkType and already hold an adjustment switch.
 * RipScrImpositionParams holds one instance and calls both methods with its scr:ImpositionParams
 * element, so Fanout sits under that element.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.ticket.TicketProcess;

class RipFanout extends RipTicketParams implements RipFanoutKey {

	private static final String ResourceName = "Fanout";

	@Override
	protected String getResourceName() {
		return ResourceName;
	}

	private static final String FILTER_TYPE_DOTTIFF = "scr:PdfScreening";

	private static final String FILTER_TYPE_RIP_FOR_RECORDER = "scr:RipForRec";

	/**
	 * FanoutAdjustment:AttributeName, FANOUT_ADJUSTMENT_SW:KeyName
	 */
	private static final AttributeKeyPair FanoutAdjustment = new AttributeKeyPair(
			"FanoutAdjustment", FANOUT_ADJUSTMENT_SW);

	/**
	 * FanoutFile:AttributeName, FANOUT_FILE:KeyName
	 */
	private static final AttributeKeyPair FanoutFile = new AttributeKeyPair(
			"FanoutFile", FANOUT_FILE);
	
	/**
	 * Sides:AttributeName, FANOUT_SIDES:KeyName
	 */
	private static final AttributeKeyPair Sides = new AttributeKeyPair(
			"Sides", FANOUT_SIDES);

	/**
	 * @param element
	 *            Fanout要素を含む要素
	 * @param ticket
	 *            固有値設定対象チケット
	 */
	public void spreadJDF(KElement element, TicketProcess ticket) {

		if (null == element) {
			return;
		}

		if (null == ticket) {
			return;
		}

		// When no Fanout element is found, the three ticket keys keep whatever values they had
		// before.
		KElement fanout = element.GetChildByTagName(ResourceName);
		if (null != fanout) {
			super.put(fanout, ticket, FanoutAdjustment);
			super.put(fanout, ticket, FanoutFile);
			super.put(fanout, ticket, Sides);
		}
	}

	/**
	 *
	 * @param element
	 *            Fanout要素を含む要素
	 * @param ticket
	 *            固有値取得対象チケット
	 */
	public void makeJDF(KElement element, TicketProcess ticket) {

		if (null == ticket) {
			return;
		}

		if (null == element) {
			return;
		}

		if (!checkType(ticket)) {
			return;
		}

		// Without a switch, no Fanout element is created or changed, even when FANOUT_FILE or
		// FANOUT_SIDES are set.
		if (null == ticket.getParam(FANOUT_ADJUSTMENT_SW)) {
			return;
		}

		// An existing Fanout element is reused, so calling this again updates that element instead
		// of appending a second one.
		KElement fanout = element.GetElement(ResourceName);
		if (null == fanout) {
			fanout = element.AppendElement(ResourceName);
		}

		fanout.setAttribute(FanoutAdjustment.getAttributeName(),
				ticket.getParam(FANOUT_ADJUSTMENT_SW));
		fanout.setAttribute(FanoutFile.getAttributeName(),
				ticket.getParam(FANOUT_FILE));
		fanout.setAttribute(Sides.getAttributeName(),
				ticket.getParam(FANOUT_SIDES));
	}

	/**
	 * チケットのタイプがFanoutのために設定されるべきタイプであるかを判別する.
	 *
	 * @param ticket
	 *            対象チケット
	 * @return タイプが正当であるか、否か
	 */
	private boolean checkType(TicketProcess ticket) {

		// All three conditions must hold: ticket type 23, type scr:PdfScreening, and a subtype of
		// either scr:RipForRec or an empty string. Any other combination returns false.
		if (ticket.getTicketType() == 23) {
			if (ticket.getType().equals(FILTER_TYPE_DOTTIFF)) {
				if (ticket.getSubType().equals(FILTER_TYPE_RIP_FOR_RECORDER)) {
					return true;
				} else if (ticket.getSubType().length() == 0) {
					return true;
				}
			}
		}
		return false;
	}
}
