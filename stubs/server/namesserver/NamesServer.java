/*
 * Stand-in for the app's names server, which cannot be had here: a small HTTP server on this
 * machine's loopback, on the port that the app's URL strings name, that computes every reply from
 * the names in stubs/server/names.txt. Start it alone from the project root with
 *   java stubs/server/namesserver/NamesServer.java
 */
package namesserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

public final class NamesServer {
	public static final int PORT = 18080;
	private static final int NAME = 0, GENDER = 1, ORIGIN = 2, MEANING = 3, NOTES = 4, ALT_NAMES = 5, RANK = 6;

	/** The data file's names in its order, each split into the columns above. */
	private final List<String[]> names = new ArrayList<>();

	private NamesServer() throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/server/names.txt"), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#"))
				names.add(line.split("\\|", -1));
		}
	}

	/** Starts serving on the loopback; the caller stops the returned server. */
	public static HttpServer start() throws IOException {
		NamesServer data = new NamesServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		serve(server, "/notd", uri -> data.nameOfTheDay());
		serve(server, "/search", data::search);
		serve(server, "/details/", uri -> data.details(uri.getPath().substring("/details/".length())));
		serve(server, "/popular", uri -> data.popular());
		serve(server, "/random/", uri -> data.random(uri.getPath().substring("/random/".length())));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Names server stand-in on http://localhost:" + PORT + "/");
	}

	private static void serve(HttpServer server, String path, Function<URI, String> reply) {
		server.createContext(path, exchange -> {
			byte[] body = reply.apply(exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/** {"name":..,"meaning":..} of a name picked by today's date. */
	private String nameOfTheDay() {
		String[] name = names.get((int) (LocalDate.now().toEpochDay() % names.size()));
		return "{\"name\":" + quote(name[NAME]) + ",\"meaning\":" + quote(name[MEANING]) + "}";
	}

	/**
	 * ?starts=TEXT&gender=G: [{"Name":..,"Gender":..},..] of the names that start with TEXT, in any
	 * case; G "M" or "F" keeps that gender, "E" or empty keeps all. No match: false.
	 */
	private String search(URI uri) {
		String starts = "", gender = "";
		for (String pair : uri.getRawQuery().split("&")) {
			String[] keyValue = pair.split("=", 2);
			String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "";
			if (keyValue[0].equals("starts"))
				starts = value.toLowerCase();
			else if (keyValue[0].equals("gender"))
				gender = value;
		}
		List<String> found = new ArrayList<>();
		for (String[] name : names) {
			if (name[NAME].toLowerCase().startsWith(starts)
					&& (gender.isEmpty() || gender.equals("E") || name[GENDER].equals(gender)))
				found.add("{\"Name\":" + quote(name[NAME]) + ",\"Gender\":" + quote(name[GENDER]) + "}");
		}
		return found.isEmpty() ? "false" : "[" + String.join(",", found) + "]";
	}

	/** {"origin","meaning","notes","alt_names","gender"} of the name, or null when it is unknown. */
	private String details(String wanted) {
		for (String[] name : names) {
			if (name[NAME].equalsIgnoreCase(wanted))
				return "{\"origin\":" + quote(name[ORIGIN]) + ",\"meaning\":" + quote(name[MEANING])
						+ ",\"notes\":" + quote(name[NOTES]) + ",\"alt_names\":" + quote(name[ALT_NAMES])
						+ ",\"gender\":" + quote(name[GENDER]) + "}";
		}
		return "null";
	}

	/** {"topnames":{"name_1":{"name":..,"gender":..},"name_2":..}} in popularity rank order. */
	private String popular() {
		List<String[]> ranked = new ArrayList<>(names);
		ranked.sort(Comparator.comparingInt(name -> Integer.parseInt(name[RANK])));
		List<String> top = new ArrayList<>();
		for (String[] name : ranked)
			top.add("\"name_" + (top.size() + 1) + "\":{\"name\":" + quote(name[NAME]) + ",\"gender\":" + quote(name[GENDER]) + "}");
		return "{\"topnames\":{" + String.join(",", top) + "}}";
	}

	/** {"new_first_name":..,"new_middle_name":..}: two different names of the gender, at random. */
	private String random(String gender) {
		List<String> ofGender = new ArrayList<>();
		for (String[] name : names) {
			if (name[GENDER].equals(gender))
				ofGender.add(name[NAME]);
		}
		Collections.shuffle(ofGender);
		return "{\"new_first_name\":" + quote(ofGender.get(0)) + ",\"new_middle_name\":" + quote(ofGender.get(1)) + "}";
	}
}
