/*
 * Declares no fields or methods; the class body is empty.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

public class FWConst{

}
