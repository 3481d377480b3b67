// Stands in for the app's backend: the images it serves, made at request time, and the update package that the build makes.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

final class Media {
    private Media() {
    }

    /** A small one-colour PNG; the colour comes from the name, so different images look different. */
    static byte[] png(String name) throws IOException {
        int h = name.hashCode();
        Color c = Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The update package of that name, which the build makes with aapt (.ci/aapt) onto the class path; null when none. */
    static byte[] apk(String name) throws IOException {
        return resource("/server/apk/" + name);
    }

    /** A file on the class path; null when none. */
    static byte[] resource(String path) throws IOException {
        try (InputStream in = Media.class.getResourceAsStream(path)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
