package jp.co.pelvalix.equios.eqimp.impdetail.manager.product;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceWrapper;

/**
 * <p>
 * This class manages a resource related with a whole system.
 *
 */
public class SystemResource
{
    /**
     * This manages a resource related with a whole system.<BR>
     */
    private static final ResourceWrapper res;

    /**
     * Runs once at class initialisation, so every getter shares this single wrapper and none of
     * them reloads the file.
     */
    static
    {
        res =  SystemManager.resource().get("%RESOURCE_DIR%/com/SystemResource.xml");
    }

    public static final String getSystemConfig_VendorCode()
    { 
		return res.value("SystemConfig/",
                         "VendorCode",
                         "*1");
    }


    public static final String getSystemConfig_Copyright()
    { 
		return res.value("SystemConfig/",
                         "Copyright",
                         "* Copyright(c) 2006 Example Imaging Corp. All rights reserved.");
    }


    public static final String getSystemConfig_ProductName_ShortName()
    { 
		return res.value("SystemConfig/ProductName/",
                         "ShortName",
                         "*PO");
    }


    public static final String getSystemConfig_ProductName_ProductTypeList_0()
    { 
		return res.value("SystemConfig/ProductName/ProductTypeList/",
                         "0",
                         "*PageOptimize");
    }
}
