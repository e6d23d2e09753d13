/*
 * Starts the server. It initializes the folder-structure readers, configuration, legacy system
 * map, main config and process-set info in order, and cleans recorders on the PTR drive. It then
 * writes VM info for clients, builds the system, and recreates the client license and RAPI info
 * files. After that it standardizes device connections and sets the product info, processing
 * environment and application config. Last it launches the system, the DAV server and the recorder
 * PTR-drive folders. On any exception the system is stopped if it was built, and the stack trace
 * is printed.
 */
package jp.co.pelvalix.equios.server.bar;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.bar.ServerRapiAccessor;
import jp.co.pelvalix.egleg.flc.cln.PtrDriveCleaner;
import jp.co.pelvalix.egleg.flc.dev.DeviceConnectionFile;
import jp.co.pelvalix.egleg.rapi.ClientRapiFileAccessor;
import jp.co.pelvalix.egleg.rapi.RapiAccessorHolder;
import jp.co.pelvalix.egleg.stuff.config.ProcessSetInfo;
import jp.co.pelvalix.egleg.stuff.config.SystemMainConfig;
import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.file.vminfo.VMInfo;
import jp.co.pelvalix.equios.unit.env.LegacySysMap;
import jp.co.pelvalix.equios.unit.env.ProcessingEnvSwitcher;
import jp.co.pelvalix.equios.unit.env.ServerSystemProductInfo;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.equios.unit.fstr.pre4m.Pre4mFolderStructureReader;
import jp.co.pelvalix.swc.plaf.wapi.WapiFileType;
import jp.co.pelvalix.swc.plaf.wapi.ni.WiFC_Utilitiesj;

public class ServerLauncher {


    public static void main(String[] args) {

        FlcBuilder builder = null;


        try {

            FolderStructureReader.initialize();
            Pre4mFolderStructureReader.initialize();

            FlcConfigMap.initialize();

            FlcConfigMap.initializedWorkFolder();

            LegacySysMap.initializeForServer();

            // Main config is read from the sysinfo path under the system directory, resolved to an
            // absolute path.
            SystemMainConfig.initialize(new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getSysInfoPath()).getAbsolutePath());

            FlcConfigMap.initializeOption();

            ProcessSetInfo.initialize(SystemMainConfig.getProcessSetInfoPath());

            PtrDriveCleaner.cleanRecorderOnPtr();

            // for the clients, which read it at the WebDAV root's sysinfo
            VMInfo.createFile(new File(FlcConfigMap.getWorkDir(), WebDAVFolderStructure.getSysinfoPath()));

            WapiFileType.setIsOutlinePDLExePath(SystemFolderStructure.getProcMngBinPath());


            builder = FlcBuilder.buildTheSystem();


            // The old license and RAPI info files are deleted before the accessor is created. The
            // info file is written straight after the accessor is registered, before the system is
            // launched.
            ClientRapiFileAccessor.deleteClientLicenseFile();

            ServerRapiAccessor.deleteRapiInfoFile();


            ServerRapiAccessor accessor = ServerRapiAccessor.createServerRapiAccessor();
            RapiAccessorHolder.set(accessor);

            accessor.createRapiInfoFile();

            ClientRapiFileAccessor.createClientLicenseFile(WiFC_Utilitiesj.GetLocalPath_License());

            DeviceConnectionFile file = new DeviceConnectionFile();
            file.standardizeDeviceConnection();

            SystemProductInfoHolder.setSystemProductInfo(new ServerSystemProductInfo());

            // The family code is read from the product info set on the line above, so that line
            // must run first.
            ProcessingEnvSwitcher.initializeForServer(
                    SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode());

            MisConfigUtil.loadApplicationConfig();

            builder.launchTheSystem();
            builder.launchDav();
            // Recorder PTR-drive folders are generated only after the system and DAV server have
            // launched.
            builder.generateRecorderPTRDriveFolder();

        }
        catch (Exception e) {
            if(builder != null) builder.stopTheSystem();
            e.printStackTrace();
        }

    }

}
