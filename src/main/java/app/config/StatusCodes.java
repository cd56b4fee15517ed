/*
 * Shared integer status codes: 0 for success, -1 for a general error and -2 for a network error,
 * followed by numbered codes named after their own values. A class implementing the interface can
 * use the names unqualified.
 */
package app.config;

public interface StatusCodes {

    int CODE_OK = 0;
    int CODE_ERROR = -1;
    int CODE_NETWORK_ERROR = -2;

    int CODE_204 = 204;

    int CODE_208 = 208;

    int CODE_210 = 210;

    int CODE_221 = 221;

    int CODE_222 = 222;

    int CODE_227 = 227;

    int CODE_229 = 229;

    int CODE_212 = 212;

    int CODE_244 = 244;

    int CODE_277 = 277;

    int CODE_288 = 288;

    int CODE_1001 = 1001;

    int CODE_1101 = 1101;

    int CODE_2202 = 2202;

    int CODE_4040 = 4040;

    int CODE_4041 = 4041;

    int CODE_4042 = 4042;

    int CODE_5167 = 5167;

    int CODE_5168 = 5168;

    int CODE_6000 = 6000;

    int CODE_8100 = 8100;

    int CODE_8102 = 8102;

    int CODE_8103 = 8103;

    int CODE_8107 = 8107;

    int CODE_100100 = 100100;

    int CODE_100104 = 100104;
}
