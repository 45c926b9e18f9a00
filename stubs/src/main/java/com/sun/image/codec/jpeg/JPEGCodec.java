/*
 * Stand-in (stubs/) for the old JDK-internal JPEG codec, gone from current JDKs.
 * The encoder it hands out writes the image through javax.imageio.ImageIO.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGCodec {

    private JPEGCodec() {
    }

    public static JPEGImageEncoder createJPEGEncoder(final OutputStream out) {
        return new JPEGImageEncoder() {
            public void encode(BufferedImage image) throws IOException {
                if (!ImageIO.write(image, "jpeg", out)) {
                    throw new IOException("No JPEG writer available");
                }
            }
        };
    }
}
