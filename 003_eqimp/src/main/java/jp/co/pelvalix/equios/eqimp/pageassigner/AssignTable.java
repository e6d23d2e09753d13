package jp.co.pelvalix.equios.eqimp.pageassigner;

import java.util.Iterator;

/**
 * The iterator is untyped, so callers cast each element to AssignRecord.
 */
public interface AssignTable {

	/** get iterator of AssignRecord */
	Iterator iterator();

	/** get maximum of assigned page no. */
	int getEndOfAssignedPageNo();

}
