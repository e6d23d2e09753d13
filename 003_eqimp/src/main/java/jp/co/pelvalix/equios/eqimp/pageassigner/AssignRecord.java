/*
 * Read-only access to one assigned page record: file id and offsets, page numbers, page size and
 * offsets, base point, spread edge, spread position and status.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

public interface AssignRecord {

	public Integer getFileID();

	public Double getFileOffsetX();

	public Double getFileOffsetY();

	public int getGroupPageNo();

	public Double getOffsetY();

	public Double getOffsetX();

	public Double getPageSizeY();

	public Double getPageSizeX();

	public int getBasePoint();

	public int getPageNo();

	public int getSpreadBaseEdge();

	public int getSpreadPosition();

	public int getStatus();

}
