package jp.co.pelvalix.equios.job.server.sv.common;

/**
 * <p><b>JDFデータアクセサ</b><p>
 *
 */
public class JdfAccessorForDigitalPrinting {

}
