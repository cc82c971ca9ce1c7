// Stand-in for the app's backend servers (user, city, file and upload hosts), its SMS gateway and
// upload servlets: one JDK HTTP server over one in-memory store (Api), routed by path whatever the
// host. The app's host names reach it through the hosts file stubs/hosts.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {
	private static HttpServer server;
	/** The FAQ page (常见问题) that the app's WebActivity shows. */
	private static final String FAQ = "<html><head><meta charset=\"utf-8\"><title>常见问题</title></head><body><h3>常见问题</h3>"
			+ "<p>怎样找房？首页点「好多房源」浏览，或搜索小区或区域。</p>"
			+ "<p>忘记密码怎么办？在登录页点「忘记密码」，用手机验证码重设。</p>"
			+ "<p>怎样曝房租？在「发现」里进入曝房租，选小区和房屋方式，填上您付的租金。</p></body></html>";
	/** Uploaded files by name: {content type, bytes}. */
	private static final Map<String, Object[]> files = new HashMap<String, Object[]>();

	/** Starts the server once; if the address is taken, it is taken to be running already. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		String addr = System.getProperty("stub.address", "127.0.0.2");
		int port = Integer.getInteger("stub.port", 80);
		try {
			final HttpServer s = HttpServer.create(new InetSocketAddress(addr, port), 50);
			s.createContext("/", StubServer::serve);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-backend");
				t.setDaemon(true);
				return t;
			}));
			// Started from a daemon thread, so the server's own thread is a daemon too.
			Thread t = new Thread(s::start);
			t.setDaemon(true);
			t.start();
			t.join();
			server = s;
		} catch (BindException e) {
			// Already running, in this JVM under another class loader or in another process.
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		if (server == null) {
			System.err.println("stub server: address already in use");
			return;
		}
		System.out.println("stub server on " + server.getAddress());
		Thread.currentThread().join();
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? ex.getLocalAddress().getHostString() : host;
			String path = decode(ex.getRequestURI().getRawPath(), false);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (path.startsWith("/files/") || path.startsWith("/avatar/")) {
				Object[] f = path.startsWith("/files/") ? files(path.substring(7)) : avatar(path.substring(8));
				send(ex, f == null ? 404 : 200, f == null ? "text/plain" : (String) f[0], f == null ? new byte[0] : (byte[]) f[1]);
				return;
			}
			if (path.equals("/cjwtsj/cjwt.html")) {
				send(ex, 200, "text/html; charset=UTF-8", FAQ.getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			form(ex.getRequestURI().getRawQuery(), p);
			String url = null;
			if (type.startsWith("multipart/")) {
				url = multipart(type, body, p, host);
			} else {
				form(new String(body, StandardCharsets.ISO_8859_1), p);
			}
			if (path.endsWith("Servlet")) {
				// The upload servlets answer where the file is served, padded by one blank each side.
				Map<String, Object> m = url == null ? Api.M("status", Api.M("code", "1004", "msg", "没有文件"))
						: Api.M("url", url, "urlSmall", url, "abspath", url);
				send(ex, 200, "application/json; charset=UTF-8", ("\n" + Api.json(m) + "\n").getBytes(StandardCharsets.UTF_8));
				return;
			}
			// JSON written straight after an action path (no "?data=") is that action's data.
			int j = path.indexOf(".action");
			if (j > 0 && path.substring(j + 7).trim().startsWith("{")) {
				p.put("data", path.substring(j + 7));
				path = path.substring(0, j + 7);
			}
			send(ex, 200, "application/json; charset=UTF-8", Api.call(path, p, host).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0) {
			ex.getResponseBody().write(b);
		}
		ex.close();
	}

	/** Adds name=value pairs; the first of repeated names wins, leading '?' of names dropped. */
	static void form(String s, Map<String, Object> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = decode(i < 0 ? pair : pair.substring(0, i), true).replaceFirst("^\\?+", "").trim();
			if (!k.isEmpty()) {
				p.putIfAbsent(k, i < 0 ? "" : decode(pair.substring(i + 1), true));
			}
		}
	}

	/** Percent-decodes as UTF-8; raw chars below 256 are taken as bytes (raw UTF-8 on the wire). */
	static String decode(String s, boolean plus) {
		if (s == null) {
			return "";
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && hex(s, i + 1)) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c == '+' && plus) {
				b.write(' ');
			} else if (c < 256) {
				b.write(c);
			} else {
				int cp = s.codePointAt(i);
				byte[] u = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
				b.write(u, 0, u.length);
				i += Character.charCount(cp) - 1;
			}
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	private static boolean hex(String s, int i) {
		return Character.digit(s.charAt(i), 16) >= 0 && Character.digit(s.charAt(i + 1), 16) >= 0;
	}

	/** Keeps each file part of a multipart body and adds its text parts to p; answers the first file's address. */
	private static String multipart(String type, byte[] body, Map<String, Object> p, String host) {
		int bi = type.indexOf("boundary=");
		String url = null;
		if (bi >= 0) {
			byte[] sep = ("--" + type.substring(bi + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(body, sep, 0);
			while (at >= 0) {
				int start = at + sep.length + 2, next = indexOf(body, sep, start);
				int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (next < 0 || head < 0 || head > next) {
					break;
				}
				String h = new String(body, start, head - start, StandardCharsets.UTF_8);
				byte[] data = java.util.Arrays.copyOfRange(body, head + 4, next - 2);
				String fn = field(h, "filename"), name = field(h, "name");
				if (fn != null) {
					synchronized (files) {
						String ext = fn.lastIndexOf('.') >= 0 ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg";
						String key = "f" + (files.size() + 1) + ext;
						files.put(key, new Object[] { mime(ext), data });
						url = url == null ? "http://" + host + "/files/" + key : url;
					}
				} else if (name != null) {
					p.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
				}
				at = next;
			}
		}
		return url;
	}

	private static String field(String head, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String mime(String ext) {
		switch (ext) {
		case ".png": return "image/png";
		case ".gif": return "image/gif";
		case ".3gp": return "video/3gpp";
		case ".mp4": return "video/mp4";
		case ".jpg": case ".jpeg": return "image/jpeg";
		default: return "application/octet-stream";
		}
	}

	private static Object[] files(String name) {
		synchronized (files) {
			return files.get(name);
		}
	}

	/** The bundled avatar named at registration (boyN.jpg / girlN.jpg): a plain square, blue or pink. */
	private static Object[] avatar(String name) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(name.startsWith("girl") ? new Color(0xF48FB1) : new Color(0x64B5F6));
		g.fillRect(0, 0, 96, 96);
		g.dispose();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return new Object[] { "image/png", b.toByteArray() };
	}
}
