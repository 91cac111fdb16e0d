// Stand-in for the broadcaster's schedule server: serves GET /app/ios.txt on 127.0.0.1,
// laying out a tab-separated schedule from stubs/programmes.tsv on every request.
// Run: java stubs/ScheduleServer.java [PORT] [PATH_TO_programmes.tsv]   (default port 8089)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/**
 * Serves a generated plain-text schedule over HTTP on the loopback address: main binds the server,
 * handle returns the schedule only for GET on the exact path, and buildSchedule rebuilds the whole
 * table from the TSV file on every request. Programmes loop back to back over sixteen Sydney
 * dates, each date starting at a programme chosen from its epoch day, its last airing trimmed to
 * midnight.
 */
public class ScheduleServer {
    static final ZoneId SYDNEY = ZoneId.of("Australia/Sydney");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/programmes.tsv");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/ios.txt", exchange -> handle(exchange, data));
        server.start();
        System.out.println("Serving http://127.0.0.1:" + port + "/app/ios.txt from " + data);
    }

    static void handle(HttpExchange exchange, Path data) throws IOException {
        int status = 200;
        byte[] body;
        if (!exchange.getRequestURI().getPath().equals("/app/ios.txt")) {
            status = 404;
            body = "Not found\n".getBytes(StandardCharsets.UTF_8);
        } else if (!exchange.getRequestMethod().equals("GET")) {
            status = 405;
            body = "Method not allowed\n".getBytes(StandardCharsets.UTF_8);
        } else {
            body = buildSchedule(data).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Lays the programmes back to back from 00:00 today-7 to the end of today+8, Sydney time. */
    static String buildSchedule(Path data) throws IOException {
        // Each programme: Title, Category, Subtitle, Description, Rating, Duration, Tags.
        List<String[]> shows = Files.readAllLines(data, StandardCharsets.UTF_8).stream()
                .skip(1).filter(line -> !line.isBlank()).map(line -> line.split("\t", -1)).toList();
        StringBuilder out = new StringBuilder(
                "Day\tDate\tTime\tTitle\tCategory\tSubtitle\tDescription\tRating\tDuration\tTags\n");
        LocalDate today = LocalDate.now(SYDNEY);
        for (LocalDate day = today.minusDays(7); !day.isAfter(today.plusDays(8)); day = day.plusDays(1)) {
            ZonedDateTime start = day.atStartOfDay(SYDNEY);
            ZonedDateTime midnight = day.plusDays(1).atStartOfDay(SYDNEY);
            // Each date starts its cycle at a different programme, the same one on every request.
            int next = (int) Math.floorMod(day.toEpochDay(), (long) shows.size());
            while (start.isBefore(midnight)) {
                String[] show = shows.get(next++ % shows.size());
                // The last airing of the day is cut short so the next day starts at 00:00.
                long seconds = Math.min(Long.parseLong(show[5].trim()),
                        midnight.toEpochSecond() - start.toEpochSecond());
                out.append(String.join("\t", start.format(DAY), start.format(DATE), start.format(TIME),
                        show[0], show[1], show[2], show[3], show[4], Long.toString(seconds), show[6])).append('\n');
                start = start.plusSeconds(seconds);
            }
        }
        return out.toString();
    }
}
