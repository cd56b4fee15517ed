/*
 * Numbers four membership tiers, each tied to the value range in its comment.
 */
package app.extras;

public interface LevelConstants {
    /** 0-9.99 游客 */
    int level1 = 1;
    /** 10-99.99 会员 */
    int level2 = 2;
    /** 100-999.99 VIP会员 */
    int level3 = 3;
    /** >=1000.00 SVIP会员 */
    int level4 = 4;
}
