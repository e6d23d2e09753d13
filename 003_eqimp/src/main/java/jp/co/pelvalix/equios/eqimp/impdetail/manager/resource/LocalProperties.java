package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * 文字コードを指定して読み書きできるプロパティ。
 */
public class LocalProperties extends Properties {

	private static final long serialVersionUID = 1L;

	/**
	 * 指定の文字コードでプロパティを読み込み、ストリームを閉じます。
	 * @param in 入力ストリーム
	 * @param charset 文字コード
	 * @throws IOException 読み込みに失敗した場合
	 */
	public synchronized void load(InputStream in, Charset charset) throws IOException {
		try {
			load(new InputStreamReader(in, charset));
		} finally {
			in.close();
		}
	}

	/**
	 * 指定の文字コードでプロパティを書き出し、ストリームを閉じます。
	 * @param out 出力ストリーム
	 * @param comments コメント（nullの場合は書きません）
	 * @param charset 文字コード
	 * @throws IOException 書き込みに失敗した場合
	 */
	public void store(OutputStream out, String comments, Charset charset) throws IOException {
		Writer writer = new OutputStreamWriter(out, charset);
		try {
			store(writer, comments);
		} finally {
			writer.close();
		}
	}
}
