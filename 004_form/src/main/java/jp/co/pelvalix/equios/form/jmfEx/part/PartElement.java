/*
 * Base for the part types; each of its three methods returns false unless a subclass overrides it.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

public abstract class PartElement {
	public boolean parse(KElement element){
		return false;
	}
	public boolean build(KElement element){
		return false;
	}
	public boolean isValid(){
		return false;
	}
}
