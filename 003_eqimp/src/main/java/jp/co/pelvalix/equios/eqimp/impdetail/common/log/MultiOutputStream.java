/*
 * Fans every write, flush and close out to a list of output streams, in the order they were added.
 * The list is an array that is replaced, not edited, on each append, remove or clear. If one
 * stream throws, the loop stops and the streams after it miss that call.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 複数のOutputStreamにOutput可能なクラスです。
 *
 */
public class MultiOutputStream extends OutputStream {

		private OutputStream[] mStreamList = new OutputStream[] {};

		public MultiOutputStream() {
			super();
		}

		public void appendOutputStraem(OutputStream o) {
			// Copies the old entries into an array one slot longer. The same stream can be added
			// twice and then receives every write twice.
			OutputStream[] newStreamList = mStreamList;
			mStreamList = new OutputStream[newStreamList.length+1];
			for (int i=0;i<newStreamList.length;i++) {
				mStreamList[i] = newStreamList[i];
			}
			mStreamList[newStreamList.length] = o;
		}

		public void removeOutputStream(OutputStream s) {
			List array = new ArrayList(Arrays.asList(mStreamList));
			// Removes only the first entry equal to s; a stream not in the list leaves it
			// unchanged.
			array.remove(s);
			mStreamList = (OutputStream[]) array.toArray(new OutputStream[] {});
		}

		public void clearOutputStream() {
			// Drops the streams without closing them.
			mStreamList = new OutputStream[] {};
		}

		/* (非 Javadoc)
		 * @see java.io.OutputStream#close()
		 */
		@Override
		public void close() throws IOException {
			for (int i=0;i<mStreamList.length;i++) {
				mStreamList[i].close();
			}
		}

		/* (非 Javadoc)
		 * @see java.io.OutputStream#flush()
		 */
		@Override
		public void flush() throws IOException {
			for (int i=0;i<mStreamList.length;i++) {
				mStreamList[i].flush();
			}
		}

		/* (非 Javadoc)
		 * @see java.io.OutputStream#write(int)
		 */
		@Override
		public void write(int b) throws IOException {
			for (int i=0;i<mStreamList.length;i++) {
				mStreamList[i].write(b);
			}
		}

		/* (非 Javadoc)
		 * @see java.io.OutputStream#write(byte[], int, int)
		 */
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			for (int i=0;i<mStreamList.length;i++) {
				mStreamList[i].write(b, off, len);
			}
		}

		/* (非 Javadoc)
		 * @see java.io.OutputStream#write(byte[])
		 */
		@Override
		public void write(byte[] b) throws IOException {
			for (int i=0;i<mStreamList.length;i++) {
				mStreamList[i].write(b);
			}
		}
	}
