/*
 * Placeholder tokens, each wrapped in percent signs, passed as the key to ResourceFormat.format to
 * be replaced in message text.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

public interface ResourceBindKey {

	public static final String ALLONYM_PRODUCT_NAME = "%ProductName%";
	public static final String ALLONYM_NAME = "%Name%";
	public static final String ALLONYM_VALUE = "%Value%";
	public static final String ALLONYM_COMPARISON_OPERATOR = "%ComparisonOperator%";	
	public static final String ALLONYM_REASON = "%Reason%";	
	public static final String ALLONYM_REGULAR_EXPRESSION = "%RegularExpression%";
	
}
