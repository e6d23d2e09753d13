/*
 * Immutable pair of an input resource type and whether that input may be missing;
 * ProcessConnection matches the type against an earlier process's output types.
 */
package jp.co.pelvalix.egleg.ticket;

/**
 * 工程の入力リソースの条件(リソースの種類と、無くてもよいか)
 */
public class ResourceCondition {

	private final String mResourceType;
	private final boolean mOptional;

	/**
	 * @param resourceType リソースの種類(Layout など)
	 * @param optional 無くてもよいなら true
	 */
	public ResourceCondition(String resourceType, boolean optional) {
		mResourceType = resourceType;
		mOptional = optional;
	}

	public String getResourceType() {
		return mResourceType;
	}

	public boolean getOptional() {
		return mOptional;
	}
}
