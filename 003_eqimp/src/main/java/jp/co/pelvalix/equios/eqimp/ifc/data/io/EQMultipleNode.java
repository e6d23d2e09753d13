package jp.co.pelvalix.equios.eqimp.ifc.data.io;

/**
 * 複数配置される場合があるElement群
 */
public interface EQMultipleNode {

}
