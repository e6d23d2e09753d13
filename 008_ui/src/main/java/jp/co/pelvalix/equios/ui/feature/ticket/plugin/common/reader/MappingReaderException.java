/*
 * Carries one of the integer codes declared below to say why reading a mapping file failed,
 * optionally wrapping the cause; since it extends Throwable directly, a catch of Exception does
 * not stop it.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.reader;

public class MappingReaderException extends Throwable {

	public static final int INVALID_ERROR_CODE = -1;
	public static final int FILE_PATH_ERROR = 1;
	public static final int FILE_CANNOT_READ = 2;
	public static final int ILLEGAL_HAPPEN_ERROR = 3;

	private int m_ErrCode = INVALID_ERROR_CODE;

	public MappingReaderException(int sErrCode) {
		super();
		setErrCode( sErrCode );
	}

	public MappingReaderException(Throwable e, int sErrCode) {
		super(e);
		setErrCode( sErrCode );
	}

	private void setErrCode(int sErrCode) {
		m_ErrCode = sErrCode;
	}

	public int getErrCode() {
		return m_ErrCode;
	}

}
