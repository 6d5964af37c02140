// Stand-in for the app's server (not the app's code): reads the multipart/form-data bodies of image
// uploads (the library's multipart PUT) sent to the small replacement server.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The form fields and the file of a multipart/form-data body. */
final class Multipart {

    /** Photo fields that are numbers in the app's PhotoRealm; the other form fields stay strings. */
    private static final Set<String> NUMBERS = new HashSet<>(Arrays.asList(
            "id", "order", "generation_time", "questionId", "registration_field", "last_updated"));

    final JsonObject fields = new JsonObject();
    byte[] file;

    /**
     * Splits the body at the boundary of {@code contentType}. The part named "file" is the file; every
     * other part is a form field.
     */
    static Multipart parse(String contentType, byte[] body) {
        Multipart result = new Multipart();
        String boundary = null;
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new IllegalArgumentException("multipart body without boundary");
        }
        // ISO-8859-1 maps every byte to one char and back, so binary parts survive the split
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = param(headers, "name");
            if ("file".equals(name)) {
                result.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (NUMBERS.contains(name) && value.matches("-?\\d+")) {
                    result.fields.addProperty(name, Long.parseLong(value));
                } else {
                    result.fields.addProperty(name, value);
                }
            }
        }
        return result;
    }

    /** A parameter ({@code name="..."}) of a part's Content-Disposition header, or null. */
    private static String param(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
