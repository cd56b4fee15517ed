// Stand-in for the app's backend: odds of the data set's companies. Each match stores one set of
// lines and prices; each company quotes them a little apart, and in-play quotes move away from the
// opening ones once the match has started.
package backend;

import com.google.gson.JsonObject;

import java.util.List;

public final class Odds {

    private Odds() {
    }

    /** Index of a company among the companies of the sport (0 when unknown or not given). */
    public static int index(int sport, String companyId) {
        List<JsonObject> list = Store.get().companies(sport);
        for (int i = 0; i < list.size(); i++) {
            if (Json.s(list.get(i), "id").equals(companyId)) {
                return i;
            }
        }
        return 0;
    }

    public static String companyId(int sport, int index) {
        List<JsonObject> list = Store.get().companies(sport);
        return list.isEmpty() ? "" : Json.s(list.get(Math.min(index, list.size() - 1)), "id");
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Handicap: {home price, line, away price}. live = the in-play quote. */
    public static double[] asia(Match m, int k, boolean live) {
        double line = m.line();
        double up = 0.88 + 0.03 * k;
        double down = 1.00 - 0.03 * k;
        if (live && m.started()) {
            int diff = m.score("h") - m.score("a");
            line = m.sport == 1 ? line - 0.25 * diff : line;
            up += diff > 0 ? -0.06 : 0.05;
            down += diff > 0 ? 0.06 : -0.05;
        }
        return new double[]{r2(up), line, r2(down)};
    }

    /** Totals: {over price, line, under price}. */
    public static double[] total(Match m, int k, boolean live) {
        double line = m.total();
        double over = 0.90 + 0.02 * k;
        double under = 0.96 - 0.02 * k;
        if (live && m.started()) {
            if (m.sport == 1) {
                line = Math.max(m.score("h") + m.score("a") + 0.5, line - 0.25 * Math.min(m.played, 90) / 30);
            }
            over += 0.04;
            under -= 0.04;
        }
        return new double[]{r2(over), line, r2(under)};
    }

    /** 1X2 (football) or home/away moneyline (basketball, the draw is 0). */
    public static double[] europe(Match m, int k, boolean live) {
        double f = 1 - 0.015 * k;
        double h = m.euro(0) * f;
        double d = m.sport == 1 ? m.euro(1) * f : 0;
        double a = m.sport == 1 ? m.euro(2) * f : m.euro(1) * f;
        if (live && m.started()) {
            int diff = m.score("h") - m.score("a");
            h = diff > 0 ? Math.max(1.05, h * 0.6) : diff < 0 ? h * 1.8 : h;
            a = diff < 0 ? Math.max(1.05, a * 0.6) : diff > 0 ? a * 1.8 : a;
        }
        return new double[]{r2(h), r2(d), r2(a)};
    }

    /** Corners: {over price, line, under price}. */
    public static double[] corner(Match m, int k, boolean live) {
        double line = Json.d(m.src, "corner_line", 9.5);
        line = m.half ? Math.floor(line / 2) + 0.5 : line;
        if (live && m.started()) {
            line = m.corners("h") + m.corners("a") + 2.5;
        }
        return new double[]{r2(0.85 + 0.03 * k), line, r2(0.95 - 0.03 * k)};
    }

    /** A line as the text the SC files carry, e.g. 0.5 -> "0.5", 2.0 -> "2". */
    public static String text(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
