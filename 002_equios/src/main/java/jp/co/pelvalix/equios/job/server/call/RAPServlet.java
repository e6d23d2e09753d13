/*
 * Subclass of MISServlet registered under the name RAPServlet for POST on the configured port;
 * apart from registration, it only overrides addMimeData to set the CoopRap flag.
 */
package jp.co.pelvalix.equios.job.server.call;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.swc.net.http.HttpServletFacade;

public class RAPServlet extends MISServlet {
	private final static String CLASS_NAME = "RAPServlet";
	
	/**
	 * RAP受信部の登録<br>
	 * 
	 * @param context　HttpContext
	 * @param servlet　RAPServlet
	 */
	public void setMessageReceiver(String context, RAPServlet servlet) {
		try{
			HttpServletFacade.addUserServlet(CLASS_NAME, "post", context, FlcConfigMap.getEQPortNo(), servlet);
		}catch(NullPointerException npe){
			npe.printStackTrace();
			throw npe;
		}
	}
	
	/**
	 * Sets only the CoopRap flag on the data passed in; MISServlet decides when this runs.
	 */
	@Override
	protected void addMimeData(MimeData umd) {
		umd.setCoopRap(true);
	}
}
