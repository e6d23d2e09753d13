/*
 * Keeps one properties object per server address, held in memory and backed by
 * indicator.properties in a per-address folder of the cache directory. getInstance resolves the
 * address to its numeric form, so a host name and its IP share one instance. The constructor loads
 * the file, and each setProperty writes the whole set back and records the time, which isUpdated
 * compares with a caller's timestamp.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.event;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Properties;

import jp.co.pelvalix.egleg.core.EccDefaults;

public class IndicatorPropertiesAccessor {

    private static final String KEY_CACHE_FOLDER;
    private static final String DEFAULT_CACHE_FOLDER = "./work/cache/";
    private static final String INDICATOR_PROPERTIES_FILE = "indicator.properties";
    private static final String HEADER_LAST_CHECKED = "last checked field of all indicators";
    static {
        KEY_CACHE_FOLDER = "CACHE_DIRECTORY";
    }

    private static String sCacheFolder = new EccDefaults().getDefaultProperties().getProperty(
                                                                                              KEY_CACHE_FOLDER,
                                                                                              DEFAULT_CACHE_FOLDER);

    /**
     * Remembers each resolved input so the name lookup runs only once per distinct input string.
     */
    private static HashMap<String, String> sAddressMap = new HashMap<String, String>();
    private static HashMap<String, IndicatorPropertiesAccessor> sIndicatorPropertiesMap = new HashMap<String, IndicatorPropertiesAccessor>();
    private Properties mProperties;
    private String mPropertiesFilePath;
    private long mLastUpdatedTime;
    private String mPropertiesFileFolderPath;

    /**
     * Null throws IllegalArgumentException; an address that cannot be resolved is used as given,
     * both as key and folder name.
     */
    public static IndicatorPropertiesAccessor getInstance(String inAddress) {

        if (null == inAddress) {
            throw new IllegalArgumentException("IndicatorPropertiesAccessor#getInstance : inAddress is null.");
        }

        String address = sAddressMap.get(inAddress);

        if (null == address) {
            try {
                InetAddress ina = InetAddress.getByName(inAddress);
                address = ina.getHostAddress();
            } catch (UnknownHostException e) {
                address = inAddress;
            }

            sAddressMap.put(inAddress, address);
        }

        IndicatorPropertiesAccessor instance = null;

        if (sIndicatorPropertiesMap.containsKey(address)) {
            instance = sIndicatorPropertiesMap.get(address);
        } else {
            instance = new IndicatorPropertiesAccessor(address);
            sIndicatorPropertiesMap.put(address, instance);
        }

        return instance;
    }


    private IndicatorPropertiesAccessor(String inAddress) {
        mPropertiesFilePath = sCacheFolder + inAddress + "/" + INDICATOR_PROPERTIES_FILE;

        mPropertiesFileFolderPath = sCacheFolder + inAddress;

        load();
    }

    public String getProperty(String key) {
        return getProperty(key, null);
    }

    public String getProperty(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue);

    }

    public Object setProperty(String key, String value) {

        Object returnObject = null;
        // Every change rewrites the whole file at once.
        returnObject = mProperties.setProperty(key, value);
        store();
        return returnObject;
    }

    /**
     * Zero always counts as updated; otherwise only a strictly newer load or store counts, so with
     * mLastUpdatedTime 2000, 1500 gives true and 2000 gives false.
     */
    public boolean isUpdated(long lastModify) {
        boolean isUpdated;
        if (0 == lastModify) {
            isUpdated = true;
        } else {
            if (mLastUpdatedTime > lastModify) {
                isUpdated = true;
            } else {
                isUpdated = false;
            }
        }
        return isUpdated;
    }

    /**
     * A missing or unreadable file leaves empty properties and a time of 0.
     */
    private synchronized void load() {

        mLastUpdatedTime = 0;

        mProperties = new Properties();

        File inFile = new File(mPropertiesFilePath);
        if (inFile.isFile()) {

            try {
                FileInputStream fis = new FileInputStream(inFile);
                mProperties.load(fis);
                fis.close();

                mLastUpdatedTime = inFile.lastModified();

            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
    }

    /**
     * Creates the address folder if needed; write failures are ignored, yet the update time is
     * still set.
     */
    private synchronized void store() {

        File inFile = new File(mPropertiesFileFolderPath);
        if (!inFile.isDirectory()) {
            inFile.mkdirs();
        }

        try {
            FileOutputStream fos = new FileOutputStream(mPropertiesFilePath);
            mProperties.store(fos, HEADER_LAST_CHECKED);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e1) {
        } catch (IOException e) {
        }

        mLastUpdatedTime = System.currentTimeMillis();
    }

}
