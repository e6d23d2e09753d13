package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo;

/**
 * This is an information that is passed to the upper layer update processing for adding and
 * deleting physical products
 *
 */
public class ProductChangeInfo implements ExtraInfo {

	/**The name of the physical product */
	private String mProductName;

	/**
	 * Get the name of the physical product
	 * @return name of the physical product
	 */
	public String getProductName() {
		// Null until setProductName is called.
		return mProductName;
	}

	/**
	 * Set the name of the physical product
	 * @param productName name of the physical product
	 */
	public void setProductName(String productName) {
		// Stores the value as given; null and empty are not checked.
		this.mProductName = productName;
	}


}
