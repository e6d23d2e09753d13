/*
 * Thin subclass of ResourcePlain that passes the file name and encoding straight through.
 */
package jp.co.pelvalix.equios.ui.common.resource;

import jp.co.pelvalix.equios.unit.resource.ResourcePlain;

public class Resource extends ResourcePlain{

	/**
	 * @param filename
	 * @param encode
	 */
	public Resource(String filename, String encode) {
		super(filename, encode);
	}
}
