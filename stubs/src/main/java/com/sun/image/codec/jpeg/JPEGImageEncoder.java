/*
 * Stand-in (stubs/) for the old JDK-internal JPEG encoder interface, gone from current JDKs.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder {

    void encode(BufferedImage image) throws IOException;
}
