package jp.co.pelvalix.equios.client.sysinfo;

/**
 * Holds product and version details, and builds the combined notice text for the product.
 */
public class VersionInfo {
    /**
     * Has the same value as the private VALUE_PRODUCT_DTC that getCopyrights compares against.
     */
    public static final String VALUE_CLIENT_PRODUCT_DTC = "15";
    
    public static final String VALUE_PRODUCT_RC = "30";
    
    /**
     * Compared with mProductType in getCopyrights to leave out the Adobe and GHL notices.
     */
    private static final String VALUE_PRODUCT_DTC = "15";
    /**
     * A patch version equal to this value means no patch, so getLatestPatchVersion returns null.
     */
    private static final String VALUE_BASE = "000";
    
    /**
     * Assigned only in the static block below. Their output order is set by the order in which
     * getCopyrights appends them, not by the order they are declared here.
     */
    private static String COPYRIGHT_ADOBE;
    private static String COPYRIGHT_JDF;
    private static String COPYRIGHT_JPEG;
    private static String COPYRIGHT_GHL;
    private static String COPYRIGHT_ENFOCUS;
    private static String ACKNOWLEDGMENT_APACHE_SOFTWARE_FOUNDATION;
    
    /**
     * Starts null until setProductType is called. In getCopyrights, a null type or any value other
     * than "15" keeps the Adobe and GHL notices in the output.
     */
    private String mProductType;
    private String mProductTypeName;
    private String mStyle;
    private String mDongleNumber;
    
    /**
     * Written first by getCopyrights. StringBuffer.append turns a null value into the text "null",
     * so this should be set before building the notices.
     */
    private String mProductCopyright;
    
    private boolean mHasPolishedInputLicense = false; 
    
    private String mLatestBaseVersion = null; 
    
    /**
     * Starts null, and null is not equal to VALUE_BASE. So before setLatestPatchVersion is called,
     * getLatestPatchVersion still joins the short name with null and returns text rather than
     * null.
     */
    private String mLatestPatchVersion = null;
    
    /**
     * Used only as the prefix in getLatestPatchVersion.
     */
    private String mProductShortName = null;
    
    private String mOEM30ProductTypeName = null;

    private boolean mCanDisplayMultiProduct = false;
    
    static{
      // The notices are built once, when the class loads, using the platform line separator. Each
      // one ends with a separator so they can be joined directly. The Apache notice has no
      // separator because it always comes last.
      String separator = System.getProperty("line.separator");
      
      StringBuffer adobeCopyright = new StringBuffer();
      adobeCopyright.append("Adobe,PostScript and the PostScript logo are trademarks of Adobe Systems");
      adobeCopyright.append(separator);
      adobeCopyright.append("Incorporated which may be registered in certain jurisdictions.");
      adobeCopyright.append(separator);
      adobeCopyright.append("Adobe and the Adobe PDF logo are either registered trademarks or trademarks");
      adobeCopyright.append(separator);
      adobeCopyright.append("of Adobe System Incorporated in the United States and /or other countries.");
      adobeCopyright.append(separator);
      adobeCopyright.append("(c)1984-2004 Adobe Systems Incorporated. All rights reserved.");
      adobeCopyright.append(separator);
      adobeCopyright.append("Adobe and the Adobe PDF Print Engine logo are either registered trademarks or trademarks");
      adobeCopyright.append(separator);
      adobeCopyright.append("of Adobe Systems Incorporated in the United States and/or other countries.");
      adobeCopyright.append(separator);
      COPYRIGHT_ADOBE = adobeCopyright.toString();
                        
      StringBuffer jdfCopyright = new StringBuffer();
      jdfCopyright.append("JDF and the JDF logo are trademarks of the CIP4 Organization.");
      jdfCopyright.append(separator);
      COPYRIGHT_JDF = jdfCopyright.toString();
      
      StringBuffer jpegCopyright = new StringBuffer();
      jpegCopyright.append("Licensed under U.S. Patent No. 4,558,302 and foreign counterparts.");
      jpegCopyright.append(separator);
      jpegCopyright.append("This software is based in part on the work of the Independent JPEG Group.");
      jpegCopyright.append(separator);
      COPYRIGHT_JPEG = jpegCopyright.toString();
      
      StringBuffer ghlCopyright = new StringBuffer();
      ghlCopyright.append("GHL Version 3.0");
      ghlCopyright.append(separator);
      ghlCopyright.append("       Copyright 1987-1995");
      ghlCopyright.append(separator);
      ghlCopyright.append("       Precision Modeling Laboratory, Inc. All Rights Reserved.");
      ghlCopyright.append(separator);
      COPYRIGHT_GHL = ghlCopyright.toString();
      
      StringBuffer enforcusCopyright = new StringBuffer();
      enforcusCopyright.append("JpegLib is copyright(c) 1991-1998, Thomas G. Lane, All rights reserved");
      enforcusCopyright.append(separator);
      enforcusCopyright.append("MD5 Lib is copyright(c) 1991-2, RSA Data Security, Inc. Created 1991. All rights reserved.");
      enforcusCopyright.append(separator);
      enforcusCopyright.append("TiffLib is copyright(c) 1988-1997 Sam Leffler, 1991-1997 Silicon Graphics, Inc.");
      enforcusCopyright.append(separator);
      enforcusCopyright.append("Zlib is copyright(c) 1995-2002 Jean-loup Gailly and Mark Adler Portions of this product");
      enforcusCopyright.append(separator);
      enforcusCopyright.append("Copyrights 2003 Glyph & Cog, LLC.");
      enforcusCopyright.append(separator);
      enforcusCopyright.append("Mminstance-1.20 is copyrighted.");
      enforcusCopyright.append(separator);
      COPYRIGHT_ENFOCUS = enforcusCopyright.toString();
      
      StringBuffer asfCopyright = new StringBuffer();
      asfCopyright.append("This product includes software developed by the Apache Software Foundation (http://www.apache.org/).");
      ACKNOWLEDGMENT_APACHE_SOFTWARE_FOUNDATION = asfCopyright.toString();
    }
    
    
    public String getProductType() {
        return mProductType;
    }

    public void setProductType(String productType) {
        mProductType = productType;
    }

    public String getProductTypeName() {
        return mProductTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        mProductTypeName = productTypeName;
    }

    public String getStyle() {
        return mStyle;
    }

    public void setStyle(String style) {
        mStyle = style;
    }

    public String getDongleNumber() {
        return mDongleNumber;
    }

    public void setDongleNumber(String num) {
        mDongleNumber = num;
    }

    public String getProductCopyright() {
        return mProductCopyright;
    }

    public void setProductCopyright(String copyright) {
        mProductCopyright = copyright;
    }
    
    public String getCopyrights(){
        
        StringBuffer sb = new StringBuffer();
        String separator = System.getProperty("line.separator");
        
        sb.append(mProductCopyright);
        sb.append(separator);
        
        sb.append(COPYRIGHT_JDF);
        sb.append(COPYRIGHT_JPEG);
        
        // A null product type does not match, so the Adobe and GHL notices are included.
        if (!VALUE_PRODUCT_DTC.equals(mProductType)) {
            
            sb.append(COPYRIGHT_ADOBE);
            sb.append(COPYRIGHT_GHL);
        }
        
        
        // These notices come after Adobe and GHL when both are present, and stay out unless
        // setHasPolishedInputLicense was called.
        if (mHasPolishedInputLicense) {
      sb.append(COPYRIGHT_ENFOCUS);
        }
        
        
        // Appended last because it has no trailing separator. As a result, the returned text never
        // ends with a line break.
        sb.append(ACKNOWLEDGMENT_APACHE_SOFTWARE_FOUNDATION);
      
        return sb.toString();
    }
    
    /**
     * This is a one-way switch. Nothing here clears the flag again.
     */
    public void setHasPolishedInputLicense() {
        mHasPolishedInputLicense = true;
    }
    
    public String getLatestBaseVersion() {
        return mLatestBaseVersion;
    }

    public void setLatestBaseVersion(String version) {
        mLatestBaseVersion = version;
    }

    /**
     * For example, short name "X" with patch "001" gives "X001", while patch "000" gives null.
     */
    public String getLatestPatchVersion() {
        String patchVersion = null;

        // Calling equals on the constant avoids a NullPointerException when mLatestPatchVersion is
        // null. A null patch then counts as "not base" and is concatenated.
        if(!VALUE_BASE.equals(mLatestPatchVersion)){
            patchVersion = mProductShortName + mLatestPatchVersion;
        }

        return patchVersion;
    }

    public void setLatestPatchVersion(String version) {
        mLatestPatchVersion = version;
    }
    
  /**
   * The short name is read only when getLatestPatchVersion forms its result, so it can be set
   * before or after the patch version.
   */
  public void setProductShortName(String productShortName){
      mProductShortName = productShortName;
  }
  
  public void setOEM30ProductTypeName(String productTypeIn30){
      mOEM30ProductTypeName = productTypeIn30;
  }
  
  /**
   * This is a one-way switch. Once set, it stays true for the life of the object.
   */
  public void permitDisplayMultiProduct(){
      mCanDisplayMultiProduct = true;
  }
}
