// Stand-in for the app's server (not the app's code): draws the image the small replacement server
// serves for a photo whose file was never uploaded (the sample data's photos).
package stubserver;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** A small PNG of one colour, taken from the photo's tsync_id, so different photos look different. */
final class Placeholder {

    private Placeholder() {
    }

    static byte[] png(String tsyncId) {
        int rgb = tsyncId.hashCode() & 0xffffff;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
