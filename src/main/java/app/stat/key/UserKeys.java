/*
 * Property names for user ID, name, type, level and JH_UserPay, plus an author level distinct from
 * JH_Info_AuthorLevel.
 */
package app.stat.key;

public interface UserKeys {

    String userId         = "JH_UserID";
    String userName       = "JH_UserName";
    String userType       = "JH_UserType";
    String userLevel      = "JH_UserLevel";
    String userPay        = "JH_UserPay";

    String authorLevel    = "JH_AuthorLevel";
}
