/*
 * Serves a small JPEG captcha. Each GET or POST draws a fresh four-digit code, stores it in the
 * session under "login.VerifyCode" and renders it in red over random lines on a 44x18 white image.
 * VerifyCodeLoginInterceptor reads and removes that session value, so the image must be fetched
 * before the login form is posted. Each new request replaces the previous code.
 */
package com.rentedex.ctp.login;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Random;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

@SuppressWarnings("serial")
public class VerifyCodeImageServlet extends HttpServlet {

    private static final String CONTENT_TYPE = "image/jpeg; charset=UTF-8";

    private static final Color[] colors = { Color.GRAY, Color.YELLOW, Color.LIGHT_GRAY, Color.PINK, Color.ORANGE };

    public void init() throws ServletException {
    }

    private static final int HEIGHT = 18;

    private static final int WIDTH = 44;

    private static Font myFont = new Font("Georgia", Font.BOLD, 14);

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType(CONTENT_TYPE);

        // Caching is disabled so the browser reloads the image, keeping it in step with the code
        // just stored in the session.
        response.setHeader("Cache-Control", "no-store");
        response.setHeader("Pragma", "no-cache");
        response.setDateHeader("Expires", 0);

        // 将图像输出到Servlet输出流中
        OutputStream out = response.getOutputStream();
        String code = getCode();
        HttpSession session = request.getSession();
        session.setAttribute("login.VerifyCode", code);
        BufferedImage bi = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics g = bi.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, WIDTH, HEIGHT);

        Random r = new Random();
        // Eight lines are drawn, with colours cycling through array entries 0 to 3. Each line runs
        // from a random x near the top to another random x near the bottom.
        for (int i = 0; i < 8; i++) {
            // 干扰线
            g.setColor(colors[i % 4]);
            int x = r.nextInt(WIDTH - 2);
            int y = r.nextInt(WIDTH - 2);
            g.drawLine(x + 1, 1, y + 1, HEIGHT - 2);
        }

        g.setColor(Color.RED);
        g.setFont(myFont);
        char[] charArr = code.toCharArray();
        // This assumes exactly four characters, which getCode guarantees; the glyphs start at x =
        // 4, 13, 22 and 31 on baseline 13.
        for (int i = 0; i < 4; i++) {
            g.drawString(String.valueOf(charArr[i]), 4 + 9 * i, 13);
        }

        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);

        encoder.encode(bi);

        out.close();
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doGet(request, response);
    }

    public void destroy() {
    }

    /**
     * nextInt(9999) gives 0..9998, and values under 1000 are shifted up, so 42 becomes 1042. The
     * result is always a four-digit string from 1000 to 9998.
     */
    private static String getCode() {
        Random random = new SecureRandom();
        int intCount = random.nextInt(9999); // 生成4位数字
        return String.valueOf(intCount < 1000 ? 1000 + intCount : intCount); // 每次生成的验证码
    }
}
