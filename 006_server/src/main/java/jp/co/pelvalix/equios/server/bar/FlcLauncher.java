/*
 * Starts the server process: it runs the configuration initializers in a fixed order, builds the
 * system, and registers a server RAPI accessor. It then launches the system and the DAV server,
 * and writes the RAPI info file last. Each initializer reads values set by an earlier one, so the
 * order cannot be changed freely. Any exception is printed, and if the system was already built it
 * is stopped.
 */
package jp.co.pelvalix.equios.server.bar;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.bar.ServerRapiAccessor;
import jp.co.pelvalix.egleg.rapi.RapiAccessorHolder;
import jp.co.pelvalix.egleg.stuff.config.ProcessSetInfo;
import jp.co.pelvalix.egleg.stuff.config.SystemMainConfig;
import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class FlcLauncher {

	public static final String CLASS_NAME = "FlcLauncher";

	public static void main(String[] args) {

		FlcBuilder builder = null;


		try {

			FolderStructureReader.initialize();

			FlcConfigMap.initialize();

			FlcConfigMap.initializedWorkFolder();

			// SystemMainConfig reads the system directory that FlcConfigMap resolved, so
			// FlcConfigMap.initialize must already have run.
			SystemMainConfig.initialize(FlcConfigMap.getSystemDir());

			FlcConfigMap.initializeOption();

			// The process-set path comes from SystemMainConfig, so this must follow its
			// initialization.
			ProcessSetInfo.initialize(SystemMainConfig.getProcessSetInfoPath());

			builder = FlcBuilder.buildTheSystem();
			LoggerHolder.getLogger().notice(new LogMessage("Success. build the System.", "main(String[])", CLASS_NAME));

			LoggerHolder.getLogger().notice(new LogMessage("create Server rapi start.", "main(String[])", CLASS_NAME));
			// Any existing info file is removed first, and the new one is written only at the very
			// end, so it is not written again if launching the system or DAV throws.
			ServerRapiAccessor.deleteRapiInfoFile();
			ServerRapiAccessor accessor = ServerRapiAccessor.createServerRapiAccessor();
			// The accessor is placed in RapiAccessorHolder before launchTheSystem runs, so it is
			// already held while the system launches.
			RapiAccessorHolder.set(accessor);
			LoggerHolder.getLogger().notice(new LogMessage("create Server rapi end.", "main(String[])", CLASS_NAME));

			LoggerHolder.getLogger().notice(new LogMessage("start launch the system.", "main(String[])", CLASS_NAME));
			builder.launchTheSystem();
			LoggerHolder.getLogger().notice(new LogMessage("end launch the system.", "main(String[])", CLASS_NAME));

			LoggerHolder.getLogger().notice(new LogMessage("start launch dav server.", "main(String[])", CLASS_NAME));
			builder.launchDav();
			LoggerHolder.getLogger().notice(new LogMessage("end launch dav server.", "main(String[])", CLASS_NAME));

			LoggerHolder.getLogger().notice(new LogMessage("create rapi info file start.", "main(String[])", CLASS_NAME));
			accessor.createRapiInfoFile();
			LoggerHolder.getLogger().notice(new LogMessage("create rapi info file end.", "main(String[])", CLASS_NAME));

		}
		catch (Exception e) {
			e.printStackTrace();
			// The builder is still null if the failure happened in buildTheSystem or earlier, and
			// then there is nothing to stop.
			if(builder != null) builder.stopTheSystem();
		}


	}

}
