/*
 * Shared string constants for building post-press JDF: element names, attribute names and values,
 * and a log prefix matching ExecutePostPress.
 */
package jp.co.pelvalix.equios.job.flight.operation.postpress;

public interface JdfConstnts {
	
    public static final String LOG_PREFIX = "-- PostPress --";
    // 後工程出力ファイルの構造（product1）だけ作成
    public static final String PRODUCT_NAME = "product1";

	public static final String ATTR_ID = "ID";
	public static final String ATTR_JOB_ID 		= "JobID";
	public static final String ATTR_JOB_PART_ID = "JobPartID";
	public static final String ATTR_DESCRIPTIVE_NAME = "DescriptiveName";
	public static final String ATTR_STATUS = "Status";
	public static final String ATTR_TYPE = "Type";
	// Attribute
	public static final String XSI_TYPE = "xsi:type";
	
	public static final String VALUE_WAITING = "Waiting";
	public static final String VALUE_PRODUCT = "Product";
	
	public static final String ELEMENT_JDF = "JDF";
	public static final String ELEMENT_RESOURCE_POOL = "ResourcePool";
	public static final String ELEMENT_RESOURCE_LINK_POOL = "ResourceLinkPool";
}
