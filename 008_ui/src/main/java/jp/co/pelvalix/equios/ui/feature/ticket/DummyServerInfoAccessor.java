/*
 * Supplies a ServerInfoAccessor built only from a host, a port and a local default-ticket file.
 * The constructor creates one default accessor of each kind, and the matching getters hand back
 * those same instances, so every caller shares them. Host address, host name and the
 * job-management config accessor come back as null.
 */
package jp.co.pelvalix.equios.ui.feature.ticket;

import java.io.File;

import jp.co.pelvalix.egleg.coreutil.CoreBase;
import jp.co.pelvalix.egleg.coreutil.CoreRapiAccessor;
import jp.co.pelvalix.egleg.coreutil.DefTicketAccessor;
import jp.co.pelvalix.egleg.coreutil.JobMngConfigAccessor;
import jp.co.pelvalix.egleg.coreutil.OptionalFileAccessor;
import jp.co.pelvalix.egleg.coreutil.ServerInfoAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.ecc.DefaultCoreBase;
import jp.co.pelvalix.equios.ui.feature.ticket.ecc.DefaultCoreRapiAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.ecc.DefaultOptionalFileAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.ecc.DefaultTicketAccessor;

public class DummyServerInfoAccessor implements ServerInfoAccessor {

	private DefTicketAccessor mDefTicketAccessor;
	
	private CoreRapiAccessor mCoreRapiAccessor;
	
	private OptionalFileAccessor mOptionalFileAccessor;
	
	private CoreBase mCoreBase;
	
	/**
	 * The host and port go only to the core RAPI accessor, and the file goes only to the ticket
	 * accessor. The optional-file and core-base accessors take no input.
	 */
	public DummyServerInfoAccessor(String aHost, int aPort, File aDefaultTicketFile) { 
		
		mDefTicketAccessor = new DefaultTicketAccessor(aDefaultTicketFile);
		
		mCoreRapiAccessor = new DefaultCoreRapiAccessor(aHost, aPort);
		
		mOptionalFileAccessor = new DefaultOptionalFileAccessor();
		
		mCoreBase = new DefaultCoreBase();
	}
	
	@Override
	public CoreBase getCoreBase() {
		return mCoreBase;
	}

	@Override
	public CoreRapiAccessor getCoreRapiAccessor() {
		return mCoreRapiAccessor;
	}

	@Override
	public DefTicketAccessor getDefTicketAccessor() {
		return mDefTicketAccessor;
	}

	/**
	 * Returns null, so code that needs a host address cannot get one from this accessor.
	 */
	@Override
	public String getHostAddress() {
		return null;
	}

	@Override
	public String getHostName() {
		return null;
	}

	@Override
	public JobMngConfigAccessor getJobMngConfigAccessor() {
		return null;
	}

	@Override
	public OptionalFileAccessor getOptionalFileAccessor() {
		return mOptionalFileAccessor;
	}

}
