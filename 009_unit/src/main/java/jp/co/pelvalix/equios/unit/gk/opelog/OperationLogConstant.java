package jp.co.pelvalix.equios.unit.gk.opelog;

/**
 * Holds the operation category names as public static strings. The private constructor keeps the
 * class from being instantiated.
 */
public class OperationLogConstant {
	
	public static String OPERATION_CATEGORY_JOB = "Job";
	public static String OPERATION_CATEGORY_PROCESS_JOB = "ProcessJob";
	public static String OPERATION_CATEGORY_PRINTER_JOB = "PrinterJob";
	public static String OPERATION_CATEGORY_SYSTEM = "System";
	public static String OPERATION_CATEGORY_JOB_TEMPLATE = "JobTemplate";
	public static String OPERATION_CATEGORY_JOB_EDIT_DETAIL = "JobEditDetail";
	public static String OPERATION_CATEGORY_JOB_TEMPLATE_EDIT_DETAIL = "JobTemplateEditDetail";
	public static String OPERATION_CATEGORY_SYSTEM_EDIT_DETAIL = "SystemEditDetail";
	
	private OperationLogConstant() {}
	
}
