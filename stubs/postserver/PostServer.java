// Stand-in for Instagram's post pages, which can't be reached here: a small HTTP server on this
// machine. Each folder under the posts folder is a post, served as the page /p/<folder>/, built
// from its files (image.jpg, video.mp4 if the post is a video, profile.jpg, username.txt,
// caption.txt), with each of those files served beside it.
package postserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PostServer {

    /**
     * Serves the posts under dir on the loopback address at port, or at a free port for 0.
     */
    public static HttpServer start(int port, File dir) throws IOException {
        // Plain HTTP on the loopback address, where Instagram serves its post pages over HTTPS.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/p/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            File post = new File(dir, parts.length > 2 ? parts[2] : "");
            File file = parts.length > 3 ? new File(post, parts[3]) : new File(post, "image.jpg");
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body;
            if (parts.length > 3) {
                body = Files.readAllBytes(file.toPath());
                String type = URLConnection.guessContentTypeFromName(file.getName());
                exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            } else {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/p/" + parts[2] + "/";
                body = page(post, base).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String page(File post, String base) throws IOException {
        String username = read(new File(post, "username.txt"));
        String caption = read(new File(post, "caption.txt"));
        // The page holds only og meta tags and one small script object, far less than an Instagram
        // post page carries.
        return "<html><head>\n"
                + "<meta property=\"og:image\" content=\"" + base + "image.jpg\" />\n"
                + (new File(post, "video.mp4").isFile() ? "<meta property=\"og:video\" content=\"" + base + "video.mp4\" />\n" : "")
                + "<meta property=\"og:description\" content=\"A post by (@" + username + ") on Instagram\" />\n"
                + "</head><body><script>{\"owner\": {\"profile_pic_url\": \"" + base + "profile.jpg\", \"username\": \""
                + username + "\"}, \"caption\": {\"text\": \"" + json(caption) + "\"}}</script></body></html>\n";
    }

    static String read(File file) throws IOException {
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "";
    }

    /**
     * text as the inside of a JSON string.
     */
    static String json(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c == '\n') {
                out.append("\\n");
            } else if (c < 0x20 || c > 0x7e) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "8080");
        File dir = new File(args.length > 1 ? args[1] : "stubs/posts");
        HttpServer server = start(port, dir);
        System.out.println("Serving the posts of " + dir + " at http://127.0.0.1:" + server.getAddress().getPort() + "/p/<folder>/");
    }
}
