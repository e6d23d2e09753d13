/*
 * Maps the response to a scr EventDetails query between a JDFMessage and a list of ScrEventDetails
 * parts. parse takes ID and refID straight from attributes and the return code through a
 * JDFResponse wrapper, then parses each scr-namespace EventDetails child in order. build appends
 * and initialises a Response, sets its header and has each part append itself beneath it.
 */
package jp.co.pelvalix.egleg.jmfrw.response;

import java.util.ArrayList;
import java.util.List;

import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEventDetails;

/**
 * イベントの問い合わせへの応答(scr:EventDetails): 問い合わせたイベント
 */
public class ResponseScrEventDetails extends Response {

	private static final String TYPE = "EventDetails";

	private final List<ScrEventDetails> mScrEventDetails = new ArrayList<ScrEventDetails>();

	public ScrEventDetails[] getScrEventDetails() {
		return mScrEventDetails.toArray(new ScrEventDetails[mScrEventDetails.size()]);
	}

	public void addScrEventDetails(ScrEventDetails scrEventDetails) {
		mScrEventDetails.add(scrEventDetails);
	}

	@Override
	public boolean parse(JDFMessage message) {
		setFamily(JMFUtility.getFamilyResponse());
		setType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE);
		setID(message.HasAttribute("ID") ? message.GetAttribute("ID") : null);
		setRefID(message.HasAttribute("refID") ? message.GetAttribute("refID") : null);
		setReturnCode(new JDFResponse(message).GetReturnCode());
		vElement elements = message.GetChildElementVector(ScrEventDetails.getElementName(), JMFUtility.getScrNamespaceURI());
		// Cleared so a repeated parse does not keep parts from an earlier message; the first child
		// that fails to parse ends the method, keeping only the parts before it.
		mScrEventDetails.clear();
		for (int i = 0; i < elements.size(); i++) {
			ScrEventDetails part = new ScrEventDetails();
			if (!part.parse(elements.get(i))) {
				return false;
			}
			mScrEventDetails.add(part);
		}
		return isValid();
	}

	@Override
	public boolean build(JDFJMF jmf) {
		if (!isValid()) {
			return false;
		}
		JDFResponse response = jmf.AppendResponse();
		response.init();
		if (null != getID()) {
			response.SetID(getID());
		}
		response.SetrefID(getRefID());
		response.SetReturnCode(getReturnCode());
		response.SetType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE);
		for (ScrEventDetails part : mScrEventDetails) {
			// A part that fails stops the loop with false, but the Response element and any parts
			// already written stay in the JMF.
			if (!part.build(response)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isValid() {
		// refID is the only requirement; an empty parts list is still valid.
		return null != getRefID();
	}
}
