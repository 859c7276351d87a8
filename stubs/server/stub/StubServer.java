/*
 * Stub server: a stand-in for the photo server, the ad server and the push server, which cannot be
 * had here. It listens on 127.0.0.1 port 80, where stubs/hosts sends their names, and prints each
 * request it serves.
 * - Photo server: index.php and list.php?c=NAME list the folders of stubs/pictures (a folder a
 *   category, with NAME.png beside it as its picture) and their pictures (a picture a template);
 *   pic/ serves those files. upload.php answers a body that is a picture with YES, a page link and
 *   a picture link, the photo set in its template; any other body with NO.
 * - Ad server: api/a.php serves stubs/ads/apps.json, ads/ the icons beside it.
 * - Push server: reg.php?send_id=ID&app_name=NAME, both given, prints the registration and answers OK.
 */
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class StubServer {
	private static final String SITE = "http://www.photo-push.example/";
	private static final File PICTURES = new File("stubs/pictures");
	private static final File ADS = new File("stubs/ads");
	private static final List<byte[]> RESULTS = new CopyOnWriteArrayList<>();
	private static HttpServer server;

	private StubServer() {
	}

	/** Starts serving unless it already does in this JVM. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException e) {
			return; // served already, from another class loader of this JVM
		}
		server.createContext("/", StubServer::handle);
		server.start();
		// Looks the servers' names up once, to be cached for good (-Dsun.net.inetaddr.ttl=-1): the JDK
		// reads the hosts file through an interruptible channel, and Volley interrupts the dispatcher
		// it replaces when XTAD2 starts its queue again, request or not.
		for (String line : Files.readAllLines(new File("stubs/hosts").toPath())) {
			if (!line.startsWith("#")) {
				InetAddress.getByName(line.split("\\s+")[1]);
			}
		}
	}

	/** Stops answering, so that the app meets servers that are down. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		System.out.println("stub server: " + exchange.getRequestMethod() + " "
				+ exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI());
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		byte[] body = null;
		if (path.equals("/index.php")) {
			Map<String, Object> index = new HashMap<>();
			index.put("key", "1");
			index.put("list", list(PICTURES, "", true));
			body = new Gson().toJson(index).getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/list.php") && new File(PICTURES, query.get("c")).isDirectory()) {
			Map<String, Object> templates = new HashMap<>();
			templates.put("list", list(new File(PICTURES, query.get("c")), query.get("c"), false));
			body = new Gson().toJson(templates).getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/pic/")) {
			body = file(new File(PICTURES, path.substring(5)));
		} else if (path.equals("/upload.php")) {
			body = upload(exchange.getRequestBody().readAllBytes(), query).getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/result.php") && Integer.parseInt(query.get("id")) < RESULTS.size()) {
			body = ("<html><body><img src=\"" + SITE + "result/" + query.get("id") + ".jpg\"></body></html>")
					.getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/result/")) {
			int id = Integer.parseInt(path.substring(8, path.length() - 4));
			body = id < RESULTS.size() ? RESULTS.get(id) : null;
		} else if (path.equals("/api/a.php")) {
			body = file(new File(ADS, "apps.json"));
		} else if (path.startsWith("/ads/")) {
			body = file(new File(ADS, path.substring(5)));
		} else if (path.equals("/reg.php") && !query.getOrDefault("send_id", "").isEmpty()
				&& !query.getOrDefault("app_name", "").isEmpty()) {
			System.out.println("stub server: registered " + query.get("send_id") + " for " + query.get("app_name"));
			body = "OK".getBytes(StandardCharsets.UTF_8);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** The categories (folders) or the templates (pictures) in dir, as the app's BookModel reads them. */
	private static List<Map<String, String>> list(File dir, String category, boolean folders) {
		List<Map<String, String>> list = new ArrayList<>();
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (File f : files) {
			if (f.isDirectory() != folders) {
				continue;
			}
			String name = folders ? f.getName() : f.getName().replaceFirst("\\.png$", "");
			Map<String, String> model = new HashMap<>();
			model.put("book_name", name);
			model.put("out_book_url", folders ? SITE + "list.php?c=" + name
					: SITE + "t.php?id=" + list.size() + "&title=" + name + "&tag=" + category + "&upload_url=" + SITE + "upload.php");
			model.put("out_book_pic", SITE + "pic/" + (folders ? name + ".png" : category + "/" + f.getName()));
			list.add(model);
		}
		return list;
	}

	/** YES with the links of the photo set in the template that title and tag name, or NO if the body is no picture. */
	private static String upload(byte[] body, Map<String, String> query) throws IOException {
		BufferedImage photo = ImageIO.read(new ByteArrayInputStream(body));
		if (photo == null) {
			return "NO\n";
		}
		int w = photo.getWidth(), h = photo.getHeight();
		BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = result.createGraphics();
		File template = new File(PICTURES, query.get("tag") + "/" + query.get("title") + ".png");
		if (template.isFile()) {
			g.drawImage(ImageIO.read(template), 0, 0, w, h, null);
		}
		g.drawImage(photo, w / 10, h / 10, w * 8 / 10, h * 8 / 10, null);
		g.dispose();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(result, "jpg", jpeg);
		synchronized (RESULTS) {
			RESULTS.add(jpeg.toByteArray());
			int id = RESULTS.size() - 1;
			return "YES\n" + SITE + "result.php?id=" + id + "\n" + SITE + "result/" + id + ".jpg\n";
		}
	}

	private static byte[] file(File f) throws IOException {
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}
}
