/*
 * Stands in for the back end's image files and captcha drawer: PNGs drawn at run time with
 * java.awt (headless, no fonts needed) - the captcha digits as strokes on a noisy background, and
 * plain coloured placeholders for every image the data file names.
 */
package backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

final class Pictures {

    /** Segments a..g of each digit 0-9 (a top, b top right, c bottom right, d bottom, e bottom left, f top left, g middle). */
    private static final String[] SEGMENTS = {
            "abcdef", "bc", "abged", "abgcd", "fgbc", "afgcd", "afgedc", "abc", "abcdefg", "abcdfg"};

    private Pictures() {
    }

    /** 120x44 captcha showing the digits. */
    static byte[] captcha(String digits) throws IOException {
        Random random = new Random();
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 240, 235));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < digits.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            drawDigit(g, digits.charAt(i) - '0', 10 + i * 27 + random.nextInt(4), 7 + random.nextInt(5), 16, 28);
        }
        g.dispose();
        return png(image);
    }

    /** A plain placeholder: landscape for banners, covers and videos, portrait for the start ad, square otherwise. */
    static byte[] placeholder(String name) throws IOException {
        int w = 200;
        int h = 200;
        if (name.startsWith("banner") || name.startsWith("cover") || name.startsWith("video") || name.startsWith("share")) {
            w = 320;
            h = 180;
        } else if (name.startsWith("adv")) {
            w = 180;
            h = 320;
        }
        int hash = name.hashCode();
        Color color = Color.getHSBColor((hash & 0xff) / 255f, 0.45f, 0.85f);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(color.darker());
        g.setStroke(new BasicStroke(6f));
        g.drawRect(3, 3, w - 7, h - 7);
        g.drawLine(0, h, w, 0);
        g.dispose();
        return png(image);
    }

    private static void drawDigit(Graphics2D g, int digit, int x, int y, int w, int h) {
        int m = y + h / 2;
        for (char s : SEGMENTS[digit].toCharArray()) {
            switch (s) {
                case 'a': g.drawLine(x, y, x + w, y); break;
                case 'b': g.drawLine(x + w, y, x + w, m); break;
                case 'c': g.drawLine(x + w, m, x + w, y + h); break;
                case 'd': g.drawLine(x, y + h, x + w, y + h); break;
                case 'e': g.drawLine(x, m, x, y + h); break;
                case 'f': g.drawLine(x, y, x, m); break;
                default: g.drawLine(x, m, x + w, m); break;
            }
        }
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
