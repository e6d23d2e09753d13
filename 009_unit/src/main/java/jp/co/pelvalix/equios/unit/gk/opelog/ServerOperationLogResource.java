package jp.co.pelvalix.equios.unit.gk.opelog;

import java.io.File;
import java.util.Locale;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;

/**
 * Resources for operation logs on the server side.<br>
 */
public class ServerOperationLogResource extends AbstractOperationLogResource
{
    /**
     * Singleton instance<br>
     */
    private static ServerOperationLogResource mOperationLogResource = null;

    /**
     * Private because it is a singleton (use getInstance method)<br>
     */
    private ServerOperationLogResource()
    {

    }

    /**
     * Get an instance<br>
     * @return instance
     */
    public static ServerOperationLogResource getInstance()
    {
        // The instance is created on the first call, with no synchronization; later calls return
        // the same instance.
        if (null == mOperationLogResource)
        {
            mOperationLogResource = new ServerOperationLogResource();
        }

        return mOperationLogResource;
    }

    /**
     * Obtain the resource folder for operation log.
     * @return resource folder for operation log
     */
    @Override
    protected File getOperationLogResourceFolder()
    {
        return new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getResPath());
    }

    /**
     * Obtain the multilingual resource folder for operation log.<br>
     * If there is no resource folder for language of OS, use the resource folder for English.
     * @return multilingual resource folder for operation log
     */
    @Override
    protected File getOperationLogLangResourceFolder()
    {
        // Looks for <res>/<language>/opelog using the default locale's language, such as
        // ja/opelog. If that is not a folder, en/opelog is returned without checking that it
        // exists.
        File langResPath = new File(getOperationLogResourceFolder(), Locale.getDefault().getLanguage() + File.separatorChar
                + "opelog");
        if (!langResPath.isDirectory())
        {
            langResPath = new File(getOperationLogResourceFolder(), Locale.ENGLISH.getLanguage() + File.separatorChar + "opelog");
        }

        return langResPath;
    }
}
