/*
 * A numeric code paired with its text, implemented by HttpStatus.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.server;

import java.io.Serializable;

/**
 * ステータスを表現します。
 *
 */
public interface Status extends Serializable {
	int getCode();
	
	String getStatus();
}
