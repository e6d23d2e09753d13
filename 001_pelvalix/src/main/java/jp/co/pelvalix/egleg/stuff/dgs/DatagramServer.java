/*
 * Answers UDP discovery datagrams. The constructor only stores values; exec binds a socket to the
 * address and the port number, then a daemon thread loops receiving any datagram and sending the
 * text "version,protocolVersion,port" in UTF-8 back to the sender's address. A bind failure is
 * logged and exec returns with no thread started.
 */
package jp.co.pelvalix.egleg.stuff.dgs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * サーバの案内(UDP)。サーバのポートと同じ番号のUDPで待ち、届いたデータグラムの送り元に
 * 「版,プロトコルの版,ポート」を返す。クライアントはこれでサーバを見つける。
 */
public class DatagramServer {

	private static final String CLASS_NAME = "DatagramServer";

	private final InetAddress mAddress;
	private final String mVersion;
	private final String mProtocolVersion;
	private final String mPort;

	/**
	 * @param address 待つアドレス(nullならこの機械のループバック)
	 * @param version サーバの版
	 * @param protocolVersion プロトコルの版
	 * @param port サーバのポート(UDPも同じ番号で待つ)
	 */
	public DatagramServer(InetAddress address, String version, String protocolVersion, String port) {
		// A null address binds to loopback, so only this machine can reach the socket.
		mAddress = address == null ? InetAddress.getLoopbackAddress() : address;
		mVersion = version;
		mProtocolVersion = protocolVersion;
		mPort = port;
	}

	/**
	 * 待ち始める(デーモンのスレッドで答え続ける)。ポートを開けなければログに残すだけ。
	 */
	public void exec() {
		final DatagramSocket socket;
		try {
			// The port text is trimmed and parsed; a non-numeric port throws
			// NumberFormatException, which is not caught here.
			socket = new DatagramSocket(new InetSocketAddress(mAddress, Integer.parseInt(mPort.trim())));
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage("cannot open UDP " + mPort + ": " + e, "exec", CLASS_NAME));
			return;
		}
		Thread t = new Thread("DatagramServer") {
			public void run() {
				// The incoming data is never read; only the sender's address is used.
				byte[] buf = new byte[512];
				byte[] answer;
				try {
					// The reply is built once; version "2.0", protocol "1" and port "8080" give
					// "2.0,1,8080".
					answer = (mVersion + "," + mProtocolVersion + "," + mPort).getBytes("UTF-8");
				} catch (IOException e) {
					return;
				}
				while (!socket.isClosed()) {
					try {
						DatagramPacket in = new DatagramPacket(buf, buf.length);
						socket.receive(in);
						socket.send(new DatagramPacket(answer, answer.length, in.getSocketAddress()));
					} catch (IOException e) {
						// An I/O error on one exchange is logged as a warning and the loop keeps
						// waiting.
						LoggerHolder.getLogger().warning(new LogMessage(e.toString(), "exec", CLASS_NAME));
					}
				}
			}
		};
		// A daemon thread does not keep the JVM running on its own.
		t.setDaemon(true);
		t.start();
	}
}
