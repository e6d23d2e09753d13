package jp.co.pelvalix.equios.eqimp.impdetail.manager.product;

import java.io.File;
import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

public class Version implements Serializable {

    //internal version
    private String version;

    //product version
    private String major_version;

    private String minor_version;

    private String test_version;

    public Version() {
        try {
            version = getVersionFile().open().toString();

            // Strings shorter than ten characters leave all three parts null, and characters past
            // the tenth are ignored.
            if(version.length() >= 10 ) {
				try{
					major_version = new Integer(version.substring(0, 2)).intValue() +
							"." + version.substring(2, 4);
				} catch (NumberFormatException ne) {
					SystemManager.log().thrown(ne, "Version", this.getClass());
				}
				// Example: "0102003105" gives major "1.02" (the leading zero is dropped by the
				// integer parse), minor "003.1" because the eighth character is not 0, and test
				// "5".
				minor_version = version.substring(4, 7);
				if (!version.substring(7, 8).equals("0")) {
					minor_version = minor_version + "." +version.substring(7, 8);
				}
				try{
					test_version = String.valueOf(new Integer(version.substring(8, 10)).intValue());
				} catch (NumberFormatException ne) {
					SystemManager.log().thrown(ne, "Version", this.getClass());
				}
            }
        } catch (Exception ex) {
            SystemManager.log().thrown(ex, "Version", this.getClass());
        }
    }

    public ExFile getVersionFile() {
        return new ExFile(getVersionDirectory(), getVersionFileName());
    }

    public File getVersionDirectory() {
        return new File(SystemManager.getHomeDirectory(), "/system/config/");
    }

    public String getVersionFileName() {
        return "version";
    }

    public String getMajorVersion() {
        return major_version;
    }

    public String getMinorVersion() {
        return minor_version;
    }

    public String getTestVersion() {
        return test_version;
    }

    /**
     * For the example above this yields "1.02 " followed by the short name and then "003.1-5".
     */
    public String getOEMVesion() {
        StringBuffer buf = new StringBuffer();
        buf.append(getMajorVersion());
        buf.append(" ");
        buf.append(SystemResource.getSystemConfig_ProductName_ShortName());
        buf.append(getMinorVersion());
        buf.append("-");
        buf.append(getTestVersion());
        
        return new String(buf);
    }

    public String version() {
        return version;
    }

    public String getProductName() {
        return SystemResource.getSystemConfig_ProductName_ProductTypeList_0();
    }
    
    public String copyright() {
        return SystemResource.getSystemConfig_Copyright();
    }
}
