package jp.co.pelvalix.equios.form.ganging.model;

import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;

/**
 * This class is a model can be used to ganging rectangles
 *
 */
public class Design implements Cloneable{
	/** the quantity for each design*/
	private int noOfCopies;
	/** Required quantity for each design*/
	private int requiredAmount;
	/** is the rotate flag*/
	private boolean rotate;
	/** folder information for this design*/
	private FoldInfo folderInfo;
	/** the width of this design*/
	private double width;
	/** the height of this design*/
	private double height;
	/** the arranged amount of this design*/
	private int arrangedAmount;
	public Design() {
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(double width) {
		this.width = width;
	}

	/**
	 * @return the folder info
	 */
	public FoldInfo getFolderInfo() {
		return folderInfo;
	}

	/**
	 * Set info folder
	 *
	 * @param folderInfo FoldInfo
	 */
	public void setFolderInfo(FoldInfo folderInfo) {
		this.folderInfo = folderInfo;
	}

	/**
	 * @return the noOfCopies
	 */
	public int getNoOfCopies() {
		return noOfCopies;
	}

	/**
	 * @return the width
	 */
	public double getWidth() {
		return width;
	}

	/**
	 * @return the height
	 */
	public double getHeight() {
		return height;
	}

	/**
	 * @param noOfCopies the noOfCopies to set
	 */
	public void setNoOfCopies(int noOfCopies) {
		this.noOfCopies = noOfCopies;
	}

	/**
	 * @param height the height to set
	 */
	public void setHeight(double height) {
		this.height = height;
	}

	/**
	 * @return the rotate
	 */
	public boolean isRotate() {
		return rotate;
	}

	/**
	 * @param rotate the rotate to set
	 */
	public void setRotate(boolean rotate) {
		this.rotate = rotate;
	}


	/**
	 * Get arranged amount
	 *
	 * @return int
	 */
	public int getArrangedAmount() {
		return arrangedAmount;
	}

	/**
	 * Set arranged amount
	 *
	 * @param arrangedAmount int
	 */
	public void setArrangedAmount(int arrangedAmount) {
		this.arrangedAmount = arrangedAmount;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The text is the bindery signature name followed by the copy count in brackets. Without
		// folder info it falls back to the default Object text.
		if(folderInfo != null)
			return folderInfo.getBinderySignatureName()+ "["+ getNoOfCopies() +"]";
		return super.toString();
	}

	/**
	 * Get required amount
	 *
	 * @return requiredAmount int
	 */
	public int getRequiredAmount() {
		return requiredAmount;
	}

	/**
	 * Set required amount
	 *
	 * @param requiredAmount int
	 */
	public void setRequiredAmount(int requiredAmount) {
		this.requiredAmount = requiredAmount;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Only folderInfo feeds the hash, matching equals. Designs that differ in size or amounts
		// but share folder info collide and count as equal, so in a set or map they become one
		// entry.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((folderInfo == null) ? 0 : folderInfo.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Design other = (Design) obj;
		// A design without folder info equals only another design without folder info.
		if (folderInfo == null) {
			if (other.folderInfo != null)
				return false;
		} else if (!folderInfo.equals(other.folderInfo))
			return false;
		return true;
	}

	/**
	 * Clone design
	 *
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		//clone object
		Design clonedDesign = new Design();

		//copy props not related folder info
		clonedDesign.setWidth(this.getWidth());
		clonedDesign.setHeight(this.getHeight());
		clonedDesign.setRequiredAmount(this.getRequiredAmount());
		clonedDesign.setNoOfCopies(this.getNoOfCopies());
		clonedDesign.setRotate(this.isRotate());
		clonedDesign.setArrangedAmount(this.getArrangedAmount());

		//need to clone folder info; otherwise, new object of design is only one instant of reference to folder info
		clonedDesign.setFolderInfo((FoldInfo) this.getFolderInfo().clone());

		// The copy is built field by field rather than through super.clone(), so a field added to
		// Design must also be copied here. Folder info is cloned, not shared, and must be set
		// before cloning.
		return clonedDesign;
	}



}
